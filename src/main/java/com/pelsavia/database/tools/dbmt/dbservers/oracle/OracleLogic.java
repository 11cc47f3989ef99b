package com.pelsavia.database.tools.dbmt.dbservers.oracle;

import com.pelsavia.database.common.ProductSuiteType;
import com.pelsavia.database.common.SchemaType;
import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.DatabaseInfo;
import com.pelsavia.database.tools.dbmt.ServerInfo;
import com.pelsavia.database.tools.dbmt.ServerLogic;
import com.pelsavia.database.tools.dbmt.dbservers.SchemaTypeNotFoundError;
import com.pelsavia.database.tools.dbmt.dbservers.TablespaceNotFoundException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements the database specific functionality needed by DBMT for a Oracle database
 */
public class OracleLogic extends ServerLogic
{
  // Sorts possible public users by grant count; on equal counts names containing "PUB" come first
  // (earlier position of "PUB" first), otherwise by name.
  @SuppressWarnings("synthetic-access")
  final static Comparator<UserNameAndGrantCount> s_pubUserComparator = new Comparator<UserNameAndGrantCount>(){
  
    // Ordering contract: ascending by grant count, then by where "PUB" appears, then by
    // upper-cased name. Names are upper-cased first, so the tie-breaks ignore case.
    @Override
    public int compare(UserNameAndGrantCount arg0, UserNameAndGrantCount arg1) {
      if( arg0.getGrantCnt() == arg1.getGrantCnt() ) {
        String name0 = arg0.getUserName().toUpperCase();
        String name1 = arg1.getUserName().toUpperCase();
        // Find where PUB occurs in each user name
        int pubIndex0 = name0.indexOf("PUB");
        int pubIndex1 = name1.indexOf("PUB");
        // Both names lack "PUB", or both have it at the same index (which includes both at -1).
        // Falling back to name order keeps the result deterministic.
        if( (pubIndex0 < 0 && pubIndex1 < 0) || pubIndex0 == pubIndex1) {
          return name0.compareTo(name1);
        } else if( pubIndex0 >= 0 && pubIndex1 >= 0 ) {
          // Both contain "PUB", and the earlier position sorts first. Example: "PUBX" (index 0)
          // against "APUB" (index 1) gives 0 - 1 = -1, so "PUBX" comes first.
          return pubIndex0 - pubIndex1;
        } else {
          // Only one name contains PUB, so that one sorts first
          return pubIndex1 - pubIndex0;
        }
      } else {
        // A smaller grant count sorts earlier. Subtracting is fine for the non-negative COUNT(*)
        // values read from the query.
        return arg0.getGrantCnt() - arg1.getGrantCnt();
      }
    }
  };
  
  // QUERIES

  /**
   * Query for tablespace names and their data file locations. Only
   * tablespaces of type 'PERMANENT' are considered.
   */
  final static String TABLESPACE_QUERY =
      "SELECT f.tablespace_name, f.file_name, t.contents " +
            "FROM sys.dba_data_files " + // to get tablespace location/filename
            " f, sys.dba_tablespaces t " + // to get tablespace "contents"
            "WHERE t.tablespace_name = f.tablespace_name AND " + // link both tablespace tables by name
            "t.contents = 'PERMANENT'"; //get permanent tablespaces

  /**
   * Query for the names of temporary tablespaces.
   */
  final static String TEMPORARY_TABLESPACE_QUERY =
      "SELECT tablespace_name FROM sys.dba_tablespaces WHERE contents = 'TEMPORARY'";

  /**
   * Used to get one datafile location to base the location of new tablespaces on
   */
  final static String TABLESPACE_LOCATION_QUERY =
      "SELECT file_name FROM sys.dba_data_files WHERE tablespace_name = 'SYSTEM'";

  /**
   * Get full list of users existing in the database server
   */
  final static String EXISTING_USERS_QUERY =
      "SELECT username FROM sys.dba_users";

  /**
   * Get possible public users, by searching table privileges made by user
   * (Matching strings 'PUBUSER' and 'NEXTKEY')
   */
  final static String POSSIBLE_PUBUSERS_QUERY =
      "SELECT grantee username, COUNT(*) grantcount " +
      "FROM user_tab_privs_made " +
      "WHERE table_name IN ('PUBUSER')  and privilege='SELECT'  " +
      "GROUP BY grantee " +
      "minus " +
      "SELECT grantee username, COUNT(*) grantcount " +
      "FROM user_tab_privs_made " +
      "WHERE table_name IN ('NEXTKEY') and privilege='SELECT' " +
      "GROUP BY grantee";
  
