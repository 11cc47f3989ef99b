/*
 * Validates a wizard page by checking that none of the configured fields names a user that already
 * exists on the server. It fails only when the page's "existingRO" field reads FALSE. It returns
 * null to pass and a localized message to fail. Connections of SQL Server type skip the check. The
 * existing-user set is read through the SYSADMIN connection, whatever connection class the
 * validator was built with.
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

public class VerifyROUserDoesNotExist
    implements TransitionMap.TransitionValidator
{

    /**
     * Field ids on the page, not user names; their values are read at validation time.
     */
    private String[] m_users;
    private ConnectionClass m_connection;


    public VerifyROUserDoesNotExist(ConnectionClass connection, String[] users)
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
            // A missing connection is only printed, and validation goes on to the SYSADMIN lookup.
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
                // Values are lower-cased and set lookup is case-sensitive, so a value can match
                // only a lower-case entry in the set.
                String fieldValue = data.getValue(page, fieldId).toLowerCase();
                if (existingUsers.contains(fieldValue))
                    duplicateUserNames.add(fieldValue);
            }

            // FALSE is matched without regard to case. Any other value, such as TRUE, lets
            // existing names pass.
            if (!duplicateUserNames.isEmpty()
                    && "FALSE".equalsIgnoreCase(data.getValue(page, "existingRO")))
            {
                // Joins matches in field order. Example: ["ro1", "ro2"] becomes "ro1, ro2".
                StringBuffer sbuf = new StringBuffer(duplicateUserNames.get(0));

                for (int i = 1; i < duplicateUserNames.size(); ++i)
                    sbuf.append(", " + duplicateUserNames.get(i));

                // The message arguments are the "instance" field of page "connect_install_or" and
                // the joined names.
                return StringLocalizer.get("dbmt.error.install.oracle.usersexist", new String[]
                        {data.getValue("connect_install_or", "instance"), sbuf.toString()});
            }
        }
        catch (Throwable t)
        {
            // Any failure here, such as an InteractorDataError for an unknown field, becomes the
            // validation message instead of propagating.
            return t.getClass().getSimpleName() + ": " + t.getLocalizedMessage();
        }

        return null;
    }
}
