/*
 * Page initializer that pre-fills a username and password on a wizard page according to the schema
 * type stored in the job properties. It then replaces the username with a default Oracle user name
 * chosen against the users already present on the SYSADMIN connection. It returns null on success
 * or a localized error message for an unrecognized schema type. getExistingUsers opens its own
 * connection, reads the user set through OracleLogic and closes the connection in a finally block.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.SchemaType;
import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.dbservers.oracle.OracleLogic;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

public class InitializeORExpUsersPage implements TransitionMap.PageInitializer
{
    private static final String FIELD_ID_USERNAME = "username";
    private static final String FIELD_ID_PASSWORD = "password";

    private static final ConnectionClass CONNECTION_CLASS = ConnectionClass.SYSADMIN;

    @Override
    public String initializePage( JobProperties jobProps, WizardInteractorData data, String page )
    throws Exception
    {
        // set the username and password field.
        Object schema = jobProps.getJobProperty(
            InstallSuiteOptionKeys.EXP_SCHEMA_NAME_STRING_KEY );

        // Schema types are compared by identity, so the property must hold the SchemaType constant
        // itself; any other object, such as a string, falls into the error branch.
        if( schema == SchemaType.EXP )
        {
            data.getPageData( page ).setValue( FIELD_ID_USERNAME, "exp" );
            data.getPageData( page ).setValue( FIELD_ID_PASSWORD, "sql" );
        }
        else if( schema == SchemaType.EXPADM )
        {
            data.getPageData( page ).setValue( FIELD_ID_USERNAME, "expadmin" );
            data.getPageData( page ).setValue( FIELD_ID_PASSWORD, "expadmin" );
        }
        else
            return StringLocalizer.get( "dbmt.action.error.invalidschematype", new String[]{ schema.toString() } );

        // The username just written for the schema is read back below and used as the base name,
        // so OracleLogic's default starts from the schema-specific name.
        String connectionString = jobProps.getConnection( CONNECTION_CLASS );

        Set< String > existingOracleUsers = new HashSet< String >();
        existingOracleUsers.addAll( getExistingUsers( connectionString ) );

        data.getPageData( page ).setValue( FIELD_ID_USERNAME,
            OracleLogic.getDefaultOracleUserName( existingOracleUsers,
            data.getValue( page, FIELD_ID_USERNAME ) ) );

        return null;
    }


    public static Set< String > getExistingUsers( String connectionString ){
        DatabaseConnection conn = null;
        try
        {
            conn = new DatabaseConnection( connectionString );
            return OracleLogic.getExistingUsers( conn );
        }
        catch( SQLException e )
        {
            // SQL failures are rethrown unchecked, keeping only the localized message. A failure
            // while closing is caught and logged as a warning, so it does not replace the result
            // or the original exception.
            throw new RuntimeException( e.getLocalizedMessage() );
        }
        finally
        {
            if( conn != null )
                try
                {
                    conn.close();
                }
                catch( SQLException e )
                {
                    DBMTLogger.warn( Channel.USER, e.getLocalizedMessage() );
                }
        }
    }
}
