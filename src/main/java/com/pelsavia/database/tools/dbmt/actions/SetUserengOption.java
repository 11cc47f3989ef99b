/*
 * Copies the page's usereng field into a job property of the same name when the transition runs,
 * and removes that property on undo. It returns null so the wizard proceeds.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.tools.dbmt.DBMTException;

/**
 * Copies the usereng option from the page into the JobProperties.
 */
public class SetUserengOption implements TransitionMap.TransitionOperation
{

    /**
     * {@inheritDoc}
     */
    public String process(WizardRunner runner, WizardInteractorData data, String page,
        JobProperties jobProps) throws InteractorDataError, ValueNotFound,
        ConnectionNotFoundException, DBMTException
    {
        jobProps.setJobProperty("usereng", data.getValue(page, "usereng"));

        return null;
    }

    /**
     * {@inheritDoc}
     */
    public void unProcess(WizardRunner runner, JobProperties properties)
        throws InteractorDataError
    {
        properties.clearJobProperty("usereng");

    }

}
