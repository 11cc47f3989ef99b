/*
 * Passes a DatafileTablespaceNameForSchema instance to BaseTablespaceFileForSchema, and adds
 * nothing else.
 */
package com.pelsavia.database.tools.dbmt.cmd;

public class DataTablespaceFileForSchema extends BaseTablespaceFileForSchema
{
    public DataTablespaceFileForSchema()
    {
        super(new DatafileTablespaceNameForSchema());
    }
}
