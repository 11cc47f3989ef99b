/*
 * Proposes a background job user name: it opens a connection from the job's administrative
 * connection string, reads the existing users, passes them with the base name bgjobuser to get a
 * default name, and writes that name into the page's bgjobuser field.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.dbservers.oracle.OracleLogic;

import java.util.Set;

public class SetBGJobUserNameCreate implements TransitionMap.PageInitializer {
    public SetBGJobUserNameCreate() {
    }

    public String initializePage(JobProperties jobProps, WizardInteractorData data, final String page)
            throws Exception {
        String connectionString = jobProps.getConnection(ConnectionClass.ADMINISTRATIVE);
        DatabaseConnection conn = null;

        conn = new DatabaseConnection(connectionString);
        Set<String> existingUsers = OracleLogic.getExistingUsers(conn);
        String bgjobUserName = OracleLogic.getDefaultOracleUserName(existingUsers, "bgjobuser");
        data.getPageData(page).setValue("bgjobuser", bgjobUserName);

        return null;
    }
}
