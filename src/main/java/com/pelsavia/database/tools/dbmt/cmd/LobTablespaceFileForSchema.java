/*
 * Binds BaseTablespaceFileForSchema to the LOB tablespace names from LOBTablespaceNameForSchema.
 */
package com.pelsavia.database.tools.dbmt.cmd;

public class LobTablespaceFileForSchema extends BaseTablespaceFileForSchema
{

    public LobTablespaceFileForSchema() {
        super(new LOBTablespaceNameForSchema());
    }

}
