package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.SchemaType;
import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.tools.dbmt.DBMTException;

/**
 * Set the Expedition admin schema's option from the dialog's choice.
 */
public class SetExpSchemaOptionsTransOp implements TransitionMap.TransitionOperation
{

    @Override
    public String process(WizardRunner runner, WizardInteractorData data, String page,
            JobProperties jobProps)
        throws InteractorDataError, ValueNotFound, ConnectionNotFoundException, DBMTException
    {
        // Only the admin schema has options; for any other selection the option key is left as it
        // is.
        if ( jobProps.getJobProperty(InstallSuiteOptionKeys.EXP_SCHEMA_NAME_STRING_KEY) != SchemaType.EXPADM )
            return null;
        // The page must have a "schema_options" field, and an unmatched choice throws rather than
        // being stored.
        jobProps.setJobProperty(InstallSuiteOptionKeys.EXP_OPTION_KEY, 
            getSchemaType(data.getValue(page, "schema_options")));
        return null;
    }

    /**
     * Return the schema option for the dialog's choice.
     *
     * @param value the dialog choice.
     * @return the schema option for the dialog's choice.
     * @throws DBMTException if the dialog's choice didn't match a known 
     * schema option.
     */
    private Object getSchemaType(String value)
        throws DBMTException
    {
        // Matching ignores case; the results are plain strings, not enum constants.
        if ( "exp_same_instance".equalsIgnoreCase(value) )
            return "PM_SAME_INSTANCE";

        if ( "exp_diff_instance".equalsIgnoreCase(value) )
            return "PM_DIFF_INSTANCE";

        if ( "workflow_only".equalsIgnoreCase(value) )
            return "WORKFLOW_ONLY";
        
        throw new UknownSchemaTypeException(value); 
    }

    @Override
    public void unProcess(WizardRunner runner, JobProperties properties)
        throws InteractorDataError
    {
        properties.clearJobProperty(InstallSuiteOptionKeys.EXP_OPTION_KEY);
    }

}
