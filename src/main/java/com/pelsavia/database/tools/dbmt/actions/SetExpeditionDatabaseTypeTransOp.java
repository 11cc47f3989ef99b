package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.SchemaType;
import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.tools.dbmt.DBMTException;

/**
 * Sets the database type for a new Expedition database creation.  Values for the dialog
 * are "EXP" and "ADMIN", compared without regard to case.
 */
public class SetExpeditionDatabaseTypeTransOp implements TransitionMap.TransitionOperation
{
    @Override
    public String process(WizardRunner runner, WizardInteractorData data, String page, JobProperties jobProps)
            throws InteractorDataError, ValueNotFound, ConnectionNotFoundException, DBMTException
    {
        // Stored under its own key, apart from EXP_SCHEMA_NAME_STRING_KEY used by the install
        // flow.
        jobProps.setJobProperty(
            InstallSuiteOptionKeys.EXPEDITION_SCHEMA_KEY, 
            getSchemaType(data.getValue(page, "database"))
        );
        return null;
    }

    /**
     * Returns the corresponding schema type given the dialog input.
     * 
     * @param value the dialog value
     * @return the database Expedition database type
     * 
     * @throws InvalidDialogField if the value does not map to a known database schema.
     */
    private static SchemaType getSchemaType(String value) throws InvalidDialogField
    {
        // A null value throws NullPointerException before any match is tried.
        if ( value.toUpperCase().equals("EXP") )
        {
            return SchemaType.EXP;
        }
        else if ( value.toUpperCase().equals("ADMIN") )
        {
            return SchemaType.EXPADM;
        }
        throw new InvalidDialogField(value);
    }

    @Override
    public void unProcess(WizardRunner runner, JobProperties properties) throws InteractorDataError
    {
        properties.clearJobProperty(InstallSuiteOptionKeys.EXPEDITION_SCHEMA_KEY);
    }
}
