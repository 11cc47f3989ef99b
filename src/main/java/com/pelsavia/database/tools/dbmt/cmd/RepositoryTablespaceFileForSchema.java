/*
 * Boolean-flag processor that yields the repository datafile path. An unset flag gives an empty
 * string. A set flag opens a SYSADMIN connection, reads the Oracle default directory through
 * OracleLogic and appends a fixed file name.
 */
package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.actions.ConnectionNotFoundException;
import com.pelsavia.database.tools.dbmt.actions.JobProperties;
import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;
import com.pelsavia.database.tools.dbmt.dbservers.oracle.OracleLogic;

import java.sql.SQLException;

public
class RepositoryTablespaceFileForSchema
    extends BooleanFlag
{
    

    @Override
    protected String formatValueFromBoolean(boolean flagValue, WizardInteractorData data,
            JobProperties props) throws SQLException,
            ConnectionNotFoundException
    {
        // Returning early means no connection is opened when the flag is off.
        if(!flagValue)
        {
            return "";
        }
        
        DatabaseConnection conn = null;

        try
        {
            conn = new DatabaseConnection(props.getConnection(ConnectionClass.SYSADMIN));

            String defaultOracleTablespaceDirectory = OracleLogic.getDefaultDirectory(conn);
            // The file name matches the REPO_DAT1 tablespace name given by
            // RepositoryTablespaceNameForSchema; the directory is used as returned, with no
            // separator added.
            return defaultOracleTablespaceDirectory + "REPO_DAT1.DBF";
        } finally
        {
            // conn is null only when the connection constructor threw, so the check keeps close
            // from running on nothing.
            if(null != conn)
            {conn.close();}
        }
    }
}
