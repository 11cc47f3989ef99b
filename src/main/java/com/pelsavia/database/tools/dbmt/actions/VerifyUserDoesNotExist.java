/*
 * Validates a page by checking that its "username" field is not an existing user on the server
 * reached through the SYSADMIN connection. getExistingUsers opens its own connection, reads the
 * user set and always closes the connection. validate() compares the entered name against that set
 * and, on a match, returns a localized message that includes the database name parsed from the
 * connect string. Errors become message strings, and null means the page passes.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.connection.ConnectStringParse;
import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.dbservers.oracle.OracleLogic;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

public class VerifyUserDoesNotExist
    implements TransitionMap.TransitionValidator
{


    private final static String FIELD_ID_USERNAME = "username";
    private final static ConnectionClass CONNECTION_CLASS = com.pelsavia.database.tools.ConnectionClass.SYSADMIN; 


    @Override
    public String validate(WizardInteractorData data, JobProperties p, String page)
    {
        try
        {
            String connectionString = p.getConnection(CONNECTION_CLASS);
                                    
            Set<String> existingOracleUsers = new HashSet<String>();
            
            // Copies the fetched users into a fresh HashSet before the lookup.
            existingOracleUsers.addAll( getExistingUsers(connectionString) );

                 
            // Check if the user name supplied on this page already exists on the server       
            String providedUserName = data.getValue(page, FIELD_ID_USERNAME);
            
            // An exact, case-sensitive match with no lower-casing, unlike the multi-field
            // validators in this package.
            if ( existingOracleUsers.contains(providedUserName) )
            {   
                // Parses the connect string again only to get the database name for the message.
                ConnectStringParse parsedConnectString = new ConnectStringParse(p.getConnection(CONNECTION_CLASS));   

                //we found a match
                return StringLocalizer.get(
                        "dbmt.error.install.oracle.usersexist",
                        new String[] {parsedConnectString.getDatabase(), providedUserName});
            }            
        }
        catch (InteractorDataError e)
        {
            // Data and connection errors return only their localized message.
            return e.getLocalizedMessage();
        }
        catch (ConnectionNotFoundException e)
        {
            return e.getLocalizedMessage();
        }
        catch (Throwable th)
        {
            // Any other failure, including the RuntimeException from getExistingUsers, shows the
            // class name, the localized message and the raw message.
            return th.getClass().getSimpleName() + " " + th.getLocalizedMessage() + " (" + th.getMessage() + ")";
        }
                
        return null;
    }

    
    /**
     * Static, so other code can reuse it without a validator instance. The connection is opened
     * and closed within this one call.
     */
    public static Set<String> getExistingUsers(String connectionString)
    {
        DatabaseConnection conn = null;
 
        try
        {
            conn = new DatabaseConnection(connectionString);
            // Returning from inside try still runs the finally block, so the connection is closed
            // before the caller gets the set.
            return OracleLogic.getExistingUsers(conn);
        }
        catch (SQLException e)
        {
            // Rethrown unchecked; validate() reports it through its Throwable catch block
            throw new RuntimeException( e.getLocalizedMessage() );
        }
        finally
        {            
            if (conn != null)
            {
                try
                {
                    conn.close();
                }
                catch (SQLException e)
                {
                    // A close failure is logged as a warning and does not replace the returned set
                    // or the pending exception.
                    DBMTLogger.warn(Channel.USER, e.getLocalizedMessage());
                }
            }
        }
    }

}
