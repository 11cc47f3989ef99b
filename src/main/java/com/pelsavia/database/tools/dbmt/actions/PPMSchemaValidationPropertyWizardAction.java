/*
 * Registers the page graph for a schema validation wizard that supports Oracle and SQL Server. The
 * constructor fills the transition map owned by the superclass with operations, initializers and a
 * commit page. Choosing the Oracle or SQL Server connect page records the product suite and the
 * server type. The Oracle route passes through a user-options page before reaching
 * run_validation_jobs. The SQL Server route goes straight from its connect page to
 * run_validation_jobs, taking the existing users from the connection.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.ProductSuiteType;
import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.ActionFailed;
import com.pelsavia.database.tools.dbmt.ApplicationContextLogic;

public class PPMSchemaValidationPropertyWizardAction
    extends PropertyWizardNavigationAction<ApplicationContextLogic> implements SchemaValidationPages
{
	public PPMSchemaValidationPropertyWizardAction(ApplicationContextLogic contextLogic)
	{
		super(contextLogic);

		// The map is a field initializer of the superclass, so it exists once super returns and
		// can be filled here.
		initializeTransitions(this.getTransitions());
	}

	private void initializeTransitions(TransitionMap transMap)
	{
		//Set the PPM product suite.
		transMap.addOperation(
			"select_server_type_source", 
			"connect_or",
			new SetProductSuiteTransOp(ProductSuiteType.PPM));
		// The same product-suite operation is added to both edges out of the server-type page, so
		// it applies whichever server is chosen.
		transMap.addOperation(
			"select_server_type_source", 
			"connect_ss",
			new SetProductSuiteTransOp(ProductSuiteType.PPM));

		transMap.addOperation(
			"select_server_type_source", 
			"connect_or",
			new SetServerTypeTransOp(ServerType.ORACLE));
		
		transMap.addOperation(
			"select_server_type_source", 
			"connect_ss",
			new SetServerTypeTransOp(ServerType.SQLSERVER));

		// Only the Oracle route has an options page, so the Oracle connect string is set on the
		// edge into that page.
		transMap.addOperation(
			"connect_or",
			"schemaval_options_or",
			new SetOracleConnectStringTransOp(ConnectionClass.ADMINISTRATIVE,true));

		// Three operations share this edge: the two chosen user names and then the job list, which
		// is built from the connect_or page.
		transMap.addOperation(
			"schemaval_options_or",
			"run_validation_jobs",
			new SetPrivilegedUserName());

		transMap.addOperation(
			"schemaval_options_or",
			"run_validation_jobs",
			new SetPublicUserName());

		transMap.addOperation(
			"schemaval_options_or",
			"run_validation_jobs",
			new AddSchemaValidationJobsPPM("connect_or"));
		
		// SQL Server has no options page, so the connection, both existing users and the jobs are
		// all set on the single edge to run_validation_jobs.
		transMap.addOperation(
			"connect_ss", 
			"run_validation_jobs", 
			new SetSqlServerConnectStringTransOp(ConnectionClass.ADMINISTRATIVE,true));
		
		transMap.addOperation(
			"connect_ss",
			"run_validation_jobs",
			new SetExistingPrivUser(ConnectionClass.ADMINISTRATIVE, "connect_ss", "database"));
		
		transMap.addOperation(
			"connect_ss",
			"run_validation_jobs",
			new SetExistingPubUser(ConnectionClass.ADMINISTRATIVE, "connect_ss", "database"));		
		
		transMap.addOperation(
			"connect_ss",
			"run_validation_jobs",
			new AddSchemaValidationJobsPPM("connect_ss"));		

		// These fill the privileged-user and public-user choices each time the Oracle options page
		// is shown.
		transMap.addInitializer(
			"schemaval_options_or",
			new SetPrivuserSelectOptions());

		transMap.addInitializer(
			"schemaval_options_or",
			new SetPubuserSelectOptions());

		transMap.addCommitPage(
			"run_validation_jobs");

		transMap.addInitializer(
			"finish",
			new AddTextToDataInitialize(new String[]{"description"}));
	}

	/**
	 * The body is empty; everything this wizard does happens through the operations registered
	 * above.
	 */
	@Override
	public void performWizardAction(WizardInteractorData data) throws ActionFailed, InteractorDataError
	{
	}
}
