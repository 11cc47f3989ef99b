/*
 * A front end that runs the tool: it parses command-line arguments, sets up logging, initializes
 * against an Application, supplies the factories for wizard and dialog runners, and starts with
 * the application.
 */
package com.pelsavia.database.tools.dbmt;

import com.pelsavia.database.tools.dbmt.actions.DialogRunnerFactory;
import com.pelsavia.database.tools.dbmt.actions.WizardRunnerFactory;
import com.pelsavia.database.tools.dbmt.cmd.InitializationException;
import com.pelsavia.database.tools.dbmt.cmd.InvalidCommandLineArgument;

public interface ApplicationRunner
{
    void processCmdLineParameters(String[] args) throws InvalidDBMTCommandLine, InvalidCommandLineArgument;
    void start(Application dbmtApp) throws Exception;
    WizardRunnerFactory createWizardRunnerFactory();
	DialogRunnerFactory createDialogRunnerFactory();

	void initializeLogging();
	void initialize(Application application) throws InitializationException;
}
