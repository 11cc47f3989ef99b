/*
 * Page initializer that records the flags isSqlServer, isupgrade and pxrptuser_exists on the
 * wizard page as strings. It also tells DatapumpJob whether this run is an install. It then
 * pre-fills the first field of each configured group with a default user name for the server type
 * in the job properties. Existing users come from OracleLogic or SqlServerLogic according to
 * SERVER_TYPE_KEY, and the matching class derives a name from the current field value and that
 * user set.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.SchemaType;
import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.DBMTException;
import com.pelsavia.database.tools.dbmt.dbservers.mssql.SqlServerLogic;
import com.pelsavia.database.tools.dbmt.dbservers.oracle.OracleLogic;
import com.pelsavia.database.tools.dbmt.workflow.DatapumpJob;

import java.util.HashSet;
import java.util.Set;

public class InitializePXUsersPage implements TransitionMap.PageInitializer
{

    private final ConnectionClass m_connectStringName;
    private final String[][] m_userNameAndPassFields;

    public InitializePXUsersPage( ConnectionClass connectStringName,
                                  final String[][] userNameAndPassFields )
    {
        m_connectStringName = connectStringName;
        m_userNameAndPassFields = userNameAndPassFields;
    }

    private final static String PXRPTUSER_EXISTS = "pxrptuser_exists";

    @Override
    public String initializePage( JobProperties jobProps, WizardInteractorData data, String page )
    throws InteractorDataError, DBMTException
    {
        Set<String> existingUsers = new HashSet<String>();
        String connectionString = null;

        // The flags are stored with Boolean.toString, so the page sees the strings true or false.
        boolean isSqlServer = !PageInitializerHelper.isOracle( jobProps, data );

        data.getPageData( page ).setValue( "isSqlServer", Boolean.toString( isSqlServer ) );

        boolean isUpgrade = PageInitializerHelper.isUpgrade( jobProps, data );
        data.getPageData( page ).setValue( "isupgrade", Boolean.toString( isUpgrade ) );

        // pxrptuser_exists is true only when the PM product key holds SchemaType.PM, compared by
        // identity, and PageInitializerHelper also reports that the version already has the user.
        boolean val = jobProps.getJobProperty( InstallSuiteOptionKeys.PM_PRODUCT_KEY ) ==
            SchemaType.PM ;

        boolean versionAlreadyHasPxrptUser = PageInitializerHelper.hasPxrptuser( jobProps, data );

        boolean pxrptuserExists = val && versionAlreadyHasPxrptUser;

        data.getPageData( page ).setValue( PXRPTUSER_EXISTS, Boolean.toString(
            pxrptuserExists ) );

        final boolean isInstall = PageInitializerHelper.isInstall( jobProps, data );

        // Called before the connection lookup, so the install flag is already passed on even if
        // the lookup then fails.
        DatapumpJob.toLoad( isInstall );

        try
        {
            connectionString = jobProps.getConnection( m_connectStringName );
        }
        catch( ConnectionNotFoundException e )
        {
            throw new RuntimeException( e.getLocalizedMessage() );
        }

        // A server type that is neither the ORACLE nor the SQLSERVER constant loads no users.
        if( jobProps.getJobProperty(InstallSuiteOptionKeys.SERVER_TYPE_KEY) == ServerType.ORACLE )
            existingUsers.addAll( OracleLogic.getExistingUsers( connectionString ) );
        else if( jobProps.getJobProperty(InstallSuiteOptionKeys.SERVER_TYPE_KEY) == ServerType.SQLSERVER )
            existingUsers.addAll( SqlServerLogic.getExistingUsers( connectionString ) );

        // Declared outside the loop: when the server type matches neither branch, it keeps its
        // null value and that null is written to each field.
        String value = null;

        for( String[] fieldIds : m_userNameAndPassFields )
        {
            if( fieldIds == null || fieldIds.length == 0 )
                continue;

            if( jobProps.getJobProperty(InstallSuiteOptionKeys.SERVER_TYPE_KEY) == ServerType.ORACLE )
                value = OracleLogic.getDefaultOracleUserName( existingUsers, data.getValue(
                    page, fieldIds[0] ) );
            else if ( jobProps.getJobProperty(InstallSuiteOptionKeys.SERVER_TYPE_KEY) == ServerType.SQLSERVER )
                value = SqlServerLogic.getDefaultSSUserName( existingUsers, data.getValue(
                    page, fieldIds[0] ) );

            data.getPageData( page ).setValue( fieldIds[0], value );
        }
        return null;
    }
}
