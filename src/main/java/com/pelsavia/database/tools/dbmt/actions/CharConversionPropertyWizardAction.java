/*
 * Configures the character conversion wizard entirely through its transition map. The constructor
 * registers operations to run when moving between pairs of pages, marks the conversion jobs page
 * as the commit page and adds an initializer for the finish page; performWizardAction itself does
 * nothing.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.ActionFailed;
import com.pelsavia.database.tools.dbmt.ApplicationContextLogic;

public class CharConversionPropertyWizardAction extends PropertyWizardNavigationAction<ApplicationContextLogic> implements CharConversionPages
{

	public CharConversionPropertyWizardAction(ApplicationContextLogic contextLogic)
	{
		super(contextLogic);
		initializeTransitions(getTransitions());
	}

	/**
	 * Set transition initializations
	 * 
	 * @param transMap The transition map to initialize
	 */
	private void initializeTransitions(TransitionMap transMap)
	{
		/*
		 * Select Server Source Type
		 */
		transMap.addOperation(PAGE_SELECT_SERVER_TYPE, PAGE_CONNECT_OR, new SetProductSuiteFromSysPropTransOp(
				"primavera.db.schema"));
		// Both exits from the server type page get the same product suite operation, built with
		// the primavera.db.schema property name, so the suite is set whichever server type is
		// chosen.
		transMap.addOperation(PAGE_SELECT_SERVER_TYPE, PAGE_CONNECT_SS, new SetProductSuiteFromSysPropTransOp(
				"primavera.db.schema"));

		transMap.addOperation(PAGE_SELECT_SERVER_TYPE, PAGE_CONNECT_OR, new SetServerTypeTransOp(ServerType.ORACLE));
		transMap.addOperation(PAGE_SELECT_SERVER_TYPE, PAGE_CONNECT_SS, new SetServerTypeTransOp(ServerType.SQLSERVER));

		/*
		 * Connection Screens
		 */
		transMap.addOperation(PAGE_CONNECT_OR, PAGE_SELECT_CHARACTER_SET, new SetOracleConnectStringTransOp(
				ConnectionClass.ADMINISTRATIVE, true));

		transMap.addOperation(PAGE_CONNECT_SS, PAGE_SELECT_CHARACTER_SET, new SetSqlServerConnectStringTransOp(
				ConnectionClass.ADMINISTRATIVE, true));
		// The SQL Server transition carries two connect string operations, one for the
		// administrative and one for the sysadmin connection class, while the Oracle transition
		// sets only the administrative one.
		transMap.addOperation(PAGE_CONNECT_SS, PAGE_SELECT_CHARACTER_SET, new SetSqlServerConnectStringTransOp(
				ConnectionClass.SYSADMIN, true));

		/*
		 * Character set selection
		 */
		transMap.addOperation(PAGE_SELECT_CHARACTER_SET, PAGE_RUN_CONVERSION_JOBS, new AddCharConversionJobs(
				PAGE_SELECT_CHARACTER_SET));

		transMap.addCommitPage(PAGE_RUN_CONVERSION_JOBS);

		// Text on the finish page is set for the "description" id only, with no extra properties.
		transMap.addInitializer(PAGE_FINISH, new AddTextToDataInitialize(new String[]
		{ "description" }));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelsavia.database.tools.dbmt.actions.WizardActionOperation#performWizardAction(com.pelsavia.database.tools.dbmt
	 * .actions.WizardInteractorData)
	 */
	@Override
	public void performWizardAction(WizardInteractorData data) throws ActionFailed, InteractorDataError
	{

	}

}
