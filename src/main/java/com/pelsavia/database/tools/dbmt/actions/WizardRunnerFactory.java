/*
 * Creates a wizard runner over the given interactor data, starting at the named page.
 */
package com.pelsavia.database.tools.dbmt.actions;

public interface WizardRunnerFactory {
    WizardRunner createWizardRunner(WizardInteractorData inputData, String initialPage);
}
