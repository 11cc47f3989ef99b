package com.pelsavia.database.tools.dbmt.dbservers.mssql;

import com.pelsavia.database.common.ProductSuiteType;
import com.pelsavia.database.common.SchemaType;
import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.DatabaseInfo;
import com.pelsavia.database.tools.dbmt.DatabaseInfoImpl;
import com.pelsavia.database.tools.dbmt.ServerInfo;
import com.pelsavia.database.tools.dbmt.ServerLogic;
import com.pelsavia.database.tools.dbmt.dbservers.SchemaTypeNotFoundError;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SqlServerLogic extends ServerLogic
{
  private static final String SCHEMA_NAME_FIELD = "SCHEMA_NAME";

  /**
   * Takes the text of database_version before its first comma as the schema name; a value with no
   * comma gives patindex 0 and a negative length.
   */
  static final String PM_SCHEMATYPE_QUERY = "select " + 
     "substring (database_version, 1, patindex ('%,%', database_version)-1) " +
     SCHEMA_NAME_FIELD + " from prefer";

  static final String CM_SCHEMATYPE_QUERY = "select username "
     + SCHEMA_NAME_FIELD + " from cvrt";

  final static String DATABASE_USERS = "select name from sys.sql_logins " + 
     "where name !='sa' and name NOT LIKE '%#%' order by name";

  final static String PRIVILEGED_USERS = "select distinct grantee " + 
     "from information_schema.table_privileges " + 
     "where table_catalog = ? and table_name='pubuser' and " + 
     "privilege_type='UPDATE'";

  /**
   * Grantees with any privilege on pubuser except those that also hold UPDATE there, so a user
   * never appears as both privileged and public.
   */
  final static String PUBLIC_USERS = "select distinct grantee " + 
     "from information_schema.table_privileges " +
     "where table_catalog = ? and table_name='pubuser' and grantee not in " +
     "(select distinct grantee from information_schema.table_privileges " +
     "where table_catalog = ? and table_name='pubuser' and " +
     "privilege_type='UPDATE')";
  
   /**
    * The same catalog name is bound to both placeholders; grantees with SELECT on taskx minus
    * those with UPDATE on it.
    */
   final static String PXRPT_USERS = "select distinct grantee " + 
     "from information_schema.table_privileges " + 
     "where table_catalog = ? and table_name='taskx'   and " + 
     "privilege_type='SELECT' except select distinct grantee from information_schema.table_privileges " + 
     "where table_catalog = ? and table_name='taskx' and " + 
     "privilege_type='UPDATE' ";
  
   /**
    * Logins outside sa and names with '#' that lack SELECT on pubuser in the bound catalog; the
    * condition also needs sysadmin or serveradmin to be off.
    */
   final static String DATABASE_NONPUBPRIVDBO_USERS ="select name from sys.sql_logins "+
   	 "where name in (select loginname  from sys.syslogins where name !='sa' and name not like '%#%' and (sysadmin<>1 or serveradmin<>1)"+
   	 "and name not in (select distinct grantee from information_schema.table_privileges where table_catalog = ? and table_name='pubuser' and privilege_type='SELECT'))";
  
  /**
   * Orders names containing "PUB" first (by position of "PUB"), then the
   * remaining names alphabetically, ignoring case.
   */
  static final Comparator<String> s_pubUserComparator = new Comparator<String>()
  {
    @Override
    public int compare(String arg0, String arg1)
    {
      String name0 = arg0.toUpperCase();
      String name1 = arg1.toUpperCase();

      int privIndex0 = name0.indexOf("PUB");
      int privIndex1 = name1.indexOf("PUB");

      // Equal positions cover both names having "PUB" at the same index, so those fall back to a
      // case-insensitive alphabetical order.
      if ((privIndex0 < 0 && privIndex1 < 0) || (privIndex0 == privIndex1))
        return name0.compareTo(name1);

      if (privIndex0 >= 0 && privIndex1 >= 0)
        return privIndex0 - privIndex1;

      // Exactly one name contains "PUB"; the negative index belongs to the other name, so this
      // difference is positive when arg1 lacks it and arg0 sorts after. Names without "PUB"
      // therefore come ahead of names that contain it, e.g. ("ADMIN", "PUBUSER") gives 0 - (-1) =
      // 1.
      return (privIndex1 - privIndex0);
    }
  };

  @Override
  public Set<DatabaseInfo> getDatabases(ServerInfo server)
  {
    Set<DatabaseInfo> databases = new HashSet<DatabaseInfo>();
    try
    {
      DatabaseConnection connection = server.getConnection();
      ResultSet results = 
        connection.getConnection().getMetaData().getCatalogs();
      
      while (results.next())
      {           
        String dbName = results.getString("TABLE_CAT");
        
        databases.add(new DatabaseInfoImpl(server, dbName));
      }
    }
    catch (SQLException e)
    {
      // On failure the set holds the catalogs read so far, possibly none.
      e.printStackTrace();
    }
    
    return databases;
  }
  
  public static Set<String> getDatabaseNames(DatabaseConnection connection)
  {
    Set<String> databases = new HashSet<String>();
    try
    {
      ResultSet results = 
        connection.getConnection().getMetaData().getCatalogs();
      
      while (results.next())
      {           
        String dbName = results.getString("TABLE_CAT");
        
        databases.add(dbName);
      }
    }
    catch (SQLException e)
    {
      e.printStackTrace();
    }
    
    return databases;
  }
  
  public static List<String> getDatabaseUsers(DatabaseConnection connection)
  {
    List<String> users = new ArrayList<String>();

    try
    {
      Statement stmt = connection.getConnection().createStatement();
      stmt.execute(DATABASE_USERS);
      ResultSet rs = stmt.getResultSet();
      
      while (rs.next())
      {
        String userName = rs.getString("name"); 
        users.add(userName);
        // User names are registered as their own translation so the localizer does not translate
        // them.
        StringLocalizer.setAsOwnTranslation(userName);
      }
    }
    catch (SQLException e)
    {
      e.printStackTrace();
    } 
    
    return users;
  }
  
  public static List<String> getExistingUsers(String connectionString)
  {
    DatabaseConnection conn = null;
    try
    {
      conn = new DatabaseConnection(connectionString);
      
      return getDatabaseUsers(conn);
    }
    catch (SQLException e)
    {
      // The checked SQLException from opening the connection is rethrown unchecked with its
      // message only; the connection is still closed in finally.
      throw new RuntimeException(e.getLocalizedMessage());
    }
    finally
    {
      if (conn != null)
      {
        try
        {
          conn.close();
        }
        catch (SQLException e)
        {
          // A failed close is only logged so that it does not hide the result or the original
          // exception.
          DBMTLogger.warn(Channel.USER, e.getLocalizedMessage());
        }
      }
    }
  }
  
  public static String getPrivilegedUser(DatabaseConnection connection, String dbName)
  {
     try
     {
        PreparedStatement prepSql = 
           connection.getConnection().prepareStatement(PRIVILEGED_USERS);
        
        // Only the first matching grantee is returned; an empty string means none was found or the
        // query failed.
        prepSql.setString(1, dbName);    

        prepSql.execute();
        ResultSet rs = prepSql.getResultSet();
        
        if (!rs.next())
        {
           return "";
        }
        else
        {
           String privUser = rs.getString("grantee");
           return privUser;
        }
     }
     catch (SQLException e)
     {
        e.printStackTrace();
        return "";
     }
  }

  public static String getPublicUser(DatabaseConnection connection, String dbName)
  {
     try
     {
        PreparedStatement prepSql = 
        connection.getConnection().prepareStatement(PUBLIC_USERS);
        // Both placeholders take the same catalog name, the outer list and the UPDATE subquery.
        prepSql.setString(1, dbName);            
            prepSql.setString(2, dbName);
            prepSql.execute();
            ResultSet rs = prepSql.getResultSet();
            if (!rs.next())
            {
               return "";
            }
            else
            {
               String pubUser = rs.getString("grantee");
               return pubUser;
            }
     }
     catch (SQLException e)
     {
        e.printStackTrace();
        return "";
     }
  }
  
  /**
   * Method calculates a suggestion for a default name value for the 
   * single sign-on (SSO) user.  If merely the given name matches one of the
   * other user names, then an incrementing number is added to the end of this 
   * default name and checked againist the user names e.g., 
   * 'supervisor' -> 'supervisor1'.  If the given name ends with some number,
   * that number is stripped and incrementing numbers starting at 1 are tried
   * instead e.g., 'supervisor1' -> 'supervisor2'.
   * 
   * @param existingSSUsers    - Set of current database user names.
   * @param defaultName        - Given starting point for the default name.
   * @return A String value to be used as default name.
   */
  public static String getDefaultSSUserName(Set<String> existingSSUsers, String defaultName)
  {
     // Lowercased before lookup, so the existing set has to hold lowercase names for matches to be
     // found.
     String normalizedName = defaultName.toLowerCase();

     // given name does not exist in DB already, return it as default
     if (!existingSSUsers.contains(normalizedName))
     {
        return normalizedName;
     }
     
     /*
      * Check for ending digits in given name, if found, use it as the starting
      * point for a default name e.g., 'supervisor1'.
      */
     int firstTerminalDigit = normalizedName.length();
     
     // Walks back over trailing digits, e.g. "supervisor12" stops at index 10. An all-digit name
     // such as "123" stops at 0 and becomes "" before numbering.
     while (firstTerminalDigit > 0 && Character.isDigit(normalizedName.charAt(firstTerminalDigit-1)))
        firstTerminalDigit--;
     
     // the given name has terminal digits, so move pointer to the beginning of digits
     if (firstTerminalDigit < normalizedName.length() )
        normalizedName = normalizedName.substring(0, firstTerminalDigit);

     /*
      *  Now iterate through naming combinations until reaching a value that
      *  is not already used as a SS user name in the DB.
      */
     int appendedNumber = 1;
     // Ends only when an unused name is found; with a finite set, at most size+1 attempts are
     // needed.
     while (true)
     {
        // e.g. base "supervisor" with "supervisor1" taken yields "supervisor2".
        String constructedName = normalizedName + appendedNumber;
        
        if (!existingSSUsers.contains(constructedName))
           return constructedName;
        else
           appendedNumber++;
     }
  }
  
  /**
   * Method calculates a suggestion for a default name value for the Data file
   * of SQL Server. It uses the directory of the given data file field as the
   * base file directory and appends it with database name.
   * 
   * @param dbNameField      - Current database name field value in DBMT.
   * @param dbDatafileField  - Current data file name field value in DBMT.
   * @return A String value to be used as default name.
   */
  public static String setDataFileDirectory(String dbNameField, String dbDatafileField)
  {
    String nameField = "";

    if ((dbNameField) != null)
    {
      nameField = dbNameField.trim();
    }
    String dataFileText = "";
    if (dbDatafileField!= null)
    {
      dataFileText = dbDatafileField.trim();
    }
 
    // e.g. name " PMDB " and data file "C:\data\old.mdf" give the directory from getDirectory
    // followed by "PMDB_DAT.MDF"; a null name adds only "_DAT.MDF".
    String dataFileDirectory = SqlServerLogic.getDirectory(dataFileText)
        + nameField + "_DAT.MDF";

    return dataFileDirectory;
  }

  /**
   * Method calculates a suggestion for a default name value for the Log file
   * of SQL Server. It uses the directory of the given log file field as the
   * base file directory and appends it with database name.
   * 
   * @param dbNameField      - Current database name field value in DBMT.
   * @param dbLogfileField   - Current log file name field value in DBMT.
   * @return A String value to be used as default name.
   */
  public static String setLogFileDirectory(String dbNameField,
      String dbLogfileField)
  {
    String logFileText = "";
    if (dbLogfileField!= null)
    {
      logFileText = dbLogfileField.trim();
    }
    
    String nameField = "";
    if ((dbNameField) != null)
    {
      nameField = dbNameField.trim();
    }
  
    // Same rule as the data file, with the "_LOG.LDF" suffix.
    String logFileDirectory = SqlServerLogic.getDirectory(logFileText) + nameField
        + "_LOG.LDF";

    return logFileDirectory;
  }
  
  /**
   * For a SQL server the location of the "master" database is considered to be 
   * the database directory to be used for all other databases.
   * 
   * @param dbconn
   *        Connection to the master database for this server instance.
   * 
   * @return String value denoting the database directory.
   */
  public static String getMasterFileDirectory(DatabaseConnection dbconn)
  {
    try
    {
      Statement stmt = dbconn.getConnection().createStatement();
      stmt.execute("select filename from sysdatabases where name = 'master'");
      ResultSet rs = stmt.getResultSet();
  
      // Assumes a master row exists; if none does, getString fails and the SQLException makes the
      // method return null.
      rs.next();
      String masterFile = rs.getString("filename");
      // Cuts at the last backslash, so the result has no trailing separator, e.g.
      // "C:\x\master.mdf" gives "C:\x"; a path without a backslash gives pos -1 and substring
      // throws.
      int pos = masterFile.lastIndexOf("\\");
        
      return masterFile.substring(0, pos);
    }
    catch (SQLException e)
    {
      e.printStackTrace();
    }
    
    return null;
  }
  
  public static SchemaType getSchemaType(DatabaseConnection dbconn, ProductSuiteType suite) throws
     SchemaTypeNotFoundError
  {
    try
    {
      Statement stmt = dbconn.getConnection().createStatement();

      // EXP suites read the schema type from cvrt, all others from the version text in prefer.
      if (suite != ProductSuiteType.EXP)
      {
         stmt.execute(PM_SCHEMATYPE_QUERY);
         ResultSet rs = stmt.getResultSet();
         if (rs.next())
         {
            // A null schema name throws NullPointerException here rather than
            // SchemaTypeNotFoundError.
            if (rs.getString(SCHEMA_NAME_FIELD).equalsIgnoreCase("PMDB"))
               return SchemaType.PM;
            else if (rs.getString(SCHEMA_NAME_FIELD).equalsIgnoreCase("PPMDB"))
               return SchemaType.PPM;
            else if (rs.getString(SCHEMA_NAME_FIELD).equalsIgnoreCase("MMDB"))
               return SchemaType.MM;
            else
               throw new SchemaTypeNotFoundError(dbconn.getServer());
         }
         else
            throw new SchemaTypeNotFoundError(dbconn.getServer());
      }
      else
      {
         stmt.execute(CM_SCHEMATYPE_QUERY);
         ResultSet rs = stmt.getResultSet();
         
         if (rs.next())
         {
            try
            {
               // valueOf is case-sensitive and needs the stored username to match a SchemaType
               // constant exactly; any failure, including null, is reported as schema type not
               // found.
               return SchemaType.valueOf(rs.getString(SCHEMA_NAME_FIELD));
            }
            catch (Throwable e)
            {
               throw new SchemaTypeNotFoundError(dbconn.getServer());
            }
         }
         
         throw new SchemaTypeNotFoundError(dbconn.getServer());
      }
    }
    catch (SQLException e)
    {
      e.printStackTrace();
    }
    
    // Reached only after an SQLException, so callers get null instead of the declared error.
    return null;
  }
  
  @Override
  public List<String> getSortedPossiblePubusers(DatabaseConnection dbconn)
  {
    List<String> usernames = new ArrayList<String>();

    try
    {
      ResultSet rs = this.getPubUsersResultSet(dbconn);

      while (rs.next())
      {
        usernames.add(rs.getString("grantee"));
      }
    }
    catch (SQLException e)
    {
      e.printStackTrace();
    }
    
    // Sorting still runs after a failed query, on whatever names were read before it.
    String[] userArray = usernames.toArray(new String[0]);
    Arrays.sort(userArray, s_pubUserComparator);
    
    usernames.clear();
    
    for (String username : userArray)
    {
      usernames.add(username);
      // User names are registered as their own translation so the localizer does not translate
      // them.
      StringLocalizer.setAsOwnTranslation(username);
    }

    return usernames;
  }
  
  @Override
  protected ResultSet getPrivUsersResultSet(DatabaseConnection dbconn) throws SQLException
  {
     PreparedStatement prepSql = 
        dbconn.getConnection().prepareStatement(PRIVILEGED_USERS);
     
     // The stored database value can carry connection properties after ';', which would not match
     // table_catalog.
     String dbName = getDatabaseName(dbconn.getDatabase());
     
     prepSql.setString(1, dbName);  

     prepSql.execute();
     ResultSet rs = prepSql.getResultSet();
     return rs;
  }
  
  @Override
  protected ResultSet getPubUsersResultSet(DatabaseConnection dbconn)
     throws SQLException
  {
     PreparedStatement prepSql = 
        dbconn.getConnection().prepareStatement(PUBLIC_USERS);

     String dbName = getDatabaseName(dbconn.getDatabase());
     
     prepSql.setString(1, dbName);     
      prepSql.setString(2, dbName);
      prepSql.execute();
      ResultSet rs = prepSql.getResultSet();
     return rs;
  }
  
  @Override
  protected ResultSet getPxrptUsersResultSet(DatabaseConnection dbconn)
     throws SQLException
  {
     PreparedStatement prepSql = 
        dbconn.getConnection().prepareStatement(PXRPT_USERS);

     String dbName = getDatabaseName(dbconn.getDatabase());
      
     prepSql.setString(1, dbName);       
      prepSql.setString(2, dbName);
      prepSql.execute();
      ResultSet rs = prepSql.getResultSet();
     return rs;
  }

  @Override
  protected String getPrivUsersSQL()
  {
     return PRIVILEGED_USERS;
  }
  
  @Override
  protected String getPxtUsersSQL()
  {
     return PXRPT_USERS;
  }

  @Override
  protected String getPubUsersSQL()
  {
     return PUBLIC_USERS;
  }
  
  public static List<String> getAllbutPubPrivDboUsers(DatabaseConnection dbconn)
  {
     List<String> users = new ArrayList<String>();

     try
     {
        PreparedStatement prepSql = 
           dbconn.getConnection().prepareStatement(DATABASE_NONPUBPRIVDBO_USERS);

        String dbName = getDatabaseName(dbconn.getDatabase());
        
        prepSql.setString(1, dbName);     

        prepSql.execute();
        ResultSet rs = prepSql.getResultSet();

        while (rs.next())
        {
           String userName = rs.getString("name"); 
           users.add(userName);
           StringLocalizer.setAsOwnTranslation(userName);
        }
     }
     catch (SQLException e)
     {
        e.printStackTrace();
     } 

     return users;
  }
    
  @Override
  protected void getPossiblePxrptusers(DatabaseConnection dbconn, List<String> usernames)
     throws SQLException
  {
     ResultSet rs = this.getPxrptUsersResultSet(dbconn);

     while (rs.next())
     {
        usernames.add(rs.getString("grantee"));
     }
  }
  
  @Override
  protected void getPossiblePrivusers(DatabaseConnection dbconn, List<String> usernames)
     throws SQLException
  {
     ResultSet rs = this.getPrivUsersResultSet(dbconn);
     
     while (rs.next())
     {
        usernames.add(rs.getString("grantee"));
     }
  }
  
  // Strips any connection properties following the first ';'
  private static String getDatabaseName(String dbname)
  {
     // e.g. "PMDB;instance=X" gives "PMDB"; a value with no ';' is returned unchanged, and null
     // throws.
     if (dbname.indexOf(";") != -1)
     {
        dbname = dbname.substring(0, dbname.indexOf(";"));
     }
     return dbname;
  }
}
