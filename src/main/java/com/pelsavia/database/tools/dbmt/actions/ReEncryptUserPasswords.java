/*
 * Re-encodes every stored user password in one pass. A plain Statement selects all rows of users,
 * and populateUserSets decodes each password into one of two maps keyed by user_id, split on
 * report_user_flag. updateUserPasswords then writes each map back through a ConvertPassword
 * strategy, using one PreparedStatement per map. Every row is read into memory before the first
 * UPDATE runs, and reporting users are written before the others. Unchecked failures are logged to
 * both the developer and user channels and rethrown, while a SQLException propagates without
 * logging here.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.PhoenixException;
import com.pelsavia.common.util.EntryPoint;
import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads every row of the users table, decodes each stored password with EntryPoint.decrypt and writes it
 * back through EntryPoint.digest, skipping rows whose password carries the "SHA-256:" prefix.
 */
public class ReEncryptUserPasswords
{
    /**
     * Parameter 1 is the new password and parameter 2 is the user_id; updateUserPasswords binds
     * them in that order.
     */
    private final static String UPDATE_USERS_STMT = "UPDATE users SET passwd = ? where user_id = ?";
    /**
     * populateUserSets reads these three columns by name, so renaming one here means changing the
     * getString/getInt calls as well.
     */
    private final static String SELECT_USERS_QUERY ="SELECT user_id, report_user_flag, passwd FROM users";

    /**
     * The select and every update share this connection, and nothing in this class closes it, so
     * the caller keeps ownership of it.
     */
    private final DatabaseConnection m_conn;
    
    public ReEncryptUserPasswords(DatabaseConnection conn)
    {
        m_conn = conn;
    }
    
    /**
     * Applied to each decoded password just before it is written; a PhoenixException from convert
     * skips only that one user.
     */
    private interface ConvertPassword
    {
        public String convert(String origPassword) throws PhoenixException;
    }

    
    /**
     * Currently identical to ConvertReportingUserPassword; both call EntryPoint.digest, so the split
     * into two maps changes only the order of updates.
     */
    private final class ConvertNonReportingUserPassword implements ConvertPassword
    {
        public String convert(String origPassword) throws PhoenixException
        {
            return EntryPoint.digest(origPassword);
        }
    }
    
    private final class ConvertReportingUserPassword implements ConvertPassword
    {
        public String convert(String origPassword) throws PhoenixException
        {
            return EntryPoint.digest(origPassword);
        }
    }
    
    /**
     * Needs m_conn to be open. A user whose password already carries the prefix, or whose password
     * cannot be decoded, keeps the stored value unchanged.
     */
    public void encryptUserPasswords() throws Exception
    {
        DBMTLogger.info(Channel.DEV, "Calling " + getClass().getSimpleName() + ".encryptUserPasswords");
        
        ResultSet results = null;
        Statement stmt = null;
        
        try
        {
            stmt = m_conn.getConnection().createStatement();
            results = stmt.executeQuery(SELECT_USERS_QUERY);

            Map<Integer, String> reportingUsers = new HashMap<Integer, String>();
            Map<Integer, String> nonReportingUsers = new HashMap<Integer, String>();
            
            // This consumes the whole result set, so both maps are complete before any UPDATE is
            // issued on the same connection.
            populateUserSets(results, reportingUsers, nonReportingUsers);
            
            // If this call throws a SQLException, the method stops before any non-reporting user
            // is updated.
            updateUserPasswords(reportingUsers, new ConvertReportingUserPassword());
            updateUserPasswords(nonReportingUsers, new ConvertNonReportingUserPassword());
        }
        catch (RuntimeException e)
        {
            // The stack trace goes to the developer channel and a localized message goes to the
            // user, and then the exception is rethrown so the caller still sees the failure.
            DBMTLogger.error(Channel.DEV, getClass().getSimpleName() + ".updateUserPasswords: threw exception", e);
            DBMTLogger.error(Channel.USER, StringLocalizer.get("dbmt.action.error.error.reencrypt.pass"));
            throw e;
        }
        finally
        {
            // Each close has its own try, so a failure closing the statement does not prevent the
            // result set close; close errors are swallowed.
            try
            {
                if (stmt != null)
                    stmt.close();
            }
            catch (SQLException ignore)
            {
                ;
            }

            try
            {
                if (results != null)
                    results.close();
            }
            catch (SQLException ignore)
            {
                ;
            }
        }
    }