  /**
   * Get possible private users, by searching table privileges made by user. Depends on possible pub users.
   */
  final static String POSSIBLE_PRIVUSERS_QUERY = 
    "SELECT grantee username "+
           "FROM user_tab_privs_made u, pubuser pu "+
           "WHERE table_name = 'NEXTKEY' and privilege = 'SELECT' and grantee = UPPER(private_db_user_name)";
  
  /**
   * Get possible PX report users, by searching table privileges made by user
   * (Matching strings 'TASKX')
   */
  final static String POSSIBLE_PXRPTUSERS_QUERY =
      "SELECT grantee username, COUNT(*) grantcount " +
      "FROM user_tab_privs_made " +
      " WHERE table_name = 'TASKX' " +
      " GROUP BY grantee having count(*)=1";


  /**
  * Get possible RO users by searching synonyms starting with T6 that point to the admin user
  */
  private static String getPossibleROUserQuery(String admuser) {    
    // The admin user name is placed inside a SQL literal. Each single quote is doubled so a quote
    // cannot end the literal early. String.valueOf turns a null argument into the text "null"
    // rather than throwing.
    String query = "";
      query = "SELECT owner FROM dba_synonyms "+
                        "WHERE synonym_name like 'T6%' "+
                        "AND table_owner = '" + String.valueOf(admuser).replace("'", "''") + "' "+
                        "GROUP BY owner";   
    return query;
    }

  /**
   * Query to identify the product schema type that belongs to the current
   * database, by schema type values.
   */
  final static String PM_SCHEMATYPE_QUERY = "SELECT SUBSTR (database_version, 1, instr (database_version, ',')-1) SCHEMA from prefer";

  /**
   * The single column is aliased APPLICATION. getSchemaType passes its value straight to
   * SchemaType.valueOf, so it must match an enum constant name exactly.
   */
  final static String CM_SCHEMATYPE_QUERY = "SELECT username APPLICATION FROM CVRT";
   

  /* * * * * * * * * * * * * * * * * * * * * * * * *
   * Default tablespace queries, used to detect the
   * tablespaces holding each type of table data.
   **/
  final static String PM_DATA_TABLESPACE_QUERY =
      "SELECT DISTINCT tablespace_name " +
      "FROM user_tables " +
      "WHERE table_name = 'USERS'";
  final static String PM_INDEX_TABLESPACE_QUERY =
      "SELECT DISTINCT tablespace_name " +
      "FROM user_indexes " +
      "WHERE table_name = 'USERS'";
  final static String PM_LOB_TABLESPACE_QUERY =
      "SELECT DISTINCT tablespace_name " +
      "FROM user_indexes " +
      "WHERE index_type = 'LOB' AND " +
      "table_name = 'USERDATA'";
  final static String PM_PX_TABLESPACE_QUERY =
      "SELECT DISTINCT tablespace_name " +
      "FROM user_tables " +
      "WHERE table_name = 'TASKX'";
    
  final static String EXP_DATA_TABLESPACE_QUERY =
    "SELECT DISTINCT tablespace_name " +
    "FROM user_tables " +
    "WHERE table_name = 'CVRT'";
  final static String EXP_INDEX_TABLESPACE_QUERY =
    "SELECT DISTINCT tablespace_name " +
    "FROM user_indexes " +
    "WHERE table_name = 'CVRT'";
  final static String EXP_LOB_TABLESPACE_QUERY =
    "SELECT DISTINCT tablespace_name " +
    "FROM user_indexes " +
    "WHERE index_type = 'LOB' AND " +
    "table_name = 'PREF_TABLE'";
 /**
  * This is the same text as EXP_DATA_TABLESPACE_QUERY. It is run only by
  * getExpAdminDefaultTablespace, so it is detected against the connected user's own tables.
  */
 final static String EXPADMIN_DATA_TABLESPACE_QUERY =  
   "SELECT DISTINCT tablespace_name " +
   "FROM user_tables " +
   "WHERE table_name = 'CVRT'";
   
