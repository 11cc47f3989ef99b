/*
 * Reads a Properties map, opens a database connection from its dbtype and credential keys, then
 * runs the numbered "commandN" entries in numeric order. Most commands work on the PUBUSER login
 * table: each reads the current rows through getUser, checks its arguments against that snapshot,
 * and writes one LoginTableDelta through writeToDatabase, which commits when auto-commit is off.
 * createConnection must run before doDBOperation, because every command uses m_connection. A
 * command that throws is printed, and processing moves on to the next entry.
 */
package com.pelsavia.database.tools.dbmt.updatelogins;

import com.pelsavia.common.util.EntryPoint;
import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.tools.dbmt.BaseServerInfo;
import com.pelsavia.database.tools.dbmt.dbservers.mssql.MSSqlServerInfo;
import com.pelsavia.database.tools.dbmt.dbservers.oracle.OracleServerInfo;
import com.pelsavia.database.tools.dbmt.updatelogins.ui.UnableToCreateConnectionFromConnectString;

import java.io.Console;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class SilentDBConfiguration
{

	/**
	 * Holds both the connection keys and the command entries.
	 */
	private Properties keyValuePairs = null;
  /**
   * Null until createConnection succeeds in one of its three branches.
   */
  public DatabaseConnection m_connection = null;

	//columns to read
  private static final String FIELD_PASS = "PASS";
  private static final String FIELD_NAME = "NAME";
  private static final String FIELD_ID = "ID";
  
  /**
   * Fetched from System.console() on first use by readInput or readPassword.
   */
  private Console console = null;
  
  
	/**
	 * Aliases the columns to ID, NAME and PASS, so getUser can read each row by those labels.
	 */
	private static final String SQL_STMT_SELECT_FROM_PUBUSER = "SELECT public_group_id " + FIELD_ID + ", " +
      "private_db_user_name " + FIELD_NAME + ", " +
      "private_db_passwd " + FIELD_PASS + " " +
      "FROM PUBUSER";

	public SilentDBConfiguration(Properties keyValuePairs)
	{
		this.keyValuePairs = keyValuePairs;
	}

	/**
	 * Picks a branch by dbtype, ignoring case; any other value leaves m_connection unset. A
	 * required key that is absent makes getProperty return null, so trim throws
	 * NullPointerException.
	 */
	public void createConnection() throws Exception
	{
		String dbType = keyValuePairs.getProperty("dbtype").trim();

		 // A non-empty url connects through JDBC directly; otherwise host, port, dbname and type
		 // are used to build a connect string.
		 if (StringUtils.equalsIgnoreCase(dbType, "ORACLE"))
		 {
			 String url = null;
			 if(keyValuePairs.containsKey("url"))
				 url = keyValuePairs.getProperty("url").trim();
			 String username = keyValuePairs.getProperty("username").trim();
			 String password = keyValuePairs.getProperty("password").trim();
			 // isEmpty is true for null (no url key) and for a blank url value, so both cases fall
			 // back to the host and port keys.
			 if (StringUtils.isEmpty(url))
			 {
	    		 String host = keyValuePairs.getProperty("host").trim();
	             String port = keyValuePairs.getProperty("port").trim();
	             String instance = keyValuePairs.getProperty("dbname").trim();
	             String type = keyValuePairs.getProperty("type").trim();

	             BaseServerInfo info = new OracleServerInfo(username, host, instance);
	             // The port must parse as an int, or NumberFormatException ends createConnection.
	             info.setPort(Integer.parseInt(port));
	             info.setDatabase(instance);
	             info.setUsername(username);

	             // A type other than SERVICE or SID (case ignored) leaves the service flag at the
	             // value OracleServerInfo starts with.
	             if (StringUtils.equalsIgnoreCase(type, "SERVICE"))
	                info.setService(true);
	             
	             if (StringUtils.equalsIgnoreCase(type, "SID"))
	                 info.setService(false);

                String m_oracleServerInfoJCS = info.createConnectString(password);
                
                try {
              	 m_connection = new DatabaseConnection(m_oracleServerInfoJCS);
              } catch (SQLException e) {
              	 // The message is built from a connect string with the password replaced by
              	 // asterisks.
              	 throw new Exception(new UnableToCreateConnectionFromConnectString(
                     info.createConnectString("*********"), e).getLocalizedMessage());
              }
			 }
			 else
			 {
				 //Use JDBC directly
				 Properties props = new Properties();
				 props.put("user", username);
				 props.put("password", password);
				 
				 m_connection = new DatabaseConnection();
   	             // Loads the Oracle driver so DriverManager can resolve the url;
   	             // ClassNotFoundException propagates if the driver is absent.
   	             Class.forName("oracle.jdbc.OracleDriver");
   		    	     
   	             m_connection.setConnection(
           	         DriverManager.getConnection(url,props), ServerType.ORACLE);
			 }
        }
		 else if(StringUtils.equalsIgnoreCase(dbType, "ORACLEATP"))
		 {
			 	// The ATP branch reads no port or type keys and builds its string with
			 	// createATPConnectString.
			 	String host = keyValuePairs.getProperty("host").trim();
	            String username = keyValuePairs.getProperty("username").trim();
	            String password = keyValuePairs.getProperty("password").trim();
	            String instance = keyValuePairs.getProperty("dbname").trim();

	            BaseServerInfo info = new OracleServerInfo(username, host, instance);
	            info.setDatabase(instance);
	            info.setUsername(username);

               String m_oracleServerInfoJCS = info.createATPConnectString(password);

               try {
               	 m_connection = new DatabaseConnection(m_oracleServerInfoJCS);
	            } catch (SQLException e) {
	            	 throw new Exception(new UnableToCreateConnectionFromConnectString(
                       info.createConnectString("*********"), e).getLocalizedMessage());
	            }
		 }
		 else if(StringUtils.equalsIgnoreCase(dbType, "SQLSERVER"))
		 {
			// All five keys are required here, and the port must be numeric.
			String host = keyValuePairs.getProperty("host").trim();
            String port = keyValuePairs.getProperty("port").trim();
            String username = keyValuePairs.getProperty("username").trim();
            String password = keyValuePairs.getProperty("password").trim();
            String database = keyValuePairs.getProperty("dbname").trim();

            BaseServerInfo info = new MSSqlServerInfo(database, host);
            info.setPort(Integer.parseInt(port));
            info.setDatabase(database);
            info.setUsername(username);

            String m_mssqlServerInfoJCS = info.createConnectString(password);

            try {
          	 m_connection = new DatabaseConnection(m_mssqlServerInfoJCS);
            } catch (SQLException e) {
          	 	 throw new Exception(new UnableToCreateConnectionFromConnectString(
                    info.createConnectString("*********"), e).getLocalizedMessage());
            }
		 }
	}

	/**
	 * Each key containing "command" is sorted by the integer after its first seven characters. If
	 * that text is not an integer, the sort throws NumberFormatException before any command runs,
	 * and nothing catches it.
	 */
	public void doDBOperation()
	{
		Set<String> keys = keyValuePairs.stringPropertyNames();
		ArrayList<String> commandKeyList = new ArrayList<String>();

		for (String key: keys)
		{
			if (key.contains("command"))
			{
				commandKeyList.add(key);
			}
		}

		// order the commands by the number following the "command" prefix
		Collections.sort(commandKeyList, new Comparator<String>() {

			@Override
			public int compare(String first, String second) {

				return Integer.parseInt(first.substring(
					"command".length())) -
						Integer.parseInt(second.substring(
								"command".length()));
			}
		});

		for (String key : commandKeyList)
		{
			String parameters = keyValuePairs.getProperty(key);

			// Tokens are split on single spaces, so "addUser bob pw" becomes [addUser, bob, pw],
			// and a double space produces an empty token. Command names match case-insensitively;
			// an unknown name is skipped silently.
			String[] parameterArray = parameters.split(" ");

			try {
				if (parameterArray.length > 0)
				{
					if (parameterArray[0].equalsIgnoreCase("addUser"))
					{
						addUser(parameterArray);
						System.out.println("User added");
					}
					else if (parameterArray[0].equalsIgnoreCase("listUser"))
					{
						listUsers();
					}
					else if (parameterArray[0].equalsIgnoreCase("updateUser"))
					{
						updateUserName(parameterArray);
						System.out.println("Username  updated");
					}
					else if (parameterArray[0].equalsIgnoreCase("updatePassword"))
					{
						updatePassword(parameterArray);
						System.out.println("Password updated");
					}
					else if (parameterArray[0].equalsIgnoreCase("updateP6UserPassword"))
					{
					    updateP6UserPassword(parameterArray);
					    // Index 1 exists here because updateP6UserPassword throws when fewer than
					    // three tokens are given.
					    System.out.println(String.format("P6 User Password updated for user '%s'", parameterArray[1]));
					}
					else if (parameterArray[0].equalsIgnoreCase("updatePublicGroupId"))
					{
						updatePublicGroupId(parameterArray);
						System.out.println("Public Group Id updated");
					}
					else if (parameterArray[0].equalsIgnoreCase("deleteUser"))
					{
						deleteUser(parameterArray);
					}
				}
			}
			catch (Exception e) {
				System.out.println("Problem during processing command:"+e.getMessage());
			}
		}

	}
	
	/**
	 * Prints the group id and username of each PUBUSER row; passwords are not printed.
	 */
	private void listUsers()
	{
		List<PrivateDatabaseLoginsTableModel.Record> userList = getUser();
		
		System.out.println("     Public Group Id                        Username");
		System.out.println("     ===============                        ========");
		System.out.println();

	      for (PrivateDatabaseLoginsTableModel.Record user: userList)
	      {
	    	  System.out.println("     "+user.group_id+"                                      "+user.username);
	      }
	}
	
	/**
	 * Needs a username and a password; extra tokens are ignored. A name that matches exactly, case
	 * included, is rejected. The new row gets the smallest free positive group id and a password
	 * passed through EntryPoint.encrypt.
	 */
	private void addUser(String[] parameterValues)  throws Exception
	{
		if (parameterValues.length < 3)
		{
			throw new Exception("All parameter for the command adduser not given");
		}

		List<PrivateDatabaseLoginsTableModel.Record> userList = getUser();

		PrivateDatabaseLoginsTableModel.Record userRecord = findRecordByUsername(userList, parameterValues[1]);

		if (userRecord != null)
		{
			throw new Exception("Username not available");
		}

		String newpasswordArray = parameterValues[2];
		writeToDatabase(
				new LoginTableDelta.AddDelta(0,
						new PrivateDatabaseLoginsTableModel.Record(
								generateUniqueGroupId(userList),
								parameterValues[1],
								EntryPoint.encrypt(newpasswordArray))));

	}
	
	/**
	 * Renames parameterValues[1] to parameterValues[2]. Both lookups use the same snapshot, so
	 * renaming a user to their own name counts as a clash.
	 */
	private void updateUserName(String[] parameterValues)  throws Exception
	{
		if (parameterValues.length < 3)
		{
			throw new Exception("All parameter for the command updateusername are not given");
		}

		List<PrivateDatabaseLoginsTableModel.Record> userList = getUser();
		
		PrivateDatabaseLoginsTableModel.Record userRecord = findRecordByUsername(userList, parameterValues[1]);
		
		if (userRecord == null)
		{
			throw new Exception("User does not exist");
		}
		
		PrivateDatabaseLoginsTableModel.Record newUserRecord = findRecordByUsername(userList, parameterValues[2]);
		if (newUserRecord == null)
		{
			writeToDatabase(new LoginTableDelta.AlterUsername(0, userRecord.group_id, userRecord.username, parameterValues[2]));
		}
		else
		{
			throw new Exception("User already exists. Please choose different username.");
		}
	}
	
	private void updatePassword(String[] parameterValues) throws Exception
	{
		if (parameterValues.length < 3)
		{
			throw new Exception("All parameter for the command updatepassword are not given");
		}
		
		List<PrivateDatabaseLoginsTableModel.Record> userList = getUser();
		
		PrivateDatabaseLoginsTableModel.Record rec = findRecordByUsername(userList, parameterValues[1]);
		
		if (rec == null)
		{
			throw new Exception("User does not exist");
		}
		
		String newpasswordArray = null;
		
		newpasswordArray = parameterValues[2];
		
		// The delta carries the currently stored password value next to the newly encrypted one.
		writeToDatabase(
				new LoginTableDelta.AlterPassword(0, 
						rec.group_id, 
						rec.password,
						EntryPoint.encrypt(newpasswordArray)));
	}
	
	/**
	 * Targets the users table, not PUBUSER, and stores EntryPoint.digest of the new password. It
	 * returns true whenever it does not throw.
	 */
	private boolean updateP6UserPassword(String[] parameterValues) throws Exception
	{
	  if (parameterValues.length < 3)
	    throw new Exception("Missing required paremeters for UpdateP6UserPassword" + 
	        ". Usage: command=UpdateP6UserPassword <username> <newPassword>");
	  String username = parameterValues[1];
	  String newPasswd = parameterValues[2];
	  
	  // hash the new password for the users table
	  String hash = EntryPoint.digest(newPasswd);
	  
    Connection connection = m_connection.getConnection();
	  // use password hash to set the p6 login in users table
	  
	  // nonquery param replacement statement
	  try (PreparedStatement stmt = 
	      connection.prepareStatement("update users set passwd=? where user_name=?")) 
	  {
	    stmt.setString(1, hash);
	    stmt.setString(2, username);
	    
	    int numRecordsUpdated = stmt.executeUpdate();
	    
	    // Zero rows means the name is absent from users, and that is reported as an error.
	    if (numRecordsUpdated == 0) {
	      throw new Exception(
	          String.format("Error updating P6 User password: User %s was not found in USERS table", username));
	    } else {
	      // With auto-commit on, the update is already committed, so a match on several rows stays
	      // applied. Only with auto-commit off is a count other than one rolled back.
	      if (connection.getAutoCommit() == false)  {
	        if (numRecordsUpdated != 1) {  
	          connection.rollback(); // restore
	          throw new Exception(String.format(
	              "ERROR: more than one P6 user found with name %s, unable to update password", username));
	        } else {
	          connection.commit();
	        }
	      }
	    }
	  }
	  return true;
	}
	
	/**
	 * parameterValues[1] is the current group id and [2] the new one, both compared as text.
	 * Example: "updatePublicGroupId 3 7" moves row 3 to 7 when no row has 7. A non-numeric new id
	 * fails in parseInt after the lookups.
	 */
	private void updatePublicGroupId(String[] parameterValues) throws Exception
	{
		if (parameterValues.length < 3)
		{
			throw new Exception("All parameter for the command updatepublicgroupid are not given");
		}
		
		List<PrivateDatabaseLoginsTableModel.Record> userList = getUser();
		
		PrivateDatabaseLoginsTableModel.Record rec = checkUserForGroupId(userList, parameterValues[1]);
		
		if (rec == null)
		{
			throw new Exception("User doesnot exist with given public group id.");
		}
		
		System.out.println("Public Group Id: "+rec.group_id+" User Name: "+rec.username);
		
		PrivateDatabaseLoginsTableModel.Record newrec = checkUserForGroupId(userList, parameterValues[2]);
		
		if (newrec == null)
		{
			writeToDatabase(
					new LoginTableDelta.AlterGroupId(0, rec.group_id, Integer.parseInt(parameterValues[2])));
		}
		else
		{
			throw new Exception("Group Id already exists");
		}
	}
	
	/**
	 * Needs only the username; the whole matched record is passed to DeleteDelta.
	 */
	private void deleteUser(String[] parameterValues)  throws Exception
	{
		if (parameterValues.length < 2)
		{
			throw new Exception("All parameter for the command deleteuser not given");
		}
		
		List<PrivateDatabaseLoginsTableModel.Record> userList = getUser();
		
		PrivateDatabaseLoginsTableModel.Record userRecord = findRecordByUsername(userList, parameterValues[1]);
		
		if (userRecord == null)
		{
			throw new Exception("User does not exist.");
		}
		
		writeToDatabase(new LoginTableDelta.DeleteDelta(0, userRecord));
		System.out.println("User deleted");
	}
	
	/**
	 * Executes one delta and commits when auto-commit is off. An SQLException is rolled back (when
	 * auto-commit is off) and rethrown, so the caller reports the command as failed.
	 */
	public void writeToDatabase(LoginTableDelta delta) throws Exception
	   {
	      String sql = delta.asSql();
	      
	      // The statement comes from the shared connection, and try-with-resources closes it
	      // before the catch block runs.
	      try (PreparedStatement stmt = m_connection.getConnection().prepareStatement(sql);)
	      {
	         delta.setParametersIntoStatement(stmt);
	         stmt.execute();
	         
	         Connection connection = m_connection.getConnection();
	         
	         if(!connection.getAutoCommit())
	            connection.commit();
	     
	      }
	      catch (SQLException e)
	      {
	         if(!m_connection.getConnection().getAutoCommit())
	            m_connection.getConnection().rollback();
	         throw e;
	      }
	   }
	
	/**
	 * Any error, including a null m_connection, is printed rather than thrown, and the rows
	 * gathered so far are returned, possibly none. Callers then see those users as absent.
	 */
	public List<PrivateDatabaseLoginsTableModel.Record> getUser() 
	{

      List<PrivateDatabaseLoginsTableModel.Record> recordList = new ArrayList<PrivateDatabaseLoginsTableModel.Record>();

      try(PreparedStatement stmt = m_connection.getConnection().prepareStatement(SQL_STMT_SELECT_FROM_PUBUSER);
            ResultSet result = stmt.executeQuery())
      {
         while (result.next())
         {
            recordList.add(
                  new PrivateDatabaseLoginsTableModel.Record(result.getInt(FIELD_ID), result.getString(FIELD_NAME),
                     result.getString(FIELD_PASS)));
         }
      }
      catch (Throwable e1)
      {
         System.out.println(e1.getMessage());
      }
		
      return recordList;
   }
	
	/**
	 * Returns the first record whose username exactly equals userName, or null.
	 */
	private PrivateDatabaseLoginsTableModel.Record findRecordByUsername(List<PrivateDatabaseLoginsTableModel.Record> userList, String userName)
	{
		PrivateDatabaseLoginsTableModel.Record r = null;
		for (PrivateDatabaseLoginsTableModel.Record rec: userList)
		{
			if (StringUtils.equals(rec.username, userName))
			{
				r = rec;
				break;
			}
		}
		return r;
	}
	
	/**
	 * The match is textual, so "07" does not find group id 7.
	 */
	private PrivateDatabaseLoginsTableModel.Record checkUserForGroupId(List<PrivateDatabaseLoginsTableModel.Record> recordList, String groupId)
	{
		PrivateDatabaseLoginsTableModel.Record rec = null;
		for (PrivateDatabaseLoginsTableModel.Record r: recordList)
		{
			if (StringUtils.equalsIgnoreCase(String.valueOf(r.group_id), groupId))
		    {
		    	rec = r;
		        break;
		    }	
		}
		return rec;
		
	}
	
	/**
	 * Returns the lowest positive id not in use. Example: ids {1, 2, 4} give 3, and an empty list
	 * gives 1.
	 */
	private int generateUniqueGroupId(List<PrivateDatabaseLoginsTableModel.Record> userList)
	   {
		Set<Integer> usedIds = new HashSet<>();
		
		for (PrivateDatabaseLoginsTableModel.Record r: userList)
		{
			Integer i = r.group_id;
			usedIds.add(i);
		}
		
	      int newId = 1;
	      while (usedIds.contains(newId))
	      {
	         ++newId;
	      }
		return newId;
	   }
	
	/**
	 * System.console() returns null when no console is attached, and readLine then throws
	 * NullPointerException.
	 */
	public String readInput(String msg)
	{
		if (console == null)
		{
			console = System.console();
		}
		return console.readLine(msg);
	}
	
	/**
	 * Returns a char array, which the caller can clear after use.
	 */
	public char[] readPassword(String msg)
	{
		if (console == null)
		{
			console = System.console();
		}
		return console.readPassword(msg);
	}


}
