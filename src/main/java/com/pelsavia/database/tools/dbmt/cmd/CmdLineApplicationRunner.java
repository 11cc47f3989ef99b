/*
 * Runs one named command-line action. processCmdLineParameters takes the first argument as the
 * command name, looks it up in CommandLineActionMap, lets the action validate the arguments, and
 * stores each "-name value" pair in a parameter map; if the second argument is "-readfromfile",
 * the pairs come from dbsetup.properties instead. start then resets the found action's context and
 * performs it, and createWizardRunnerFactory passes the action and map on to wizards.
 * processCmdLineParameters must therefore run before both of them. An unknown command, a bad
 * argument or a failed action ends the process with status 1.
 */
package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.common.StrUtil;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.common.logging.Log;
import com.pelsavia.database.tools.dbmt.ActionContext;
import com.pelsavia.database.tools.dbmt.ActionFailed;
import com.pelsavia.database.tools.dbmt.Application;
import com.pelsavia.database.tools.dbmt.ApplicationRunner;
import com.pelsavia.database.tools.dbmt.actions.DialogRunner;
import com.pelsavia.database.tools.dbmt.actions.DialogRunnerFactory;
import com.pelsavia.database.tools.dbmt.actions.InteractorData;
import com.pelsavia.database.tools.dbmt.actions.WizardRunnerFactory;
import com.pelsavia.database.tools.dbmt.xml.util.LogFileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class CmdLineApplicationRunner implements ApplicationRunner
{
  /**
   * The file is resolved against the working directory, as ./dbsetup.properties.
   */
  private static final String PROPERTIES_FILE_NAME = "dbsetup.properties";
  private static final String PROPERTY_FILE_LOCATION = ".";

	/**
	 * Extra message keys passed to printInvalidArgumentMessage, so the usage text also covers
	 * reading arguments from the file.
	 */
	private static final List<String> EXTRA_PARAMS_DESC = Arrays.asList(new String[] 
    {
        "dbmt.warn.readfromfileargument"
    });
  
  /**
   * Null until processCmdLineParameters finds the command; start and createWizardRunnerFactory
   * depend on it being set.
   */
  CommandLineActionObject m_action = null;
  /**
   * Keys are parameter names without their first character, in lower case.
   */
  Map<String,String> m_paramterMap = new HashMap<String,String>();
  /**
   * Keeps the arguments as passed in, before any properties-file substitution.
   */
  String[] m_args = new String[0];
  
  public void initialize(Application app) throws InitializationException
  {
  	// Registers the command line actions
  	CommandlineUI.initializeActionLogicActions(app);
  }

  public void start(Application app) throws UnableToInitializeCommands
  {
  	m_action.getActionOperation().contextLogic().resetFromContext( new ActionContext( app ) );
  	
	  try
		{
			m_action.getActionOperation().perform();
		}
		catch (ActionFailed e)
		{
			e.printStackTrace();
			System.exit(1);
		}
  }
  
  

  /**
   * Turns each non-empty property into a flag and value, for example host=db1 gives "-host",
   * "db1". The pairs follow the Properties enumeration order, not the order in the file.
   */
  private static List<String> loadParameters()
  {
    Properties props = new Properties();
    FileInputStream in = null;
    List<String> cmdParams = new ArrayList<String>();

    try
    {
      File f = new File(PROPERTY_FILE_LOCATION, PROPERTIES_FILE_NAME);
      in = new FileInputStream(f);
      props.load(in);

      Enumeration<?> e = props.propertyNames();
      while(e.hasMoreElements())
      {
        String key = (String)e.nextElement();
        String value = props.getProperty(key);
        if(!StrUtil.isEmpty(value))
        {
          cmdParams.add("-" + key);
          cmdParams.add(value);
        }
      }
      // The finally block still closes the stream after this return.
      return cmdParams;
    }
    catch(FileNotFoundException e)
    {
      DBMTLogger.error("Could not find the properties file: " + e.getMessage(), e);
    }
    catch(IOException ex)
    {
      DBMTLogger.error("Could not read the properties file: " + ex.getMessage(), ex);
    }
    finally
    {
      try
      {
        if (in != null)
        {
          in.close();
        }
      }
      catch(Exception e)
      {
        // ignore errors while closing
      }
    }
    // Reached only when the file is missing or unreadable; both cases are logged, so callers must
    // handle null.
    return null;
  }
  
  public final void processCmdLineParameters(String[] args) throws InvalidCommandLineArgument
  {
    m_args = args;
    
    if( args.length == 0 )
    {
      throw new CommandNotSpecified();
    }
    
    String     commandName     = args[0];
    // The flag counts only in the second position; when it is present, the file contents replace
    // every later argument.
    String readFromFileFlag = args.length > 1 ? args[1] : null;
    
    if("-readfromfile".equalsIgnoreCase(readFromFileFlag))
    {
      List<String> cmdParamsInPropertiesFile = loadParameters();
      if(cmdParamsInPropertiesFile == null || cmdParamsInPropertiesFile.size() == 0)
      {
        DBMTLogger.error("dbsetup.properties is empty!");
        throw new CommandNotSpecified();
      }
      
      // The command name goes back at the front so the array has the same shape as a typed command
      // line.
      cmdParamsInPropertiesFile.add(0, commandName);
      args = cmdParamsInPropertiesFile.toArray(args);
    }
    
    try
    {
      DBMTLogger.info(Channel.DEV, "Calling command " + commandName);
      
      CommandLineActionMap aoMgr = CommandLineActionMap.inst();
      
      CommandLineActionObject cmdObj   = aoMgr.findAction( commandName );
      
      DBMTLogger.info(Channel.DEV, "Command = " + cmdObj);
      if( cmdObj == null )
      {
        System.out.println(StringLocalizer.get("dbmt.cmdline.unknowncommand", new String[] {commandName}));
        System.exit(1);
      }
      
      m_action = cmdObj;
      // The action validates the full array before it is split into pairs.
      cmdObj.validateCommandLine( args );
      
      // Arguments after the command are read two at a time: index i holds the name and i+1 holds
      // its value.
      for( int i = 1; i < args.length; i += 2 )
      {
        // For example, "-Host" becomes "host".
        String paramId = args[i].substring(1).toLowerCase();
        
        // A final name with no value after it is rejected with the position of the missing value.
        if( i+1 >= args.length )
        {
          throw new InvalidCommandLineArgument(cmdObj, args, i+1);
        }
        
        m_paramterMap.put( paramId, args[i+1] );
      }
    }
    catch( InvalidCommandLineArgument e )
    {
      // Prints the action's usage together with the extra descriptions, then exits with status 1.
      e.getCmdLineAction().printInvalidArgumentMessage( commandName, e, EXTRA_PARAMS_DESC );
      System.exit(1);
      throw e;
    }
  }
  
  public DialogRunnerFactory createDialogRunnerFactory()
  {
    return new DialogRunnerFactory()
    {
      public DialogRunner createDialogRunner(InteractorData data, String actionPath)
      {
        return new CmdLineDialogRunner( data, actionPath );
      }
    };
  }

  public void initializeLogging()
  {
	  // The DEV channel goes only to the console, at a level from LogFileUtil; USER messages reach
	  // the console and log4j at INFO.
	  DBMTLogger.LogLevel devLogLevel = LogFileUtil.getDevLogLevel();
		
	  DBMTLogger.addAppender(DBMTLogger.LOG4J_APPENDER);
    DBMTLogger.addAppender(DBMTLogger.CONSOLE_APPENDER);
    DBMTLogger.addChannel(Channel.DEV);
    DBMTLogger.addChannel(Channel.USER);
    
    DBMTLogger.setLogLevel(Channel.DEV, DBMTLogger.CONSOLE_APPENDER, devLogLevel);
    DBMTLogger.setLogLevel(Channel.USER, DBMTLogger.CONSOLE_APPENDER, DBMTLogger.LogLevel.INFO);
    
    DBMTLogger.setLogLevel(Channel.USER, DBMTLogger.LOG4J_APPENDER, DBMTLogger.LogLevel.INFO);    
    
    String userHome = System.getProperty("user.home");
    Log.setLogFileName(userHome + File.separatorChar + LogFileUtil.getLogFileName());
  }
  
  
  public WizardRunnerFactory createWizardRunnerFactory()
  {
    // Takes whatever action and map processCmdLineParameters has stored.
    return new CmdLineWizardRunnerFactory(m_action, m_paramterMap);
  }
}
