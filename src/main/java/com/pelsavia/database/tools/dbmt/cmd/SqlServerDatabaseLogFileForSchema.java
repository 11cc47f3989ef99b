/*
 * Log-file variant that names files <database>_LOG.ldf, using the field value as the database
 * name.
 */
package com.pelsavia.database.tools.dbmt.cmd;

public
class SqlServerDatabaseLogFileForSchema
    extends SqlServerDatabaseFileForSchemaFromValue
{

    public SqlServerDatabaseLogFileForSchema()
    {
        super("LOG", "ldf");
    }


}
