package com.pelsavia;

/**
 * Checked exception of the password and key utilities.
 */
public class PhoenixException extends Exception
{
    /**
     * Fixed so that serialized instances stay readable when this class is rebuilt.
     */
    private static final long serialVersionUID = 1L;

    public PhoenixException(String message)
    {
        super(message);
    }

    public PhoenixException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
