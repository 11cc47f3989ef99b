/*
 * Log-file variant naming files <database>_LOG.LDF, using the field value as the database name.
 */
package com.pelsavia.database.tools.dbmt.cmd;

public
class SqlServerDatabaseLogFileForSchemaFromValue
    extends SqlServerDatabaseFileForSchemaFromValue
{


    public SqlServerDatabaseLogFileForSchemaFromValue()
    {
        super("LOG", "LDF");
    }

}
