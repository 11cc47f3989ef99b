package com.pelsavia.database.tools.dbmt;

/**
 * The kinds of schema work. Each kind names the folder of its scripts inside a schema package.
 */
public enum ActionType
{
    INSTALL("install"),
    UPGRADE("upgrade"),
    /**
     * Several kinds share one folder: DBCREATE and DBUSERS use "create" and the three migrate
     * kinds use "migrate", so the folder does not identify the kind.
     */
    DBCREATE("create"),
    DBUSERS("create"),
    PRE_MIGRATE("migrate"),
    SCHEMA_MIGRATE("migrate"),
    POST_MIGRATE("migrate"),
    KEYSTORE("keystore"),
    ROLLBACK("rollback");

    private final String m_resourcePath;

    private ActionType(String resourcePath)
    {
        m_resourcePath = resourcePath;
    }

    /**
     * The script folder of this kind, e.g. "install" for install/&lt;version&gt;/script.sql.
     */
    public String getResourcePath()
    {
        return m_resourcePath;
    }
}
