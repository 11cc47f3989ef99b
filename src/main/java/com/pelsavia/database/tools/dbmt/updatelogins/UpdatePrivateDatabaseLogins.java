/*
 * Provides a tool that manages private database logins, either through a Swing window or silently
 * from a key-value properties file. main reads the options into static fields, validates them,
 * sets up logging and a string localizer, and then takes one of two paths. With the UI, it builds
 * a model and shows the window on its own thread while the main thread waits for the shared
 * finished flag. In silent mode, it loads the file into m_stringProperties, checks the entries
 * required for the chosen dbtype, and hands them to SilentDBConfiguration to connect and run the
 * commands, optionally deleting the file afterwards. The -createfile and help options end the
 * process while the options are still being read.
 */
package com.pelsavia.database.tools.dbmt.updatelogins;

import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.common.logging.Log;
import com.pelsavia.database.tools.dbmt.gui.util.LookAndFeelUtil;
import com.pelsavia.database.tools.dbmt.updatelogins.ui.ComponentPanel;
import com.pelsavia.database.tools.dbmt.updatelogins.ui.DatabaseConnectionPanel;
import com.pelsavia.database.tools.dbmt.updatelogins.ui.LoginTablePanel;
import com.pelsavia.database.tools.dbmt.updatelogins.ui.UpdatePrivateDatabaseLoginsUI;
import com.pelsavia.database.tools.dbmt.util.DevelopmentStringLocalizer;
import com.pelsavia.database.tools.dbmt.xml.util.LogFileUtil;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.UIManager;

import org.apache.commons.lang3.StringUtils;

public class UpdatePrivateDatabaseLogins
{
  /**
   * Shared between the main thread and the window listener: invokeUI sets it false before the UI
   * thread starts, finishApplication sets it true, and the main thread rechecks it about once a
   * second.
   */
  static boolean   finished = true;
  /**
   * Set by -file and chooses the properties-driven path in main.
   */
  private static boolean m_silentMode = false;
  private static String m_configType    = null;
  private static String m_configFile    = null;
  /**
   * Filled by importProperties; read by checkPropertiesFileEntry and then passed whole to
   * SilentDBConfiguration.
   */
  private static Properties m_stringProperties = new Properties();
  /**
   * Set by -deletefile, but main acts on it only in silent mode, after the database work has
   * succeeded.
   */
  private static boolean m_deleteFile = false;

  /**
   * Main method to start the private database logins tool, either with the
   * user interface or in silent mode driven by a property file.
   *
   * @param args command-line parameters
   */
  public static void main(String[] args)
  {
    try
    {
      // Validation must come after parsing, because checkCmdLineArgs reads the fields that
      // parseCmdLine sets.
      parseCmdLine(args);
      checkCmdLineArgs();
    }
    catch (Exception e)
    {
      System.out.println("Error: Invalid command line parameters. " + e.getMessage() + "\n");
      // Logging has not been set up at this point, so the console is the only place this error
      // appears.
      System.exit(0);
    }
    initializeLogging();
    // The localizer is installed before either path, so the UI and the silent configuration both
    // find it.
    StringLocalizer.setInstance(new DevelopmentStringLocalizer());

    // Display the user interface...
    if(!m_silentMode)
    {
      LookAndFeelUtil.setLookAndFeelAndUIDefaults();

      // Create the model.
      UpdatePrivateDabaseLoginsModel model = new UpdatePrivateDabaseLoginsModel();

      // After the database connection panel, go to the login table panel.
      model.m_transitionMap.put(
        ComponentPanel.getPanelId(DatabaseConnectionPanel.class),
        ComponentPanel.getPanelId(LoginTablePanel.class) );

      // Invoke and show the UI.
      invokeUI(model);
      // Reached once invokeUI's wait loop ends, from a window close or a call to exit(); exiting
      // also stops any Swing threads still running.
      System.exit(0);
    }
    else
    {
    	try {
			// The properties must be loaded before they are validated, because the check reads
			// m_stringProperties.
			importProperties(m_configFile);
			checkPropertiesFileEntry();
			SilentDBConfiguration dbconfig = new SilentDBConfiguration(m_stringProperties);
			dbconfig.createConnection();
			System.out.println("Database Connection Created");
			// The operations run only after createConnection returns without throwing.
			dbconfig.doDBOperation();
			if(m_deleteFile) {
				// Any earlier exception jumps to the catch block, so the file is kept whenever
				// connecting or processing fails.
				boolean deleted = deletePropertyFile(m_configFile);
				if(deleted == true) {
					System.out.println("Property file " + m_configFile + " deleted successfully");
				} else {
					System.out.println("Property file " + m_configFile + " not deleted successfully");
				}
			}
		} catch (Exception e) {
			// Every silent-mode failure is reported on the console and ends the process with
			// status 1.
			System.out.println("Problem during processing command: " + e.getMessage() + "\n");
			System.exit(1);
		}
    }

  }

