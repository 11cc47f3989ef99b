package com.pelsavia.database.tools.dbmt.util;

import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.logging.DBMTLogger;

import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.jdbc.OracleDriver;

/**
 * Database manipulation utility methods. 
 */
public class DBMTUtil
{
	/**
	 * Grant DBA to administrator user. 
	 */
	public static void grantDBAToAdmUser(String connectString, String adminUser)
	{
		// Any SQL failure is only logged as a warning, so callers cannot tell whether the grant
		// took effect. The user name is pasted into the statement text unquoted, so it must be a
		// plain identifier.
		try {

			/**
			 * Register driver
			 */
         DriverManager.registerDriver(new OracleDriver());
			
			/**
			 * Open database connection
			 */
			DatabaseConnection c = new DatabaseConnection(connectString);
			
			/**
			 * 'grant dba to admusr' statement
			 */
			String sqlStatement = "GRANT DBA TO " + adminUser;
			
			/**
			 * Create the statement
			 */
			Statement stmt = c.getConnection().createStatement();
			
			/**
			 * Execute the SQL Statement 
			 */
			stmt.execute(sqlStatement);
			
			/**
			 * Close the statement
			 */
			stmt.close();
			
			/**
			 * Close database connection
			 */
			c.close();
			
	  } catch (SQLException e) {

     // indicate a problem in the logs
		 DBMTLogger.warn(e.getMessage());
		 }
	}

	/**
	 * Grant default role DBA to administrator user. 
	 */
	public static void grantDefaultRoleToDBA(String connectString, String adminUser)
	{
		// Oracle accepts only a role the user already holds as a default role, so
		// grantDBAToAdmUser must run first or this fails and is only logged.
		try {

			/**
			 * Register driver
			 */
         DriverManager.registerDriver(new OracleDriver());
			
			/**
			 * Open database connection
			 */
			DatabaseConnection c = new DatabaseConnection(connectString);

			/**
			 * 'admusr default role DBA' statement
			 */
			String sqlStatement = "alter user " + adminUser + " default role DBA";

			/**
			 * Create the statement
			 */
			Statement stmt = c.getConnection().createStatement();
			
			/**
			 * Execute the SQL Statement 
			 */
			
			stmt.execute(sqlStatement);
			
			/**
			 * Close the statement
			 */
			stmt.close();
			
			/**
			 * Close database connection
			 */
			c.close();
			
	  } catch (SQLException e) {

     // indicate a problem in the logs
		 DBMTLogger.warn(e.getMessage());
		 }
	}

	/**
	 * Revoke DBA from administrator user. 
	 */
	public static void revokeDBAFromAdmUser(String connectString, String adminUser)
	{
		// This undoes grantDBAToAdmUser. Failures are logged and swallowed in the same way.
		try {

			/**
			 * Register driver
			 */
         DriverManager.registerDriver(new OracleDriver());
			
			/**
			 * Open database connection
			 */
			DatabaseConnection c = new DatabaseConnection(connectString);
			
			/**
			 * 'revoke dba from admusr' statement
			 */
			String sqlStatement = "REVOKE DBA FROM " + adminUser;
			
			/**
			 * Create the statement
			 */
			Statement stmt = c.getConnection().createStatement();
			
			/**
			 * Execute the SQL Statement 
			 */
			stmt.execute(sqlStatement);
			
			/**
			 * Close the statement
			 */
			stmt.close();
			
			/**
			 * Close database connection
			 */
			c.close();
			
	  } catch (SQLException e) {

     // indicate a problem in the logs
		 DBMTLogger.warn(e.getMessage());
		 }
	}

	/**
	 * Reset the default role of the administrator user to PM_ADM_ROLE. 
	 */
	public static void revokeDefaultRoleFromDBA(String connectString, String adminUser)
	{
		// This revokes nothing. It makes PM_ADM_ROLE the default role instead, and the user must
		// already hold that role.
		try {

			/**
			 * Register driver
			 */
         DriverManager.registerDriver(new OracleDriver());

			/**
			 * Open database connection
			 */
			DatabaseConnection c = new DatabaseConnection(connectString);

			/**
			 * 'admusr default role PM_ADM_ROLE' statement
			 */
			String sqlStatement = "alter user " + adminUser + " default role PM_ADM_ROLE";

			/**
			 * Create the statement
			 */
			Statement stmt = c.getConnection().createStatement();
			
			/**
			 * Execute the SQL Statement 
			 */
			
			stmt.execute(sqlStatement);
			
			/**
			 * Close the statement
			 */
			stmt.close();
			
			/**
			 * Close database connection
			 */
			c.close();
			
	  } catch (SQLException e) {

     // indicate a problem in the logs
		 DBMTLogger.warn(e.getMessage());
		 }
	}
	
