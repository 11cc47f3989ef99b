/*
 * Turns a schema flag into a tablespace data path in two steps: a BaseTablespaceNameForSchema maps
 * the flag to a tablespace name, and that name is passed as the field value to
 * OracleDatapathFromTablespaceName, whose result is returned.
 */
package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.database.common.SchemaType;
import com.pelsavia.database.tools.dbmt.actions.JobProperties;
import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;

public class BaseTablespaceFileForSchema implements FieldProcessor
{
    private final OracleDatapathFromTablespaceName m_oracleTablespaceResolver = new OracleDatapathFromTablespaceName();
    private final BaseTablespaceNameForSchema m_tablespaceResolver;
    
    public BaseTablespaceFileForSchema(BaseTablespaceNameForSchema tablespaceResolver)
    {
        m_tablespaceResolver = tablespaceResolver;
    }
    
    /**
     * Uses one fixed tablespace name for every schema type, so flags such as "PM" and "ADMIN"
     * resolve to the same path.
     */
    public BaseTablespaceFileForSchema(final String defaultTablespaceName)
    {
        this(new BaseTablespaceNameForSchema()
        {
            @Override
            protected String getBaseTablename(SchemaType suiteType)
            {
                return defaultTablespaceName;
            }
        });
    }
    
    @Override
    public boolean validateValue(String fieldValue)
    {
        // Accepts any value; in BaseTablespaceNameForSchema's mapping, unknown, empty or null
        // flags fall back to the EXP schema.
        return true;
    }

    @Override
    public String processFieldData(WizardInteractorData data, String fieldValue, JobProperties props) 
      throws Exception
    {
        return m_oracleTablespaceResolver.processFieldData(data, getTablespaceNameFromSchemaId(data, fieldValue, props), props);
    }

    private String getTablespaceNameFromSchemaId(WizardInteractorData data, String fieldValue, JobProperties props) throws Exception
    {
        return m_tablespaceResolver.processFieldData(data, fieldValue, props);
    }
}
