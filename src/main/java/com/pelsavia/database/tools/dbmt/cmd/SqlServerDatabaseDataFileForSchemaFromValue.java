/*
 * Data-file variant using the field value as the database name and the fixed suffix _DAT.MDF.
 */
package com.pelsavia.database.tools.dbmt.cmd;

public
class SqlServerDatabaseDataFileForSchemaFromValue
    extends SqlServerDatabaseFileForSchemaFromValue
{


    public SqlServerDatabaseDataFileForSchemaFromValue(String subExtention,
            String extention)
    {
        super("DAT", "MDF");
    }

}
