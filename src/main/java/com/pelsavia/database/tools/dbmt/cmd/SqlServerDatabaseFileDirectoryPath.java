/*
 * Field processor that returns the SQL Server master file directory of the SYSADMIN connection,
 * followed by a backslash, so callers can append a file name. It opens a connection for the lookup
 * and closes it before returning.
 */
package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.database.common.connection.ConnectStringParse;
import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.actions.JobProperties;
import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;
import com.pelsavia.database.tools.dbmt.dbservers.mssql.SqlServerLogic;

public
class SqlServerDatabaseFileDirectoryPath implements FieldProcessor
{

    @Override
    public String processFieldData(WizardInteractorData data,
                                   String fieldValue,
                                   JobProperties props)
        throws Exception
    {


        ConnectStringParse parseConnectString = new ConnectStringParse(fieldValue);
        parseConnectString.getDatabase();
        
        String connectionString = props.getConnection(ConnectionClass.SYSADMIN);
        
        String sqlServerDatafilePath =
            getDatabaseFileDirectory(connectionString) + "\\";
        return sqlServerDatafilePath;
    }

    /**
     * Utility method to retrieve the MASTER file directory for a SqlServer database.
     * 
     * @param connectionString
     *            Connection string for a SqlServer master database.
     * @return The master file directory.
     * @throws Exception
     */
    public String getDatabaseFileDirectory(String connectionString)
        throws Exception
    {
        DatabaseConnection connection = null;

        try
        {
            // A new connection is opened on each call and closed in finally even when the lookup
            // throws. connection stays null if the constructor fails, and the null check covers
            // that.
            connection = new DatabaseConnection(connectionString);
            return SqlServerLogic.getMasterFileDirectory(connection);
            
        } finally
        {
            if (connection != null)
            {
                connection.close();
            }
        }
    }

    @Override
    public boolean validateValue(String fieldValue) {
        // Every value is accepted, so connection problems surface only in processFieldData.
        return true;
    }
    
}
