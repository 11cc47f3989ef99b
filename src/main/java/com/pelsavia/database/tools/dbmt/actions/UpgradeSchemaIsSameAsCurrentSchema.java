package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.locale.StringLocalizer;

/**
 * Thrown if user tries to upgrade to the same version as their current schema version
 */
public class UpgradeSchemaIsSameAsCurrentSchema extends Exception{
    private static final long serialVersionUID = 6845540378763253458L;
    private final String m_schemaVersion;
    
    public UpgradeSchemaIsSameAsCurrentSchema(String schemaVersion) {
        m_schemaVersion = schemaVersion;
    }
    
    @Override
    public String getLocalizedMessage()
    {
        // Only the localized message is overridden; getMessage stays the Exception default of
        // null.
        return StringLocalizer.get("dbmt.error.install.upgradeversionsame", new String[]{m_schemaVersion});
    }
}
