/*
 * Binds BaseTablespaceFileForSchema to the names from PxfileTablespaceNameForSchema.
 */
package com.pelsavia.database.tools.dbmt.cmd;

public class PxTablespaceFileForSchema extends BaseTablespaceFileForSchema
{

    public PxTablespaceFileForSchema() {
        super(new PxfileTablespaceNameForSchema());
    }

}
