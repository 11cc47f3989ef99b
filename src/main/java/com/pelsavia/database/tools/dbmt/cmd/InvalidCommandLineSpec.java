package com.pelsavia.database.tools.dbmt.cmd;

/**
 * CommandLineException variant that only passes its message up to the parent constructor.
 */
public class InvalidCommandLineSpec extends com.pelsavia.database.tools.dbmt.cmd.CommandLineException {
    private static final long serialVersionUID = -6879056532538202124L;

    public InvalidCommandLineSpec(String msg) {
        super(msg);
    }
}
