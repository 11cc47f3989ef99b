/*
 * File-path processor whose field value is a connect string. The database name used in the file
 * name is the database part that ConnectStringParse extracts from it. Both name parts come from
 * the caller.
 */
package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.database.common.connection.ConnectStringParse;
import com.pelsavia.database.tools.dbmt.actions.InteractorDataError;
import com.pelsavia.database.tools.dbmt.actions.JobProperties;
import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;

public
class SqlServerDatabaseFileForSchemaFromConnection
        extends SqlServerDatabaseFileForSchema
{

    public SqlServerDatabaseFileForSchemaFromConnection(String subExtention,
                                            String extention)
    {
        super(subExtention, extention);
    }

    @Override
    protected
    String getDatabaseName(WizardInteractorData data, String fieldValue, JobProperties props) throws InteractorDataError
    {
        // Determine the name of the database that is to be created.
        ConnectStringParse m_connectStringPars = new ConnectStringParse(fieldValue);
        
        // The wizard data and job properties are not consulted; only the parsed connect string
        // decides the name.
        return m_connectStringPars.getDatabase();
    }
    
}
