/*
 * Log-file variant naming files <database>_LOG.LDF, with the database taken from a connect string.
 */
package com.pelsavia.database.tools.dbmt.cmd;

public
class SqlServerDatabaseLogFileForSchemaFromConnection
    extends SqlServerDatabaseFileForSchemaFromConnection
{


    public SqlServerDatabaseLogFileForSchemaFromConnection()
    {
        super("LOG", "LDF");
    }

}
