package com.pelsavia.database.tools.dbmt.actions;

/**
 * Per-page hooks a wizard calls while the user moves forward and back through it.
 */
public interface WizardProgressor {
    /**
     * Gets the internal wizard page this impl represents.
     *
     * @return The wizard page this progressor is responsible for.
     */
    String getPage();


    /**
     * Customization hook that checks whether current data would allow forward progression.
     *
     * @param runner The active wizard runner.
     * @param data The data
     * @param job The current job to run.
     *
     * @return A null or empty string if we can proceed.
     */
    String proceed(WizardRunner runner, WizardInteractorData data, JobProperties job);


    /**
     * Called before the actual page is loaded.
     *
     * @param runner The active wizard runner.
     * @param interactorData The data being presented to the user.
     * @param jobData The data being used to run the jobs.
     */
    void preparePage(WizardRunner runner, WizardInteractorData interactorData, JobProperties jobData) throws InteractorDataError;


    /**
     * Backward "progression" hook to allow custom rollback.
     *
     * @param runner The active wizard runner.
     * @param data The data
     * @param job The current job being edited.
     */
    void undo(WizardRunner runner, WizardInteractorData data, JobProperties job);
}
