/*
 * Initialization failure whose reason text toString prefixes with a fixed phrase.
 */
package com.pelsavia.database.tools.dbmt.cmd;

public class UnableToInitializeCommands extends InitializationException
{

    private static final long serialVersionUID = -1404071528781080788L;

    private final String m_reason;

    public UnableToInitializeCommands(String reason)
    {
        m_reason = reason;
    }

    public UnableToInitializeCommands(Exception e)
    {
        // Throwable.toString already begins with the full class name, so an IOException with
        // message x gives "IOException: java.io.IOException: x".
        m_reason = e.getClass().getSimpleName() + ": " + e.toString();
    }

    @Override
    public String toString()
    {
        return "Unable to initialize actions: " + m_reason;
    }
    
    
}