  /**
   * Initializes the logging facility.
   */
  private static void initializeLogging()
  {
    // Development logging level
    DBMTLogger.LogLevel devLogLevel = LogFileUtil.getDevLogLevel();

    // Initialize the logging facility.
    DBMTLogger.addAppender(DBMTLogger.LOG4J_APPENDER);
    // The user channel goes only to log4j at INFO, while the dev channel goes to the console at
    // the configured level and to log4j at ERROR only.
    DBMTLogger.addAppender(DBMTLogger.CONSOLE_APPENDER);
    DBMTLogger.addChannel(Channel.DEV);
    DBMTLogger.addChannel(Channel.USER);
    DBMTLogger.setLogLevel(Channel.USER, DBMTLogger.LOG4J_APPENDER, DBMTLogger.LogLevel.INFO);
    DBMTLogger.setLogLevel(Channel.DEV, DBMTLogger.CONSOLE_APPENDER, devLogLevel);
    DBMTLogger.setLogLevel(Channel.DEV, DBMTLogger.LOG4J_APPENDER, DBMTLogger.LogLevel.ERROR);
        
    // Set log file name.
    String userHome = System.getProperty("user.home");
    // The log file is placed directly in the user's home directory.
    Log.setLogFileName(userHome + File.separatorChar +
      LogFileUtil.getLogFileName());

    // Log the system look and feel.
    DBMTLogger.info(Channel.DEV, "Look and feel is " + UIManager.getSystemLookAndFeelClassName());
  }

