/*
 * Maps a SchemaType to a base tablespace name. MM gives MMDB_DAT1, PM and PPM share PMDB_DAT1, and
 * EXPADM gives EXPADMN. EXP and any other type, null included, fall back to EXPDB.
 */
package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.database.common.SchemaType;

public class DatafileTablespaceNameForSchema extends BaseTablespaceNameForSchema
{

    @Override
    protected String getBaseTablename(final SchemaType suiteType)
    {
        if (suiteType == SchemaType.MM)
            return "MMDB_DAT1";
        else if (suiteType == SchemaType.PM || suiteType == SchemaType.PPM)
            return "PMDB_DAT1";
        else if (suiteType == SchemaType.EXP)
            return "EXPDB";
        else if (suiteType == SchemaType.EXPADM)
            return "EXPADMN";
        else
            return "EXPDB";
    }
}
