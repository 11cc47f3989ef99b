/*
 * Abstract field processor that builds a full SQL Server database file path. The path is the
 * master file directory of the SYSADMIN connection, a backslash, then a file name made from a
 * database name, a sub-extension and an extension. Subclasses decide only how the database name
 * comes from the field value. The two name parts are fixed at construction.
 */
package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.actions.InteractorDataError;
import com.pelsavia.database.tools.dbmt.actions.JobProperties;
import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;
import com.pelsavia.database.tools.dbmt.dbservers.mssql.SqlServerLogic;

public
abstract class SqlServerDatabaseFileForSchema
    implements FieldProcessor
{

    /**
     * Middle part of the file name, placed after an underscore, such as DAT or LOG.
     */
    private final String m_subExtention;

    /**
     * File extension without the dot, such as mdf or LDF; letter case is kept as given.
     */
    private final String m_extention;

    public SqlServerDatabaseFileForSchema(String subExtention, String extention)
    {
        this.m_subExtention = subExtention;
        this.m_extention = extention;
    }

    @Override
    public boolean validateValue(String fieldValue) {
        return true;
    }


    public String processFieldData(WizardInteractorData data,
                                   String fieldValue,
                                   JobProperties props)
        throws Exception
    {
        // The directory is looked up before getDatabaseName runs, so a failing connection throws
        // before the name is derived.
        String connectionString = props.getConnection(ConnectionClass.SYSADMIN);
        
        String sqlServerDatafilePath = getDatabaseFileDirectory(connectionString) + "\\";
        String databaseName = getDatabaseName(data, fieldValue, props);

        // For database PMDB with DAT and mdf and directory C:\Data, the path is
        // C:\Data\PMDB_DAT.mdf.
        return sqlServerDatafilePath + getFileName(databaseName);
    }

    // "%MASTER_FILE_DIR%\\%PM_USER%_DAT.mdf"
    private String getFileName(String databaseName)
    {
        return databaseName + "_" + m_subExtention + "." + m_extention;
    }

    /**
     * Hook that maps the field value, and the wizard data and job properties where needed, to the
     * database name used in the file name.
     */
    protected abstract String getDatabaseName(WizardInteractorData data,
            String fieldValue, JobProperties props)
        throws InteractorDataError;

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
            // A new connection is opened per call and always closed in finally; it stays null if
            // the constructor throws.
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

}
