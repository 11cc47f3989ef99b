/*
 * Page initializer that, for each configured field group, replaces the first field's value with a
 * default Oracle user name. The name takes into account the users that already exist in the
 * database behind the configured connection class. Before that, it queries temporary and available
 * tablespaces through TablespaceUtil, skipping the queries when the connection string contains
 * oracle_atp. getExistingUsers opens a DatabaseConnection, reads the user set through OracleLogic
 * and closes the connection in a finally block.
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

public class InitializeORUsersPage implements TransitionMap.PageInitializer
{
    private final ConnectionClass m_connectStringName;
    /**
     * Each inner array holds the field ids for one user; only index 0, the username field, is read
     * and written here, and null or empty arrays are skipped.
     */
    private final String[][] m_userNameAndPassFields;

    public InitializeORUsersPage( ConnectionClass connectStringName, final String[][] userNameAndPassFields )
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

        if( !connectionString.contains("oracle_atp"))
        {
            temporaryTableSpaces.addAll(
                TablespaceUtil.getTemporaryTablespaces( connectionString ) );

           oracleTablespaceNameMap.putAll(
                TablespaceUtil.getAvailableTablespaces( connectionString ) );
        }

        // All existing users are loaded once before the loop, so every field group is checked
        // against the same set.
        existingOracleUsers.addAll( getExistingUsers( connectionString ) );

        for( String[] fieldIds : m_userNameAndPassFields )
        {
            if( fieldIds == null || fieldIds.length == 0 )
                continue;

            // The field's current value is passed as the base name, and the name OracleLogic
            // returns is written back over it.
            String value = OracleLogic.getDefaultOracleUserName(
                existingOracleUsers, data.getValue( page, fieldIds[0] ) );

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
}
