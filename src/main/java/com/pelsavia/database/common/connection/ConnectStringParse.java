package com.pelsavia.database.common.connection;

import com.pelsavia.database.common.ServerType;

/**
 * Splits a connect string of the project's own format into its parts.
 * <pre>
 *   user[:sysdba]/password@oracle:host:port:SID
 *   user[:sysdba]/password@oracle:host:port/service
 *   user/password@sqlserver:host:port:database[;encrypt=true]
 *   user/password@oracle_atp:walletDir:service
 *   sample:zipFileName                                   (sample-data source)
 * </pre>
 * The password may hold '@' and '/': user and password end at the last '@' that is followed by a
 * known type name and ':'. A malformed string throws IllegalArgumentException; its message never
 * holds the password.
 */
public class ConnectStringParse
{
    private static final String SAMPLE_PREFIX = "sample:";
    private static final String SYSDBA = "sysdba";

    private final String m_connectstring;
    private DSType m_connectionType;
    private ServerType m_dbtype;
    private String m_username;
    private String m_password;
    private String m_server;
    private String m_port;
    private String m_database;
    private String m_walletLocation;
    private boolean m_oracleService = false;
    private boolean m_sysDBA = false;
    private boolean m_encrypt = false;

    public ConnectStringParse(String connectString)
    {
        if (connectString == null)
            throw new IllegalArgumentException("Connect string is null");

        m_connectstring = connectString;

        if (connectString.regionMatches(true, 0, SAMPLE_PREFIX, 0, SAMPLE_PREFIX.length()))
        {
            m_connectionType = DSType.SAMPLE;
            m_database = connectString.substring(SAMPLE_PREFIX.length());
            return;
        }

        m_connectionType = DSType.DATABASE;
        parseDatabase(connectString);
    }

    private void parseDatabase(String cs)
    {
        // find the '@' in front of the type name, searching from the end
        int at = cs.lastIndexOf('@');
        while (at >= 0 && (m_dbtype = typeAt(cs, at + 1)) == null)
            at = cs.lastIndexOf('@', at - 1);

        if (at < 0)
            throw new IllegalArgumentException("Invalid connect string: expected user/password@<type>:...");

        parseCredentials(cs.substring(0, at));

        final String rest = cs.substring(at + 1 + m_dbtype.getConnectionTypeName().length() + 1);

        if (m_dbtype == ServerType.ORACLEATP)
        {
            // the wallet location may itself hold ':' (C:\wallet), the service follows the last one
            final int colon = rest.lastIndexOf(':');
            if (colon < 0)
                throw new IllegalArgumentException("Invalid connect string: expected oracle_atp:<wallet>:<service>");
            m_walletLocation = rest.substring(0, colon);
            m_server = m_walletLocation;
            m_database = rest.substring(colon + 1);
            return;
        }

        // properties after ';' (";encrypt=true") are not part of the address
        final int semicolon = rest.indexOf(';');
        final String address = semicolon < 0 ? rest : rest.substring(0, semicolon);
        m_encrypt = (rest + ";").toLowerCase().contains(";encrypt=true;");

        final int hostEnd = address.indexOf(':');
        if (hostEnd < 0)
            throw new IllegalArgumentException("Invalid connect string: expected <type>:host:port:database");
        m_server = address.substring(0, hostEnd);

        final String portAndDb = address.substring(hostEnd + 1);
        int portEnd = 0;
        while (portEnd < portAndDb.length() && portAndDb.charAt(portEnd) != ':' && portAndDb.charAt(portEnd) != '/')
            portEnd++;

        m_port = portAndDb.substring(0, portEnd);
        if (portEnd < portAndDb.length())
        {
            m_oracleService = m_dbtype == ServerType.ORACLE && portAndDb.charAt(portEnd) == '/';
            m_database = portAndDb.substring(portEnd + 1);
        }
        else
        {
            m_database = "";
        }
    }

    /**
     * Returns the server type whose name, followed by ':', starts at index, else null.
     */
    private static ServerType typeAt(String cs, int index)
    {
        for (ServerType type : ServerType.values())
        {
            final String prefix = type.getConnectionTypeName() + ":";
            if (cs.regionMatches(true, index, prefix, 0, prefix.length()))
                return type;
        }
        return null;
    }

    /**
     * user[:sysdba]/password; the password is everything after the first '/'.
     */
    private void parseCredentials(String credentials)
    {
        final int slash = credentials.indexOf('/');
        String user = slash < 0 ? credentials : credentials.substring(0, slash);
        m_password = slash < 0 ? "" : credentials.substring(slash + 1);

        final int colon = user.indexOf(':');
        if (colon >= 0)
        {
            m_sysDBA = SYSDBA.equalsIgnoreCase(user.substring(colon + 1));
            user = user.substring(0, colon);
        }
        m_username = user;
    }

    /**
     * True when the properties after the address hold "encrypt=true".
     */
    public boolean isEncrypt()
    {
        return m_encrypt;
    }

    public DSType getConnectionType()
    {
        return m_connectionType;
    }

    /**
     * The connect string as given, password included.
     */
    public String getConnectstring()
    {
        return m_connectstring;
    }

    /**
     * Null for a sample-data source.
     */
    public ServerType getDbtype()
    {
        return m_dbtype;
    }

    /**
     * The user name without ":sysdba".
     */
    public String getUsername()
    {
        return m_username;
    }

    public String getPassword()
    {
        return m_password;
    }

    /**
     * The host; for Oracle ATP the wallet location (the "host" of an ATP server).
     */
    public String getServer()
    {
        return m_server;
    }

    /**
     * The port as written; null for Oracle ATP and sample-data sources.
     */
    public String getPort()
    {
        return m_port;
    }

    /**
     * SID, service name or SQL Server database; for Oracle ATP the service; for a sample-data
     * source the zip file name.
     */
    public String getDatabase()
    {
        return m_database;
    }

    /**
     * The wallet (configuration) folder of an Oracle ATP connect string, else null.
     */
    public String getDatabaseWalletLocation()
    {
        return m_walletLocation;
    }

    /**
     * True when an Oracle database is named by service ('/' in front of it).
     */
    public boolean isOracleService()
    {
        return m_oracleService;
    }

    /**
     * True when the user was written as user:sysdba.
     */
    public boolean isSysDBA()
    {
        return m_sysDBA;
    }
}
