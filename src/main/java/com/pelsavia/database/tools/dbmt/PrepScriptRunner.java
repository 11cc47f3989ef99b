package com.pelsavia.database.tools.dbmt;

import com.pelsavia.common.StrUtil;
import com.pelsavia.database.common.connection.ConnectStringParse;
import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.cmd.CommandNotSpecified;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import oracle.jdbc.OracleDriver;

/**
 * Run from the command line before an upgrade.
 *
 * This class connects as the Oracle SYS user and grants the permissions required by the
 * database administration user named in the connection parameter.
 */
public class PrepScriptRunner
{
    private static final String PROPERTY_FILE_LOCATION = ".";
    private static final String PROPERTIES_FILE_NAME = "dbsetup.properties";
    
    public static void main(String[] args)
    {
        // if no args passed in, then something is wrong.
        if(args.length == 0)
        {
            throw new CommandNotSpecified();
        }
        
        // The flag is compared without regard to case; every other argument, including
        // "-connection", must match exactly.
        String readFromFileFlag = args[0];

        // if the first command is -readfromfile, then read the parameters from key/value pairs on 
        // from the dbsetup.properties file.
        if ( "-readfromfile".equalsIgnoreCase(readFromFileFlag))
        {

            // Each non-empty property becomes a "-key" followed by its value, so the file stands
            // in for the whole command line.
            List<String> cmdParamsInPropertiesFile = loadParameters();
            if(cmdParamsInPropertiesFile == null || cmdParamsInPropertiesFile.size() == 0)
            {
                DBMTLogger.error("dbsetup.properties is empty!");
                throw new CommandNotSpecified();
            }
            
            // The list replaces the original arguments entirely; "-readfromfile" itself is not
            // kept. The list is never empty at this point, so toArray sizes the result to the
            // list.
            args = cmdParamsInPropertiesFile.toArray(args);
        }

        // check if one of the main parameter of DBMT command line is "upgrade".
        boolean isUpgrade = false;
        for(String arg : args)
        {
            // Any argument containing "upgrade" in any case counts, including values such as paths
            // or passwords, not just the command word.
            if(arg.toUpperCase().contains("UPGRADE"))
            {
                isUpgrade = true;
                break;
            }
        }
        
        // If this is not "upgrade" operation, then do nothing.
        if(!isUpgrade)
        {
            return;
        }
        
        // extract the connect string from command line.  The connect
        // string looks like this for Oracle service name.
        // username:admin/admin@oracle:127.0.0.1:1521/xe
        // looks like this for SID.
        // username:admin/admin@oracle:127.0.0.1:1521:xe

        String connectString = getConnectString(args);
        // A null result means no argument followed "-connection", and the run ends quietly with no
        // grants.
        if(connectString == null)
        {
            return;
        }
        // This is read from the original connection argument, not the rebuilt one, so the grants
        // go to the user the upgrade will connect as.
        String adminUser = getAdminUserString(args);
        
        ConnectStringParse parse = new ConnectStringParse(connectString);
        // Only a service-name connect string (".../xe") gets the grants; a SID form (":xe")
        // reaches this point but does nothing.
        boolean oracleService = parse.isOracleService();
        // for SID connect string, we do not do anything.
        if(oracleService)
        {
            try
            {
                DriverManager.registerDriver(new OracleDriver());

                // connect as SYSDBA.
                DatabaseConnection dbConnection = new DatabaseConnection(connectString);
                // The user name is concatenated straight into the SQL, so it must be a plain
                // identifier. Each grant is run in order on one statement; the first SQLException
                // skips the remaining grants.
                String sqlStatement = "GRANT EXECUTE ON sys.DBMS_REPUTIL TO " + adminUser + " WITH GRANT OPTION";
                Statement stmt = dbConnection.getConnection().createStatement();
                stmt.execute(sqlStatement);

                sqlStatement = "GRANT SELECT ON sys.DBA_VIEWS TO " + adminUser + " WITH GRANT OPTION";
                stmt.execute(sqlStatement);

                sqlStatement = "GRANT EXECUTE ON sys.DBMS_LOB TO " + adminUser + " WITH GRANT OPTION";
                stmt.execute(sqlStatement);
                sqlStatement = "GRANT EXECUTE ON sys.DBMS_RANDOM TO " + adminUser + " WITH GRANT OPTION";
                stmt.execute(sqlStatement);
                sqlStatement = "GRANT EXECUTE ON sys.DBMS_SQL TO " + adminUser + " WITH GRANT OPTION";
                stmt.execute(sqlStatement);
                sqlStatement = "GRANT EXECUTE ON sys.DBMS_JOB TO " + adminUser + " WITH GRANT OPTION";
                stmt.execute(sqlStatement);
                sqlStatement = "GRANT SELECT ON sys.DBA_EXTENTS TO " + adminUser + " WITH GRANT OPTION";
                stmt.execute(sqlStatement);
                sqlStatement = "GRANT SELECT ON sys.V_$TRANSACTION TO " + adminUser + " WITH GRANT OPTION";
                stmt.execute(sqlStatement);
                sqlStatement = "GRANT SELECT ON sys.GV_$TRANSACTION TO " + adminUser + " WITH GRANT OPTION";
                stmt.execute(sqlStatement);

                stmt.close();
                dbConnection.close();
            }
            catch (SQLException e)
            {
                // A failed grant is only printed, and main still returns normally. The statement
                // and connection are not closed on this path.
                e.printStackTrace();
            }
        }
    }
    
