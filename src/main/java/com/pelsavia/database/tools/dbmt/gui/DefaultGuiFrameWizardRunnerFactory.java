/*
 * Builds the frame-based wizard runner for a given page data set and action path.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;
import com.pelsavia.database.tools.dbmt.actions.WizardRunnerFactory;

public class DefaultGuiFrameWizardRunnerFactory implements WizardRunnerFactory {

    public DefaultFrameGuiWizardRunner createWizardRunner(WizardInteractorData data, String actionPath) {
        return new DefaultFrameGuiWizardRunner(data, actionPath);
    }

}