	/**
	 * Grant unlimited tablespaces to the account
	 */
	public static void	grantUnlimitedTbs (String connectString, String adminUser,String pmdat, String pmlob, String pmndx) throws SQLException
	{
		// The connection and statement are opened outside the try. A failure to connect reaches
		// the caller, while failures of the ALTER USER statements are only logged.
		DatabaseConnection c = new DatabaseConnection(connectString);
		Statement stmt = c.getConnection().createStatement();
		
		// One statement is reused for all four quota changes, and the first one that fails skips
		// the rest.
		try {

			/**
			 * Register driver
			 */
         DriverManager.registerDriver(new OracleDriver());
						
			/**
			 * 'alter user admusr quota unlimited on pmdat;' statement
			 */
			String sqlStatement = "alter user " + adminUser + " quota unlimited on " + pmdat;
		
			stmt.execute(sqlStatement);
			
			/**
			 * 'alter user admusr quota unlimited on pmndx;' statement
			 */
			sqlStatement = "alter user " + adminUser + " quota unlimited on " + pmndx;
	
			stmt.execute(sqlStatement);
			
			/**
			 * 'alter user admusr quota unlimited on pmlob;' statement
			 */
			sqlStatement = "alter user " + adminUser + " quota unlimited on " + pmlob;

			stmt.execute(sqlStatement);
			
			/**
			 * 'alter user admusr quota unlimited on PMDB_PX_DAT1;' statement
			 */
			sqlStatement = "alter user " + adminUser + " quota unlimited on PMDB_PX_DAT1";
			
			// PMDB_PX_DAT1 always gets unlimited quota too, whatever tablespace names are passed
			// in.
			stmt.execute(sqlStatement);

		
	  } catch (SQLException e) {

     // indicate a problem in the logs
		 DBMTLogger.warn(e.getMessage());
		  } finally {
			  // This runs whether or not a quota change failed. An exception from closing is
			  // thrown to the caller.
			  stmt.close();
			  c.close();
		  }


	}
	
	/**
	 * Create the pxrpt user and, if it does not exist yet, its tablespace.
	 */
	public static void createPxrptUser (String connectString, String pxTbsName, String pxPath, String adminUser, String pxrptUser, String pxrptPass, String checkPxTbsName )
	{
		   /**
         * Register Oracle JDBC driver.
         */

		
		try 
		{
		 
			DriverManager.registerDriver(new OracleDriver());
			/**
			 * Open database connection.
			 */
			DatabaseConnection c = new DatabaseConnection(connectString);
			/**
			 * Get a generic statement
			 */
			Statement stmt = c.getConnection().createStatement();

			// The tablespace is created only when checkPxTbsName is exactly "false". Any other
			// value, null included, skips creation, and pxTbsName must then already exist for
			// CREATE USER to succeed.
			if ("false".equals(checkPxTbsName))
			{
				/**
				 * 'CREATE TABLESPACE pxtbsname 
            DATAFILE <pxpath> 
				SIZE 100M REUSE AUTOEXTEND ON NEXT 10M 
				SEGMENT SPACE MANAGEMENT AUTO;'  statement
				*/

				String sqlStatement = "CREATE TABLESPACE " + pxTbsName + " DATAFILE " + "'" + pxPath + "'" + " SIZE 100M REUSE AUTOEXTEND ON NEXT 10M SEGMENT SPACE MANAGEMENT AUTO";
				// The datafile path is quoted as a SQL string literal. REUSE lets Oracle take over
				// an existing file at that path.
				stmt.execute(sqlStatement);
			}

			/**
			 * create the pxrept user
			 */
			
			String sqlStatement = "CREATE USER " + pxrptUser + " IDENTIFIED BY " + "\"" + pxrptPass + "\"" + " DEFAULT TABLESPACE " + pxTbsName + " TEMPORARY TABLESPACE " + "\"TEMP" + "\"";
				// The password is double-quoted, so its case is kept as given. TEMP is quoted as
				// well, so a temporary tablespace named exactly TEMP must exist.
				stmt.execute(sqlStatement);
 			/**
			 * 'grant create session, create view, create synonym to pxrptuser;'  statement
			 */
			sqlStatement = "grant create session, create view, create synonym to " + pxrptUser;

			stmt.execute(sqlStatement);

			
			/**
			 * create the secure application context
			 */
			sqlStatement = "CREATE OR REPLACE CONTEXT P6_RPT_" + adminUser + " USING " + adminUser + ".secpac";
			// The context is named P6_RPT_ plus the admin user and is bound to that user's secpac
			// package. CREATE OR REPLACE lets a rerun succeed when the context already exists.
			stmt.execute(sqlStatement);

					
			/**
			 * grant the select privilege on all admin user tables
			 */
			sqlStatement = 
				"BEGIN FOR R IN ("+
				"SELECT owner, table_name FROM dba_tables " +
				"WHERE owner=upper('"+ adminUser +"')) "+
				"LOOP EXECUTE IMMEDIATE 'grant select on '||R.owner||'.'||R.table_name||' to "+ pxrptUser +"'; "+
				"END LOOP; "+
				"END;";

			// Select is granted on every table the admin user owns right now, and tables created
			// later get no grant from here. The owner is compared upper-cased, so the admin name
			// may be passed in any case.
			stmt.execute(sqlStatement);
			
			/**
         * Grant unlimited quota to the admin user.
         */
         sqlStatement =
                 "alter user " + adminUser + " quota unlimited on " + pxTbsName;
         // If any earlier statement failed, this quota is never granted.
         stmt.execute(sqlStatement);

			/**
			* Close statement
			*/
		   stmt.close();

			/**
			 * Close database connection 
			 */
			c.close();
		}	  
		 catch (SQLException e)
			{
			 DBMTLogger.warn(e.getMessage());
			}
		
		
	}
	
