/*
 * Data-file variant that names files <database>_DAT.mdf, using the field value as the database
 * name.
 */
package com.pelsavia.database.tools.dbmt.cmd;

public
class SqlServerDatabaseDataFileForSchema
    extends SqlServerDatabaseFileForSchemaFromValue
{


    public SqlServerDatabaseDataFileForSchema()
    {
        super("DAT", "mdf");
    }

}
