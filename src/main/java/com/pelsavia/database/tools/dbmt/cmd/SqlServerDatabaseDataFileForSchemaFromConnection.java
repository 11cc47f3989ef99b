/*
 * Data-file variant naming files <database>_DAT.MDF, with the database taken from a connect
 * string.
 */
package com.pelsavia.database.tools.dbmt.cmd;

public
class SqlServerDatabaseDataFileForSchemaFromConnection
    extends SqlServerDatabaseFileForSchemaFromConnection
{

    public SqlServerDatabaseDataFileForSchemaFromConnection()
    {
        super("DAT", "MDF");
    }

}
