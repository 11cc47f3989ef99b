/*
 * Wizard runner for the command line whose performWizardAction always reports false and whose
 * messages go to standard error; it is deprecated.
 */
package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.database.tools.dbmt.actions.BaseWizardRunner;
import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;

@Deprecated
public class CommandWizardLineRunner extends BaseWizardRunner {

    public CommandWizardLineRunner(WizardInteractorData wizardData,
                                   String actionPath) {
        super(wizardData, actionPath);
    }

    public boolean performWizardAction() {
        return false;
    }

    public void displayMessage(String message) {
        System.err.println(message);
    }

}
