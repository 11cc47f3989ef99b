/*
 * Validates a wizard page by checking that none of the configured fields holds the name of a user
 * that already exists on the server. Any single match fails the page. Lookups go through the
 * SYSADMIN connection, and connections of SQL Server type skip the check entirely. Validation
 * returns null to pass and a localized message to fail.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.common.connection.ConnectStringParse;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.dbservers.oracle.OracleLogic;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class VerifyUsersDoNotExist
    implements TransitionMap.TransitionValidator
{

    /**
     * Field ids whose page values are the names to check.
     */
    private String[] m_users;
    private ConnectionClass m_connection;


    public VerifyUsersDoNotExist(ConnectionClass connection, String[] users)
    {
        m_connection = connection;
        m_users = users;
    }


    @Override
    public String validate(WizardInteractorData data, JobProperties p, String page)
    {
        List<String> duplicateUserNames = new ArrayList<String>();

        try
        {
            String connString = p.getConnection(m_connection); 
            ConnectStringParse cp = new ConnectStringParse(connString);
            ServerType dbtype = cp.getDbtype();

            // We don't support SQL Server in this method
            if (dbtype == ServerType.SQLSERVER) { return null; }  
        }
        catch (ConnectionNotFoundException e2)
        {
            // A missing connection here is only printed, and validation goes on to the SYSADMIN
            // lookup.
            e2.printStackTrace();
        }

        Set<String> existingUsers;
        try
        {
            existingUsers = OracleLogic.getExistingUsers(p.getConnection(com.pelsavia.database.tools.ConnectionClass.SYSADMIN));
        }
        catch (ConnectionNotFoundException e1)
        {
            // A missing SYSADMIN connection fails the page with the exception's class name and
            // messages.
            return e1.getClass().getSimpleName() + ": " + e1.getMessage() + " (" + e1.getLocalizedMessage() + ")";
        }


        try
        {
            for (String fieldId : m_users)
            {
                // Lower-cased before a case-sensitive lookup, so only lower-case entries in the
                // set can match.
                String fieldValue = data.getValue(page, fieldId).toLowerCase();
                if (existingUsers.contains(fieldValue))
                    duplicateUserNames.add(fieldValue);
            }

            // No override field is consulted, unlike the read-only variant, so one existing name
            // is enough to fail.
            if (!duplicateUserNames.isEmpty())
            {
                // Joins the matches in field order. Example: ["a", "b"] becomes "a, b".
                StringBuffer sbuf = new StringBuffer(duplicateUserNames.get(0));

                for (int i = 1; i < duplicateUserNames.size(); ++i)
                    sbuf.append(", " + duplicateUserNames.get(i));

                // The instance name comes from the "connect_install_or" page, whatever page is
                // being validated.
                return StringLocalizer.get("dbmt.error.install.oracle.usersexist", new String[]
                        {data.getValue("connect_install_or", "instance"), sbuf.toString()});
            }
        }
        catch (Throwable t)
        {
            // Any error while reading fields is returned as text instead of propagating.
            return t.getClass().getSimpleName() + ": " + t.getLocalizedMessage();
        }

        return null;
    }
}
