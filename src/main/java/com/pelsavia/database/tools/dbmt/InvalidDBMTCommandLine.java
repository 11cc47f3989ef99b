package com.pelsavia.database.tools.dbmt;

/**
 * Exception used to indicate when an invalid set of command line inputs have
 * been provided.
 */
public class InvalidDBMTCommandLine extends Exception {

    /**
     * Carries no message or detail of its own. The exception type alone signals the bad command
     * line.
     */
    private static final long serialVersionUID = 6029761962159446138L;
}
