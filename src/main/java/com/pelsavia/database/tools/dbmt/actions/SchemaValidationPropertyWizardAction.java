/*
 * Registers, on the transition map taken from the parent class, the operations that run as the
 * schema validation wizard moves between pages, and the initializers that fill pages before they
 * are shown. The flow forks at the server type page into an Oracle branch and a SQL Server branch.
 * Each branch records the product suite and server type, builds connection strings on leaving its
 * connect page, and fills user names and queues validation jobs on leaving its options page. Both
 * branches join at run_validation_jobs.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.ActionFailed;
import com.pelsavia.database.tools.dbmt.ApplicationContextLogic;

/**
 * Defines the page transitions and initializers for the schema validation wizard.
 *
 */

public class SchemaValidationPropertyWizardAction extends
        PropertyWizardNavigationAction<ApplicationContextLogic> implements SchemaValidationPages {

    /*===================================================================
     * Constructor
     *==================================================================*/

    /**
     * Constructs a schema validation property wizard action.
     * @param   app application context.
     */
    public SchemaValidationPropertyWizardAction(ApplicationContextLogic app)
    {
        super(app);
        // Runs once, right after the parent constructor, so every transition and initializer is in
        // the map before the wizard starts navigating.
        initializeTransitions(getTransitions());
    }


    /*===================================================================
     * Defined Methods
     *==================================================================*/

    /**
     * Initialize the transitions for the wizard.
     * @param   transMap the transition map.
     */
    private void initializeTransitions(TransitionMap transMap)
    {

        // Set the product suite from the "primavera.db.schema" system property.
        transMap.addOperation("select_server_type_source", "connect_or", 
                new SetProductSuiteFromSysPropTransOp("primavera.db.schema"));
        // The same operation type is registered on both edges leaving the server type page, so the
        // product suite is set whichever database the user picks.
        transMap.addOperation("select_server_type_source", "connect_ss", 
                new SetProductSuiteFromSysPropTransOp("primavera.db.schema"));
        
        
        // Set the server type for the chosen connection page.
        transMap.addOperation("select_server_type_source", "connect_or", 
                new SetServerTypeTransOp(ServerType.ORACLE));
        // Each edge carries its own server type constant, so the recorded type depends only on
        // which connect page comes next.
        transMap.addOperation("select_server_type_source", "connect_ss", 
                new SetServerTypeTransOp(ServerType.SQLSERVER));
        
        transMap.addOperation("connect_or", "schemaval_options_or", 
            new SetOracleConnectStringTransOp(ConnectionClass.ADMINISTRATIVE, true));
        transMap.addOperation("schemaval_options_or", "run_validation_jobs", new SetPrivilegedUserName());
        transMap.addOperation("schemaval_options_or", "run_validation_jobs", new SetPxrptUserName());
        transMap.addOperation("schemaval_options_or", "run_validation_jobs", new SetPublicUserName());
        transMap.addOperation("schemaval_options_or", "run_validation_jobs", 
                new AddSchemaValidationJobs("connect_or"));


        //For SQL Server
        transMap.addOperation("connect_ss", "schemaval_options_ss", 
            new SetSqlServerConnectStringTransOp(ConnectionClass.ADMINISTRATIVE, true));
        // Two connect strings are built on this edge, one for the administrative class and one for
        // the sysadmin class; the Oracle edge above builds only the administrative one.
        transMap.addOperation("connect_ss", "schemaval_options_ss", 
            new SetSqlServerConnectStringTransOp(ConnectionClass.SYSADMIN, true));
        transMap.addOperation("schemaval_options_ss", "run_validation_jobs", 
            new SetExistingPrivPubPxrptUser());
        // Each branch passes the name of its own connect page to the job adder.
        transMap.addOperation("schemaval_options_ss", "run_validation_jobs", 
            new AddSchemaValidationJobs("connect_ss"));

        transMap.addInitializer("schemaval_options_ss", new SetPrivuserSelectOptions());
        transMap.addInitializer("schemaval_options_ss", new SetPubuserSelectOptions());
        transMap.addInitializer("schemaval_options_ss", new SetPxrptuserSelectOptions());

        // Both options pages get the same three initializers, so the user select lists are filled
        // the same way on either branch.
        transMap.addInitializer("schemaval_options_or", new SetPrivuserSelectOptions());
        transMap.addInitializer("schemaval_options_or", new SetPubuserSelectOptions());
        transMap.addInitializer("schemaval_options_or", new SetPxrptuserSelectOptions());
        
        transMap.addCommitPage("run_validation_jobs");
        
        transMap.addInitializer("finish", 
            new AddTextToDataInitialize(new String[] {"description"}));
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void performWizardAction(WizardInteractorData data) throws ActionFailed, InteractorDataError
    {
    }
}
