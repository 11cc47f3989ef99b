/*
 * Oracle variant of SetCROnlyProperties that names the server or and takes the user name from the
 * admuser field. The page's dbname value goes to jr.or.data_tablespace, and its datafile and
 * logfile values go to the data and log path keys.
 */
package com.pelsavia.database.tools.dbmt.actions;

/**
 * Sets the Oracle script properties for the data tablespace and the data and log paths.
 */

public class SetCROnlyORPropertiesExisingTablespaces extends SetCROnlyProperties {

    /**
     * {@inheritDoc}
     */
    protected String getUsernameValue(WizardInteractorData data, String page)
            throws InteractorDataError {
        return data.getValue(page, "admuser");
    }

    /**
     * {@inheritDoc}
     */
    protected String getServerAbreviation() {
        return "or";
    }

    /**
     * {@inheritDoc}
     */
    protected String setDatabaseCreationParams(WizardInteractorData data, JobProperties jobProps,
            String page) throws InteractorDataError {
        // Each setter reads its page field at call time, so the fields must hold values before
        // this runs.
        jobProps.getScriptProperties().setProperty("jr.or.data_tablespace",
                data.getValue(page, "dbname"));
        jobProps.getScriptProperties().setProperty("jr.or.data_path",
                data.getValue(page, "datafile"));
        jobProps.getScriptProperties().setProperty("jr.or.log_path",
                data.getValue(page, "logfile"));

        return null;

    }

}
