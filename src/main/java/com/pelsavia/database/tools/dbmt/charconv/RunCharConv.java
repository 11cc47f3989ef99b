/*
 * Calls the char_conv stored procedure with a source charset, target charset and table list held
 * on one lazily created shared instance, and reports success only when the procedure's output
 * message reads "Success". Callers set the connection and the three strings first, then call
 * runCharsetConversion.
 */
package com.pelsavia.database.tools.dbmt.charconv;

import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.tools.DatabaseToolException;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.sql.Types;

public class RunCharConv
{
  private static final String CHAR_CONV_STORPROC = "{call char_conv(?,?,?,?)}";
  
  private static final String SOUCRE_PARAM_IN = "p_src_chr_set";
  private static final String TARGET_PARAM_IN = "p_target_chr_set";
  private static final String TABLELIST_PARAM_IN = "p_tbl_name_list";
  private static final String MESSAGE_PARAM_OUT = "o_msg";
  private static final String STATUS_MESSAGE="Success";
  private static RunCharConv m_runCharConv;
  private DatabaseConnection m_conn;
  private String m_sourceCharset;
  private String m_targetCharset;
  private String m_tableList;
  
  public static RunCharConv getRunCharConv() {
    if (m_runCharConv == null)  {
      m_runCharConv = new RunCharConv();
    }
    return m_runCharConv;
  }
 
  public DatabaseConnection getConnection() {
    return m_conn;
  }
  public void setConnection(DatabaseConnection connection) 
  {
      m_conn = connection;
  }

  public String getSourceCharset() {
    return m_sourceCharset;
  }
  public void setSourceCharset(String sourceCharset) 
  {
      m_sourceCharset = sourceCharset;
  }

  public String getTargetCharset() {
    return m_targetCharset;
  }
  public void setTargetCharset(String targetCharset) 
  {
      m_targetCharset = targetCharset;
  }
  
  public String getTableList() {
    return m_tableList;
  }
  public void setTableList(String tableList) 
  {
      m_tableList = tableList;
  }
  
  public boolean runCharsetConversion() throws DatabaseToolException {
   
   try
   {
    // Rejects a null or closed connection before preparing the call, throwing
    // DatabaseToolException instead.
    if (m_conn == null || m_conn.getConnection().isClosed())
    {
        throw new DatabaseToolException("No Database Connection");
    }
  
    CallableStatement stmt = m_conn.getConnection().prepareCall(CHAR_CONV_STORPROC);
    
    // Parameters are bound by name rather than by position, so these names must match the
    // procedure's declared parameter names.
    stmt.setString(SOUCRE_PARAM_IN, m_sourceCharset);
    stmt.setString(TARGET_PARAM_IN, m_targetCharset);
    stmt.setString(TABLELIST_PARAM_IN, m_tableList);
    stmt.registerOutParameter(MESSAGE_PARAM_OUT, Types.VARCHAR);
    stmt.execute();
    
    System.out.println(stmt.getString(MESSAGE_PARAM_OUT));
    
    // Any other message, including null, returns false; the message is also echoed to standard
    // output just above.
    if (! STATUS_MESSAGE.equals(stmt.getString(MESSAGE_PARAM_OUT))) {
      return false; 
    }
    
   }catch(SQLException se) {
     // SQL failures are wrapped with their message and cause, so callers handle one exception
     // type.
     throw new DatabaseToolException(se.getMessage(),se);
   }
   
   return true;
  }
}