    /**
     * Executes one UPDATE per map entry as soon as that entry is converted. No commit is issued
     * here, so when the rows are persisted depends on the connection's commit mode.
     */
    private void updateUserPasswords(Map<Integer, String> userMap, ConvertPassword paswordConverter)
    throws SQLException
    {
        PreparedStatement stmt = null;
        try
        {
            stmt = m_conn.getConnection().prepareStatement(UPDATE_USERS_STMT);
            for (Map.Entry<Integer, String> e : userMap.entrySet())
            {
                int userId = e.getKey().intValue();
                String password = e.getValue();
                
                // A null value is not skipped: the converted empty string is written instead, for
                // example the result of EntryPoint.digest("").
                if (password == null)
                    password = "";
                
                try
                {
                    final String convertedPassword = paswordConverter.convert(password);
                    stmt.setString(1, convertedPassword);
                    stmt.setInt(2,  userId);
                    stmt.execute();
                }
                catch (PhoenixException phex)
                {
                    // The failure is only printed, and the loop moves on to the next user, whose
                    // row keeps its old password.
                    phex.printStackTrace();
                }
            }
        }
        catch (RuntimeException e)
        {
            DBMTLogger.error(Channel.DEV, getClass().getSimpleName() + ".updateUserPasswords: threw exception", e);
            DBMTLogger.error(Channel.USER, StringLocalizer.get("dbmt.action.error.error.reencrypt.pass"));
            throw e;
        }
        finally
        {
            // Close errors are ignored so they cannot replace an exception that is already leaving
            // the try block.
            if (stmt != null)
            {
                try
                {
                    stmt.close();
                }
                catch (SQLException ignore)
                {
                }
            }
        }
    }
    
    /**
     * A row whose stored password starts with this text is skipped, so running the action again
     * does not touch it.
     */
    private static final String DIGEST_PASSWORD_PREFIX = "SHA-256:";
    /**
     * Puts each row into exactly one map: a flag of exactly "Y" goes to reportingUsers, and
     * anything else, including null or lowercase "y", goes to nonReportingUsers. A duplicate
     * user_id overwrites the earlier entry in its map.
     */
    private static void populateUserSets(ResultSet results, Map<Integer, String> reportingUsers, Map<Integer, String> nonReportingUsers)
    throws SQLException
    {
        DBMTLogger.info(Channel.DEV, "populateUserSets: results = " + results + ", reporting users = " + reportingUsers + ", nonreporting users = " + nonReportingUsers);
        
        while (results.next())
        {
            String reportingUser = results.getString("report_user_flag");
            int userId = results.getInt("user_id");
            String encryptedPass = results.getString("passwd");

            DBMTLogger.info(Channel.DEV, "UserID = " + userId + ", Reporting User = " + reportingUser);

            // A missing flag defaults to "N", which places the user in nonReportingUsers.
            if (reportingUser == null)
                reportingUser = "N";

            // Null passwords become "" so that startsWith and EntryPoint.decrypt always get a non-null
            // string.
            if (encryptedPass == null)
                encryptedPass = "";
            
            // Skipped rows go into neither map, so no UPDATE is ever issued for them.
            if (encryptedPass.startsWith(DIGEST_PASSWORD_PREFIX)) 
                continue;

            try
            {
                String decryptedPass = null;
                // For example, a row with flag "Y" and user_id 7 ends up in reportingUsers under
                // key 7, holding its decoded password.
                decryptedPass = EntryPoint.decrypt(encryptedPass);
                if ((reportingUser != null) && ("Y".equals(reportingUser)))
                {
                    reportingUsers.put(userId, decryptedPass);
                }
                else
                {
                    nonReportingUsers.put(userId, decryptedPass);
                }
            }
            catch (PhoenixException e)
            {
                // The user is told which id failed, that row is left out of both maps, and reading
                // continues with the next row.
                DBMTLogger.error(Channel.USER, StringLocalizer.get("dbmt.action.error.cannot.reencrypt.pass", new String[] { Integer.toString(userId) }));
            }
        }
    }
}
