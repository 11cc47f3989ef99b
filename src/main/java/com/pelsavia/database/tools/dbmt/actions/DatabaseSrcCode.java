/*
 * Writes the source of the connected user's functions, procedures, packages, package bodies and
 * triggers into orpm_src.sql as a rerunnable script. The connection lives in a static field set by
 * the constructor, so an instance must be created before the static processSource is called, and
 * each run closes that connection at the end. Object names and types are listed first, then each
 * object's source rows are fetched and written between a metadata header and a slash terminator.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.DBMTLogger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.jdbc.OracleDriver;

public class DatabaseSrcCode
{
	/**
	 * Shared by every static method; a later constructor call replaces it for all callers.
	 */
	private static DatabaseConnection m_conn;

	/**
	 * Constructor to create a new object representing a logged_in Connection
	 * @param conn = conn object
	 */
	public DatabaseSrcCode(DatabaseConnection conn)
	{
		m_conn = conn;
	}
	
	/**
	 * Wrapper method to collect source code from DB.
	 */
	public static void processSource(String adminUserName)
	{
		String filename = "orpm_src.sql";
		gatherSourcecode(filename, adminUserName);
	}
	
    /**
     * Get source code from DB. Then convert to script format.
     */
    private static void gatherSourcecode(String filename, String objOwner)
    {
	try
	{
	    String workingDirectory = System.getProperty("user.dir");
	    
	    DriverManager.registerDriver(new OracleDriver());
	    
	    String sqlStatement = "select object_name,object_type from user_objects "
			+ "where object_type in ('FUNCTION','PROCEDURE','PACKAGE','PACKAGE BODY','TRIGGER') order by object_type";
	    // Each entry is name and type joined by a comma, ordered by type, and split back apart in
	    // the loop below.
	    List<String> objLists = getObjectLists(m_conn,sqlStatement);
	    
	    // A relative name, so the file is created in the process working directory.
	    FileWriter fstream = new FileWriter(filename);
	    final BufferedWriter out = new BufferedWriter(fstream);
	    for (final Iterator iterator = objLists.iterator(); iterator.hasNext();)
	    {
		final String string = (String) iterator.next();
		String[] vals = string.split(",");		
		// Writing 10 emits a newline character; each block is this header line, CREATE OR REPLACE
		// followed by the stored source, then a slash on its own line.
		out.write("--METADATA TYPE:ROLLBACK GROUP:REVERT_SOURCE NAME:REVERT_SOURCE ");
		out.write(10);
		out.write("CREATE OR REPLACE ");
	
		appendSourcecode(out, workingDirectory, vals[0], vals[1]);
		
		out.write(10);
		out.write("/");
		out.write(10);
	    }
    out.close();
	fstream.close();
	// The connection is closed only after the loop because appendSourcecode queries it for every
	// object.
	m_conn.close();	    

    }
    
    catch (Exception e)
    {
	 // Any failure is logged as a warning and passed on, so the caller can tell that the script is
	 // incomplete.
	 DBMTLogger.warn(StringLocalizer.get("dbmt.rollback.grant.system.to.admin.unsuccessMessage"));
	 // Wrapping in IllegalStateException lets the failure leave processSource, which declares no
	 // checked exceptions.
	 throw new IllegalStateException(e);
    }    
    }
    /**
     * Appending the code to file.
     * @param out the writer for the script file
     * @param dirName directory name
     */
    private static void appendSourcecode(BufferedWriter out, String dirName, String objname, String objtyp)
    {
	try
	{	
	    String sqlStatement = "select text from user_source"
		    + " where type= ? and name= ?";
	    String sourceRows = null;
	    PreparedStatement stmt = m_conn.getConnection().prepareStatement(sqlStatement);
	    stmt.setString(1, objtyp);
	    stmt.setString(2, objname);
	    ResultSet resultSet = stmt.executeQuery();
	    while (resultSet.next())
	    {
		sourceRows = resultSet.getString("text");
		// Rows up to 2499 characters are written whole; a 3000-character row becomes its first
		// 2498 characters, a newline, then the remaining 502.
		if(sourceRows.length() <= 2499)
		{
		out.write(sourceRows);
		}
		else
		{
		out.write(sourceRows.substring(0, 2498));
		out.write(10);
		out.write(sourceRows.substring(2498));
		}
	    }
	    stmt.close();
	}

	catch (SQLException | IOException e)
	{
	     // The caller's catch logs the warning.
	     throw new IllegalStateException(e);
	}
    }
    
	/**
	 * The nested finally blocks close the result set and then the statement even when reading a
	 * row fails.
	 */
	private static List<String> getObjectLists(DatabaseConnection conn, final String query) throws SQLException
	{

                List<String> ret = new ArrayList<String>();
        
		Statement stmt = conn.getConnection().createStatement();
		try
		{
			ResultSet rs = stmt.executeQuery(query);
			try
			{
				while (rs.next())
				{
					ret.add(rs.getString(1)+","+rs.getString(2));
				}
			}
			finally
			{
				rs.close();
			}
		}
		finally
		{
			stmt.close();
		}
		return ret;
	}
	
	/**
	 * Delete the source code file from local. 
	 */	 
	private static void deleteSourcecode(String fileAbsPath)
	{
		// Picks a backslash on Windows and a slash on Unix-like systems and SunOS; any other name
		// leaves the separator empty and prints a notice.
		final String OS = System.getProperty("os.name").toLowerCase();
		String fileSeparater = "";
		if (OS.indexOf("win") >= 0) 
		{
			fileSeparater="\\";
		} 
		else if (OS.indexOf("nix") >= 0 || OS.indexOf("nux") >= 0 || OS.indexOf("aix") > 0)
		{
			fileSeparater="/";
		} 
		else if (OS.indexOf("sunos") >= 0)
		{
			fileSeparater="/";
		} 
		else 
		{
			System.out.println("Your OS is not support!!");
		}
		final String filename = "orpm_src.sql";
		final String srcCodeDir = System.getProperty("user.dir");
		final String fileAbsDelPath = srcCodeDir+fileSeparater+filename;
		try
		{
			final File file = new File(fileAbsDelPath);
			if (file.delete())
			{
				System.out.println(file.getName() + " is deleted!");
			}
			else
			{
			System.out.println("Delete operation is failed.");
			}
		}
		catch (final Exception e)
		{
			System.out.println("File Delete Error.");
		}
	}
}
