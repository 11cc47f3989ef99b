/*
 * Factory that hands the wizard data and the action path to a new DefaultDialogGuiWizardRunner.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;
import com.pelsavia.database.tools.dbmt.actions.WizardRunner;
import com.pelsavia.database.tools.dbmt.actions.WizardRunnerFactory;

public class ApplicationUIWizardRunnerFactory implements WizardRunnerFactory
{
    private final ApplicationUI m_ui;

    public ApplicationUIWizardRunnerFactory(ApplicationUI ui)
    {
        m_ui = ui;
    }

    //  {@inheritDoc}
    public WizardRunner createWizardRunner(WizardInteractorData data, String actionPath)
    {
        // Nothing is cached; each call builds a separate runner.
        return new DefaultDialogGuiWizardRunner(data, actionPath);
    }
}
