/*
 * Checked exception that carries no data of its own; subclasses add detail.
 */
package com.pelsavia.database.tools.dbmt.cmd;

public class InitializationException extends Exception
{

    private static final long serialVersionUID = 7935229210531639617L;

    // Marker class
}
