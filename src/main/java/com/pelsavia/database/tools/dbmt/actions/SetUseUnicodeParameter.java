package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.tools.dbmt.DBMTException;

/**
 * {@link TransitionMap.TransitionOperation} to configure use of
 * the unicode parameter for database script execution.
 */
public class SetUseUnicodeParameter implements TransitionMap.TransitionOperation
{
    private final String m_useUnicodeFieldName;

    public SetUseUnicodeParameter()
    {
        // The default page field shares its name with the job property key set below.
        this("unicode");
    }

    public SetUseUnicodeParameter(String fieldName)
    {
        m_useUnicodeFieldName = fieldName;
    }

    /**
     * {@inheritDoc}
     */
    public String process(WizardRunner runner, WizardInteractorData data, String page,
        JobProperties jobProps) throws InteractorDataError, ValueNotFound,
        ConnectionNotFoundException, DBMTException
    {
        // Scripts get either the "_nvarchar" suffix or an empty string, never null.
        jobProps.setJobProperty("unicode", getUseUnicodeDataSuffix(page, data));
        return null;
    }

    /**
     * Returns the unicode suffix if unicode is selected on the page, an empty string otherwise.
     *
     * @param page --The page name
     * @param data -- The Wizard Interactor data
     * @return the useUnicodeDataSuffix
     * @throws InteractorDataError
     */
    private Object
        getUseUnicodeDataSuffix(String page, WizardInteractorData data) throws
        InteractorDataError
    {
        // The comparison ignores case, so "TRUE" and "True" also count as selected. A null field
        // value throws NullPointerException.
        if (data.getValue(page, m_useUnicodeFieldName).toUpperCase().equals(
            Boolean.TRUE.toString().toUpperCase()))
        {
            return "_nvarchar";
        }
        return "";
    }

    /**
     * {@inheritDoc}
     */
    public void unProcess(WizardRunner runner, JobProperties properties) throws InteractorDataError
    {
        properties.clearJobProperty("unicode");
    }
}
