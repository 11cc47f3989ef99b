package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.job.ValueNotFound;

/**
 * Determine if sample data is to be loaded, and store the matching script 
 * suffix in the job properties.
 */
public class SetLoadSampleDataParameter implements TransitionMap.TransitionOperation
{
    private final String m_sampleDataFieldName;

    /**
     * Create an SetLoadSampleDataParameter object.
     * @param fieldName the name of the property to retrieve sample data status from.
     */
    public SetLoadSampleDataParameter(String fieldName)
    {
        m_sampleDataFieldName = fieldName;
    }
    
    /**
     * Create an SetLoadSampleDataParameter object. This will use the default {@link #m_sampleDataFieldName}
     * name of "sample"
     */
    public SetLoadSampleDataParameter()
    {
        this("sample");
    }
    
    @Override
    public String process(WizardRunner runner, WizardInteractorData data, String page, JobProperties jobProps)
            throws InteractorDataError, ValueNotFound, ConnectionNotFoundException
    {
        // The "empty" job property holds the script suffix: "" loads sample data, "_empty" does
        // not.
        jobProps.setJobProperty("empty", getSampleDataSuffix(page, data));
        return null;
    }

    /**
     * Returns the suffix telling whether sample data should be loaded or not
     * 
     * @param page the current page of UI data, will identify the sample data checkbox option
     * @param data the wizard interactor data
     * @return "" when sample data is to be loaded, otherwise "_empty"
     * @throws InteractorDataError if a UI error occurs
     */
    private Object getSampleDataSuffix(String page, WizardInteractorData data)
        throws InteractorDataError
    {
        // A case-insensitive match against "TRUE"; any other value, such as "yes", means no sample
        // data. A null value throws.
        if ( data.getValue(page, m_sampleDataFieldName).toUpperCase().equals(Boolean.TRUE.toString().toUpperCase()) )
            return "";
        else
            return "_empty";
    }

    @Override
    public void unProcess(WizardRunner runner, JobProperties properties) throws InteractorDataError
    {
        properties.clearJobProperty("empty"); 
    }
}
