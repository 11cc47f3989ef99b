package com.pelsavia.database.tools.dbmt;

/**
 * Thrown when a version string cannot be compared with another, e.g. because the two have a
 * different number of parts.
 */
public class InvalidVersionStringException extends DBMTException
{
    private static final long serialVersionUID = 5309416285046711853L;

    private final String m_version;

    public InvalidVersionStringException(String version)
    {
        // May be null; both messages then show the text "null".
        m_version = version;
    }

    @Override
    protected String getEnglishMessage()
    {
        return "Invalid version string: " + m_version;
    }

    @Override
    protected String getMessageKey()
    {
        return "dbmt.error.invalidversionstring";
    }

    @Override
    protected String[] getMessageParams()
    {
        return new String[] { String.valueOf(m_version) };
    }
}
