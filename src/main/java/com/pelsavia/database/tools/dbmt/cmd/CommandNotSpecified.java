package com.pelsavia.database.tools.dbmt.cmd;

/**
 * Thrown when the command line names no command.
 */
public class CommandNotSpecified extends RuntimeException
{
    private static final long serialVersionUID = -1290734502418470152L;

    public CommandNotSpecified()
    {
        // Unchecked, and the message is fixed English text, not localized.
        super("No command specified");
    }
}