	/**
	 * Remove the PXRPT user and tablespace.
	 */
	public static void removePxrptUser (String connectString,  String pxrptUser, String pxrptTablespace )
	{
		   /**
         * Register Oracle JDBC driver.
         */

		
		try 
		{
         // The user is dropped before its tablespace. If that drop fails, the tablespace is left
         // untouched.
         DriverManager.registerDriver(new OracleDriver());
			
			/**
			 * Open database connection.
			 */
			DatabaseConnection c = new DatabaseConnection(connectString);
		
			/**
			 * 'drop user xxxxxx cascade'  statement
			 */		

			String sqlStatement ="drop user " + pxrptUser + " cascade";
	 
				
			Statement stmt = c.getConnection().createStatement();
			
			stmt.execute(sqlStatement);
			
			/**
			 * 'drop tablespace xxxx including contents and datafiles cascade constraints;'  statement
			 */	
			sqlStatement = "drop tablespace " + pxrptTablespace + " including contents and datafiles cascade constraints" ;
							   
							   
			stmt = c.getConnection().createStatement();
				
			// This also deletes the tablespace's datafiles from disk.
			stmt.execute(sqlStatement);
		
			
				/**
				* Close statement
				*/
			stmt.close();
					

			/**
			 * Close database connection 
			 */
			c.close();
		}	  
		 catch (SQLException e)
			{
			 DBMTLogger.warn(e.getMessage());
			}
		
		
	}
	
