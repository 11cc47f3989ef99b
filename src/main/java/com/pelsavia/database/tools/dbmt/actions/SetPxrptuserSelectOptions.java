/*
 * Fills the choices of the "pxrptusername" select field with user names read over the
 * administrative connection and preselects the first one. initializePage decides between Oracle
 * and SQL Server through PageInitializerHelper.isOracle. getUserList then opens a connection, asks
 * the matching ServerLogic for its sorted list, and closes the connection in a finally block.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.ServerLogic;
import com.pelsavia.database.tools.dbmt.dbservers.mssql.SqlServerLogic;
import com.pelsavia.database.tools.dbmt.dbservers.oracle.OracleLogic;

import java.sql.SQLException;
import java.util.List;

/**
 * Initializes the page values for the P6 Reporting user name.
 * 
 *
 */
public class SetPxrptuserSelectOptions implements TransitionMap.PageInitializer
{
    /**
     * {@inheritDoc}
     */
    public String initializePage(JobProperties jobProps,
                                 WizardInteractorData data, String page)
        throws Exception
    {
        String fieldId = "pxrptusername";
        String connectionSting = jobProps.getConnection(ConnectionClass.ADMINISTRATIVE);
        boolean isOracle = PageInitializerHelper.isOracle(jobProps, data);
        List<String> usersList = getUserList(connectionSting, isOracle);
        
        SelectTypeDef typeDef = (SelectTypeDef)data.getPageData(page).getDef().getTypeDef(fieldId);
        // The options are reset before refilling, so the field holds only the names returned by
        // this query.
        typeDef.reset();

        for (String username : usersList)
        {
            // The user name is used for the id and for both display texts, and the last argument
            // is left empty.
            typeDef.addValue(new EnumDataEntry(username, username, username, ""));
        }

        // A name is preselected only when the query returned at least one; with an empty list the
        // field value is left as it was.
        if (typeDef.getValues().size() > 0)
        {
            data.getPageData(page).setValue(fieldId,
                                            typeDef.getValues().get(0).getId());
        }

        return null;
    }

    private List<String> getUserList(
                               String connectionSting, boolean isOracle)
        throws SQLException {
        DatabaseConnection connection = null;
        try
        {
            connection = new DatabaseConnection(connectionSting);
            if (isOracle)
            {
                ServerLogic ol = new OracleLogic();
                return ol.getSortedPossiblePxrptusers(connection);
            }
            ServerLogic ol = new SqlServerLogic();
            return ol.getSortedPossiblePxrptusers(connection);
        }
        finally
        {
            // A failed close is logged as a warning instead of thrown, so it cannot replace the
            // list already returned or an exception raised by the query.
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException e) {
                    DBMTLogger.warn(Channel.USER, e.getLocalizedMessage());
                }
            }
        }
    }
}