  /**
   * Get existing Background Jobs users for a specified owner,
   * by searching users having the PM_BG_JOB_ROLE role
   * and having synonyms for DATA_MONITOR owned by a given user
   */
  final static String EXISTING_BGJOBUSERS_QUERY =
      "select "+
      " grantee "+
      "from dba_role_privs rp "+
      "where granted_role = 'PM_BG_JOB_ROLE' "+
      "and admin_option='NO' "+
      "and exists (select 1 from dba_synonyms "+
      "where owner=rp.grantee "+
      "and table_owner=? "+
      "and synonym_name in('DATA_MONITOR')) "+
      "order by grantee";

    final static String PARTITIONING_OPTION = "SELECT value FROM v$option WHERE parameter = 'Partitioning'";

    // PUBLIC METHODS

    /**
     * Excludes the system tablespaces.
     * 
     * @param tablespaceName to be validated
     * @return true if the tablespace can be chosen
     */
    private static boolean tablespaceFilter(String tablespaceName) {
      // The comparison ignores case by upper-casing first.
      if (tablespaceName.toUpperCase().equals("SYSTEM")) {
        return false;
      }
      if (tablespaceName.toUpperCase().equals("SYSAUX")) {
        return false;
      }
      return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.pelsavia.database.tools.dbmt.ServerLogic#getDatabases(ServerInfo)
    */
    @Override
    public Set<DatabaseInfo> getDatabases(ServerInfo server) {
      // This server type returns null rather than a set of databases.
      return null;
    }

    /**
     * For Oracle, the name is adjusted to lower case first. If a user with that name
     * already exists, terminal digits are removed and numbers are appended until a new name is found. Note, the 
     * length of the returned name is never checked.
     *  
     * @param existingOracleUsers a set of existing oracle user names
     * @param String defaultName a default name used to create the new name
     * @return a new Oracle user name not in existingOracleUsers
     */
    public static String getDefaultOracleUserName(Set<String> existingOracleUsers, String defaultName) {

      String normalizedName = defaultName.toLowerCase();
      
      // The comparison is case-sensitive. Callers must pass lower-case names, as getExistingUsers
      // returns.
      if(!existingOracleUsers.contains(normalizedName)) {
        return normalizedName;
      }

      // The default name is already in use. If it has a terminal string of numeric digits, chop them off
      int firstTerminalDigit = normalizedName.length();
      // Walks back over trailing digits. Example: "admuser12" stops at index 7, and the name
      // becomes "admuser".
      while(Character.isDigit(normalizedName.charAt(firstTerminalDigit - 1))) {
        firstTerminalDigit--;
      }
      if(firstTerminalDigit < normalizedName.length()) {
        normalizedName = normalizedName.substring(0, firstTerminalDigit);
      }

      // Now normalizedName will not have terminal digits. Add digits to it and see if there is a user name available.
      int appendedNumber = 1;
      // Counting restarts at 1 whatever suffix was removed. Example: if "admuser", "admuser1" and
      // "admuser2" exist, the result is "admuser3". The loop ends only when a free name is found.
      while( true ) {
        String constructedName = normalizedName + appendedNumber;
        if(!existingOracleUsers.contains(constructedName)) {
          return constructedName;
        }
        appendedNumber++;
      }
    }

    /**
     * Build the data file location for a tablespace, given a file location
     * whose directory is used as base.
     * 
     * @param tbspName the name of the tablespace
     * @param tbspFileLoc one file location to base new tablespaces
     * @return new location (file and directory) of tablespace
     */
    public static String setTbspFileLocation (String tbspName, String tbspFileLoc){
      String nameField = "";
      if (tbspName != null){
        nameField = tbspName.trim();
      }
      String dataFileText = "";
      if (tbspFileLoc != null){
        dataFileText = tbspFileLoc.trim();
      }
      // get full datafile directory including filename
      String dataFileDirectory = getDirectory(dataFileText)+nameField+".DBF";
      return dataFileDirectory;
    }

    /**
     * Get all tablespace names and their data file on hard disk, given the database connection.
     * @param dbconn the database connection
     * @return map of associations, by tablespace name, to location on hard disk
     */
    public static Map<String,String> getTablespaceMap(DatabaseConnection dbconn) {
      Map<String, String> tablespaceMap = new HashMap<String, String>();
      try {
        Statement stmt = dbconn.getConnection().createStatement();
        stmt.execute(TABLESPACE_QUERY);
        ResultSet rs = stmt.getResultSet();
        while (rs.next()) {
          String tablespaceName = rs.getString("tablespace_name");
          String tablespaceFile = rs.getString("file_name");

          // check assigned tablespace value
          if (!tablespaceFilter(tablespaceName)) {
            continue;
          }

          // Update the tablespace map object
          tablespaceMap.put(tablespaceName.toUpperCase(), tablespaceFile);
        }

      } catch (SQLException e) {
        e.printStackTrace();
      }
      
      // Tablespace names are not localized; each one is its own translation
      for(String tablespaceName : tablespaceMap.keySet()){
        StringLocalizer.setAsOwnTranslation(tablespaceName);
      }
      
      return tablespaceMap;
    }
    
    /**
     * Get all temporary tablespaces in one collection
     * 
     * @param connection The database connection
     * @return Temporary tablespace names
     */
    public static Collection<String> getTemporaryTablespaces(
        DatabaseConnection connection)
    {
      Set<String> temporaryTablespaces = new HashSet<String>();
      try {
        Statement stmt = connection.getConnection().createStatement();
        stmt.execute(TEMPORARY_TABLESPACE_QUERY);
        ResultSet rs = stmt.getResultSet();
        while(rs.next()) {
          temporaryTablespaces.add(rs.getString("tablespace_name"));
        }
      } catch (SQLException e) {
        e.printStackTrace();
      }
      
      // Tablespace names are not localized; each one is its own translation
      for(String tablespaceName : temporaryTablespaces){
        StringLocalizer.setAsOwnTranslation(tablespaceName);
      }
      
      return temporaryTablespaces;
    }
    
    /**
     * Get a default location for new tablespace files, given the database connection.
     * @param dbconn the Database Connection
     * @return a directory on hard disk
     */
    public static String getDefaultDirectory(DatabaseConnection dbconn) {
      String filename = null;
      try {
        Statement stmt = dbconn.getConnection().createStatement();
        stmt.execute(TABLESPACE_LOCATION_QUERY);
        ResultSet rs = stmt.getResultSet();
        if (!rs.next()) {
          // No SYSTEM data file row means no default directory, and the caller receives null.
          return null;
        }

        // Parse file full location, to store directory/path only.
        String[] paths = rs.getString("file_name").split("/|\\\\");

        // Substring find the directory, from the beginning to the last
        // element of the splitting.
        filename =  rs.getString("file_name").trim().substring(0, rs.getString("file_name").length()-paths[paths.length-1].length());

      } catch (SQLException e) {
        e.printStackTrace();
      }
      // Also null if a SQLException was thrown, since the error is only printed.
      return filename;
    }

    /**
     * Get all users existing in the physical server
     * @param dbconn the Database Connection
     * @return set of lower case user names
     */
    public static Set<String> getExistingUsers(DatabaseConnection dbconn) {
      Set<String> usersSet = new HashSet<String>();
      try {
        Statement stmt = dbconn.getConnection().createStatement();
        stmt.execute(EXISTING_USERS_QUERY);
        ResultSet rs = stmt.getResultSet();
        while (rs.next()) {
          // Lower-casing matches the form that getDefaultOracleUserName compares against.
          usersSet.add(rs.getString("username").toLowerCase());
        }
      } catch (SQLException e) {
        e.printStackTrace();
      }
      return usersSet;
    }
    
    /**
     * Get all users existing in the physical server
     * @param connectionString the connection string used to open a Database Connection
     * @return set of lower case user names
     */
    public static Set<String> getExistingUsers(String connectionString) {
      DatabaseConnection conn = null;
      try{
        conn = new DatabaseConnection(connectionString);
        // The set is fully built before the finally block closes the connection, so it remains
        // valid for the caller.
        Set<String> users = getExistingUsers(conn);
        return users;
      }
      catch(SQLException e){
        // Only the message of an open or query failure is kept. The caller gets an unchecked
        // exception.
        throw new RuntimeException(e.getLocalizedMessage());
      }
      finally{
        if(conn != null){
          try{
            conn.close();
          }
          catch(SQLException e){
            // A failure while closing is logged and does not hide the result or the original
            // error.
            DBMTLogger.warn(Channel.USER, e.getLocalizedMessage());
          }
        }
      }
    }
    
    public static Set<String> getPossibleROUser(DatabaseConnection dbconn, String admuser) {
      Set<String> usersSet = new HashSet<String>();
      try {
        Statement stmt = dbconn.getConnection().createStatement();
        stmt.execute(getPossibleROUserQuery(admuser));
        ResultSet rs = stmt.getResultSet();
        while (rs.next()) {
          // Owners are lower-cased, and the set removes duplicates across synonyms.
          usersSet.add(rs.getString("owner").toLowerCase());
        }
      } catch (SQLException e) {
        e.printStackTrace();
      }
      return usersSet;
    }

    @Override
    protected ResultSet getPrivUsersResultSet( DatabaseConnection dbconn )
      throws SQLException
    {
      Statement stmt = dbconn.getConnection().createStatement();
      stmt.execute(getPrivUsersSQL());
      ResultSet rs = stmt.getResultSet();
      return rs;
    }

    @Override
    protected ResultSet getPubUsersResultSet( DatabaseConnection dbconn )
      throws SQLException
    {
      Statement stmt = dbconn.getConnection().createStatement();
      stmt.execute(getPubUsersSQL());
      ResultSet rs = stmt.getResultSet();
      return rs;
    }

    @Override
    protected ResultSet getPxrptUsersResultSet( DatabaseConnection dbconn)
      throws SQLException
    {
      Statement stmt = dbconn.getConnection().createStatement();
      stmt.execute(getPxtUsersSQL());
      ResultSet rs = stmt.getResultSet();
      return rs;
    }

    @Override
    protected String getPubUsersSQL()
    {
      // The MINUS removes grantees whose row (name and count) also appears for NEXTKEY. A grantee
      // with SELECT on NEXTKEY and the same count is therefore excluded.
      return POSSIBLE_PUBUSERS_QUERY;
    }

    @Override
    protected String getPrivUsersSQL()
    {
      // Joins against the pubuser table of the connected schema. Only grantees named there as
      // private users are returned.
      return POSSIBLE_PRIVUSERS_QUERY;
    }

    @Override
    protected String getPxtUsersSQL()
    {
      // HAVING count(*)=1 keeps grantees with exactly one SELECT-type grant row on TASKX.
      return POSSIBLE_PXRPTUSERS_QUERY;
    }

    @Override
    public List<String> getSortedPossiblePubusers(DatabaseConnection dbconn) {
      List<String> sortedUsernames = new ArrayList<String>();
      List<UserNameAndGrantCount> usernamesAndGrants = new ArrayList<UserNameAndGrantCount>();
      try {
        ResultSet rs = getPubUsersResultSet(dbconn);
        while (rs.next()) {
          usernamesAndGrants.add(new UserNameAndGrantCount(rs.getString("username"), rs.getInt("grantcount")));
        }
        // Sorting a copy with the comparator means the lowest grant count comes first, and among
        // ties, names containing "PUB".
        UserNameAndGrantCount[] userArray = usernamesAndGrants.toArray(new UserNameAndGrantCount[0]);
        Arrays.sort(userArray, s_pubUserComparator);
        for(UserNameAndGrantCount userAndGrant : userArray) {
          sortedUsernames.add(userAndGrant.getUserName());

          // User names are not localized; each one is its own translation
          StringLocalizer.setAsOwnTranslation(userAndGrant.getUserName());
        }

      } catch (SQLException e) {
        // On a SQL error, the names collected so far are returned, possibly none.
        e.printStackTrace();
      }
      return sortedUsernames;
    }

    @Override
    protected void getPossiblePxrptusers( DatabaseConnection dbconn, List<String> usernames)
      throws SQLException
    {
      ResultSet rs = getPxrptUsersResultSet( dbconn );
      while( rs.next() ) {
        usernames.add(rs.getString("username"));
      }
    }

    @Override
    protected void getPossiblePrivusers( DatabaseConnection dbconn, List<String> usernames )
      throws SQLException
    {
      ResultSet rs = getPrivUsersResultSet( dbconn );
      while( rs.next() ) {
        usernames.add(rs.getString("username"));
      }      
    }

    /**
     * Get all users that are candidates as Background Job user
     * for a given data product owner.
     * 
     * @param dbconn database connection
     * @param admUserName name of user holding all job data (managed user)
     */
    public static List<String> getBGJobUsers (DatabaseConnection dbconn, String admUserName){
      List<String> usernames = new ArrayList<String>();
      try {
        PreparedStatement prepareStatement = dbconn.getConnection().prepareStatement(EXISTING_BGJOBUSERS_QUERY);
        // Oracle stores unquoted user names in upper case, so the owner is upper-cased to match
        // table_owner in the synonym check.
        prepareStatement.setString(1, admUserName.toUpperCase());
        ResultSet rs = prepareStatement.executeQuery();
        while (rs.next()) {
          usernames.add(rs.getString("grantee"));
        }
      } catch (SQLException e) {
        e.printStackTrace();
      }
      
      // User names are not localized; each one is its own translation
      String[] userArray = usernames.toArray(new String[0]);
      usernames.clear();
      for(String username : userArray) {
        usernames.add(username);
        StringLocalizer.setAsOwnTranslation(username);
      }
      
      return usernames;
    }

    /**
     * Public method to get the schemaType used for a particular database with
     * Products suite.
     * @param dbconn the data base connection 
     * @param suite the product suite being installed
     * @return the schema type, or null if a database error occurred
     * @throws SchemaTypeNotFoundError if the schema type could not be determined
     */
    public static SchemaType getSchemaType(DatabaseConnection dbconn, ProductSuiteType suite) throws SchemaTypeNotFoundError {
      try {
        Statement stmt = null;
        ResultSet rs = null;
        try {
          stmt = dbconn.getConnection().createStatement();

          // EXP reads the application name directly. Other suites decode the prefix of
          // database_version in PREFER.
          if (suite == ProductSuiteType.EXP) {
            stmt.execute(CM_SCHEMATYPE_QUERY);
            rs = stmt.getResultSet();
            if (rs.next()) {
              // Only the first CVRT row is used. A value with no matching enum constant makes
              // valueOf throw IllegalArgumentException, which is not caught here.
              return SchemaType.valueOf(rs.getString("APPLICATION"));
            }
            throw new SchemaTypeNotFoundError(dbconn.getServer());
          }
          else {
            stmt.execute(PM_SCHEMATYPE_QUERY);
            rs = stmt.getResultSet();
            if (!rs.next()) {
              throw new SchemaTypeNotFoundError(dbconn.getServer());
            }
            // The value is the part of database_version before the first comma, compared without
            // regard to case.
            if (rs.getString(1).equalsIgnoreCase("PMDB")) {
              return SchemaType.PM;
            }
            else if (rs.getString(1).equalsIgnoreCase("PPMDB")) {
              return SchemaType.PPM;
            }
            else if(rs.getString(1).equalsIgnoreCase("MMDB")) {
            	return SchemaType.MM;
            }
            else {
              throw new SchemaTypeNotFoundError(dbconn.getServer());
            }
          }
        } finally {
          if (rs != null) {
            rs.close();
          }
          if (stmt != null) {
            stmt.close();
          }
        }
      } catch (SQLException e) {
        e.printStackTrace();
      }
      // Reached only after a SQLException. Callers must handle null as well as
      // SchemaTypeNotFoundError.
      return null;
    }
    
    /**
     * Detect PMDB data, index, LOB and PX tablespaces
     * 
     * @param connection the database connection
     * @return the tablespace set
     * @throw SQLException if the operation failed
     */
    public static TablespaceSet getPmdbTablespaces(DatabaseConnection connection)
    throws SQLException, TablespaceNotFoundException
    {
      // Throws TablespaceNotFoundException when USERS has no tablespace, before any other query
      // runs.
      String dataTablespace = getPmdbDefaultTablespace(connection);
      
      Set<String> indexTablespaces = getTablespaces(connection, PM_INDEX_TABLESPACE_QUERY);
      Set<String> lobTablespaces = getTablespaces(connection, PM_LOB_TABLESPACE_QUERY);
      Set<String> pxTablespaces = getTablespaces(connection, PM_PX_TABLESPACE_QUERY);
      // Use the data tablespace when no other tablespace was found, otherwise the first other one
      lobTablespaces.remove(dataTablespace);
      indexTablespaces.remove(dataTablespace);
      pxTablespaces.remove(dataTablespace); 

      String indexTablespace = null;
      String lobTablespace = null;
      String pxTablespace = null;
      
      if (indexTablespaces.size()==0) {
        indexTablespace = dataTablespace;
      }
      else {
        indexTablespace = indexTablespaces.iterator().next();
      }
      
      if (lobTablespaces.size()==0) {
        lobTablespace = dataTablespace;
      }
      else {
        lobTablespace = lobTablespaces.iterator().next();
      }
      if (pxTablespaces.size()==0) {
        pxTablespace = dataTablespace;
      }
      else {
        pxTablespace = pxTablespaces.iterator().next();
      }
      
      return new TablespaceSet(dataTablespace, indexTablespace, lobTablespace,pxTablespace);
    }
    
  /**
     * Detect EXP data, index and LOB tablespaces. If there are more
     * than one return the first one
     * 
     * @param connection the database connection
     * @return the tablespace set
     * @throw SQLException if the operation failed
     */
    public static TablespaceSet getExpTablespaces(DatabaseConnection connection)
        throws SQLException, TablespaceNotFoundException
    {
      // Throws TablespaceNotFoundException when CVRT has no tablespace, so the fallback below
      // always has a value.
      String dataTablespace = getExpDefaultTablespace(connection);
      
      Set<String> indexTablespaces = getTablespaces(connection, EXP_INDEX_TABLESPACE_QUERY);
      Set<String> lobTablespaces = getTablespaces(connection, EXP_LOB_TABLESPACE_QUERY);
      // Use the data tablespace when no other tablespace was found, otherwise the first other one
      lobTablespaces.remove(dataTablespace);
      indexTablespaces.remove(dataTablespace);

      String indexTablespace = null;
      String lobTablespace = null;
      
      if (indexTablespaces.size()==0) {
        indexTablespace = dataTablespace;
      }
      else {
        indexTablespace = indexTablespaces.iterator().next();
      }
      
      if (lobTablespaces.size()==0) {
        lobTablespace = dataTablespace;
      }
      else {
        lobTablespace = lobTablespaces.iterator().next();
      }
            
      // The EXP schema has no PX tablespace, so that slot is always null here.
      return new TablespaceSet(dataTablespace, indexTablespace, lobTablespace,null);
    }

   /**
    * 
    * Detect EXP admin tablespace, by querying user_tables
    * 
    * @param connection the database connection
    * @return String - an Exp admin tablespace name
    * @throw SQLException if the operation failed
    * @throws TablespaceNotFoundException 
    */
   public static String getExpAdminTablespace(DatabaseConnection connection) 
   throws SQLException, TablespaceNotFoundException
   {
     String dataTablespace = getExpAdminDefaultTablespace(connection);
             
     return dataTablespace;
   }

    /**
     * returns a set of the unique tablespace names
     * 
     * @param query to be run and the result to locate tablespace names
     */
    private static Set<String> getTablespaces(DatabaseConnection connection,String query) throws SQLException{
      Statement stmt = null;
      ResultSet rs = null;
      Set<String> tablespaces = new HashSet<String>();
      try {
        stmt = connection.getConnection().createStatement();
        stmt.execute(query);
        rs = stmt.getResultSet();
        while (rs.next()) {
          // Duplicates collapse in the set, and the result carries no order.
          tablespaces.add(rs.getString(1));
        }
      }
      finally {
        // Closing the statement also closes its result set under JDBC, so the later close acts on
        // an already closed set.
        if (stmt != null) {
          stmt.close();
          stmt = null;
        }
        if (rs != null) {
          rs.close();
          rs = null;
        }
      }
      return tablespaces;
    }
        
    private static String getExpAdminDefaultTablespace(DatabaseConnection connection)
    throws SQLException, TablespaceNotFoundException
    {
      Statement stmt = null;
      ResultSet rs = null;
      try {
        stmt = connection.getConnection().createStatement();
        stmt.execute(EXPADMIN_DATA_TABLESPACE_QUERY);
        rs = stmt.getResultSet();
        if (!rs.next()) {
          throw new TablespaceNotFoundException(connection, StringLocalizer.get("dbmt.tablespace.type.data"),
            EXPADMIN_DATA_TABLESPACE_QUERY);
        }
        // Only the first row is used if several tablespaces are returned.
        return rs.getString(1);
      }
      finally {
        if (stmt != null) {
          stmt.close();
          stmt = null;
        }
        if (rs != null) {
          rs.close();
          rs = null;
        }
      }     
    }

    
    private static String getExpDefaultTablespace(DatabaseConnection connection) throws SQLException, TablespaceNotFoundException {
      Statement stmt = null;
      ResultSet rs = null;
      try {
        stmt = connection.getConnection().createStatement();
        stmt.execute(EXP_DATA_TABLESPACE_QUERY);
        rs = stmt.getResultSet();
        if (!rs.next()) {
          throw new TablespaceNotFoundException(connection, StringLocalizer.get("dbmt.tablespace.type.data"),
            EXP_DATA_TABLESPACE_QUERY);
        }
        // Only the first row is used if several tablespaces are returned.
        return rs.getString(1);         
      }
      finally {
        if (stmt != null) {
          stmt.close();
          stmt = null;
        }
        if (rs != null) {
          rs.close();
          rs = null;
        }
      }
      
    }

    /**
     * Used by getPmdbTablespaces to find the data tablespace
     */
    private static String getPmdbDefaultTablespace(DatabaseConnection connection) throws SQLException, TablespaceNotFoundException {
      Statement stmt = null;
      ResultSet rs = null;
      try {
        stmt = connection.getConnection().createStatement();
        stmt.execute(PM_DATA_TABLESPACE_QUERY);
        rs = stmt.getResultSet();
        if (!rs.next()) {
          throw new TablespaceNotFoundException(connection, StringLocalizer.get("dbmt.tablespace.type.data"),
            PM_DATA_TABLESPACE_QUERY);
        }
        // Only the first row is used if several tablespaces are returned.
        return rs.getString(1);         
      }
      finally {
        if (stmt != null) {
          stmt.close();
          stmt = null;
        }
        if (rs != null) {
          rs.close();
          rs = null;
        }
      }
      
    }
    
    /**
     * An immutable holder for the tablespaces detected for one schema. The PX name is null for
     * EXP.
     */
    public static final class TablespaceSet {
      private final String m_dataTablespaceName;
      private final String m_indexTablespaceName;
      private final String m_lobTablespaceName;
      private final String m_pxTablespaceName;
      
      public TablespaceSet(String dataTablespaceName, String indexTablespaceName, String lobTablespaceName, String pxTablespaceName)
      {
        m_dataTablespaceName = dataTablespaceName;
        m_indexTablespaceName = indexTablespaceName;
        m_lobTablespaceName = lobTablespaceName;
        m_pxTablespaceName = pxTablespaceName;
      }
      
      public final String getDataTablespaceName() {
        return m_dataTablespaceName;
      }
      
      public final String getLobTablespaceName() {
        return m_lobTablespaceName;
      }
      
      public final String getIndexTablespaceName() {
        return m_indexTablespaceName;
      }
      
      public final String getPxTablespaceName() {
        return m_pxTablespaceName;
      }
    }
    
    /**
     * Pairs a grantee with its grant count so the comparator can rank candidate public users.
     */
    static class UserNameAndGrantCount {
      private final String m_userName;
      private final int m_grantCnt;
      
      public UserNameAndGrantCount(String userName, int grantCnt) {
        m_userName = userName;
        m_grantCnt = grantCnt;
      }
      
      protected final int getGrantCnt() {
        return m_grantCnt;
      }
      
      protected final String getUserName() {
        return m_userName;
      }
    }
    
      /**
       * Get the value of the Partitioning option of the database
       *
       * @param dbconn the Database connection
       *
       * @return String, the partitioning option on oracle, or null if not found
       */
       public static String getPartitioningOption(DatabaseConnection dbconn){
          try{
            Statement stmt = dbconn.getConnection().createStatement();
            stmt.execute(PARTITIONING_OPTION);
            ResultSet rs = stmt.getResultSet();
            // No row for 'Partitioning' means the option value is unknown, and null is returned.
            // The same happens on a SQL error.
            if (!rs.next()) {
              return null;
            }
            return rs.getString(1);
         } catch (SQLException e) {
          e.printStackTrace();
          return null; 
        }
      
      }

}