	/**
	 * Grant select privileges to the pxrpt user and full data privileges to the priv user.
	 */
	public static void privPxrptUser (String connectString, String adminUser, String privUser, String pxrptUser  )
	{
	  /**
		* Register Oracle JDBC driver.
		*/


		try 
		{

		// One PL/SQL block grants select to the pxrpt user and full DML to the priv user, table by
		// table, over the tables the admin user owns now.
		DriverManager.registerDriver(new OracleDriver());
		/**
		 * Open database connection.
		 */
		DatabaseConnection c = new DatabaseConnection(connectString);
		


		/**
		 * grant the privileges on all admin user tables
		 */
		String sqlStatement =
			"BEGIN FOR R IN ("+
			"SELECT owner, table_name FROM dba_tables " +
			"WHERE owner=upper('"+ adminUser +"')) "+
			"LOOP EXECUTE IMMEDIATE 'grant select on '||R.owner||'.'||R.table_name||' to "+ pxrptUser +"'; "+
			"EXECUTE IMMEDIATE 'grant insert,update,delete,select on '||R.owner||'.'||R.table_name||' to "+ privUser +"'; "+
			"END LOOP; "+
			"END;";

			Statement stmt = c.getConnection().createStatement();

		// An error inside the loop ends the whole block. Grants already made stay, and later
		// tables get neither grant.
		stmt.execute(sqlStatement);
		

		/**
		* Close statement
		*/
		stmt.close();

		/**
		 * Close database connection 
		 */
		c.close();
	}	  
		catch (SQLException e)
		{
		 DBMTLogger.warn(e.getMessage());
		}
}
	/**
	 * grant the privileges on all dbo tables for SQL Server
	 */
	public static void ssPrivPxrptUser (String connectString, String privUser, String pxrptUser  )
	{


		// This is the SQL Server counterpart of privPxrptUser, limited to user tables (type 'U')
		// in the dbo schema.
		try 
		{

			DatabaseConnection c = new DatabaseConnection(connectString);

			// GRANT cannot take its table name from a variable, so each grant is built as text and
			// run through sp_executesql.
			String sqlStatement =
				"declare @sql NVARCHAR(4000) = N'';"
				+" declare @v_cur_tab VARCHAR(30);"
				+" declare @cur_tab cursor;"
				+" SET @cur_tab = CURSOR FAST_FORWARD for SELECT name FROM SYS.OBJECTS WHERE SCHEMA_NAME(schema_id)='dbo' and TYPE ='U';"
				+" open @cur_tab;"
				+" FETCH NEXT FROM @cur_tab INTO @v_cur_tab;"
				+" WHILE @@FETCH_STATUS = 0 begin"
				+" set @sql = N'GRANT INSERT, UPDATE, DELETE, SELECT ON dbo.' + @v_cur_tab + N' to "+privUser+";';"
				+" EXEC sp_executesql @sql;"
				+" set @sql = N'GRANT SELECT ON dbo.' + @v_cur_tab + N' to "+pxrptUser+";';"
				+" EXEC sp_executesql @sql;"
				+" FETCH NEXT FROM @cur_tab INTO @v_cur_tab;"
				+" end;"
				+" CLOSE @cur_tab;"
				+" DEALLOCATE @cur_tab;";

			Statement stmt = c.getConnection().createStatement();
			stmt.execute(sqlStatement);
			stmt.close();
			c.close();
		}	  
		catch (SQLException e)
		{
		 DBMTLogger.warn(e.getMessage());
		}
	}
	
	/**
	 * remove the SQL Server pxrpt user and all objects in its schema
	 */
	public static void ssRemovePxrptUser (String connectString, String pxrptUser  )
	{
		try 
		{

			DatabaseConnection c = new DatabaseConnection(connectString);

			// Objects are dropped first, then the schema, the database user and the login. SQL
			// Server refuses to drop a schema that still holds objects, or a user that still owns
			// a schema.
			String sqlStatement =
				"declare @sql NVARCHAR(4000) = N'';"
				+" declare @v_type VARCHAR(30);"
				+" declare @v_name VARCHAR(30);"
				+" declare @cur_tab cursor;"
				+" SET @cur_tab = CURSOR FAST_FORWARD for SELECT type_desc,name FROM SYS.OBJECTS WHERE schema_id=SCHEMA_ID('" + pxrptUser +"');"
				+" open @cur_tab;"
				+" FETCH NEXT FROM @cur_tab INTO @v_type,@v_name;"
				+" WHILE @@FETCH_STATUS = 0 begin"
				+" set @sql = N'drop ' + @v_type + N' "+ pxrptUser +".' + @v_name + N';';"
				+" EXEC sp_executesql @sql;"
				+" FETCH NEXT FROM @cur_tab INTO @v_type,@v_name;"
				+" end;"
				+" CLOSE @cur_tab;"
				+" DEALLOCATE @cur_tab;"
				+" DROP SCHEMA "+pxrptUser+";"
				+" DROP USER "+pxrptUser+";"
				+" drop login "+pxrptUser+";";

			Statement stmt = c.getConnection().createStatement();
			stmt.execute(sqlStatement);
			stmt.close();
			c.close();
		}
		catch (SQLException e)
		{
			DBMTLogger.warn(e.getMessage());
		}
	}
	
