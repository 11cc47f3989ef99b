package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.job.ValueNotFound;

/**
 * Set up the default parameters for the read only users creation process.
 * 
 *
 */
public class SetROUserParameter implements TransitionMap.TransitionOperation 
{
    private final String m_fieldName;
    
    /**
     * Construct a new transition operation to set the read only users
     * property into the job.
     */
    public SetROUserParameter()
    {
        this("createRO");
    }

    /**
     * Construct a new transition operation to set the read only users
     * property into the job.
     * @param fieldName - alternate field name to use
     */
    public SetROUserParameter(String fieldName)
    {
        m_fieldName = fieldName;
    }

    /**
     * Get the route for the transition. 
     * @param runner the wizard runner object 
     * @param data the wizard runner data 
     * @param page the page that is -- being processed 
     * @param jobProps job properties store.
     */
    public String process(WizardRunner runner, WizardInteractorData data,
                          String page, JobProperties jobProps)
        throws InteractorDataError, ValueNotFound, ConnectionNotFoundException
    {
        // The property is always set, to "_ro_users" or an empty string, so later steps can append
        // it unconditionally.
        jobProps.setJobProperty("ro_users", getROOption(page, data));
        return null;
    }

    private Object getROOption(String page, WizardInteractorData data)
        throws InteractorDataError
    {        
        // The comparison is case-insensitive, so "true", "TRUE" and "True" all enable the option;
        // any other value, including empty, disables it. A null field value throws here.
        if (data.getValue(page, m_fieldName).toUpperCase().equals(Boolean.TRUE.toString().toUpperCase()))
        {
            return "_ro_users";
        }
        else
        {
            return "";
        }
    }

    /**
     * Back out the processing done for this operation.
     * @param runner - the wizard runner
     * @param properties - the job properties store
     */
    public void unProcess(WizardRunner runner, JobProperties properties)
        throws InteractorDataError
    {
        // Clearing the property on back-out keeps a later pass from seeing a choice the user has
        // undone.
        properties.clearJobProperty("ro_users");
    }
}
