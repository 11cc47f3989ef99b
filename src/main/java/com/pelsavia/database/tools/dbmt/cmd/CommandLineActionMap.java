/*
 * A single shared action map for command-line action objects, reached through inst(); its
 * createNew prints a trace line to standard output and returns null.
 */
package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.database.tools.dbmt.ActionOperation;
import com.pelsavia.database.tools.dbmt.xml.BaseActionMap;

public class CommandLineActionMap extends BaseActionMap<CommandLineActionObject>
{
    private static final CommandLineActionMap s_inst = new CommandLineActionMap();
    
    public static CommandLineActionMap inst()
    {
        return s_inst;
    }
    
    @Override
    protected CommandLineActionObject createNew(ActionOperation actionLogic)
    {
        System.out.println("calling " + getClass().getSimpleName() + ".commandLineActionObject");
        return null;
    }
    
    
}
