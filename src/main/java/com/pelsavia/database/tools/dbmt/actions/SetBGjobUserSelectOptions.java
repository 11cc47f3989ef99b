/*
 * Fills the bgjobuser choice list with background job users read through the job's SYSUSER
 * connection for the administrative user, and preselects the first one. The administrative user
 * name is the text before the first slash of the administrative connection string.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.dbservers.oracle.OracleLogic;

import java.sql.SQLException;
import java.util.List;

public class SetBGjobUserSelectOptions implements TransitionMap.PageInitializer {
    private static final String BGJOBUSER_FIELD_NAME = "bgjobuser";

    public SetBGjobUserSelectOptions() {
    }

    public String initializePage(JobProperties jobProps, WizardInteractorData data, final String page)
            throws Exception {
        String connectionSting = jobProps.getConnection(ConnectionClass.SYSUSER);
        String admUserConn = jobProps.getConnection(ConnectionClass.ADMINISTRATIVE);
        // Example: admuser/pw@db splits into admuser and pw@db, so the name is admuser. The array
        // is empty only when the string is made up solely of slashes, and then the page is left
        // unchanged.
        String[] stringArr = admUserConn.split("/");
        if (stringArr.length > 0) {
            String admUserName = stringArr[0];
            List<String> bgUsersList = getBGJobUsers(connectionSting, admUserName);
            SelectTypeDef typeDef = (SelectTypeDef) data.getPageData(page).getDef().getTypeDef(BGJOBUSER_FIELD_NAME);
            typeDef.reset();

            // Null after a SQL error, so the field keeps only its static entries after reset.
            if (bgUsersList != null) {
                for (String username : bgUsersList) {
                    typeDef.addValue(new EnumDataEntry(username, username, username, ""));
                }
            }
            // select first one from list if exists.
            if (typeDef.getValues().size() > 0) {
                data.getPageData(page).setValue(BGJOBUSER_FIELD_NAME, typeDef.getValues().get(0).getId());

            }

        }

        return null;
    }

    /**
     * The connection is closed in every case; a query SQLException yields null, and a failed close
     * is only logged as a user warning.
     */
    private List<String> getBGJobUsers(String connectionSting, String admUserName) {
        DatabaseConnection connection = null;
        try {
            connection = new DatabaseConnection(connectionSting);
            return OracleLogic.getBGJobUsers(connection, admUserName);

        } catch (SQLException e) {
            return null;
        } finally {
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
