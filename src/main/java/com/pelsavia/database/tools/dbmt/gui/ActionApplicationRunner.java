/*
 * Runs one named action instead of opening the main window. processCmdLineParameters stores the
 * first argument as the action path, and start registers the action menus, looks that path up in
 * ActionLogicManagerImpl, performs the action once and then calls
 * ApplicationHelper.writeApplicationState. start reads the name stored by
 * processCmdLineParameters, so that call must come first. The constructor applies the look and
 * feel before anything else, and any dialogs or wizards the action opens come from the GUI
 * factories returned here.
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

public class ActionApplicationRunner implements ApplicationRunner {

    private String m_actionName;

    public ActionApplicationRunner() {
        LookAndFeelUtil.setLookAndFeelAndUIDefaults();
    }

    @Override
    public void initializeLogging() {

        // The developer log level is read from LogFileUtil, while the user channel is fixed at
        // INFO below.
        DBMTLogger.LogLevel devLogLevel = LogFileUtil.getDevLogLevel();

        DBMTLogger.addAppender(DBMTLogger.LOG4J_APPENDER);
        DBMTLogger.addAppender(DBMTLogger.CONSOLE_APPENDER);

        DBMTLogger.addChannel(Channel.DEV);
        DBMTLogger.addChannel(Channel.USER);

        // USER messages go to the log4j appender at INFO, and DEV messages go to the console at
        // the configured developer level.
        DBMTLogger.setLogLevel(Channel.USER, DBMTLogger.LOG4J_APPENDER, DBMTLogger.LogLevel.INFO);
        DBMTLogger.setLogLevel(Channel.DEV, DBMTLogger.CONSOLE_APPENDER, devLogLevel);

        String userHome = System.getProperty("user.home");
        // The log file sits directly in the user's home directory: home "/home/u" and separator
        // '/' give "/home/u/" followed by the file name.
        Log.setLogFileName(userHome + File.separatorChar + LogFileUtil.getLogFileName());

        DBMTLogger.info(Channel.DEV, "Look and feel is " + UIManager.getSystemLookAndFeelClassName());
    }

    @Override
    public void processCmdLineParameters(String[] args) throws InvalidDBMTCommandLine {

        // With no arguments there is no action to run, so the command line is rejected.
        if (args.length == 0)
            throw new InvalidDBMTCommandLine();
        // Only the first argument is used; any further arguments are ignored.
        this.m_actionName = args[0];
    }

    /**
     * Nothing is prepared here; all the work happens in start.
     */
    @Override
    public void initialize(Application app) throws InitializationException {

    }

    @Override
    public void start(Application app) {
        LayoutManager.addFromProperty("dbmt.layout.resource");
        // Fills the menu action map from the action tree and announces a context built from app,
        // as the main window does, before the lookup below.
        ApplicationUI.initializeActionLogicActions(app);

        ActionOperation action = ActionLogicManagerImpl.inst().findAction(m_actionName);

        // An unknown path is logged on the developer channel, and start returns without performing
        // anything or writing state.
        if (action == null) {
            DBMTLogger.error(Channel.DEV, "No action found at " + m_actionName);
            return;
        }
        try {
            action.perform();
        } catch (ActionFailed e) {
            e.printStackTrace();
        }

        ApplicationHelper.writeApplicationState();

    }

    @Override
    public DialogRunnerFactory createDialogRunnerFactory() {
        return new DefaultGuiDialogRunnerFactory();
    }

    @Override
    public WizardRunnerFactory createWizardRunnerFactory() {
        return new DefaultGuiFrameWizardRunnerFactory();
    }

}
