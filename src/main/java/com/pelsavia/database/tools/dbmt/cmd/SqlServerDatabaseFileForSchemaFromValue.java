/*
 * File-path processor that uses the field value itself as the database name, so value PMDB with
 * parts DAT and mdf gives <master dir>\PMDB_DAT.mdf.
 */
package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.database.tools.dbmt.actions.InteractorDataError;
import com.pelsavia.database.tools.dbmt.actions.JobProperties;
import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;

public
class SqlServerDatabaseFileForSchemaFromValue
    extends SqlServerDatabaseFileForSchema
{


    public SqlServerDatabaseFileForSchemaFromValue(String subExtention, String extention)
    {
        super(subExtention, extention);
    }

    @Override
    protected String getDatabaseName(WizardInteractorData data,
                                     String fieldValue,
                                     JobProperties props)
        throws InteractorDataError
    {
        // Returned unchanged, with no trimming or case change.
        return fieldValue;
    }
}
