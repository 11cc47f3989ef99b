/*
 * Field processor that checks a requested temporary tablespace against those the SYSADMIN
 * connection reports through OracleLogic. The requested name is kept when it exists. Otherwise one
 * existing temporary tablespace is substituted with a warning on the user channel. Having none at
 * all is an error.
 */
package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.actions.JobProperties;
import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;
import com.pelsavia.database.tools.dbmt.dbservers.oracle.OracleLogic;

import java.util.HashSet;

public class TemporaryTablespaceName implements FieldProcessor
{

    @Override
    public String processFieldData(WizardInteractorData data,
            String fieldValue, JobProperties props) throws Exception
    {
        // Copying the names into a HashSet gives a constant-time lookup for the membership check.
        HashSet<String> tempTablespaces = new HashSet<String>();
        DatabaseConnection conn = new DatabaseConnection(props.getConnection(ConnectionClass.SYSADMIN));
        try
        {
            tempTablespaces.addAll(OracleLogic.getTemporaryTablespaces(conn));
        } finally
        {
            // The connection is closed before the result is examined, so the error and fallback
            // paths hold no open connection.
            conn.close();
        }
        if (tempTablespaces.isEmpty()) 
        {
            throw new Exception(StringLocalizer.get("dbmt.error.no.temp.tablespaces"));
        } else
        {
            // Matching is exact and case-sensitive, so "temp" does not match "TEMP".
            if (tempTablespaces.contains(fieldValue))
            {
                return fieldValue;
            } else
            {
                // HashSet order is unspecified, so when several temporary tablespaces exist, which
                // one is chosen cannot be predicted.
                String someRandomeTempTablespace = tempTablespaces.iterator().next();
                DBMTLogger.warn(Channel.USER, StringLocalizer.get("dbmt.error.using.temp.tablespaces", new String[] {someRandomeTempTablespace}));
                return someRandomeTempTablespace;
            }
        }
    }

    @Override
    public boolean validateValue(String fieldValue) {
        return true;
    }
    
    
    
}
