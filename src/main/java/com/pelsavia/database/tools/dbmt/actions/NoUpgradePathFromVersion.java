package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.locale.StringLocalizer;

/**
 * An exception for indicating that an upgrade path to the targeted
 * version is not supported from the current version installed in
 * the database.
 */
public class NoUpgradePathFromVersion
  extends Exception
{
  public NoUpgradePathFromVersion(String targetedSchemaVersion,
                                  String dbSchemaVersion)
  {
      // The targeted version is stored as current and the database version as installed.
      m_currentSchema=targetedSchemaVersion;
      m_installedSchema=dbSchemaVersion;
  }

  @Override
  public String getLocalizedMessage()
  {
      // The installed version is the first message argument and the targeted version the second.
      return StringLocalizer.get("dbmt.error.install.nopugradepath",
                                  new String[]{ this.m_installedSchema,
                                                this.m_currentSchema
                                               }
                                );
  }

  private final String m_currentSchema;
  private final String m_installedSchema;
}
