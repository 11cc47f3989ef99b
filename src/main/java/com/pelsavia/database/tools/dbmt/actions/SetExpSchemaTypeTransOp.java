package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.SchemaType;
import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.tools.dbmt.DBMTException;

/**
 * Set the Expedition schema type job property value based on the dialog 
 * selection for what Expedition schema to install.
 */
public class SetExpSchemaTypeTransOp
    implements TransitionMap.TransitionOperation
{

    @Override
    public String process(WizardRunner runner, WizardInteractorData data, String page, JobProperties jobProps)
        throws InteractorDataError, ValueNotFound, ConnectionNotFoundException, DBMTException
    {
        // A SchemaType enum is stored; SetExpInstallSchemaInfoListTransOp casts it back to
        // SchemaType.
        jobProps.setJobProperty(
            InstallSuiteOptionKeys.EXP_SCHEMA_NAME_STRING_KEY, 
            getSchemaType(data.getValue(page, "database")));
        return null;
    }

    /**
     * Return the schema type for the dialog's choice.
     *
     * @param value the dialog choice.
     * @return the schema type for the dialog's choice.
     * @throws DBMTException if the dialog's choice didn't match a known run-time
     * schema type enumeration.
     */
    private Object getSchemaType(String value)
        throws DBMTException
    {
        // Matching ignores case, so "EXP" and "Exp" both map to SchemaType.EXP.
        if ( "exp".equalsIgnoreCase(value) )
            return SchemaType.EXP;

        if ( "admin".equalsIgnoreCase(value) )
            return SchemaType.EXPADM;
        
        throw new UknownSchemaTypeException(value); 
    }

    @Override
    public void unProcess(WizardRunner runner, JobProperties properties)
        throws InteractorDataError
    {
        properties.clearJobProperty(InstallSuiteOptionKeys.EXP_SCHEMA_NAME_STRING_KEY);
    }

}
