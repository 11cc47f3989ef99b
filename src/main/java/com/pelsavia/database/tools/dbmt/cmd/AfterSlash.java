/*
 * SlashSplitter set to index 1; BeforeSlash uses index 0.
 */
package com.pelsavia.database.tools.dbmt.cmd;

public class AfterSlash extends SlashSplitter
{
    public AfterSlash()
    {
        super(1);
    }

}
