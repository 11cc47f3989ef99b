package com.pelsavia.database.common;

/**
 * The database servers the tool works with. toString() is the constant name.
 */
public enum ServerType
{
    /**
     * The arguments are, in order: default port, admin login, default database, connect-string
     * type name and short name.
     */
    ORACLE(1521, "SYSTEM", "orcl", "oracle", "OR"),
    /**
     * An empty default database means that none is assumed.
     */
    ORACLEATP(1521, "ADMIN", "", "oracle_atp", "OR_ATP"),
    SQLSERVER(1433, "sa", "master", "sqlserver", "SS"),
    /**
     * DatabaseConnection builds no JDBC URL for this type, so opening one throws.
     */
    SYBASE(2638, "dba", "", "sybase", "ASA");

    private final int m_defaultPort;
    private final String m_adminName;
    private final String m_defaultDb;
    /**
     * ConnectStringParse matches this name case-insensitively, followed by ':'. The ':' keeps
     * "oracle" from matching "oracle_atp".
     */
    private final String m_connectionTypeName;
    private final String m_shortName;

    private ServerType(int defaultPort, String adminName, String defaultDb, String connectionTypeName,
        String shortName)
    {
        m_defaultPort = defaultPort;
        m_adminName = adminName;
        m_defaultDb = defaultDb;
        m_connectionTypeName = connectionTypeName;
        m_shortName = shortName;
    }

    public int getDefaultPortNumber()
    {
        return m_defaultPort;
    }

    /** The default administrator login. */
    public String getAdministratorName()
    {
        return m_adminName;
    }

    /** The database (Oracle: SID) used when none is given. */
    public String getDefaultDb()
    {
        return m_defaultDb;
    }

    /** The user name as written into a connect string (unchanged). */
    public String getUsername(String username)
    {
        // Identity hook; every type returns the argument unchanged.
        return username;
    }

    /** The port as written into a connect string (unchanged). */
    public int getPort(int port)
    {
        return port;
    }

    /** The type part of a connect string, e.g. "oracle" in "u/p@oracle:host:1521:orcl". */
    public String getConnectionTypeName()
    {
        return m_connectionTypeName;
    }

    /** The code used by the wizards and by the rdbms attribute of version queries. */
    public String getShortName()
    {
        return m_shortName;
    }
}
