package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.tools.ConnectionClass;

import java.io.File;

/**
 * Factory to create LoadLicenseFileJob objects. This factory creates jobs
 * that connect to the database using the administrative connection.
 */
public class LoadLicenseFileJobFactory
  extends ParameterizedDatabaseJobFactory<LoadLicenseFileJob>
{
  /**
   * Create new LoadLicenseFileJobFactory
   *
   * @param licenseFileName name of existing, valid license file location.
   * @param serverType server type.
   */
  public LoadLicenseFileJobFactory(
    String licenseFileName,
    ServerType serverType)
  {
    // Jobs from this factory always use the administrative connection.
    super(ConnectionClass.ADMINISTRATIVE);
    m_licenseFileName = licenseFileName;
    m_serverType = serverType;
  }

  @Override
  public LoadLicenseFileJob createJob(
    JobProperties props,
    String connectString)
      throws ValueNotFound
  {
    // The file is not checked here; a missing file shows up only when the job reads it.
    return
      new LoadLicenseFileJob(
        new File(m_licenseFileName),
        connectString,
        m_serverType);
  }

  private final String m_licenseFileName;

  private final ServerType m_serverType;
}
