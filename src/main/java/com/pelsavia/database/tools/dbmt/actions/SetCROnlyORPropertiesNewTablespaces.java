/*
 * Oracle variant of SetCROnlyProperties for new tablespaces: it maps the page's dbname, datafile
 * and logfile fields to the same three jr.or script properties as the existing-tablespace variant,
 * but supplies no user name.
 */
package com.pelsavia.database.tools.dbmt.actions;

public class SetCROnlyORPropertiesNewTablespaces  extends SetCROnlyProperties
{
    /**
     * {@inheritDoc}
     */
    protected String  getServerAbreviation()
    {
        return "or";
    }

    /**
     * {@inheritDoc}
     */
    protected String  getUsernameValue(WizardInteractorData data, String page) throws InteractorDataError
    {
        // Null here, where the existing-tablespace variant reads admuser.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    protected String  setDatabaseCreationParams(WizardInteractorData data, JobProperties jobProps, String page)
                        throws InteractorDataError
    {
        jobProps.getScriptProperties().setProperty("jr.or.data_tablespace", data.getValue(page, "dbname"));
        jobProps.getScriptProperties().setProperty("jr.or.data_path", data.getValue(page, "datafile"));
        jobProps.getScriptProperties().setProperty("jr.or.log_path", data.getValue(page, "logfile"));
        
        return null;
    }
}
