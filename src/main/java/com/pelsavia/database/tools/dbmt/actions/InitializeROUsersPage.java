/*
 * Page initializer for a read-only user page that, for each configured field group, fills the
 * username field and sets the existingRO flag. When the operation field on the operation_pm page
 * is install, it proposes a default Oracle user name and sets the flag to false. Otherwise it asks
 * OracleLogic for read-only users tied to the admin username entered on connect_upgrade_or_user.
 * If any exist, it proposes one of them and sets the flag to true. Each database lookup opens its
 * own DatabaseConnection and closes it in a finally block.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.DBMTException;
import com.pelsavia.database.tools.dbmt.dbservers.oracle.OracleLogic;
import com.pelsavia.database.tools.dbmt.util.TablespaceUtil;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class InitializeROUsersPage implements TransitionMap.PageInitializer
{
    private final ConnectionClass m_connectStringName;
    /**
     * Each inner array describes one user; only index 0, the username field, is read and written,
     * and null or empty arrays are skipped.
     */
    private final String[][] m_userNameAndPassFields;

    public InitializeROUsersPage( ConnectionClass connectStringName,
                                        final String[][] userNameAndPassFields )
    {
        m_connectStringName = connectStringName;
        m_userNameAndPassFields = userNameAndPassFields;
    }


    @Override
    public String initializePage( JobProperties jobProps, WizardInteractorData data, String page )
    throws InteractorDataError,
    DBMTException
    {
        Set<String> temporaryTableSpaces = new HashSet<String>();
        Set<String> existingOracleUsers = new HashSet<String>();
        Set<String> possibleROUsers = new HashSet<String>();
        Map< String, String > oracleTablespaceNameMap = new HashMap<String, String>();
        String connectionString = null;


        try
        {
            connectionString = jobProps.getConnection( m_connectStringName );
        }
        catch( ConnectionNotFoundException e )
        {
            throw new RuntimeException( e.getLocalizedMessage() );
        }

        // Tablespaces are queried here without any check on the connection string.
        temporaryTableSpaces.addAll( TablespaceUtil.getTemporaryTablespaces( connectionString ) );

        oracleTablespaceNameMap.putAll( TablespaceUtil.getAvailableTablespaces( connectionString ) );

        existingOracleUsers.addAll( getExistingUsers( connectionString ) );

        for( String[] fieldIds : m_userNameAndPassFields )
        {
            if( fieldIds == null || fieldIds.length == 0 )
                continue;

            String value="";

            // Calling equalsIgnoreCase on the literal accepts any letter case and treats a null
            // operation value as not install, which sends it to the other branch.
            if( "install".equalsIgnoreCase( data.getPageData( "operation_pm" ).getValue( "operation" ) ) )
            {
                value = OracleLogic.getDefaultOracleUserName(
                    existingOracleUsers, data.getValue( page, fieldIds[0] ) );

                //disable read only check box
                data.getPageData( page ).setValue( "existingRO", "false" );
            }
            else
            {
                // The admin username is upper-cased before the lookup. The lookup runs once per
                // field group, and its results accumulate in the same set across iterations.
                possibleROUsers.addAll( getPossibleROUser( connectionString,
                    data.getPageData( "connect_upgrade_or_user" ).getValue( "username" ).toUpperCase() ) );

                // With no read-only user found, the code falls back to the same default naming as
                // an install. Otherwise the proposed user is whichever element the HashSet
                // iterator yields first, which depends on hash order rather than the order the
                // database returned them.
                if( possibleROUsers.isEmpty() )
                {
                    value = OracleLogic.getDefaultOracleUserName( existingOracleUsers, data.getValue( page, fieldIds[0] ) );

                     //disable read only check box
                    data.getPageData( page ).setValue( "existingRO", "false" );
                }
                else
                {
                    // use the first existing read only user found
                    value = possibleROUsers.iterator().next();

                    //enable read only check box
                    data.getPageData( page ).setValue( "existingRO", "true" );
                }
            }

            // The chosen name overwrites the field's current value on this page in both branches.
            data.getPageData( page ).setValue( fieldIds[0], value );
        }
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


    /**
     * Uses the same connection handling as getExistingUsers: SQL errors become unchecked
     * exceptions carrying the localized message, and a failed close is only logged as a warning.
     */
    private static Set< String > getPossibleROUser( String connectionString, String admuser ){
        DatabaseConnection conn = null;

        try
        {
            conn = new DatabaseConnection( connectionString );
            return OracleLogic.getPossibleROUser( conn, admuser );
        }
        catch( SQLException e )
        {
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
