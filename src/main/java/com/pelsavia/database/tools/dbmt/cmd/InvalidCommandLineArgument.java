/*
 * Exception for a command line with a rejected argument at a given position. It rebuilds the whole
 * argument list as one string with the bad argument marked. It passes that string and the bad
 * argument as parameters for a fixed message key. The owning command object is kept for callers.
 */
package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.database.tools.dbmt.DBMTException;

public class InvalidCommandLineArgument extends DBMTException
{

    private static final long serialVersionUID = 2137349110382395497L;
    
    
    private final String m_args;
    private final String m_badArg;
    private final CommandLineActionObject m_cmdLineAction;
    
    public InvalidCommandLineArgument(CommandLineActionObject cmdLineActionObject, String[] args,
            int invalidAt)
    {
        m_cmdLineAction = cmdLineActionObject;
        StringBuffer sbuf = new StringBuffer();
        String badArg = "";
        // Each argument gets a leading space, so args {"-a","x","-b"} with invalidAt 1 give " -a
        // <x> -b" and badArg "x". An index outside the array marks nothing and leaves badArg
        // empty.
        for (int i = 0; i < args.length; i++)
        {
            sbuf.append(" ");
            if (i == invalidAt)
            {
                sbuf.append("<");
                badArg = args[i];
            }
            sbuf.append(args[i]);
            if (i == invalidAt)
            {
                sbuf.append(">");
            }
        }
        m_args = sbuf.toString();
        m_badArg = badArg;
    }


    public CommandLineActionObject getCmdLineAction()
    {
        return m_cmdLineAction;
    }


    @Override
    protected String getEnglishMessage() {
        // Returns null, so this class supplies no English fallback text.
        return null;
    }


    @Override
    protected String getMessageKey() {
        return "dbmt.error.invalidcmdlineargument";
    }


    @Override
    protected String[] getMessageParams() {
        return new String[] {
                m_args,
                m_badArg
        };
    }
    
}
