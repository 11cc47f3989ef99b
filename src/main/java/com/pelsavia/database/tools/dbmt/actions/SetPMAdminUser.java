package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.common.util.EntryPoint;
import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.DBMTException;
import com.pelsavia.database.tools.dbmt.SuperuserNotFound;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Helper class used to find PMDB admin users, get and change and encrypt the
 * username and password of that admin account.
 */
public class SetPMAdminUser
{
    /**
     * Prepared statement to update the users table with admin credentials
     */
    private static final String UPDATE_ADMIN_USER_STATEMENT =
        "UPDATE users SET user_name = ?, passwd = ? WHERE user_id = ?";

    /**
     * Prepared statement used to find admin users in the PMDB
     */
    private static final String SELECT_ADMIN_USER_STATEMENT = "SELECT " +
        "u.user_id id, " +
        "u.user_name name, " +
        "p.superuser_flag is_superuser " +
        "FROM users u, profile p " +
        "WHERE u.prof_id = p.prof_id";

    /** An open connection to a pmdb. */
    private final DatabaseConnection m_conn;

    /**
     * Constructor.
     *
     * @param conn  A connection to the database.
     */
    public SetPMAdminUser(
        final DatabaseConnection conn)
    {
        m_conn = conn;
    }

    /**
     * Update the admin account in the database.  If there is exactly one
     * user account with a profile that has admin privileges, that account is
     * updated.  If there are several, the account named ADMIN
     * (case-insensitive) is updated, or any one of them if none is named
     * ADMIN.  If no admin user account is found, an exception is thrown.
     *
     * @param userName  Non-encrypted user name for the administrative user.
     * @param passWord  Non-encrypted password for the administrative user.
     *
     * @throws Exception  If no admin user is found or there is an error
     *     updating the admin account.
     */
    public void updateAdminUser(
        final String userName,
        final String passWord)
        throws Exception
    {
        // The password is encrypted before any database lookup; the user name is stored as given.
        String encryptedPassword = EntryPoint.digest(passWord);

        // Throws SuperuserNotFound before any update when no profile has the superuser flag.
        int adminUserId = getSuperuserId(userName);
        setAdminUsernameAndPassword(userName, encryptedPassword, adminUserId);
    }

    /**
     * Sets the Username and Password of the given admin account.
     *
     * @param username    New admin username to save in the database
     * @param passWord  New admin password to save in the database
     * @param adminUserId  User ID of the admin account to update
     *
     * @throws SQLException if an error occurs interacting with the database.
     */
    private void setAdminUsernameAndPassword(
        final String username,
        final String passWord,
        final int adminUserId)
        throws SQLException
    {
        PreparedStatement stmt = null;
        try {
            final Connection connection = m_conn.getConnection();
            stmt = connection.prepareStatement(UPDATE_ADMIN_USER_STATEMENT);
            stmt.setString(1, username);
            stmt.setString(2, passWord);
            stmt.setInt(3, adminUserId);
            stmt.execute();

            // Commits only when auto-commit is off, so the change is never left pending.
            if(!connection.getAutoCommit()) {
                connection.commit();
            }

        } finally {
            if(stmt != null) {
                try {
                    stmt.close();
                } catch(SQLException sqle) {
                }
            }
        }
    }

    /**
     * Retrieves the user ID of a user with super administrator privileges.
     * If there are no admin users an exception is thrown.  If there is only
     * one, it is chosen.  If there are several, the one named ADMIN
     * (case-insensitive) is chosen, or any one of them if none is named
     * ADMIN, and a warning is logged.
     *
     * @param newUserName  New user name for the admin user
     * @return User ID of the chosen admin user with super admin
     *     privileges
     * @throws SQLException If an error occurs getting the admin userID
     * @throws DBMTException If no admin user is found, this is thrown.
     */
    private int getSuperuserId(final String newUserName)
        throws SQLException, DBMTException
    {
        PreparedStatement stmt = null;
        ResultSet results = null;
        // Keyed by user name, so when two superusers share a name only the last row read is kept.
        Map<String, Integer> superUserMap = new HashMap<String, Integer>();
        try {
            final Connection connection = m_conn.getConnection();
            stmt = connection.prepareStatement(SELECT_ADMIN_USER_STATEMENT);
            results = stmt.executeQuery();

            while(results.next()) {
                // Only the exact value "Y" counts as a superuser; null and lower-case "y" are
                // skipped.
                if("Y".equals(results.getString("is_superuser")))
                {
                    superUserMap.put(
                        results.getString("name"),
                        results.getInt("id"));
                }
            }
        } finally {
            if(stmt != null) {
                try {
                    stmt.close();
                } catch(SQLException sqle) {
                }
            }
            // The statement is closed before its result set; close errors are ignored.
            if(results != null) {
                try {
                    results.close();
                } catch(SQLException sqle) {
                }
            }
        }

        if(superUserMap.isEmpty())
        {
            throw new SuperuserNotFound();
        } else if(superUserMap.size() == 1)
        {
            // A single superuser is chosen without any warning.
            return superUserMap.values().iterator().next();
        } else {
           
            Map.Entry<String, Integer> adminUserEntry = null;
                for(Map.Entry<String, Integer> entry : superUserMap.entrySet())
                {
                    // The loop does not stop at a match; since keys are unique, only case variants
                    // such as "Admin" and "ADMIN" compete, and then the last one seen wins.
                    if("admin".equalsIgnoreCase(entry.getKey()))
                    {
                        adminUserEntry = entry;
                    }
                }
            if(null == adminUserEntry)
            {
                // With no ADMIN account, HashMap iteration order picks the user, so the choice may
                // differ between runs.
                adminUserEntry = superUserMap.entrySet().iterator().next();
            }
            // The multiple-admin warning names both the account that was chosen and the new user
            // name.
            DBMTLogger.warn(Channel.USER, StringLocalizer.get(
                "dbmt.warn.multiple.adminusers.found",
                new String[] { adminUserEntry.getKey(), newUserName }));
            return adminUserEntry.getValue();
        }
    }
}
