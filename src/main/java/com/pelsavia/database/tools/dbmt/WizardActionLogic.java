/*
 * Contract for the per-action logic a wizard runner calls as the user moves through pages:
 * preparing data and pages, checking a page when the user tries to leave it, undoing a page, and
 * finishing. Each page step receives the runner, the wizard's collected data, the job properties
 * being built and the page id.
 */
package com.pelsavia.database.tools.dbmt;

import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.tools.dbmt.actions.ConnectionNotFoundException;
import com.pelsavia.database.tools.dbmt.actions.InteractorDataError;
import com.pelsavia.database.tools.dbmt.actions.JobProperties;
import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;
import com.pelsavia.database.tools.dbmt.actions.WizardRunner;

public interface WizardActionLogic {
    String tryToLeavePage(WizardRunner runner, WizardInteractorData data, JobProperties newJobProps, String pageId,
    		String fieldId)
            throws InteractorDataError, ValueNotFound, ConnectionNotFoundException, DBMTException;
    
    void undoPage(WizardRunner runner, WizardInteractorData data, JobProperties newJobProps, String pageId,
            String fieldId) throws InteractorDataError;
    
    String tryToFinish(WizardRunner runner, WizardInteractorData data, JobProperties newJobProps, String pageId)
            throws InteractorDataError;
    
    void preparePage(WizardRunner runner, WizardInteractorData data, JobProperties newJobProps, String pageId)
            throws InteractorDataError;
    
    void prepareData(WizardInteractorData data);
}
