package com.pelsavia.database.common.connection;

import com.pelsavia.database.common.ServerType;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/**
 * One open JDBC connection, opened at construction from a connect string (see ConnectStringParse).
 * getConnection returns the same java.sql.Connection until close.
 * <p>
 * The system property PRM_SSL_CONNECTION=true, read when the connection is opened, selects TCPS for
 * Oracle and encrypt=true for SQL Server; a SQL Server connect string with the property ";encrypt=true"
 * selects encrypt=true too.
 */
public class DatabaseConnection
{
    /** System property that turns on encrypted connections. */
    public static final String SSL_PROPERTY = "PRM_SSL_CONNECTION";

    private String m_connectString;
    private ServerType m_serverType;
    private String m_server;
    private String m_database;
    private Connection m_connection;

    /**
     * A connection without a connect string; setConnection supplies it.
     */
    public DatabaseConnection()
    {
    }

    /**
     * Opens the connection named by the connect string.
     *
     * @throws SQLException if the string is malformed or the connection cannot be opened
     */
    public DatabaseConnection(String connectString) throws SQLException
    {
        final ConnectStringParse parse;
        try
        {
            parse = new ConnectStringParse(connectString);
        }
        catch (IllegalArgumentException e)
        {
            throw new SQLException(e.getMessage(), e);
        }
        if (parse.getConnectionType() != DSType.DATABASE)
            throw new SQLException("Not a database connect string: " + connectString);

        m_connectString = connectString;
        m_serverType = parse.getDbtype();
        m_server = parse.getServer();
        m_database = parse.getDatabase();

        final Properties props = new Properties();
        props.put("user", parse.getUsername());
        props.put("password", parse.getPassword());
        if (parse.isSysDBA())
            props.put("internal_logon", "sysdba");

        m_connection = DriverManager.getConnection(createJdbcUrl(parse), props);
    }

    /**
     * The JDBC URL for a parsed database connect string.
     */
    static String createJdbcUrl(ConnectStringParse parse) throws SQLException
    {
        final boolean ssl = Boolean.parseBoolean(System.getProperty(SSL_PROPERTY));
        final String hostPort = parse.getServer() + ":" + parse.getPort();

        switch (parse.getDbtype())
        {
            case ORACLE:
                if (ssl)
                    return "jdbc:oracle:thin:@tcps://" + hostPort + "/" + parse.getDatabase();
                if (parse.isOracleService())
                    return "jdbc:oracle:thin:@//" + hostPort + "/" + parse.getDatabase();
                return "jdbc:oracle:thin:@" + hostPort + ":" + parse.getDatabase();

            case ORACLEATP:
                return "jdbc:oracle:thin:@" + parse.getDatabase() + "?TNS_ADMIN=" + parse.getDatabaseWalletLocation();

            case SQLSERVER:
                return "jdbc:sqlserver://" + hostPort + ";databaseName=" + parse.getDatabase()
                    + ";encrypt=" + (ssl || parse.isEncrypt()) + ";trustServerCertificate=" + !ssl;

            default:
                throw new SQLException("No JDBC connection support for server type " + parse.getDbtype());
        }
    }

    /**
     * Wraps a connection opened elsewhere.
     */
    public void setConnection(Connection connection, ServerType serverType)
    {
        m_connection = connection;
        m_serverType = serverType;
    }

    /**
     * The same connection on every call.
     *
     * @throws SQLException if no connection was opened or set
     */
    public Connection getConnection() throws SQLException
    {
        if (m_connection == null)
            throw new SQLException("No database connection");
        return m_connection;
    }

    public void close() throws SQLException
    {
        if (m_connection != null)
            m_connection.close();
    }

    /**
     * The connect string this connection was opened from, password included; null after the
     * no-argument constructor.
     */
    public String getConnectionString()
    {
        return m_connectString;
    }

    /**
     * The host (for Oracle ATP the wallet location).
     */
    public String getServer()
    {
        return m_server;
    }

    /**
     * SID, service or database name.
     */
    public String getDatabase()
    {
        return m_database;
    }

    public ServerType getServerType()
    {
        return m_serverType;
    }
}
