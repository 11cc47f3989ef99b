/*
 * Supplies the base index tablespace name for a schema type by overriding the base-name hook of
 * BaseTablespaceNameForSchema, with PM and PPM sharing one name.
 */
package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.database.common.SchemaType;

public
class IndexTablespaceNameForSchema
    extends BaseTablespaceNameForSchema
{


    /**
     * Get the base name for this schema type.
     */
    protected String getBaseTablename(SchemaType suiteType)
    {
        if(suiteType == SchemaType.MM)
        {
            return "MMDB_NDX1";
        } else if((suiteType == SchemaType.PM) ||
                  (suiteType == SchemaType.PPM))
        {
            return "PMDB_NDX1";
        } else if (suiteType == SchemaType.EXP)
        {
            return "INDX";
        } 
        
        // Any other schema type, and null, falls through to an empty string.
        return "";
    }


}
