package com.pelsavia.database.common.connection;

/**
 * Binds schema metadata work to a database connection.
 */
public class DatabaseMetaData
{
    private DatabaseConnection m_connection;

    public DatabaseMetaData()
    {
    }

    /**
     * Bind this metadata object to the connection.
     */
    public void setDatabaseConnection(DatabaseConnection connection)
    {
        // Replaces any earlier binding; the connection is neither opened nor closed here.
        m_connection = connection;
    }
}
