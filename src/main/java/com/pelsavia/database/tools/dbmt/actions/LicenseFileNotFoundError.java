/*
 * Checked exception for a license file that cannot be found; its localized message fills the
 * stored file name into the dbmt.error.licensefilenotfound text.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.locale.StringLocalizer;

/**
 * LicenseFileNotFoundError
 */
public class LicenseFileNotFoundError
  extends Exception
{
  /**
   * LicenseFileNotFoundError Constructor
   *
   */
  public LicenseFileNotFoundError(String licenseFileName)
  {
    m_licenseFileName = licenseFileName;
  }

  @Override
  public String getLocalizedMessage()
  {
    return
      StringLocalizer.get(
        "dbmt.error.licensefilenotfound",
        new String[]{
          m_licenseFileName
        });
  }
  private static final long serialVersionUID = -2858761859217548576L;
  private final String m_licenseFileName;
}
