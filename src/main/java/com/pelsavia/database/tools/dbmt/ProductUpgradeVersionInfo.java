/*
 * Holds one version-history entry read from a schema spec file: the schema version, its upgrade
 * file, and a short and a full version name, all fixed at construction.
 */
package com.pelsavia.database.tools.dbmt;

public class ProductUpgradeVersionInfo
{
    private final String m_upgradeFile;
    private final String m_versionShortName;
    private final String m_versionName;
    private final String m_schemaVersion;
    
    /**
     * The schema version comes first here though it is the last field stored;
     * ProductUpgradeVersionMap passes the VERSION, UPGRADE_FILE, VERSION_SHORT_NAME and
     * VERSION_NAME attributes in that order.
     */
    public ProductUpgradeVersionInfo(String schemaVersion, 
                                     String upgradeFile, 
                                     String versionShortName, 
                                     String versionName)
    {
        m_upgradeFile = upgradeFile;
        m_versionShortName = versionShortName;
        m_versionName = versionName;
        m_schemaVersion = schemaVersion;
    }
    
    public final String getUpgradeFile()
    {
        return m_upgradeFile;
    }
    
    public final String getVersionShortName()
    {
        return m_versionShortName;
    }
    
    public final String getVersionName()
    {
        return m_versionName;
    }
    
    public final String getSchemaVersion()
    {
        return m_schemaVersion;
    }
}