  /**
   * Invokes the user interface and shows it to the client.
   *
   */
  private static void invokeUI(UpdatePrivateDabaseLoginsModel model)
  {
	  final UpdatePrivateDatabaseLoginsUI ui = new UpdatePrivateDatabaseLoginsUI(model).initialize();

    ui.m_root.pack();
    ui.m_root.setLocationByPlatform(true);

    // The window listener is installed before setVisible, so a close can never be missed and
    // always clears the wait in invokeUI.
    Thread uiThread = new Thread(new Runnable() {
      public void run()
      {
        // Install window listener to end all loops
        ui.m_root.addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e)
          {
            finishApplication();
          }
        });

        // Show UI
        ui.m_root.setVisible(true);
      }
    }, "User Interface Thread");

    // finished starts out true, so it must be reset before the thread starts; otherwise the loop
    // below would return at once.
    finished = false;
    uiThread.start();  // start the UI thread.
    // wait needs the monitor of uiThread. The one-second timeout makes the loop recheck finished
    // even without a notify, and interruptions are ignored.
    synchronized(uiThread)
    {
      while(!finished)
      {
        try
        {
          uiThread.wait(1000);
        }
        catch (InterruptedException e){}
      }
    }
  }

  /**
   * This method will finish this application tool.
   */
  private static void finishApplication()
  {
    finished = true;
  }

  /**
   * Lets other code end the wait loop in invokeUI just as closing the window does.
   */
  public static void exit() 
  {
    finishApplication();
  }
  
  private static void parseCmdLine(
    String[] args) throws Exception
  {
    for(int i = 0; i < args.length; i++)
    {
      // Only the option names are lower-cased; values are read from the original args, so file
      // names keep their case.
      String arg = args[i].toLowerCase(); 
      if (arg.equals("-file"))
	  {
    	m_silentMode = true;
    	// ++i consumes the value, so the loop skips it. For "-file a.properties -deletefile", i
    	// goes 0 → 1 here, and then 2 reaches -deletefile.
    	m_configFile = getArgumentValue(args, ++i);
      }
	  else if (arg.equals("-createfile"))
	  {	 	
	    // The template is written and the process exits at once, so any later options are ignored.
	    m_configFile = getArgumentValue(args, ++i);
	    createPropertyFile(m_configFile);
	    System.exit(0);
	  }
	 
	  else if (arg.equals("-h") || arg.equals("/h") ||
        arg.equals("-help") || arg.equals("/?"))
	  {
	    showHelp();
	    System.exit(0);
	  }
	  else if(arg.equals("-deletefile"))
	  {
		  // The order does not matter: "-deletefile -file x" and "-file x -deletefile" set the
		  // same fields.
		  m_deleteFile = true;
	  }
	  else
	  {
	    // main catches this, prints the message, and stops.
	    throw new Exception("Unknown Option: " + arg);
	  }
    }
  }

  private static String getArgumentValue(String[] args, int pos) throws Exception
  {
    // For a lone "-file", pos is 1 and args.length is 1, so this throws.
    if ((pos) >= args.length)
      throw new Exception("Value not specified for an option");

    return args[pos];
  }
  
  private static void checkCmdLineArgs() throws Exception
  {
    if(m_silentMode)
    {
      // An explicitly empty value such as -file "" also fails here.
      if (StringUtils.isEmpty(m_configFile))
        throw new Exception("Required options are not specified");
    }
  }
  
	private static void importProperties(String propertiesFile) throws Exception {
		// The stream is closed automatically. load adds to any entries already held and does not
		// clear them first.
		try (InputStream resStream = new FileInputStream(propertiesFile);) {
			m_stringProperties.load(resStream);
		} 
		catch (IOException e) {
			DBMTLogger.error(Channel.DEV, "Unable to find string properties at " + propertiesFile);
			// A missing file surfaces as an IOException and is rethrown as a plain Exception, so
			// main exits with status 1.
			throw new Exception("Unable to find string properties at " + propertiesFile);
		}
	}
	
	
	private static void checkPropertiesFileEntry() throws Exception{
		// dbtype is trimmed and compared ignoring case against Oracle, SQLSERVER and OracleATP;
		// any other value, including a missing one, is rejected.
		if( ! (StringUtils.equalsIgnoreCase("Oracle",  StringUtils.trim(m_stringProperties.getProperty("dbtype"))) 
				|| StringUtils.equalsIgnoreCase("SQLSERVER",  StringUtils.trim(m_stringProperties.getProperty("dbtype"))) ||
				StringUtils.equalsIgnoreCase("OracleATP",  StringUtils.trim(m_stringProperties.getProperty("dbtype"))))) {
			throw new Exception("Invalid argument for dbtype");
		}
		else {
			if(StringUtils.equalsIgnoreCase("Oracle",  m_stringProperties.getProperty("dbtype"))) {
				// With a url, username and password are enough. For example, url set but password
				// blank throws, while all three set returns without checking host or port.
				if( !(StringUtils.isEmpty( m_stringProperties.getProperty("url"))) && 
						(StringUtils.isEmpty(m_stringProperties.getProperty("username")) || 
								StringUtils.isEmpty(m_stringProperties.getProperty("password")))) {
					throw new Exception("Required properties are not entered in properties file for Oracle database");
				} else if (!(StringUtils.isEmpty( m_stringProperties.getProperty("url"))) && 
						!(StringUtils.isEmpty(m_stringProperties.getProperty("username"))) && 
						!(StringUtils.isEmpty(m_stringProperties.getProperty("password")))) {
					return;
				}
				// Reached only when url is empty; all six connection keys are then required.
				if(StringUtils.isEmpty(m_stringProperties.getProperty("host")) || 
						StringUtils.isEmpty( m_stringProperties.getProperty("port")) ||
						StringUtils.isEmpty(m_stringProperties.getProperty("username")) ||
						StringUtils.isEmpty(m_stringProperties.getProperty("password")) ||
						StringUtils.isEmpty(m_stringProperties.getProperty("dbname")) ||
						StringUtils.isEmpty( m_stringProperties.getProperty("type"))) {
					throw new Exception("Required properties are not entered in properties file for Oracle database");
				}
				
			}
			else {
				// SQL Server needs host, port, username, password and dbname; url and type are not
				// checked.
				if(StringUtils.equalsIgnoreCase("SQLSERVER",  m_stringProperties.getProperty("dbtype")) && (StringUtils.isEmpty(m_stringProperties.getProperty("host")) 
						|| StringUtils.isEmpty(m_stringProperties.getProperty("port")) || StringUtils.isEmpty(m_stringProperties.getProperty("username")) ||
						StringUtils.isEmpty(m_stringProperties.getProperty("password")) || StringUtils.isEmpty(m_stringProperties.getProperty("dbname")))) {
					throw new Exception("Required properties are not entered in properties file for SQL Server.");
				}
				// OracleATP needs neither port nor type, so only host, username, password and
				// dbname are checked.
				if(StringUtils.equalsIgnoreCase("OracleATP",  m_stringProperties.getProperty("dbtype")) && (StringUtils.isEmpty(m_stringProperties.getProperty("host")) 
						|| StringUtils.isEmpty(m_stringProperties.getProperty("username")) || StringUtils.isEmpty(m_stringProperties.getProperty("password")) || StringUtils.isEmpty(m_stringProperties.getProperty("dbname")))) {
					throw new Exception("Required properties are not entered in properties file for OracleATP.");
				}
			}
		}
		
	}
	private static void showHelp()
	{
	    String helpStr = "Optional command-line parameters:\n"
	    + "Usage: databaselogins [options]\n"
		+ "options: \n"
		+ "    -file <File Name>              Text file having key-value pair to update\n\n"
		+ "    -createfile                    Creates the property file template\n\n"
		+ "    -deletefile                    Deletes the property file template(should be used with -file, see example)\n\n"
		+ "    -help                          Print usage text (this message)\n\n" 
		+ "Example:\n"
		+ "    databaselogins -file keyvalue.properties \n\n"
		+ "    databaselogins -createfile keyvalue.properties\n\n"
		+ "    databaselogins -file keyvalue.properties -deletefile\n\n";
	    
	    System.out.println(helpStr);
	}
  
	private static void createPropertyFile(String fileName) {
		File propFile = new File(fileName);
		
		// FileWriter overwrites an existing file. A write failure is only printed, so the caller
		// still exits with status 0.
		try (FileWriter fr = new FileWriter(propFile)) {
			fr.write(createContent());
		} catch (IOException e) {
			e.printStackTrace();
		}	
	}
	
	private static boolean deletePropertyFile(String fileName) {
		File propFile = new File(fileName);			
		
		// A missing file prints a notice and returns false, which main reports as not deleted.
		if(propFile.exists()) {
			return propFile.delete();
		} 
		else {
			System.out.println(fileName + " does not exist.");
			return false;
		}
	}
	
	private static String createContent() {
		// The keys written here are the ones checkPropertiesFileEntry reads. Properties.load drops
		// the leading space in "url= ", so a blank url loads as empty and the host/port rules
		// apply.
		StringBuffer content = new StringBuffer("# dbtype must be ORACLE or SQLServer or OracleATP \n");
		content.append("dbtype=Oracle\n");
		content.append("# url is the full connection string for Oracle database. If url is populated host,port ,dbname, type is not considered \n");
		content.append("url= \n");
		content.append("#Self explanatory(For OracleATP host must be database unzipped wallet location) \n");
		content.append("host= \n");
		content.append("# Not required for OracleATP \n");
		content.append("port=1521 \n");	
		content.append("username= \n");
		content.append("password= \n\n");
		content.append("# dbname is Oracle instance name or SQL Server database name or OracleATP service name\n");
		content.append("dbname=\n\n");
		content.append("# Required for Oracle only: type should be SID or SERVICE \n");
		content.append("type=SID \n");
		content.append("#Commands \n");
		content.append("# \n");
		content.append("# Commands must be specified as: \n");
		content.append("#  command1=<command details> \n");
		content.append("#  command2=<command details> \n");
		content.append("# \n");
		content.append("# Examples: \n");
		content.append("# command1=adduser privuser Welcome@123 \n");
		content.append("# command2=updatepassword privuser Welcome@321 \n");
		content.append("# command3=deleteuser privuser \n");
		content.append("# command4=listuser \n");
		content.append("# command5=updateuser privuser privuser1 \n");
		content.append("# command6=updatepublicgroupId 1 2 \n");
		content.append("# \n");
		content.append("# Command syntax: \n");
		content.append("#  adduser <username> <password> \n");
		content.append("#  updatepassword <username> <newpassword> \n");
		content.append("#  deleteuser <username> \n");
		content.append("#  listuser \n");
		content.append("#  updateuser <oldusername> <newusername> \n");
		content.append("#  updatepublicgroupId <oldpublicgroupid> <newpublicgroupid> \n");		
		return content.toString();
	}
}
