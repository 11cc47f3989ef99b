package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.database.common.RegQuery;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.common.logging.Log;
import com.pelsavia.database.tools.dbmt.ActionContext;
import com.pelsavia.database.tools.dbmt.ActionFailed;
import com.pelsavia.database.tools.dbmt.ActionLogicManagerImpl;
import com.pelsavia.database.tools.dbmt.ActionOperation;
import com.pelsavia.database.tools.dbmt.Application;
import com.pelsavia.database.tools.dbmt.ApplicationRunner;
import com.pelsavia.database.tools.dbmt.InvalidDBMTCommandLine;
import com.pelsavia.database.tools.dbmt.actions.BaseWizardRunner;
import com.pelsavia.database.tools.dbmt.actions.DialogRunnerFactory;
import com.pelsavia.database.tools.dbmt.actions.FieldTester;
import com.pelsavia.database.tools.dbmt.actions.InteractorData;
import com.pelsavia.database.tools.dbmt.actions.InteractorDataError;
import com.pelsavia.database.tools.dbmt.actions.JobProperties;
import com.pelsavia.database.tools.dbmt.actions.PasswordTypeDef;
import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;
import com.pelsavia.database.tools.dbmt.actions.WizardRunner;
import com.pelsavia.database.tools.dbmt.actions.WizardRunnerFactory;
import com.pelsavia.database.tools.dbmt.dbservers.mssql.SqlServerLogic;
import com.pelsavia.database.tools.dbmt.xml.util.LogFileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CACmdLineApplicationRunner implements ApplicationRunner
{
	/** This is the action name that has the mapping from the command line options to the pages*/	
	private final String m_actionPath = "application/installsuite";
	
	/**
	 * This gets used to fill in the data for the wizard when the wizard runs in command line mode.
	 * Maps each page id to the map of fields to values that get injected into that page.
	 */
	private Map<String, Map<String, String>> m_dataMap = new HashMap<String, Map<String,String>>();
	
	/**
	 * This is where you set values for options and sub options that might not exist on the 
	 * command line.
	 */
	private void setCommandLineDefaults()
	{
		this.updatePageMappings("pm_install_options", "sample", "FALSE");
	}

	/**
	 * Initialize any internal resource needed to run the application.
	 */	
	public void initialize(Application app) throws InitializationException {}

	private void processConnectString(String connectStr)
	{
		final String SS_ROOT_KEY = "HKLM\\SOFTWARE\\Microsoft\\Microsoft SQL Server\\";
		final String SS_PORT_KEY = "MSSQLServer\\SuperSocketNetLib\\Tcp";
		
		// Only the five-token form is handled. For example
		// "/sourcestring:DB:ss:sa/pw@host\inst:pmdb" splits into [/sourcestring, DB, ss,
		// sa/pw@host\inst, pmdb]. The option name stays as token 0 because the whole argument is
		// passed in. A colon inside the user, password or host changes the count, and such a
		// string is then ignored.
		String[] tokensEntireString = connectStr.split(":");
		
		if (tokensEntireString.length != 4 
				&& tokensEntireString.length == 5)
		{
			if (tokensEntireString[1].equalsIgnoreCase("DB"))
			{
				this.updatePageMappings("operation_pm", "servertype", tokensEntireString[2]);
				
				// Token 3 must have the form user/password@host, optionally host\instance. A
				// missing "/" or "@" makes the index lookups below throw.
				String[] tokensSubString = tokensEntireString[3].split("/");
				this.updatePageMappings("connect_install_ss", "username", tokensSubString[0]);
				this.updatePageMappings("connect_upgrade_ss", "username", tokensSubString[0]);				
				tokensSubString = tokensSubString[1].split("@");
				this.updatePageMappings("connect_install_ss", "password", tokensSubString[0]);
				this.updatePageMappings("connect_upgrade_ss", "password", tokensSubString[0]);
				
				String instance;
				// In the plain-host form the host value is also used as the instance name for the
				// registry lookup below.
				if (tokensSubString[1].contains("\\"))
				{
					tokensSubString = tokensSubString[1].split("\\\\");
	
					this.updatePageMappings("connect_install_ss", "host", tokensSubString[0]);
					this.updatePageMappings("connect_upgrade_ss", "host", tokensSubString[0]);
					instance = tokensSubString[1];
				}
				else
				{
					this.updatePageMappings("connect_install_ss", "host", tokensSubString[1]);
					this.updatePageMappings("connect_upgrade_ss", "host", tokensSubString[1]);
					instance = tokensSubString[1];
				}
				
				// The database name is put on two pages. Filling config_ss_db's dbname later also
				// triggers the log and data file path updates in updateDependentData.
				this.updatePageMappings("config_ss_db", "dbname", tokensEntireString[4]);
				this.updatePageMappings("connect_upgrade_ss", "database", tokensEntireString[4]);
									
				if (tokensEntireString[2].equalsIgnoreCase("ss"))
				{
					// For SQL Server the port is read from the local registry, under the key for
					// the instance name.
					final String keyValue = RegQuery.getKeyValue(SS_ROOT_KEY+instance+"\\"+SS_PORT_KEY, "TcpPort");
					
					this.updatePageMappings("connect_install_ss", "port", keyValue);
					this.updatePageMappings("connect_upgrade_ss", "port", keyValue);
				}
				else if (tokensEntireString[2].equalsIgnoreCase("asa"))
				{
					// For asa the port is fixed, and only the install page gets it.
					this.updatePageMappings("connect_install_ss", "port", "2638");
				}
			}
			else if ((tokensEntireString[1].equalsIgnoreCase("FILE")) ||
					(tokensEntireString[1].equalsIgnoreCase("JDBC")))
			{
				// FILE and JDBC connect strings are not processed.
			}
		}
	}

	private String getSchema(final String dbtype)
	{
		if ("PMDB".equalsIgnoreCase(dbtype))
		{
			return "pm";
		}
		else if ("MMDB".equalsIgnoreCase(dbtype))
		{
			return "mm";
		}
		return null;
	}
	
	/**
	 * Page maps are created on first use. A later call for the same page and field replaces the
	 * earlier value, so the last option on the command line wins.
	 */
	private void updatePageMappings(String pageId, String fieldId, String value)
	{
		Map<String,String> pageMap = m_dataMap.get(pageId);

		// Keep passwords out of the log
		String loggedValue = "password".equalsIgnoreCase(fieldId) ? "*********" : value;
		DBMTLogger.info(Channel.DEV, "Update Page Mapping: pageId="+pageId+" fieldId="+fieldId+" value="+loggedValue);
		
		if (pageMap == null)
		{
			pageMap = new HashMap<String,String>();
			m_dataMap.put(pageId,pageMap);
		}
		
		pageMap.put(fieldId, value);
	}
	
	private void mapArgsToPageValues(String arg)
	{
		// The limit of 2 keeps a value containing colons, such as a file path, in one piece.
		// Options that take a value must contain a colon, or tokens[1] throws.
		String[] tokens = arg.split(":",2);
		String command = tokens[0];
		
		if ("CREATE".equalsIgnoreCase(command))
		{
			this.updatePageMappings("operation_pm", "operation", "INSTALL");
		}
		else if ("UPGRADE".equalsIgnoreCase(command))
		{
			this.updatePageMappings("operation_pm", "operation", "UPGRADE");
			this.updatePageMappings("pm_upgrade_confirm", "proceed", "YES");
		}
		else if ("/dbtype".equalsIgnoreCase(command))
		{
			// getSchema returns null for anything other than PMDB or MMDB, and that null is stored
			// as the schema.
			this.updatePageMappings("pm_install", "schema", this.getSchema(tokens[1]));
			this.updatePageMappings("pm_upgrade", "schema", this.getSchema(tokens[1]));	
		}
		else if ("/sourcestring".equalsIgnoreCase(command))
		{
			this.processConnectString(arg);
		}
		else if ("/targetstring".equalsIgnoreCase(command))
		{
			this.processConnectString(arg);
		}
		else if ("/logfile".equalsIgnoreCase(command) ||
				"/verbose".equalsIgnoreCase(command))
		{
			// Do nothing, these are ignored here.
		}
		else if ("/productkey".equalsIgnoreCase(command))
		{
			this.updatePageMappings("operation_pm", "key", tokens[1]);
		}
		else if ("/sampledata".equalsIgnoreCase(command))
		{
			this.updatePageMappings("pm_install_options", "sample", "TRUE");
		}
		else if ("/license".equalsIgnoreCase(command))
		{
			this.updatePageMappings("pm_install_options", "loadlic", "true");
			this.updatePageMappings("pm_install_options", "licfile", tokens[1]);
		}
		else if (!m_actionPath.equalsIgnoreCase(command))
		{
			DBMTLogger.error(Channel.USER, StringLocalizer.get("dbmt.ca.cmdline.invalidparameter", 
					new String[] {command}));
			System.exit(1);
		}
	}

	/**
	 * Values on one page can depend on values of other pages. For example changing the database
	 * name changes the location of the transaction log and the data file. In command line mode
	 * the pages aren't shown, so these dependent values are updated here.
	 * 
	 * @param pageId the page being filled
	 * @param field the field that was set
	 * @param value the value that was set
	 * @param w the wizard data
	 * @return the value unchanged
	 */
	public static String updateDependentData(String pageId, String field, String value, WizardInteractorData w)
	{
		String returnValue = value;
		
		try
		{
			// Only a dbname change has dependents. The paths are rebuilt from the page's current
			// values, so this must run after the new dbname is set on the page.
			if ("dbname".equalsIgnoreCase(field))
			{
				// Update the location of the log file
				w.getPageData("config_ss_db").setValue("logfile",
					SqlServerLogic.setLogFileDirectory(
							w.getPageData("config_ss_db").getValue("dbname"), w.getPageData("config_ss_db").getValue("logfile")));
				
				w.getPageData("config_ss_db").setValue("datafile",
					SqlServerLogic.setDataFileDirectory(
							w.getPageData("config_ss_db").getValue("dbname"), w.getPageData("config_ss_db").getValue("datafile")));

			}
		}
		catch (final InteractorDataError e)
		{
			Log.info("ERROR: "+e.toString());
			e.printStackTrace();			
		}
		
		return returnValue;		
	}
	
	public DialogRunnerFactory createDialogRunnerFactory() 
	{
		return null;
	}

	public WizardRunnerFactory createWizardRunnerFactory()
	{
		return new WizardRunnerFactory()
		{
			public WizardRunner createWizardRunner(final WizardInteractorData data, final String actionPath)
			{
				return new CACmdLineWizardRunner(data, actionPath);
			}
		};
	}
	
	/**
	 * Get the development log level from the environment variable. If not set it returns
	 * DBMTLogger.LogLevel.WARN.
	 * 
	 * @return the development log level
	 */
	private static DBMTLogger.LogLevel getDevLogLevel()
	{
		// An unset or unrecognised value gives WARN. The name is upper-cased first, so "debug"
		// works.
		String devLogLevelEnvValue = System.getenv("DBMT_DEV_LOG_LEVEL");
		if (devLogLevelEnvValue == null)
		{
			return DBMTLogger.LogLevel.WARN;
		}
		else
		{
			try
			{
				return DBMTLogger.LogLevel.valueOf(devLogLevelEnvValue.toUpperCase());
			}
			catch (Throwable thr)
			{
				return DBMTLogger.LogLevel.WARN;
			}
		}
	}

	
	public void initializeLogging()
	{
		final DBMTLogger.LogLevel devLogLevel = getDevLogLevel();
		
		DBMTLogger.addAppender(DBMTLogger.LOG4J_APPENDER);
		DBMTLogger.addAppender(DBMTLogger.CONSOLE_APPENDER);
		DBMTLogger.addChannel(Channel.DEV);
		DBMTLogger.addChannel(Channel.USER);

	    // The log file gets only errors from DEV, while the console uses the level taken from the
	    // environment.
	    DBMTLogger.setLogLevel(Channel.DEV, DBMTLogger.LOG4J_APPENDER, DBMTLogger.LogLevel.ERROR);
		DBMTLogger.setLogLevel(Channel.USER, DBMTLogger.LOG4J_APPENDER, DBMTLogger.LogLevel.INFO);

		DBMTLogger.setLogLevel(Channel.DEV, DBMTLogger.CONSOLE_APPENDER, devLogLevel);
		
		final String userHome = System.getProperty("user.home");
		Log.setLogFileName(userHome + File.separatorChar + LogFileUtil.getLogFileName());
	}
	
	public void processCmdLineParameters(String[] args) throws InvalidDBMTCommandLine
	{
		if( args.length == 0 )
		{
			throw new InvalidDBMTCommandLine();
		}

		// Print out the command line first
		String cmdline = "";
		for (int i=0; i<args.length; i++)
		{
			cmdline=cmdline+args[i]+" ";
		}
		DBMTLogger.info(Channel.DEV,"Command line="+cmdline);
		
		// Now set some more default values
		this.setCommandLineDefaults();
		
		// Map all the command line values to data for the pages.
		for (int i=0; i<args.length; i++)
		{
			// Defaults were set before this loop, so /sampledata overrides the FALSE default for
			// sample.
			this.mapArgsToPageValues(args[i]);
		}
	}
	
	public void start(final Application app)
	{
		// The command line runner always runs the install suite action.
		final ActionOperation actionOp = ActionLogicManagerImpl.inst().findAction(m_actionPath);

		DBMTLogger.info("Action Operation is "+actionOp.getClass().getSimpleName());
		
		actionOp.contextLogic().resetFromContext( new ActionContext( app ) );
		
		try
		{
			actionOp.perform();
		}
		catch (final ActionFailed e)
		{
			e.printStackTrace();
			System.exit(1);
		}
	}
	
	private class CACmdLineWizardRunner extends BaseWizardRunner
	{
		public CACmdLineWizardRunner(final WizardInteractorData wizardData, final String actionPath)
		{
			super(wizardData, actionPath);
			
			DBMTLogger.info("Starting to run wizard in commandline mode");
		}
				
		public boolean commitAsync()
		{
			return false;
		}

		protected boolean performWizardAction()
		{
			final JobProperties jobProps = new JobProperties();

			try
			{
				Log.info("Calling Perform Action");
				String pageId = getData().getStart();
				DBMTLogger.info("Start Page = "+pageId);

				// Pages are walked without any display, starting at the wizard's start page, until
				// the data says it can finish.
				while (!getData().canFinish(pageId))
				{
					pushPage(pageId);

					// Step 1: Prepare the page
					getAction().preparePage(this, getData(), jobProps, pageId);
					
					// Step 1a: Override the pre-loaded default values with the ones from the command line
					final Map<String,String> parameterMap = m_dataMap.get(pageId);
					
					final InteractorData data = getData().getPageData(pageId);

					// The values from the command line are applied after preparePage so they
					// replace the defaults it loads.
					if (parameterMap != null)
					{
						// Check the TypeDef of each field so passwords are masked in the log
						for (final Iterator<Map.Entry<String,String>> i = parameterMap.entrySet().iterator(); i.hasNext(); )
						{
							final Map.Entry<String, String> e = i.next();
							String value = e.getValue();
							// Masking affects only the log line. The real value is still stored
							// below.
							if (data.getDef().getTypeDef(e.getKey()).getValueClass() == PasswordTypeDef.inst().getValueClass())
							{
								value = "*********";
							}
							DBMTLogger.info("Setting Value for "+e.getKey()+" to "+value);
							data.setValue(e.getKey(), e.getValue());
							
							// This runs after setValue because updateDependentData reads the value
							// back from the page.
							updateDependentData(pageId, e.getKey(), e.getValue(), getData());
						}
					}
					
					final String prevPageId = pageId;
					
					// Step 2: Finish up the data collection and 'post process'
					final String procError = getAction().postProcess(this, getData(), jobProps, pageId);
					// Any post-process error aborts the whole run. The catch below ends the program
					// with status 1.
					if (procError != null)
					{
						Log.info(procError);
						throw new RuntimeException("Leave Page Failed: " + procError);
					}

					pageId = getData().getNextPage(pageId);
					Log.info("Next Page = "+pageId);

					// Step 3: See if we can finish the work of the wizard.
					if (pageId == null)
					{
						// pageId is null here, so the page just filled (prevPageId) is passed in.
						final String error = getAction().tryToFinish(this, getData(), jobProps, prevPageId);
						if (error != null)
						{
							System.err.println(error);
							throw new RuntimeException("Finish Wizard Failed: " + error);
						}
					}

					// Step 3a: The page's tests (the product key among them) must pass.
					for (final FieldTester tester : getData().getNextValidators(prevPageId))
					{
						if (!tester.doTest(data))
						{
							displayMessage(StringLocalizer.get("dbmt.error.wizardpageincomplete", new String[] {
									tester.getReason(data), data.getTitle(), prevPageId}));
							throw new RuntimeException("Leave Page Failed: " + prevPageId);
						}
					}

					// Step 4: See if we can leave the page we are on.
					final String error = getAction()
							.tryToLeavePage(this, getData(), jobProps, prevPageId, pageId);
					
					// This runs even after a successful finish, with a null next page.
					if (error != null)
					{
						Log.info(error);
						throw new RuntimeException("Leave Page Failed: " + error);
					}

				}
			}
			catch (final Exception e)
			{
				Log.info("ERROR: "+e.toString());
				e.printStackTrace();
				System.exit(1);
				return false;
			}
			return true;
		}

		/**
		 * Handle any messages from the wizard.
		 */
		public void displayMessage(final String message)
		{
			System.err.println(message);
		}
	}
}
