/*
 * Declares the checked exception of the database tools, carrying a message and, optionally, the
 * underlying cause.
 */
package com.pelsavia.database;

/**
 * Checked base exception of the database tools.
 */
public class PrimaveraDatabaseException extends Exception
{
    private static final long serialVersionUID = 1L;

    public PrimaveraDatabaseException(String message)
    {
        super(message);
    }

    public PrimaveraDatabaseException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
