/*
 * Field processor that turns a tablespace name into an Oracle datafile path. It first checks
 * through PageInitializerHelper whether the job targets Oracle. It then opens a SYSADMIN
 * connection and asks OracleLogic for the default directory. Finally it appends the name and a
 * .DBF suffix.
 */
package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.actions.JobProperties;
import com.pelsavia.database.tools.dbmt.actions.PageInitializerHelper;
import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;
import com.pelsavia.database.tools.dbmt.dbservers.oracle.OracleLogic;

public
class OracleDatapathFromTablespaceName
    implements FieldProcessor
{

    
    public String processFieldData(WizardInteractorData data,
            String fieldValue, JobProperties jobProps)
            throws Exception
    {
        DatabaseConnection conn = null;
        try
        {
        
            boolean isOracle =
                PageInitializerHelper.isOracle(jobProps, data);
    
            // This is not Oracle so there are no tablespaces.
            if (!isOracle)
            {
                // Returns before any connection is opened, so non-Oracle targets get null and cost
                // no database round trip.
                return null;
            }
            
            conn = new DatabaseConnection(jobProps.getConnection(ConnectionClass.SYSADMIN));
    
            String defaultOracleTablespaceDirectory = OracleLogic.getDefaultDirectory(conn);
        
            // The directory is used exactly as returned, with no separator added: a directory
            // /u01/data/ and value USERS give /u01/data/USERS.DBF.
            return defaultOracleTablespaceDirectory + fieldValue + ".DBF";
        } finally
        {
            // conn is still null if the connection constructor threw, so the check avoids calling
            // close on nothing.
            if(conn != null)
            {conn.close();}
        }
    }

    public boolean validateValue(String fieldValue)
    {
        // Every value is accepted.
        return true;
    }

    
    
    
}
