/*
 * Passes an IndexTablespaceNameForSchema instance to BaseTablespaceFileForSchema, and adds nothing
 * else.
 */
package com.pelsavia.database.tools.dbmt.cmd;

public class IndexTablespaceFileForSchema extends BaseTablespaceFileForSchema
{
    public IndexTablespaceFileForSchema()
    {
        super(new IndexTablespaceNameForSchema());
    }
}
