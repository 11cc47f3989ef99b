/*
 * Exception for a value that a command-line argument does not accept. It holds the command object,
 * the argument id and the value. It renders them both as built-in English text and as parameters
 * for a localized message key.
 */
package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.database.tools.dbmt.DBMTException;

public class InvalidCommandLineArgumentValue extends DBMTException
{

    private static final long serialVersionUID = -7810504287410194262L;
    
    private final CommandLineActionObject m_cmdLineActionObject;
    private final String m_argumentId;
    private final String m_argumentValue;

    
    public InvalidCommandLineArgumentValue(CommandLineActionObject cmdLineActionObject, String argumentId, String argumentValue)
    {
        m_cmdLineActionObject = cmdLineActionObject;
        m_argumentId = argumentId;
        m_argumentValue = argumentValue;
    }

    
    @Override
    protected String getEnglishMessage() {
        // Calls getCommandId on the stored command object, so building the message throws
        // NullPointerException if that object is null.
        return "The value " + m_argumentValue + " is not valid for the command line argument " + m_argumentId + " (for command " + m_cmdLineActionObject.getCommandId() + ")" ;
    }

    @Override
    protected String getMessageKey() {
        return "dbmt.error.invalidcmdlineargumentvalue";
    }

    @Override
    protected String[] getMessageParams() {
        // Parameter order is command id, argument id, value; the English text instead names the
        // value first.
        return new String[] {
                m_cmdLineActionObject.getCommandId(),
                m_argumentId,
                m_argumentValue
        };
    }

    
    public CommandLineActionObject getCmdLineAction()
    {
        return m_cmdLineActionObject;
    }

}
