package com.pelsavia.database.tools.dbmt;

/**
 * Thrown when the data source of the custom column definitions is neither a database nor a
 * sample data zip.
 */
public class InvalidCustomColumnDatasourceException extends DBMTException
{
    private static final long serialVersionUID = -8472208633712395671L;

    private final String m_connectString;

    public InvalidCustomColumnDatasourceException(String connectString)
    {
        // The password of a "user/password@..." connect string is not kept in the message.
        m_connectString = connectString == null ? null : connectString.replaceFirst("/[^@]*@", "/****@");
    }

    @Override
    protected String getEnglishMessage()
    {
        return "Invalid custom column data source: " + m_connectString;
    }

    @Override
    protected String getMessageKey()
    {
        return "dbmt.error.invalidcustomcolumndatasource";
    }

    @Override
    protected String[] getMessageParams()
    {
        // A null connect string appears as the text "null".
        return new String[] { String.valueOf(m_connectString) };
    }
}
