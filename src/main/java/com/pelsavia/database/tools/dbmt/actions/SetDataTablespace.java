package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.job.ValueNotFound;

public class SetDataTablespace implements TransitionMap.TransitionOperation
{

    /**
     * The field holding the data tablespace name.
     */
    private final String m_field;
    
    /**
     * The page holding the data tablespace field.
     */
    private final String m_page;
        
    /** 
     * @param page  The page holding the data tablespace field
     * @param field The field holding the data tablespace name
     */
    public SetDataTablespace(String page, String field )
    {
        m_page = page;
        m_field = field;
    }
    
    @Override
    public String process(
            WizardRunner runner, WizardInteractorData data, String page, 
            JobProperties jobProps) 
    throws InteractorDataError, ValueNotFound, ConnectionNotFoundException
    {
        // set the property in the job
        jobProps.setJobProperty(InstallSuiteOptionKeys.DATA_TABLESPACE, 
        		data.getValue(m_page, m_field));
        
        return null;
    }

    @Override
    public void unProcess(
            WizardRunner runner, JobProperties properties) 
        throws InteractorDataError 
    {
        // Going back removes the tablespace, so it is stored again only when the page is processed
        // again.
        properties.clearJobProperty(InstallSuiteOptionKeys.DATA_TABLESPACE);
    }
}
