/*
 * Job that runs one character-set conversion: it opens a connection from the connect string, loads
 * the source charset, target charset and table list into the shared RunCharConv instance, and runs
 * the conversion unless the watcher has already stopped the job. The connection is closed on every
 * exit, including the early return and exceptions.
 */
package com.pelsavia.database.tools.dbmt.charconv;

import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.connection.DatabaseMetaData;
import com.pelsavia.database.common.job.JobListener;
import com.pelsavia.database.common.job.JobWatcher;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.tools.dbmt.AbstractJob;

 public class CharConvBuilderJob extends AbstractJob
 {
   private final String m_connectString;
   private final String m_srcCharset;
   private final String m_dstCharset;
   private final String m_tables;
   
   public CharConvBuilderJob(String connectstring,String srcCharset,
         String destCharset,String tables)
   {
     m_connectString = connectstring;
     m_srcCharset = srcCharset;
     m_dstCharset = destCharset;
     m_tables = tables;
   }
   
  @Override
  public boolean isIndeterminateProgress() {
    return false;
  }

  @Override
  public boolean doJob(JobListener listener, JobWatcher watcher)
      throws Exception
  {
      DatabaseConnection connection = new DatabaseConnection(m_connectString);

      // bind a metadata object to the connection
      DatabaseMetaData meta = new DatabaseMetaData();
      meta.setDatabaseConnection(connection);
      
      // getRunCharConv hands back one instance for the whole program, so all four setters must run
      // before runCharsetConversion to replace any settings left there by an earlier job.
      RunCharConv rcc = RunCharConv.getRunCharConv();
      
      rcc.setConnection(connection);
      rcc.setSourceCharset(m_srcCharset);
      rcc.setTargetCharset(m_dstCharset);
      rcc.setTableList(m_tables);
      
      try {
          // check for interruption
          if (!watcher.isContinue()) {
            return false;
          }
         
          // A status message other than "Success" makes the job return false; database errors
          // surface as DatabaseToolException.
          if (!rcc.runCharsetConversion()) {
              return false;
          }
            
          return true;
      } finally {
          connection.close();
          connection = null;
      }
  }

  @Override
  public String toString() {
    
    return StringLocalizer.get("dbmt.charconversion.jobs.convertingcharacterset.name",new String[]{m_srcCharset,m_dstCharset});
    
  }

 }
