package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.job.JobListener;
import com.pelsavia.database.common.job.JobWatcher;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.AbstractJob;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.sql.BLOB;

/**
 * Job that loads a license file into the database.
 */
public class LoadLicenseFileJob
    extends AbstractJob
{
  /**
   * STR_LIC_FORMAT_FOOTER: The line that ends the license data.
   */
  private static final String STR_LIC_FORMAT_FOOTER = "END   -- Primavera Product License Key";

  /**
   * STR_LIC_FORMAT_HEADER: The header string found in every license file.
   */
  private static final String STR_LIC_FORMAT_HEADER = "BEGIN -- Primavera Product License Key";

  /**
   * STR_LIC_FORMAT_BODY: The body string found in every line of actual license data
   */
  private static final String STR_LIC_FORMAT_BODY = "DATA  -- ";

  /**
   * Create new LoadLicenseFileJob
   *
   * @param licenseFile license file to read
   * @param connectString connect string to use
   * @param serverType server type.
   */
  public LoadLicenseFileJob(
    File licenseFile,
    String connectString,
    ServerType serverType)
  {
    m_licenseFile = licenseFile;
    m_connectString = connectString;
    m_serverType = serverType;
  }

  @Override
  public boolean isIndeterminateProgress()
  {
    return false;
  }

  @Override
  public String toString()
  {
    return
      StringLocalizer.get(
        "dbmt.sql.job.licensefilename",
        new String[] {
          m_licenseFile.getPath()
        });
  }

  @Override
  public boolean doJob(
    JobListener listener,
    JobWatcher watcher)
    throws Exception
  {
    // The file is read before the connection is opened, so a bad file never opens a connection.
    String plainTextLicenseData = getRawLicenseData();
    //
    // Create a database connection to this user.
    DatabaseConnection connection =
      new DatabaseConnection(m_connectString);
    // perform all job operations
    try
    {
      // Update the license data.
      PreparedStatement stmt =
          connection.getConnection().prepareStatement(
              "UPDATE prefer SET license_data = ?");

      setBlobData(
        plainTextLicenseData,
        stmt,
        1);

      // check if we need to stop.
      if(!watcher.isContinue())
      {
        return false;
      }

      // The update has no WHERE clause, so it writes the license into every prefer row.
      stmt.execute();
    }
    finally
    {
      // close blob
      if(null != m_blobdata &&
        m_blobdata.isOpen())
      {
        m_blobdata.close();
      }

      // close connection
      if (connection != null)
      {
        try
        {
          connection.close();
        }
        catch (SQLException e)
        {
          DBMTLogger.warn(Channel.USER, e.getLocalizedMessage());
        }
      }
    }

    return true;
  }

  /**
   * Gets the license data from the license file.
   */
  private String getRawLicenseData()
    throws Exception
  {
    // Only lines between the header and footer lines are kept; comment lines starting with "//"
    // are skipped everywhere.
    FileInputStream file =
      new FileInputStream(m_licenseFile);

    LineNumberReader reader =
      new LineNumberReader(new InputStreamReader(file));

    StringBuffer fileContent = new StringBuffer();

    String nextLine = null;

    boolean inLicenseData = false;

    while ((nextLine = reader.readLine()) != null)
    {
      // Discard comments.
      if (nextLine.startsWith("//") == true)
        continue;

      if (nextLine.equals(STR_LIC_FORMAT_HEADER) == true)
      {
        inLicenseData = true;
        continue;
      }
      else if (nextLine.equals(STR_LIC_FORMAT_FOOTER) == true)
      {
        inLicenseData = false;
        continue;
      }

      if (inLicenseData == false)
        continue;

      // Each kept line loses its fixed prefix length without that prefix being checked; a data
      // line shorter than the prefix throws StringIndexOutOfBoundsException.
      String nextLicDataSegment = nextLine.substring(
                                    STR_LIC_FORMAT_BODY.length());
      // Each segment ends with CRLF whatever line ending the file used.
      fileContent.append(nextLicDataSegment + "\r\n");
    }

    return fileContent.toString();
  }

  /**
   * Sets BLOB Data in database.
   *
   * @param blobData data to set in BLOB
   * @param stmt Statement used to set columns
   * @param columnNumber column number of target column for blobData
   * @throws Exception if the server type is unknown
   */
  private void setBlobData(
    String blobData,
    PreparedStatement stmt,
    int columnNumber)
    throws Exception
  {
    if(m_serverType  == ServerType.ORACLE)
    {
      // A BLOB left open from an earlier call is closed before a new one replaces it.
      if(null != m_blobdata && m_blobdata.isOpen())
      {
        m_blobdata.close();
      }
      // create temporary blob
      m_blobdata =
        BLOB.createTemporary(
          stmt.getConnection(),
        false,
        10);

      // set blob data
      m_blobdata.setBytes(1, blobData.getBytes());

      // set prepared statement
      stmt.setBlob(columnNumber, m_blobdata);

    }
    else if(m_serverType == ServerType.SQLSERVER)
    {
      //set blob data in statement as string
      stmt.setString(columnNumber, blobData);
    }
    else
    {
      // Only Oracle and SQL Server are handled; any other type fails before the update runs.
      throw new Exception("Unknown Database Type: " + m_serverType );
    }
  }

  private final File m_licenseFile;

  private final String m_connectString;

  private final ServerType m_serverType;

  // a LOB is required for storing the license on Oracle.
  BLOB m_blobdata = null;
}
