/*
 * Reads the database users visible over the SYSADMIN connection and offers the same names in two
 * select fields, "existingPriv" and "existingPub", preselecting the first name in both.
 * getUserList opens a connection, fetches the users through SqlServerLogic.getDatabaseUsers,
 * passes them through processRawList, and closes the connection in a finally block.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.dbservers.mssql.SqlServerLogic;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Initialize a list of user names for the privileged and public user selection.
 * 
 *
 */
public class SetSSPrivPubuserSelectOption implements TransitionMap.PageInitializer
{
    /**
     * {@inheritDoc}
     */
    public String initializePage(JobProperties jobProps,
                                 WizardInteractorData data, String page)
        throws Exception
    {
        String connectionSting = jobProps.getConnection(ConnectionClass.SYSADMIN);
        
        // The names are copied into a new list, so the loop below works on its own list rather
        // than the one returned by getUserList.
        List<String> usersList = new ArrayList<String>();
        usersList.addAll(getUserList(connectionSting));
        
        SelectTypeDef typeDefPriv = (SelectTypeDef)data.getPageData(page).getDef().getTypeDef("existingPriv");
        SelectTypeDef typeDefPub = (SelectTypeDef)data.getPageData(page).getDef().getTypeDef("existingPub");
        typeDefPriv.reset();
        typeDefPub.reset();

        // Both fields receive identical entries in the same order, so index 0 names the same user
        // in each.
        for (String username : usersList)
        {
            typeDefPriv.addValue(new EnumDataEntry(username, username, username, ""));
            typeDefPub.addValue(new EnumDataEntry(username, username, username, ""));
        }

        // Only the privileged list is checked, because the shared loop makes both lists empty or
        // both non-empty.
        if (typeDefPriv.getValues().size() > 0)
        {
            data.getPageData(page).setValue("existingPriv",
                                            typeDefPriv.getValues().get(0).getId());
            data.getPageData(page).setValue("existingPub",
                                            typeDefPub.getValues().get(0).getId());
        }

        return null;
    }

    private List<String> getUserList(String connectionSting)
        throws SQLException
    {
        DatabaseConnection connection = null;
        try
        {
            connection = new DatabaseConnection(connectionSting);
            List<String> rawList = SqlServerLogic.getDatabaseUsers(connection);
            return processRawList(rawList);
        }
        finally
        {
            // A failed close is only logged, so it cannot replace the returned list or an
            // exception raised by the query.
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException e) {
                    DBMTLogger.warn(Channel.USER, e.getLocalizedMessage());
                }
            }
        }
    }

    private List<String> processRawList(List<String> rawList)
    {
        // The list is returned unchanged.
        return rawList;
    }
}
