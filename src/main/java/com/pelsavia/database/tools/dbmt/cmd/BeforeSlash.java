/*
 * SlashSplitter set to index 0; AfterSlash uses index 1.
 */
package com.pelsavia.database.tools.dbmt.cmd;

public class BeforeSlash extends SlashSplitter
{

    public BeforeSlash()
    {
        super(0);
    }
}
