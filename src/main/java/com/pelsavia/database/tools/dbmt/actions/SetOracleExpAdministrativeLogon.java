package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.tools.ConnectionClass;

/**
 * Interactor map operation to set the administrative user information
 * to the previously used to connect pages to determine the administrative user.
 * Only works for Oracle.
 */

public class SetOracleExpAdministrativeLogon extends SetOracleConnectionLogon
{

    /**
     * Constructor.  Data and results are stored in a JobProperties.
     *
     * @param connectionPageId  The ID of the page storing the database
     *     connection attributes.
     */
    public SetOracleExpAdministrativeLogon(
        final String connectionPageId)
    {
        // Always sets the administrative connection class.
        super(ConnectionClass.ADMINISTRATIVE, connectionPageId);
    }

    /**
     * Fixed credentials replace the values on the logon page, so the page fields are ignored.
     */
    @Override
    protected String getUsername(
        final String page,
        final WizardInteractorData interData)
        throws InteractorDataError
    {
        return "exp";
    }

    @Override
    protected String getPassword(
        final String page,
        final WizardInteractorData interData)
        throws InteractorDataError
    {
        return "sql";
    }

}
