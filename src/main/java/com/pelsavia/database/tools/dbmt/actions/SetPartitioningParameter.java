/*
 * Records whether the job should use partitioned scripts. It stores the job property "partitioned"
 * as "_partitioned" or as an empty string. A suffix is set only when the page field says true and
 * the server, reached through the SYSADMIN connection string, reports partitioning as true.
 * unProcess removes the property again.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.dbservers.oracle.OracleLogic;

import java.sql.SQLException;

public class SetPartitioningParameter
  implements TransitionMap.TransitionOperation
{
  private final String m_partitioningFieldName;
  
  private static final ConnectionClass CONNECTION_CLASS =
                                            ConnectionClass.SYSADMIN;
  
  public SetPartitioningParameter()
  {
    // The default reads the page field named "partitioning".
    this("partitioning");
  }
  
  public SetPartitioningParameter(String fieldName)
  {
    m_partitioningFieldName = fieldName;
  }

  public String process(WizardRunner runner,
                        WizardInteractorData data,
                        String page,
                        JobProperties jobProps)
                        throws
                        InteractorDataError,
                        ValueNotFound,
                        ConnectionNotFoundException
  {
    // The connection string is fetched before the page value is checked, so a missing SYSADMIN
    // connection fails here even when partitioning was not requested.
    String connectionString = jobProps.getConnection(CONNECTION_CLASS);
    
    jobProps.setJobProperty("partitioned",
                            getPartitionOption(page, data, connectionString));
    return null;
  }
  
  private Object getPartitionOption(String page,
                                    WizardInteractorData data,
                                    String connectionString)
  throws InteractorDataError
  {
    // Partitioned only when requested on the page and supported by the server
    boolean partitioned = (data.getValue(page, m_partitioningFieldName)
      .toUpperCase().equals(Boolean.TRUE.toString().toUpperCase()) &&
        getPartitioningOption(connectionString).toUpperCase().
      equals(Boolean.TRUE.toString().toUpperCase()));

      // For example, a field value of "True" and a server answer of "TRUE" give "_partitioned". A
      // field value of "false" gives "", and because && short-circuits, no connection is opened.
      return (partitioned ? "_partitioned" :"");
  }

  public void unProcess(WizardRunner runner,
                        JobProperties properties)
                        throws InteractorDataError
  {
    // Clearing the property makes a later process call recompute it from scratch.
    properties.clearJobProperty("partitioned");
  }
  
  /**
   * Convenience method
   */
  public static String getPartitioningOption(String connectionString)
  {
    DatabaseConnection conn = null;
    
    try {
      // Each call opens its own connection and closes it in finally, so nothing stays open between
      // calls.
      conn = new DatabaseConnection(connectionString);
      return OracleLogic.getPartitioningOption(conn);
    }
    catch (SQLException se) {
      // A query failure is rethrown unchecked, keeping only the message, so process does not have
      // to declare SQLException.
      throw new RuntimeException(se.getLocalizedMessage());
    }
    finally {
      if (conn != null) {
        try {
          conn.close();
        }
        catch (SQLException se2) {
          // A failure while closing is only logged as a warning, and the value already obtained is
          // still returned.
          DBMTLogger.warn(Channel.USER,
                          se2.getLocalizedMessage());   
        }
      }
    }
  }
}
