/*
 * Checks the privileged and public users on a SQL Server install page in one pass and returns null
 * or the first localized error. Each role is handled in turn. A reused user is proved by a test
 * login built from the entered name, its list password and the master connection's host tail. A
 * new name must be absent from the server's user list and have a non-empty password equal to its
 * confirmation. After both roles, two reused or two new names that match ignoring case are
 * rejected.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.dbservers.mssql.SqlServerLogic;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

/**
 * SQL Server Install transition validator to ensure the privileged and public
 * usernames were entered and not duplicated in the SQL Server instance.
 *
 */
public class SSDatabasePrivPubUsersValid implements TransitionMap.TransitionValidator
{
    /**
     * Constructs a transition validator to check the privileged and public data
     * on the given page.
     */
    public SSDatabasePrivPubUsersValid(ConnectionClass connectionClassMaster)
    {
        m_connectionClassMaster = connectionClassMaster;
    }

    /**
     * @see TransitionMap.TransitionValidator#validate(WizardInteractorData, JobProperties, String)
     */
    @Override
    public String validate(WizardInteractorData data, JobProperties jobProps,
            String page) throws ConnectionNotFoundException, InteractorDataError
    {
        Set usersSet;
        // The master connection string comes from the job properties for the class given to the
        // constructor and feeds both the user lookups and the login tests.
        String connectStringMaster = jobProps.getConnection(m_connectionClassMaster);
        String existingPrivUser = data.getValue(page, "useexistingpriv");
        String existingPubUser = data.getValue(page, "useexistingpub");
        if ("true".equalsIgnoreCase(existingPrivUser)) {
            String privuser = data.getValue(page, "existingPriv");
            // A reused privileged user's password comes from privpasslist, not from privpass,
            // which the new-user branch reads.
            String privpass = data.getValue(page, "privpasslist");
            DBMTLogger.info(Channel.DEV, "Privuser " + privuser + " already exists.");
            // The tail starts at the first "@sql" found without regard to case, and the index from
            // the lowercased copy is applied to the original string. Example: "admin/pw1@SQLHOST"
            // gives "@SQLHOST", so the test string is privuser/privpass@SQLHOST. Without "@sql"
            // the index is -1 and substring throws StringIndexOutOfBoundsException.
            String offset = connectStringMaster.substring(connectStringMaster.toLowerCase().indexOf("@sql"));
            String testConnection = privuser + "/" + privpass + offset;
            
            try {
                DatabaseConnection tempconn = new DatabaseConnection(testConnection);
                tempconn.close();

            } catch (SQLException e) {
                
                return StringLocalizer.get(
                        "dbmt.error.install.useexistinguser",
                        new String[] {privuser});
            }
            
        }
        else {
            // A SQLException from the lookup is printed and execution continues to the password
            // checks, so a failed lookup does not stop validation.
            try {
                DatabaseConnection conn = new DatabaseConnection(connectStringMaster);

                usersSet = new HashSet(SqlServerLogic.getDatabaseUsers(conn));

                String privuser = data.getValue(page, "privuser");
                if (usersSet.contains(privuser)) {
                    return StringLocalizer.get(
                        "dbmt.error.install.alreadyexists",
                        new String[] {privuser});
                }

            } catch (SQLException e) {
                e.printStackTrace();

            }
            // Empty is tested before the confirmation match, so a blank password reports
            // not-entered.
            if(data.getValue(page, "privpass").isEmpty()) {
                return StringLocalizer.get(
                    "dbmt.error.install.passwordnotentered",
                    new String[] {data.getValue(page, "privuser")});
            }
            if(!data.getValue(page, "privpass").equals(data.getValue(page, "privpassconfirm"))){
                return StringLocalizer.get(
                    "dbmt.error.install.passwordnotmatchconfirm",
                    new String[] {data.getValue(page, "privuser")});
            }
        }
        if ("true".equalsIgnoreCase(existingPubUser)) {
            String pubuser = data.getValue(page, "existingPub");
            // Same rules as the privileged branch, using pubpasslist for a reused public user.
            String pubpass = data.getValue(page, "pubpasslist");
            DBMTLogger.info(Channel.DEV, "Pubvuser " + pubuser + " already exists.");
            String offset = connectStringMaster.substring(connectStringMaster.toLowerCase().indexOf("@sql"));
            String testConnection = pubuser + "/" + pubpass + offset;
            
            try {
                // Logs the user and host tail only; the password is not part of the logged text.
                DBMTLogger.info(Channel.DEV, "Database test Connetion " + pubuser + offset);
                DatabaseConnection tempconn = new DatabaseConnection(testConnection);
                tempconn.close();
            
            } catch (SQLException e) {
                return StringLocalizer.get(
                    "dbmt.error.install.useexistinguser",
                    new String[] {pubuser});
            }
            
        }
        else {
            try {
                DatabaseConnection conn = new DatabaseConnection(connectStringMaster);

                usersSet = new HashSet(SqlServerLogic.getDatabaseUsers(conn));

                String pubuser = data.getValue(page, "pubuser");
                if (usersSet.contains(pubuser)) {
                    return StringLocalizer.get(
                        "dbmt.error.install.alreadyexists",
                        new String[] {pubuser});
                }

            } catch (SQLException e) {
                e.printStackTrace();

            }
            if(data.getValue(page, "pubpass").isEmpty()) {
                return StringLocalizer.get(
                    "dbmt.error.install.passwordnotentered",
                    new String[] {data.getValue(page, "pubuser")});
            }
            if(!data.getValue(page, "pubpass").equals(data.getValue(page, "pubpassconfirm"))){
                return StringLocalizer.get(
                    "dbmt.error.install.passwordnotmatchconfirm",
                    new String[] {data.getValue(page, "pubuser")});
            }
        }

        // Both roles reuse existing users: equal names, ignoring case, are rejected with the
        // privileged name as the argument.
        if ("true".equalsIgnoreCase(existingPubUser) && "true".equalsIgnoreCase(existingPrivUser) &&
            data.getValue(page, "existingPriv").equalsIgnoreCase(data.getValue(page, "existingPub"))) 
        {
            return StringLocalizer.get(
                    "dbmt.error.install.userduplicates",
                   new String[] {data.getValue(page, "existingPriv")});
        }
        // Both roles are new: equal names, ignoring case, are rejected with the two role labels as
        // message arguments; a reused role paired with a new one is not compared.
        if (!"true".equalsIgnoreCase(existingPubUser) && !"true".equalsIgnoreCase(existingPrivUser) &&
            data.getValue(page, "privuser").equalsIgnoreCase(data.getValue(page, "pubuser"))) 
        {
            return StringLocalizer.get(
                    "dbmt.error.install.userduplicates",
                   new String[] {"privileged user ","public user"});
        }
        return null;
    }

  
    // Private ----------------------------------------------------------

    private final ConnectionClass m_connectionClassMaster;

}
