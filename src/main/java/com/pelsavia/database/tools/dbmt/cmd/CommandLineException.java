/*
 * Checked exception for a command definition that cannot be turned into a command line.
 */
package com.pelsavia.database.tools.dbmt.cmd;

public class CommandLineException extends Exception {

    private static final long serialVersionUID = -3694834289553180356L;

    public CommandLineException(String msg) {
        super(msg);
    }
}