	/**
	 * grant the data privileges on all admin user tables to the priv user
	 */
	public static void grantPriv (String connectString, String adminUser, String privUser )
	{


		try 
		{

			DriverManager.registerDriver(new OracleDriver());
			/**
			 * Open database connection.
			 */
			DatabaseConnection c = new DatabaseConnection(connectString);



			// The DML grants come before the views are rebuilt, because a view owned by the priv
			// user needs direct access to the admin tables it selects from.
			String sqlStatement =
				"BEGIN FOR R IN ("+
				"SELECT owner, table_name FROM dba_tables " +
				"WHERE owner=upper('"+ adminUser +"')) "+
				"LOOP EXECUTE IMMEDIATE 'grant insert,update,delete,select on '||R.owner||'.'||R.table_name||' to "+ privUser +"'; "+
				"END LOOP; "+
				"END;";



				Statement stmt = c.getConnection().createStatement();

			stmt.execute(sqlStatement);
			
			/**
			 * recreate every view of the priv user over the admin user table of the same name,
			 * leaving out deleted rows
			 */
			
			
			sqlStatement = "BEGIN FOR R IN (select owner,object_name,object_type from dba_objects "
			+"where owner=upper('"+ privUser +"')) loop if (R.object_type='VIEW') then "
			+"EXECUTE IMMEDIATE 'create or replace view '||R.owner||'.'||R.object_name||' as select * "
			+"from " + adminUser + ".'||R.object_name||' where delete_session_id is null'; end if; end loop; end;";
		
			stmt = c.getConnection().createStatement();
			// Every view the priv user owns is replaced with one over the admin table of the same
			// name, keeping only rows where delete_session_id is null. A view with no such table
			// or column makes the block fail.
			stmt.execute(sqlStatement);
			
			/**
	     * Close statement
	     */
	    stmt.close();

	    /**
		 * Close database connection 
		 */
	     c.close();
	  }	  
		catch (SQLException e)
	   {
		 DBMTLogger.warn(e.getMessage());
	   }
	}
	
	/**
     * grant select on DBA_EXTENTS for admin and priv users
     */
	public static void grantDBAExtents (String connectString, String adminUser, String privUser )
	{
		try {

			/**
			 * Register driver
			 */
         DriverManager.registerDriver(new OracleDriver());
			
			/**
			 * Open database connection
			 */
			DatabaseConnection c = new DatabaseConnection(connectString);
			
			// Both users are named in one GRANT, so if either name is unknown, neither user gets
			// the privilege.
			String sqlStatement = "GRANT SELECT ON sys.DBA_EXTENTS TO " + adminUser + "," + privUser;
						
		   Statement stmt = c.getConnection().createStatement();
			
			stmt.execute(sqlStatement);

			/**
			 * Close the statement
			 */
			stmt.close();
		
			/**
			 * Close database connection 
			 */
			c.close();
			
	  } catch (SQLException e) {

     // indicate a problem in the logs
		 DBMTLogger.warn(e.getMessage());
		 }
	}
	
	
	/**
	 * Get the path to PMDB datafile.
	 */
	public static String oraTbsPath(String connectString)
	{
	
		// This takes one datafile of any tablespace whose name starts with PMDB_DAT. With several
		// such files, which one comes back is not fixed, since there is no ORDER BY.
		String sqlStatement = 
			"select file_name from dba_data_files where substr(tablespace_name,1,8) = 'PMDB_DAT' and rownum < 2";
			
			ResultSet rs = null;
			String p6PxTbsPath = null;
		
			try {
	
				/**
				 * Register driver
				 */
	         DriverManager.registerDriver(new OracleDriver());
				
				/**
				 * Open database connection
				 */
				DatabaseConnection c = new DatabaseConnection(connectString);
				
									
			    Statement stmt = c.getConnection().createStatement();
				
				stmt.execute(sqlStatement);
				
				rs =  stmt.getResultSet();
				
				
				if (rs.next())
				{
					p6PxTbsPath  = rs.getString("file_name").trim();
				}				
								
				
				/**
				 * Close the statement
				 */
				stmt.close();
				
				/**
				 * Close database connection
				 */
				c.close();
				
		  } catch (SQLException e) {
	
	     // indicate a problem in the logs
			 DBMTLogger.warn(e.getMessage());
			 // A database error returns "", while finding no matching file returns null. Callers
			 // must handle both.
			 return "";
		 }
		
		return p6PxTbsPath;

			
	}

	/**
	 * compile the background job user schema
	 */
	public static void compileInvalidObjects (String connectString, String adminUser, String privUser, String pubUser, String pxrptUser, String bgjobUser )
	{
		try 
		{
			/**
			 * Register Oracle JDBC driver.
			 */
			DriverManager.registerDriver(new OracleDriver());

			/**
			 * Open database connection.
			 */
			DatabaseConnection c = new DatabaseConnection(connectString);

			// Only the bgjobUser schema is recompiled, upper-cased to match its data dictionary
			// name.
			String compileStatement = 
			"begin dbms_utility.compile_schema (" +
			"upper('"+ bgjobUser +"'));" +
			" end;";

			Statement stmt = c.getConnection().createStatement();
			stmt.execute(compileStatement);

			/**
			 * Close the statement
			 */
			stmt.close();

			/**
			 * Close database connection
			 */
			c.close();

	  } catch (SQLException e) {

     // indicate a problem in the logs
		 DBMTLogger.warn(e.getMessage());
		 }
	}
	



}
