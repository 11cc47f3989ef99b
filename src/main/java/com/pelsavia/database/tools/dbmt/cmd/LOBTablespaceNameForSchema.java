/*
 * Supplies the base LOB tablespace name for a schema type by overriding the base-name hook of
 * BaseTablespaceNameForSchema, with PM and PPM sharing one name.
 */
package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.database.common.SchemaType;

public
class LOBTablespaceNameForSchema
    extends BaseTablespaceNameForSchema
{
    

    /**
     * Get the base name for this schema type.
     */
    protected String getBaseTablename(SchemaType suiteType)
    {
        
        if(suiteType == SchemaType.MM)
        {
            return "MMDB_LOB1";
        } else if((suiteType == SchemaType.PM) ||
                  (suiteType == SchemaType.PPM))
        {
            return "PMDB_LOB1";
        } else if(suiteType == SchemaType.EXP)
        {
            return "EXPBLOBS";
        }

        // Other schema types, including null, get an empty string.
        return "";
    }

 }
