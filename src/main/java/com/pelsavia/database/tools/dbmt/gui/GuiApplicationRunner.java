/*
 * Runs the application through a Swing user interface. Logging goes to the console, command-line
 * arguments and initialization are ignored, and start hands the application to the shared
 * ApplicationUI before applying look and feel and showing it. The factories it returns create GUI
 * dialog runners and wizard runners bound to that same UI.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.Application;
import com.pelsavia.database.tools.dbmt.ApplicationRunner;
import com.pelsavia.database.tools.dbmt.actions.DialogRunnerFactory;
import com.pelsavia.database.tools.dbmt.actions.WizardRunnerFactory;
import com.pelsavia.database.tools.dbmt.cmd.InitializationException;
import com.pelsavia.database.tools.dbmt.gui.util.LookAndFeelUtil;

/**
 * GUI implementation of ApplicationRunner.
 */
public class GuiApplicationRunner implements ApplicationRunner
{
   // fields

   private final ApplicationUI m_ui;


   /**
    * Constructor.
    */
   public GuiApplicationRunner()
   {
      // The UI instance is obtained once and kept for start and for every wizard runner factory.
      m_ui = ApplicationUI.inst();
   }


   @Override
   public void initializeLogging()
   {
      // Both the DEV and USER channels go to the console appender, and each is limited to WARN
      // level there.
      DBMTLogger.addAppender( DBMTLogger.CONSOLE_APPENDER );
      DBMTLogger.addChannel( Channel.DEV );
      DBMTLogger.addChannel( Channel.USER );
      DBMTLogger.setLogLevel( Channel.DEV, DBMTLogger.CONSOLE_APPENDER, DBMTLogger.LogLevel.WARN );
      DBMTLogger.setLogLevel( Channel.USER, DBMTLogger.CONSOLE_APPENDER, DBMTLogger.LogLevel.WARN );
   }


   @Override
   public void processCmdLineParameters( String[] args )
   {
      // intentionally empty
   }


   @Override
   public void initialize( Application application ) throws InitializationException
   {
      // intentionally empty
   }


   @Override
   public void start( Application application )
   {
      // The application is set on the UI first, then the look and feel and UI defaults are
      // applied, and only then is the UI shown.
      m_ui.setApplication( application );

      LookAndFeelUtil.setLookAndFeelAndUIDefaults();

      m_ui.show();
   }


   @Override
   public DialogRunnerFactory createDialogRunnerFactory()
   {
      // A new factory is returned on each call; it does not depend on the UI instance.
      return new DefaultGuiDialogRunnerFactory();
   }


   @Override
   public WizardRunnerFactory createWizardRunnerFactory()
   {
      // Wizard runners from this factory share the runner's UI instance.
      return new ApplicationUIWizardRunnerFactory( m_ui );
   }
}
