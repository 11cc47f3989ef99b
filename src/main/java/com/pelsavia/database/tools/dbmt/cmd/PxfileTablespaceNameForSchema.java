package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.database.common.SchemaType;

public
class PxfileTablespaceNameForSchema
    extends BaseTablespaceNameForSchema
{

    /**
     * Get the base name for this schema type.
     */
    protected String getBaseTablename(SchemaType suiteType)
    {
        // Only the PM schema has a Px tablespace; PPM and MM get the empty string.
        if(suiteType == SchemaType.PM)
        {
            return "PMDB_PX_DAT1";
        } 
        
        return "";
    }


}
