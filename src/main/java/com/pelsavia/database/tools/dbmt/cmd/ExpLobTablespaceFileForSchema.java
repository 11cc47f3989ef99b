/*
 * Passes the fixed name "EXPBLOBS" to the base constructor instead of a naming object.
 */
package com.pelsavia.database.tools.dbmt.cmd;

public class ExpLobTablespaceFileForSchema extends BaseTablespaceFileForSchema
{
    public ExpLobTablespaceFileForSchema()
    {
        super("EXPBLOBS");
    }
}