    /**
     * parse connect string from command line and build the connect string for the Oracle sys user.
     * @param args
     * @return
     */
    private static String getConnectString(String[] args)
    {
        String connection = null;
        boolean nextFieldIsConnection = false;

        // extract the DBMT parameter from command line arguments.
        for(int i = 0; i < args.length; i++)
        {
            // Takes the argument right after "-connection". If "-connection" is the last argument,
            // connection stays null.
            if(nextFieldIsConnection)
            {
                connection = args[i];
                break;
            }
            // always assume next command is the connection string. Please note Connection string can't be the first element 
            // of the arguments array.
            if(args[i].equals("-connection"))
            {
                nextFieldIsConnection = true;
            }
        }
        
        // mal-formatted DBMT command line. Do nothing.
        if(connection == null)
        {
            return null;
        }
        
        // parse the connection string into ConnectionStringParser, and then build a Oracle connect string
        // for oracle sys user.
        ConnectStringParse parse = new ConnectStringParse(connection);
        boolean oracleService = parse.isOracleService();
        if(oracleService)
        {
            return "sys:sysdba/" + parse.getPassword() + "@oracle:" + parse.getServer() + ":" + parse.getPort() + "/"
                    + parse.getDatabase();
        }
        else
        {
            return "sys:sysdba/" + parse.getPassword() + "@oracle:" + parse.getServer() + ":" + parse.getPort() + ":"
                    + parse.getDatabase();
        }
    }
    
    
    /***
     *  get the username for the admin user from the connection parameter of the command line.
     * @param args
     * @return
     */
    private static String getAdminUserString(String[] args)
    {
        String connection = null;
        boolean nextFieldIsConnection = false;

        // extract the DBMT parameter from command line arguments.
        for(int i = 0; i < args.length; i++)
        {
            // Uses the same lookup as getConnectString, so both methods always read the same
            // argument.
            if(nextFieldIsConnection)
            {
                connection = args[i];
                break;
            }
            // always assume next command is the connection string. Please note Connection string can't be the first element 
            // of the arguments array.
            if(args[i].equals("-connection"))
            {
                nextFieldIsConnection = true;
            }
        }
        
        // mal-formatted DBMT command line. Do nothing.
        if(connection == null)
        {
            return null;
        }
        
        // parse the connection string into ConnectionStringParser and take its user name.
        ConnectStringParse parse = new ConnectStringParse(connection);
        return parse.getUsername();
    }

    
    /**
     * Load the DBMT parameters from dbsetup properties file.
     * @return
     */
    private static List<String> loadParameters()
    {
        Properties props = new Properties();
        FileInputStream in = null;
        List<String> cmdParams = new ArrayList<String>();
        try
        {
            // The file is resolved against the working directory, so the tool must be started from
            // the directory holding dbsetup.properties.
            File f = new File(PROPERTY_FILE_LOCATION, PROPERTIES_FILE_NAME);
            in = new FileInputStream(f);
            props.load(in);
            
            // Property order is that of the hash table, not the file, so pairs may come out in any
            // order. Only the "-key value" pairing is preserved.
            Enumeration<?> e = props.propertyNames();
            while (e.hasMoreElements())
            {
                String key = (String) e.nextElement();
                String value = props.getProperty(key);
                if(!StrUtil.isEmpty(value))
                {
                    cmdParams.add("-" + key);
                    cmdParams.add(value);
                }
            }
            
            return cmdParams;
        }
        catch (FileNotFoundException e)
        {
            DBMTLogger.error("Could not find the properties file: " + e.getMessage(), e);
            // A missing or unreadable file returns null, which main reports the same way as an
            // empty file.
            return null;
        }
        catch (IOException ex)
        {
            DBMTLogger.error("Could not read the properties file: " + ex.getMessage(), ex);
            return null;
        }
        finally
        {
            try
            {
                // in is null when the FileInputStream constructor failed.
                if (in != null)
                {
                    in.close();
                }
            }
            catch(Exception e)
            {
                // can't do anything
            }
        }
    }
}
