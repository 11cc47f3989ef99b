/*
 * Runs one named action for the character conversion tool. The constructor sets the look and feel,
 * initializeLogging wires the logging channels, and processCmdLineParameters takes the action name
 * from the first argument. start then loads layouts, registers the action logic actions, looks the
 * action up by that name and performs it. m_actionName is set only by processCmdLineParameters, so
 * that call must come before start.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.common.logging.Log;
import com.pelsavia.database.tools.dbmt.ActionFailed;
import com.pelsavia.database.tools.dbmt.ActionLogicManagerImpl;
import com.pelsavia.database.tools.dbmt.ActionOperation;
import com.pelsavia.database.tools.dbmt.Application;
import com.pelsavia.database.tools.dbmt.ApplicationHelper;
import com.pelsavia.database.tools.dbmt.ApplicationRunner;
import com.pelsavia.database.tools.dbmt.InvalidDBMTCommandLine;
import com.pelsavia.database.tools.dbmt.actions.DialogRunnerFactory;
import com.pelsavia.database.tools.dbmt.actions.WizardRunnerFactory;
import com.pelsavia.database.tools.dbmt.cmd.InitializationException;
import com.pelsavia.database.tools.dbmt.gui.util.LookAndFeelUtil;
import com.pelsavia.database.tools.dbmt.xml.util.LogFileUtil;

import java.io.File;

import javax.swing.UIManager;

/**
 * This class is used by the CharacterConversion application
 * to configure and run the action in order to perform 
 * database encoding conversions.
 * 
 */
public class CharConvApplicationRunner implements ApplicationRunner
{
	/**
	 * Name taken from the first command line argument and used as the lookup key in start.
	 */
	private String m_actionName;

	/**
	 * We initialize the look and feel
	 * When the application class is instantiated.
	 */
	public CharConvApplicationRunner()
	{
		LookAndFeelUtil.setLookAndFeelAndUIDefaults();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void initializeLogging()
	{
		// Read before the appenders are set up; this level decides how much developer output
		// reaches the console.
		DBMTLogger.LogLevel devLogLevel = LogFileUtil.getDevLogLevel();
		DBMTLogger.addAppender(DBMTLogger.LOG4J_APPENDER);
		DBMTLogger.addAppender(DBMTLogger.CONSOLE_APPENDER);
		DBMTLogger.addChannel(Channel.DEV);
		DBMTLogger.addChannel(Channel.USER);
		// User messages go to the log4j appender at INFO, and developer messages go to the console
		// at the level read above.
		DBMTLogger.setLogLevel(Channel.USER, DBMTLogger.LOG4J_APPENDER,
				DBMTLogger.LogLevel.INFO);
		DBMTLogger.setLogLevel(Channel.DEV, DBMTLogger.CONSOLE_APPENDER,
				devLogLevel);
		String userHome = System.getProperty("user.home");
		// The log file sits directly in the user's home directory, joined to it with the
		// platform's path separator.
		Log.setLogFileName(userHome + File.separatorChar
				+ LogFileUtil.getLogFileName());
		DBMTLogger.info(Channel.DEV, "Look and feel is "
				+ UIManager.getSystemLookAndFeelClassName());
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @throws InvalidDBMTCommandLine
	 *             If only one command line argument is expected and its missing
	 */
	@Override
	public void processCmdLineParameters(String[] args)
			throws InvalidDBMTCommandLine
	{
		// An empty array is rejected; any arguments after the first are ignored.
		if (args.length == 0)
			throw new InvalidDBMTCommandLine();

		m_actionName = args[0];
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void initialize(Application app) throws InitializationException
	{

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void start(Application app)
	{
		// Loads the layouts named by the dbmt.layout.resource property before any action is looked
		// up or run.
		LayoutManager.addFromProperty("dbmt.layout.resource");

		ApplicationUI.initializeActionLogicActions(app);

		ActionOperation action = ActionLogicManagerImpl.inst().findAction(
				m_actionName);
		// For an unknown name the error is logged and start returns without performing anything or
		// writing the application state.
		if (action == null)
		{
			DBMTLogger.error(Channel.DEV, "No action found at "
					+ m_actionName);
			return;
		}
		try
		{
			// A failing action only prints its stack trace; the application state is written
			// afterwards either way.
			action.perform();
		}
		catch (ActionFailed e)
		{
			e.printStackTrace();
		}
		ApplicationHelper.writeApplicationState();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DialogRunnerFactory createDialogRunnerFactory()
	{
		return new DefaultGuiDialogRunnerFactory();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WizardRunnerFactory createWizardRunnerFactory()
	{
		return new DefaultGuiFrameWizardRunnerFactory();
	}
}
