/*
 * Registers every step of a multi-page database install and upgrade wizard on the transition map
 * that the superclass provides. Most of the work happens in the constructor, which calls
 * initializeTransitions once. That method attaches operations and validators to pairs of pages
 * (from-page, to-page), attaches initializers and post-processors to single pages, and marks five
 * pages as commit pages. The private helpers build the inputs handed to those objects: FieldTables
 * that map parameter keys to page field names, tablespace name maps, suffix infos and default
 * sets. The static override Properties is filled before registration starts, so the workflow
 * connect-string operations receive a populated object. Two public static helpers pick the newest
 * product of a suite and filter its schemas by type, and EncryptAndEscapeValueProc encrypts a
 * value and doubles its single quotes.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.PhoenixException;
import com.pelsavia.common.util.EntryPoint;
import com.pelsavia.database.common.ProductSuiteType;
import com.pelsavia.database.common.ProductVersion;
import com.pelsavia.database.common.SchemaInfo;
import com.pelsavia.database.common.SchemaType;
import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.ActionFailed;
import com.pelsavia.database.tools.dbmt.ActionType;
import com.pelsavia.database.tools.dbmt.ApplicationContextLogic;
import com.pelsavia.database.tools.dbmt.ProductInfo;
import com.pelsavia.database.tools.dbmt.actions.PopulateTablespacesForCreateTransOp.TablespaceFieldMap;
import com.pelsavia.database.tools.dbmt.actions.SetAvailableExpTablespaces.FieldAndDefaultValue;
import com.pelsavia.database.tools.dbmt.util.TablespaceUtil.TablespaceDefaultsInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * All of this action's behaviour is set up when it is constructed, and performWizardAction is
 * empty. A change to a wizard step is therefore a change to what initializeTransitions registers,
 * or to the helper that builds that step's table or map.
 */
public class InstallPPMSuitePropertyAction extends
        PropertyWizardNavigationAction<ApplicationContextLogic> 
    implements InstallSuitePages, InstallSuiteOptionKeys {
    
    /**
     * Static, so every instance shares this one Properties object. After construction it holds a
     * single mapping, database to dbname. getWorkflowDBNameOverride returns this object itself,
     * unlike createAdminSSDatabseOptions, which builds a new Properties with the same entry on
     * each call.
     */
    private static final Properties s_dbWorkflowDBNameOverrides = new Properties();
    /**
     * The order here matters: super must run first so that getTransitions and contextLogic are
     * usable, then the override entry is stored, then the transitions are registered.
     */
    public InstallPPMSuitePropertyAction(ApplicationContextLogic contextLogic) {
        super(contextLogic);
        
        // Because the field is filled in the constructor rather than in a static initializer, each
        // new instance puts the same entry again. The map still holds one key. This step must come
        // before initializeTransitions, because the workflow SQL Server connect-string operations
        // registered there are given this object.
        s_dbWorkflowDBNameOverrides.put("database", "dbname");

        // Everything below is registered on the map that getTransitions returns, so that map must
        // already exist once super(contextLogic) has returned.
        initializeTransitions(getTransitions());
    }
    
    /**
     * Uses five kinds of registration: addOperation and addValidator take a from-page and a
     * to-page, addInitializer and addPostProcessor take one page, and addCommitPage takes a page
     * name. Every page and field name is a string literal, so the compiler does not catch a
     * misspelled name. Each call to a create* helper returns a new table or map, so no two
     * registrations share one FieldTable unless they go through getWorkflowDBNameOverride.
     */
    private void initializeTransitions(TransitionMap transMap)
    {
        // Set the product suite type.
        transMap.addOperation(
            "operation_pm",
            "connect_upgrade_or",
            new SetProductSuiteTransOp(ProductSuiteType.PPM)
        );
        // The PPM suite type is attached to all four exits of operation_pm: install and upgrade,
        // for both connection page kinds. Whichever exit is taken, it carries the suite setting.
        transMap.addOperation(
            "operation_pm",
            "connect_install_or",
            new SetProductSuiteTransOp(ProductSuiteType.PPM)
        );
        transMap.addOperation(
            "operation_pm",
            "connect_upgrade_ss",
            new SetProductSuiteTransOp(ProductSuiteType.PPM)
        );
        transMap.addOperation(
            "operation_pm",
            "connect_install_ss",
            new SetProductSuiteTransOp(ProductSuiteType.PPM)
        );
        // operation_exp sets the EXP suite instead, on its three exits: exp_install and the two
        // upgrade connection pages.
        transMap.addOperation(
            "operation_exp",
            "exp_install",
            new SetProductSuiteTransOp(ProductSuiteType.EXP)
        );
        transMap.addOperation(
            "operation_exp",
            "connect_upgrade_or",
            new SetProductSuiteTransOp(ProductSuiteType.EXP)
        );
        transMap.addOperation(
            "operation_exp",
            "connect_upgrade_ss",
            new SetProductSuiteTransOp(ProductSuiteType.EXP)
        );
 
        // Set the expedition server type.
        transMap.addOperation(
            "operation_exp",
            "exp_install",
            new SetServerTypeFromPageTransOp("operation_exp","servertype")
        );
        // On the two upgrade exits of operation_exp, the destination page fixes the server type.
        // The exp_install exit above instead reads it from the servertype field of operation_exp,
        // because that destination does not imply one.
        transMap.addOperation(
            "operation_exp",
            "connect_upgrade_or",
            new SetServerTypeTransOp(ServerType.ORACLE)
        );
        transMap.addOperation(
            "operation_exp",
            "connect_upgrade_ss",
            new SetServerTypeTransOp(ServerType.SQLSERVER)
        );

        // Oracle database configuration for install.
        transMap.addOperation(
            "connect_install_or",
            "config_or_tblsp",
            new SetOracleConnectStringTransOp(ConnectionClass.SYSADMIN, true)
        );
        // On this exit, both the SYSADMIN and the SYSUSER connect strings are built with the flag
        // true. The same pair is repeated for the exit to config_or_tblsp_expadm below, so the
        // expadm tablespace path starts with the same two connection classes as the main path.
        transMap.addOperation(
            "connect_install_or",
            "config_or_tblsp",
            new SetOracleConnectStringTransOp(ConnectionClass.SYSUSER, true)
        );
        transMap.addOperation(
            "connect_install_or",
            "config_or_tblsp_expadm",
            new SetOracleConnectStringTransOp(ConnectionClass.SYSADMIN, true)
        );
        transMap.addOperation(
            "connect_install_or",
            "config_or_tblsp_expadm",
            new SetOracleConnectStringTransOp(ConnectionClass.SYSUSER, true)
        );
        
        // Oracle database configuration for workflow
        transMap.addOperation(
            "connect_install_or_second_workflow",
            "config_or_tblsp_workflow",
            new SetOracleConnectStringTransOp(ConnectionClass.SYSADMIN, true)
        );
        // This is the one SetOracleConnectStringTransOp registration in the method that passes
        // false; every other one, including the post-processors on connect_upgrade_or, passes
        // true. Changing this flag affects only the SYSUSER string on the exit from the second
        // workflow connection page.
        transMap.addOperation(
            "connect_install_or_second_workflow",
            "config_or_tblsp_workflow",
            new SetOracleConnectStringTransOp(ConnectionClass.SYSUSER, false)
        );
        
        
        
        
        // Sql Server database configuration.
        transMap.addOperation(
            "connect_install_ss",
            "config_ss_db",
            new SetSqlServerConnectStringMasterTransOp(ConnectionClass.SYSADMIN, true)
        );

        // Set up the script parameters for the current system user.
        transMap.addOperation(
            "connect_install_or",
            "config_or_tblsp",
            new GenericScriptParamaterSetter(createOracleSystemUserField())
        );

        // Validate the priviledges of the current system user.
        transMap.addOperation(
            "connect_install_or",
            "config_or_tblsp",
            new ValidateUserPriv("INSTALL")
        );


        // Validate the priviledges of the existing user for upgrades.
        
        transMap.addOperation(
            "connect_upgrade_or_user",
            "orpm_upgrade_options_nocheckbox_bgdropdown",
            new ValidateUserPriv("UPGRADE")
        );

        
        // Each of the three orpm_upgrade_options page variants registers a near-identical list for
        // its exit to upgrade_confirm: privileged and public user names, the bgjob parameter
        // setter, the bgjob, priv and pub user operations with probing off, the pubuser property
        // and the PM upgrade jobs. Only the checkbox_createbg variant also adds SetUserengOption.
        // An edit to one variant's list needs matching edits in the other two to keep the paths
        // alike.
        transMap.addOperation(
            "orpm_upgrade_options_nocheckbox_createbg",
            "upgrade_confirm",
            new SetPrivilegedUserName()
        );
        
        // createOraclePMBgUserParamFields builds a new table on each call, so each variant's
        // setter gets its own FieldTable instance.
        transMap.addOperation(
            "orpm_upgrade_options_nocheckbox_createbg",
            "upgrade_confirm",
            new GenericScriptParamaterSetter(createOraclePMBgUserParamFields())
        );
        transMap.addOperation(
            "orpm_upgrade_options_nocheckbox_createbg",
            "upgrade_confirm",
            new SetPublicUserName()
        );
        
        // The false argument turns probing off for the operation run on this exit. The bgdropdown
        // page additionally registers AddBGUserTransOp(true) as a post-processor further down.
        transMap.addOperation(
            "orpm_upgrade_options_nocheckbox_createbg",
            "upgrade_confirm",
            new AddBGUserTransOp(false) //boolean doProbe
        );
        transMap.addOperation(
            "orpm_upgrade_options_nocheckbox_createbg",
            "upgrade_confirm",
            new AddPrivUserTransOp(false) //boolean doProbe
        );        

        transMap.addOperation(
            "orpm_upgrade_options_nocheckbox_createbg",
            "upgrade_confirm",
            new AddPubUserTransOp(false) //boolean doProbe
        );   

        // It takes the field name pubuser and the key pubuser_username. The same pair is
        // registered for all three orpm upgrade variants.
        transMap.addOperation(
            "orpm_upgrade_options_nocheckbox_createbg",
            "upgrade_confirm",
            new AddFieldValueToPropertiesTransOp("pubuser", "pubuser_username")
        );

        
        // The page name given to AddPMUpgradeJobs is the from-page of this registration. It is
        // passed together with the installed-version key from InstallSuiteOptionKeys, as on every
        // AddPMUpgradeJobs registration here.
        transMap.addOperation(
            "orpm_upgrade_options_nocheckbox_createbg",
            "upgrade_confirm",
            new AddPMUpgradeJobs("orpm_upgrade_options_nocheckbox_createbg",
                                contextLogic(),
                                InstallSuiteOptionKeys.PRODUCT_INSTALLED_VERSION_KEY)
        );
        
                

        
        // The bgdropdown variant repeats the createbg list in the same order. Its entry page is
        // connect_upgrade_or_user, not connect_upgrade_or.
        transMap.addOperation(
            "orpm_upgrade_options_nocheckbox_bgdropdown",
            "upgrade_confirm",
            new SetPrivilegedUserName()
        );
        transMap.addOperation(
            "orpm_upgrade_options_nocheckbox_bgdropdown",
            "upgrade_confirm",
            new GenericScriptParamaterSetter(createOraclePMBgUserParamFields())
        );
        transMap.addOperation(
            "orpm_upgrade_options_nocheckbox_bgdropdown",
            "upgrade_confirm",
            new SetPublicUserName()
        );
        
        transMap.addOperation(
            "orpm_upgrade_options_nocheckbox_bgdropdown",
            "upgrade_confirm",
            new AddBGUserTransOp(false) //boolean doProbe
        );
        transMap.addOperation(
            "orpm_upgrade_options_nocheckbox_bgdropdown",
            "upgrade_confirm",
            new AddPrivUserTransOp(false) //boolean doProbe
        );        

        transMap.addOperation(
            "orpm_upgrade_options_nocheckbox_bgdropdown",
            "upgrade_confirm",
            new AddPubUserTransOp(false) //boolean doProbe
        );  
        
        transMap.addOperation(
            "orpm_upgrade_options_nocheckbox_bgdropdown",
            "upgrade_confirm",
            new AddFieldValueToPropertiesTransOp("pubuser", "pubuser_username")
        );
        
        
        // As in the createbg variant, the page-name argument matches the from-page, bgdropdown.
        transMap.addOperation(
            "orpm_upgrade_options_nocheckbox_bgdropdown",
            "upgrade_confirm",
            new AddPMUpgradeJobs("orpm_upgrade_options_nocheckbox_bgdropdown",
                                contextLogic(),
                                InstallSuiteOptionKeys.PRODUCT_INSTALLED_VERSION_KEY)
        ); 

        
        
        
        
        
        // The checkbox_createbg variant is reached from connect_upgrade_or, like the
        // nocheckbox_createbg variant, but it carries one extra operation, SetUserengOption.
        transMap.addOperation(
            "orpm_upgrade_options_checkbox_createbg",
            "upgrade_confirm",
            new SetPrivilegedUserName()
        );
        
        transMap.addOperation(
            "orpm_upgrade_options_checkbox_createbg",
            "upgrade_confirm",
            new GenericScriptParamaterSetter(createOraclePMBgUserParamFields())
        );
        transMap.addOperation(
            "orpm_upgrade_options_checkbox_createbg",
            "upgrade_confirm",
            new SetPublicUserName()
        );
        
        transMap.addOperation(
            "orpm_upgrade_options_checkbox_createbg",
            "upgrade_confirm",
            new AddBGUserTransOp(false) //boolean doProbe
        );
        transMap.addOperation(
            "orpm_upgrade_options_checkbox_createbg",
            "upgrade_confirm",
            new AddPrivUserTransOp(false) //boolean doProbe
        );        

        transMap.addOperation(
            "orpm_upgrade_options_checkbox_createbg",
            "upgrade_confirm",
            new AddPubUserTransOp(false)
        );
        // SetUserengOption is registered in only two places in this method: here and on
        // sspm_upgrade_options.
        transMap.addOperation(
            "orpm_upgrade_options_checkbox_createbg",
            "upgrade_confirm",
            new SetUserengOption()
        );
        transMap.addOperation(
            "orpm_upgrade_options_checkbox_createbg",
            "upgrade_confirm",
            new AddFieldValueToPropertiesTransOp("pubuser", "pubuser_username")
        );
        
        
        transMap.addOperation(
            "orpm_upgrade_options_checkbox_createbg",
            "upgrade_confirm",
            new AddPMUpgradeJobs("orpm_upgrade_options_checkbox_createbg",
                                contextLogic(),
                                InstallSuiteOptionKeys.PRODUCT_INSTALLED_VERSION_KEY)
        );
        
        // ormm_upgrade_options gets a shorter list for its exit to upgrade_confirm: the bgjob
        // user, the privileged and public user names, and the PM upgrade jobs. It has no bgjob
        // parameter setter and no priv or pub user operations.
        transMap.addOperation(
            "ormm_upgrade_options",
            "upgrade_confirm",
            new AddBGUserTransOp(false)
        );
        
 
        transMap.addOperation(
            "ormm_upgrade_options",
            "upgrade_confirm",
            new SetPrivilegedUserName()
        );
        
        transMap.addOperation(
            "ormm_upgrade_options",
            "upgrade_confirm",
            new SetPublicUserName()
        );
        
        transMap.addOperation(
            "ormm_upgrade_options",
            "upgrade_confirm",
            new AddPMUpgradeJobs("connect_upgrade_or",
                                contextLogic(),
                                InstallSuiteOptionKeys.PRODUCT_INSTALLED_VERSION_KEY)
        ); 

        // This is the only registration for sspm_upgrade_options anywhere in the method.
        transMap.addOperation(
            "sspm_upgrade_options",
            "upgrade_confirm",
            new SetUserengOption()
        );
        
        
        // Sql Server Upgrade jobs.
        transMap.addOperation(
            "connect_upgrade_ss",
            "upgrade_confirm",
            new SetExistingPrivUser(ConnectionClass.ADMINISTRATIVE,
                "connect_upgrade_ss",
                "database"));

        // Both existing-user operations take the ADMINISTRATIVE connection class and the database
        // field of connect_upgrade_ss. They sit on the same direct exit to upgrade_confirm as the
        // upgrade jobs below.
        transMap.addOperation(
            "connect_upgrade_ss",
            "upgrade_confirm",
            new SetExistingPubUser(ConnectionClass.ADMINISTRATIVE,
                "connect_upgrade_ss",
                "database"));

        // On the SQL Server upgrade path, the PM upgrade jobs are attached directly to
        // connect_upgrade_ss to upgrade_confirm. No options page lies between the connection page
        // and confirmation here.
        transMap.addOperation(
            "connect_upgrade_ss",
            "upgrade_confirm",
            new AddPMUpgradeJobs("connect_upgrade_ss",
                                contextLogic(),
                                InstallSuiteOptionKeys.PRODUCT_INSTALLED_VERSION_KEY)
        );

        //Populate script parameters into FieldTable from the ConnectionInfoPage for Upgrade
        transMap.addOperation(
            "connect_upgrade_or",
            "orpm_upgrade_options_nocheckbox_createbg",
            new GenericScriptParamaterSetter(createOracleUpgradeAdminuserParamFields())
        );
        // Each orpm variant also gets AddCRUpgradeJobs, registered separately from its
        // AddPMUpgradeJobs further up. Again the page name equals the from-page.
        transMap.addOperation(
            "orpm_upgrade_options_nocheckbox_createbg",
            "upgrade_confirm",
            new AddCRUpgradeJobs("orpm_upgrade_options_nocheckbox_createbg",
                                contextLogic())
        ); 
        
        // The admin-user setter runs on each exit into an options page. The same setter, with a
        // new table of its own, is also a post-processor of connect_upgrade_or_user further down.
        transMap.addOperation(
            "connect_upgrade_or_user",
            "orpm_upgrade_options_nocheckbox_bgdropdown",
            new GenericScriptParamaterSetter(createOracleUpgradeAdminuserParamFields()));
        transMap.addOperation(
            "orpm_upgrade_options_nocheckbox_bgdropdown",
            "upgrade_confirm",
            new AddCRUpgradeJobs("orpm_upgrade_options_nocheckbox_bgdropdown",
                                contextLogic())
        );
        
        transMap.addOperation(
            "connect_upgrade_or",
            "orpm_upgrade_options_checkbox_createbg",
            new GenericScriptParamaterSetter(createOracleUpgradeAdminuserParamFields())
        ); 
        transMap.addOperation(
            "orpm_upgrade_options_checkbox_createbg",
            "upgrade_confirm",
            new AddCRUpgradeJobs("orpm_upgrade_options_checkbox_createbg",
                                contextLogic())
        ); 
        
        // connect_upgrade_or can also go straight to upgrade_confirm. AddCRUpgradeJobs is the only
        // operation registered on that pair.
        transMap.addOperation(
            "connect_upgrade_or",
            "upgrade_confirm",
            new AddCRUpgradeJobs("connect_upgrade_or",
                                contextLogic())
                                );
 

        // SqlServer installation configuration.
        transMap.addOperation(
            "config_ss_db",
            "configure_ss_users",
            new SetSSCreateParamsTransOp("config_ss_db")
        );
        // The ADMINISTRATIVE and SYSUSER strings both name connect_install_ss as the logon page
        // and pass false. Each receives a new Properties object from createAdminSSDatabseOptions
        // that maps database to dbname.
        transMap.addOperation(
            "config_ss_db",
            "configure_ss_users",
            new SetSqlServerAdminConnectStringTransOp(ConnectionClass.ADMINISTRATIVE, "connect_install_ss", false, 
                createAdminSSDatabseOptions())
        );  
        transMap.addOperation(
            "config_ss_db",
            "configure_ss_users",
            new SetSqlServerAdminConnectStringTransOp(ConnectionClass.SYSUSER, "connect_install_ss", false, 
                createAdminSSDatabseOptions())
        );          
        
        // configure_ss_users has two exits, upgrade_confirm and pm_install_options. Each exit gets
        // the same three setters: the shared mm. and exp. table, then one privileged and one
        // public conditional setter. Each conditional setter takes a switch field and two tables,
        // with the existing-user table first.
        transMap.addOperation(
            "configure_ss_users",
            "upgrade_confirm",
            new GenericScriptParamaterSetter(createSSUserParamFields())
            );

        // The existing-user table reads existingPriv and privpasslist, and the create table reads
        // privuser and privpass. Both fill the same pm.ss and ppm.ss privileged keys, so the
        // switch field useexistingpriv decides which page fields end up behind them.
        transMap.addOperation(
            "configure_ss_users",
            "upgrade_confirm",
            new ConditionalGenericScriptParameterSetter(  "useexistingpriv",
                                                            createSSUserParamFieldsExistingPrivUser(),
                                                            createSSUserParamFieldsCreatePrivUser())
            );

        // The same arrangement applies to the public user: existingPub and pubpasslist in one
        // table, pubuser and pubpass in the other, switched by useexistingpub.
        transMap.addOperation(
            "configure_ss_users",
            "upgrade_confirm",
            new ConditionalGenericScriptParameterSetter(  "useexistingpub",
                                                            createSSUserParamFieldsExistingPubUser(),
                                                            createSSUserParamFieldsCreatePubUser())
            );

        // This repeats the upgrade_confirm setters above for the pm_install_options exit. Only
        // this exit also gets CreateSSDatabaseTransOp.
        transMap.addOperation(
            "configure_ss_users",
            "pm_install_options",
            new GenericScriptParamaterSetter(createSSUserParamFields())
            );

        transMap.addOperation(
            "configure_ss_users",
            "pm_install_options",
            new ConditionalGenericScriptParameterSetter(  "useexistingpriv",
                                                            createSSUserParamFieldsExistingPrivUser(),
                                                            createSSUserParamFieldsCreatePrivUser())
            );
        transMap.addOperation(
            "configure_ss_users",
            "pm_install_options",
            new ConditionalGenericScriptParameterSetter(  "useexistingpub",
                                                            createSSUserParamFieldsExistingPubUser(),
                                                            createSSUserParamFieldsCreatePubUser())
            );

        // Create the SS PM database up front.
        transMap.addOperation(
            "configure_ss_users",
            "pm_install_options",
            new CreateSSDatabaseTransOp(contextLogic())
            );
        
        // SqlServer installation configuration.
        transMap.addOperation(
            "config_ss_db",
            "exp_install_ss_options",
            new SetSSCreateParamsTransOp("config_ss_db")
        );
        // The expedition exit of config_ss_db repeats the create parameters and the two admin
        // connect strings used on the configure_ss_users exit, and below it also gets database
        // creation and an expedition connect string.
        transMap.addOperation(
            "config_ss_db",
            "exp_install_ss_options",
            new SetSqlServerAdminConnectStringTransOp(ConnectionClass.ADMINISTRATIVE, "connect_install_ss", false, 
                createAdminSSDatabseOptions())
        );  
        transMap.addOperation(
            "config_ss_db",
            "exp_install_ss_options",
            new SetSqlServerAdminConnectStringTransOp(ConnectionClass.SYSUSER, "connect_install_ss", false, 
                createAdminSSDatabseOptions())
        );  

        // Create the SS PM database up front.
        transMap.addOperation(
            "config_ss_db",
            "exp_install_ss_options",
            new CreateSSDatabaseTransOp(contextLogic())
            );
       
        
        // admin_user is stored under admin_username and admin_pass under admin_password.
        // ValidateAdminUserPassword is then given that same field and key pair.
        transMap.addOperation(
            "pm_install_options",
            "pm_status",
            new AddFieldValueToPropertiesTransOp("admin_user", "admin_username")
        );
        
        transMap.addOperation(
            "pm_install_options",
            "pm_status",
            new AddFieldValueToPropertiesTransOp("admin_pass", "admin_password")
        );
        
        // Validate the administrative user password.
        transMap.addOperation(
            "pm_install_options",
            "pm_status",
            new ValidateAdminUserPassword("admin_pass", "admin_password")
            );
        
        // Currency properties for SQL Server, taken from the option page.
        transMap.addOperation(
            "pm_install_options",
            "pm_status",
            new SetPMSSCurrencyProperties()
        );

        // SetLoadSampleDataParameter is registered on three exits to pm_status:
        // pm_install_options, exp_install_or_options and exp_install_ss_options.
        transMap.addOperation(
            "pm_install_options",
            "pm_status",
             new SetLoadSampleDataParameter()
        );

        // As with the other job operations, AddSSPMInstallJobs is given the page name of its own
        // from-page.
        transMap.addOperation(
        	"pm_install_options",
        	"pm_status",
        	new AddSSPMInstallJobs("pm_install_options", contextLogic())
        );

        // AddLicenseJobTransOp receives pm_install_options for both of its string arguments.
        transMap.addOperation(
            "pm_install_options",
            "pm_status",
            new AddLicenseJobTransOp("pm_install_options", "pm_install_options")
            );     


        
      
        
        // Set the product suite type and server type for upgrade
        transMap.addOperation(
            "operation_pm",
            "connect_upgrade_ss",
            new SetProductSuiteTransOp(ProductSuiteType.PPM)
        );
        transMap.addOperation(
            "operation_pm",
            "connect_upgrade_or",
            new SetProductSuiteTransOp(ProductSuiteType.PPM)
        );
        
        // Set the action type.
        transMap.addOperation(
            "operation_pm",
            "connect_upgrade_ss",
            new SetActionTypeTransOp(ActionType.UPGRADE)
        );
        // SetActionTypeTransOp with UPGRADE is attached to the two upgrade exits of operation_pm.
        // The only other action-type registration in the method is INSTALL on operation_exp to
        // exp_install.
        transMap.addOperation(
            "operation_pm",
            "connect_upgrade_or",
            new SetActionTypeTransOp(ActionType.UPGRADE)
        );
        
        transMap.addOperation(
            "operation_pm",
            "connect_upgrade_or",
            new SetServerTypeTransOp(ServerType.ORACLE)
        );
        transMap.addOperation(
            "operation_pm",
            "connect_upgrade_ss",
            new SetServerTypeTransOp(ServerType.SQLSERVER)
        );
        
        // Set the server type.
        transMap.addOperation(
            "operation_pm",
            "connect_upgrade_or",
            new SetServerTypeTransOp(ServerType.ORACLE)
        );
        // On the install exits of operation_pm, the server type follows the destination page:
        // SQLSERVER for connect_install_ss and ORACLE for connect_install_or.
        transMap.addOperation(
            "operation_pm",
            "connect_install_ss",
            new SetServerTypeTransOp(ServerType.SQLSERVER)
        );
        transMap.addOperation(
            "operation_pm",
            "connect_install_or",
            new SetServerTypeTransOp(ServerType.ORACLE)
        );
        
        // Set the schema info list.
        transMap.addOperation(
            "operation_pm",
            "connect_install_or",
            new SetPMPPMInstallSchemaInfoListTransOp(contextLogic(), SchemaType.PPM)
        );
        // Both install exits pass SchemaType.PPM to SetPMPPMInstallSchemaInfoListTransOp.
        transMap.addOperation(
            "operation_pm",
            "connect_install_ss",
            new SetPMPPMInstallSchemaInfoListTransOp(contextLogic(), SchemaType.PPM)
        );
        
        // The upgrade schema-info operation takes a ServerType instead of a SchemaType. The Oracle
        // upgrade attaches it to each exit into an options page, while the SQL Server upgrade
        // attaches it as a post-processor of connect_upgrade_ss.
        transMap.addOperation(
            "connect_upgrade_or",
            "orpm_upgrade_options_nocheckbox_createbg",
            new SetPMPPMUpgradeSchemaInfoListTransOp(contextLogic(), ServerType.ORACLE)
        );
        transMap.addOperation(
            "connect_upgrade_or_user",
            "orpm_upgrade_options_nocheckbox_bgdropdown",
            new SetPMPPMUpgradeSchemaInfoListTransOp(contextLogic(), ServerType.ORACLE)
        );
        transMap.addOperation(
            "connect_upgrade_or",
            "orpm_upgrade_options_checkbox_createbg",
            new SetPMPPMUpgradeSchemaInfoListTransOp(contextLogic(), ServerType.ORACLE)
        );   
        
        //license type
        transMap.addOperation(
                "operation_pm",
                "connect_install_or",
                new SetLicenseTypeTransOp("operation_pm", "key")
                );
        // SetLicenseTypeTransOp reads the key field of operation_pm on all four of that page's
        // exits.
        transMap.addOperation(
                "operation_pm",
                "connect_install_ss",
                new SetLicenseTypeTransOp("operation_pm", "key")
                );
        transMap.addOperation(
                "operation_pm",
                "connect_upgrade_or",
                new SetLicenseTypeTransOp("operation_pm", "key")
                );
        transMap.addOperation(
                "operation_pm",
                "connect_upgrade_ss",
                new SetLicenseTypeTransOp("operation_pm", "key")
                );


        // config_or_tblsp has three exits. The exits to configure_or_users and
        // exp_install_or_users read existingDatTbsp. The exit to create_or_tblsp reads datafile,
        // which is the field that the SetDefaultNewTablespaceNames initializer is given a default
        // name for.
        transMap.addOperation(
                "config_or_tblsp",
                "configure_or_users",
                new SetDataTablespace("config_or_tblsp", "existingDatTbsp")
                );
        
        // This table maps the ppm. and pm. data, index and lob tablespace keys to the three
        // existing* fields, plus temporary_tablespace to temptblsp.
        transMap.addOperation(
                "config_or_tblsp",
                "configure_or_users",
                new GenericScriptParamaterSetter(setOracleExistingTableSpaceParamFields())
                );
        

        transMap.addOperation(
            "config_or_tblsp",
            "exp_install_or_users",
            new SetDataTablespace("config_or_tblsp", "existingDatTbsp")
        );
        

        // The create exit gets SetDataTablespace here and the size and name table from
        // createOracleCreateParamFields just below.
        transMap.addOperation(
            "config_or_tblsp",
            "create_or_tblsp",
            new SetDataTablespace("config_or_tblsp", "datafile") 
            );
        
        // The workflow tablespace page uses the same split as config_or_tblsp: datafile on its
        // create exit, and existingDatTbsp on its exit to configure_or_users_workflow.
        transMap.addOperation(
                "config_or_tblsp_workflow",
                "create_or_tblsp_workflow",
                new SetDataTablespace("config_or_tblsp_workflow", "datafile")
                );
        transMap.addOperation(
            "config_or_tblsp",
            "create_or_tblsp",
            new GenericScriptParamaterSetter(createOracleCreateParamFields())
        );
        
        
        // The expadm create path reads the data tablespace from config_or_tblsp_expadm.
        transMap.addOperation(
                "config_or_tblsp_expadm",
                "create_or_tblsp_expadm",
                new SetDataTablespace("config_or_tblsp_expadm", "datafile") 
                );
        
        // The expadm create table maps only data size and data tablespace, for the expadm., jr.,
        // ppm. and pm. prefixes.
        transMap.addOperation(
                "config_or_tblsp_expadm",
                "create_or_tblsp_expadm",
                new GenericScriptParamaterSetter(createOracleCreateExpadminParamFields())
                );
        // On leaving create_or_tblsp, the dataloc, ndxloc and lobloc path fields are mapped, then
        // AddORPMCreateJobs is attached with the same page name. The expadm twin below maps only
        // dataloc, to the expadm. and jr. data paths.
        transMap.addOperation(
            "create_or_tblsp",
            "create_or_database",
            new GenericScriptParamaterSetter(createOracleCreateParamPathFields())
        );
        
        transMap.addOperation(
                "create_or_tblsp",
                "create_or_database",
                new AddORPMCreateJobs("create_or_tblsp", contextLogic())
                );
  
        
        transMap.addOperation(
                "create_or_tblsp_expadm",
                "create_or_database",
                new GenericScriptParamaterSetter(createOracleCreateExpadminParamPathFields())
                );
        
        transMap.addOperation(
                "create_or_tblsp_expadm",
                "create_or_database",
                new AddORPMCreateJobs("create_or_tblsp_expadm", contextLogic())
                );
        
 
        
        // The expedition users page reuses AddCreateOracleUsersJobs, naming exp_install_or_users
        // as its page.
        transMap.addOperation(
                "exp_install_or_users",
                "exp_install_or_options",
                new AddCreateOracleUsersJobs("exp_install_or_users", contextLogic())
                );
        
        //validate the inputs on the configure ppm users and create the script parameter object.
        transMap.addOperation(
                "configure_or_users",
                "upgrade_confirm",
                new GenericScriptParamaterSetter(createOracleUserParamFields())
                );
        // Validators are registered beside the operations for the same page pair. This one is
        // given the SYSADMIN connection class and the four user-name fields of configure_or_users,
        // and it is repeated for the pm_install_options exit.
        transMap.addValidator("configure_or_users",
                "upgrade_confirm",
                new VerifyUsersDoNotExist(ConnectionClass.SYSADMIN, 
                    new String[] {"admuser", "privuser", "pubuser", "bgjobuser"})
                );
        //Make sure the PPM users connection info has the admin connection logon page
        transMap.addOperation(
                "configure_or_users",
                "upgrade_confirm",
                new SetOracleConnectionLogon(ConnectionClass.ADMINISTRATIVE, "connect_install_or")
                );
     
        //add job for creating bg user
        transMap.addOperation(
                "configure_or_users",
                "upgrade_confirm",
                new AddBGUserTransOp(false)
                );
        // The pm_install_options exit repeats the upgrade_confirm registrations and adds three
        // more: AddPrivUserTransOp, AddPubUserTransOp and AddCreateOracleUsersJobs, none of which
        // the upgrade_confirm exit has.
        transMap.addOperation(
                "configure_or_users",
                "pm_install_options",
                new GenericScriptParamaterSetter(createOracleUserParamFields())
                );
        transMap.addValidator("configure_or_users",
                "pm_install_options",
                new VerifyUsersDoNotExist(ConnectionClass.SYSADMIN, 
                    new String[] {"admuser", "privuser", "pubuser", "bgjobuser"})
                );
        //Make sure the PPM users connection info has the admin connection logon page
        transMap.addOperation(
                "configure_or_users",
                "pm_install_options",
                new SetOracleConnectionLogon(ConnectionClass.ADMINISTRATIVE, "connect_install_or")
                );
     
        //add job for creating bg user
        transMap.addOperation(
                "configure_or_users",
                "pm_install_options",
                new AddBGUserTransOp(false)
                );
        //add job for creating priv user
        transMap.addOperation(
                "configure_or_users",
                "pm_install_options",
                new AddPrivUserTransOp(false)
                );
        //add the job for creating public user
        transMap.addOperation(
                "configure_or_users",
                "pm_install_options",
                new AddPubUserTransOp(false)
                );
        //add the jobs to create the Oracle users.
        transMap.addOperation(
            "configure_or_users",
            "pm_install_options",
            new AddCreateOracleUsersJobs("configure_or_users", contextLogic())
        );
        
        
        
        
        
        
        // On the expedition exit of config_or_tblsp, the exp. and expadm. data, lob and index
        // tablespace keys all come from the same three existing* fields.
        transMap.addOperation(
            "config_or_tblsp",
            "exp_install_or_users",
            new GenericScriptParamaterSetter(createOracleExpUserParamFields())
        );
        
        
        transMap.addOperation(
            "config_or_tblsp",
            "exp_install_or_users",
            new GenericScriptParamaterSetter(createOracleConfigExpExistingTablespaceNames())
        );
        
        //Add the OracleConnection logon param fields here.
        transMap.addOperation(
                "config_or_tblsp",
                "exp_install_or_users",
                new SetOracleExpAdministrativeLogon("connect_install_or")
                );
        
        
        
        
        

        // Set the SQL Server workflow repository connection
        transMap.addOperation(
            "connect_install_ss_workflow",
            "config_ss_db_workflow",
            new SetSqlServerConnectStringMasterTransOp(ConnectionClass.SYSADMIN, true)
        );
        // Both workflow connect strings get getWorkflowDBNameOverride, so they share the one
        // static Properties object filled in the constructor. The main SQL Server path uses
        // createAdminSSDatabseOptions instead and gets a separate object each time.
        transMap.addOperation(
            "config_ss_db_workflow",
            "workflow_status",
            new SetSqlServerAdminConnectStringTransOp(ConnectionClass.SYSUSER,
                "connect_install_ss_workflow", false, getWorkflowDBNameOverride())
        );          
        transMap.addOperation(
            "config_ss_db_workflow",
            "workflow_status",
            new SetSqlServerAdminConnectStringTransOp(ConnectionClass.ADMINISTRATIVE,
                "connect_install_ss_workflow", false, getWorkflowDBNameOverride())
        );          
        transMap.addOperation(
            "config_ss_db_workflow",
            "workflow_status",
            new SetCROnlySSProperties()
        );          
        // AddCROnlyInstallJobs is registered twice on this exit, once with DBCREATE and once with
        // INSTALL. The Oracle workflow path spreads the same kinds over pages: DBCREATE on
        // create_or_tblsp_workflow, and DBUSERS plus INSTALL on configure_or_users_workflow.
        transMap.addOperation(
            "config_ss_db_workflow",
            "workflow_status",
            new AddCROnlyInstallJobs("connect_install_ss_workflow", ActionType.DBCREATE,
                contextLogic())
        );          

        transMap.addOperation(
            "config_ss_db_workflow",
            "workflow_status",
            new AddCROnlyInstallJobs("connect_install_ss_workflow", ActionType.INSTALL,
                contextLogic())
        );          
        
        // Set the tablespaces for the workflow engine on the 2nd oracle DB
        transMap.addOperation(
                "config_or_tblsp_workflow",
                "create_or_tblsp_workflow",
                new GenericScriptParamaterSetter(createOracleCreateCRNewTablespaceNames())
                );
        // The existing-tablespace exit of the workflow page maps existingDatTbsp to the ppm., pm.
        // and jr. data tablespace keys. Its create exit, just above, maps datafile and datasize.
        transMap.addOperation(
            "config_or_tblsp_workflow",
            "configure_or_users_workflow",
            new GenericScriptParamaterSetter(createOracleConfigCRExistingTablespaceNames())
        );

        transMap.addOperation(
            "config_or_tblsp_workflow",
            "configure_or_users_workflow",
            new SetDataTablespace("config_or_tblsp_workflow", "existingDatTbsp")
        );

        // The ADMINISTRATIVE logon for the workflow users comes from
        // connect_install_or_second_workflow, not from connect_install_or as on the main users
        // page.
        transMap.addOperation(
                "configure_or_users_workflow",
                "workflow_status",
                new SetOracleConnectionLogon(ConnectionClass.ADMINISTRATIVE,
                        "connect_install_or_second_workflow")
        				);

        
        transMap.addOperation(
                "configure_or_users_workflow",
                "workflow_status",
                new GenericScriptParamaterSetter(createOracleCROnlyUsernameParamFields())
                );
     
        transMap.addOperation(
                "configure_or_users_workflow",
                "workflow_status",
                new AddCROnlyInstallJobs("configure_or_users_workflow", ActionType.DBUSERS,
                    contextLogic())
                );
        transMap.addOperation(
                "configure_or_users_workflow",
                "workflow_status",
                new AddCROnlyInstallJobs("configure_or_users_workflow", ActionType.INSTALL,
                        contextLogic())
                );
        transMap.addOperation(
            "create_or_tblsp_workflow",
            "run_workflow_jobs",
            new AddCROnlyInstallJobs("connect_install_or_second_workflow", ActionType.DBCREATE,
                contextLogic())
            );
        // createORCROnlyDataPath feeds the single dataloc field to jr.or.data_path and to the ppm.
        // and pm. data_loc keys.
        transMap.addOperation(
            "create_or_tblsp_workflow",
            "run_workflow_jobs",
            new GenericScriptParamaterSetter(createORCROnlyDataPath())
        );
        
        
        // operation_exp to exp_install is where the INSTALL action type is set for the expedition
        // path.
        transMap.addOperation(
                "operation_exp",
                "exp_install",
                new SetActionTypeTransOp(ActionType.INSTALL)
        );
        
        // exp_install has two exits, to connect_install_ss and to connect_install_or. Each exit
        // gets the same four operations: schema type, schema options, install schema-info list and
        // expedition database type.
        transMap.addOperation(
                "exp_install",
                "connect_install_ss",
                new SetExpSchemaTypeTransOp()
                );
        transMap.addOperation(
                "exp_install",
                "connect_install_ss",
                new SetExpSchemaOptionsTransOp()
                );
        transMap.addOperation(
                "exp_install",
                "connect_install_ss",
                new SetExpInstallSchemaInfoListTransOp(contextLogic())
                );
        transMap.addOperation(
                "exp_install",
                "connect_install_or",
                new SetExpSchemaTypeTransOp()
                );
        transMap.addOperation(
                "exp_install",
                "connect_install_or",
                new SetExpSchemaOptionsTransOp()
                );
        transMap.addOperation(
                "exp_install",
                "connect_install_or",
                new SetExpInstallSchemaInfoListTransOp(contextLogic())
                );
        
        
        transMap.addOperation(
                "exp_install",
                "connect_install_or",
                new SetExpeditionDatabaseTypeTransOp()
                );
        transMap.addOperation(
                "exp_install",
                "connect_install_ss",
                new SetExpeditionDatabaseTypeTransOp()
                );

        
        // This is an extra expedition connect string on the SQL Server config exit to
        // exp_install_ss_options. It names connect_install_ss as its logon page, alongside the
        // admin connect strings and database creation registered earlier.
        transMap.addOperation(
                "config_ss_db",
                "exp_install_ss_options",
                new SetExpSqlServerConnectStringTransOp(
                		ConnectionClass.ADMINISTRATIVE, "connect_install_ss", false)
                );
        

         
    
        //Verify users don't exist...
        transMap.addValidator("exp_install_or_users", "exp_install_or_options", new VerifyUserDoesNotExist());
        
        
        // The validator for this pair, VerifyUserDoesNotExist, is registered just above with no
        // arguments. That differs from the configure_or_users validator, which names its
        // connection class and fields.
        transMap.addOperation(
                "exp_install_or_users",
                "exp_install_or_options",
                new GenericScriptParamaterSetter(createExpOrUsersFieldTable())
                
                );
        
        transMap.addOperation(
                "exp_install_or_options",
                "pm_status",
                new SetLoadSampleDataParameter()
                );
        
        // The administrative connection for exp_install_or_options also uses the exp_install_or_users page.
        transMap.addOperation(
        		"exp_install_or_options",
        		"pm_status",
        		new SetOracleExpConnectStringFromPageTransOp("connect_install_or", 
        				"exp_install_or_users", ConnectionClass.ADMINISTRATIVE)
        				);
        
        // The SYSUSER variant uses the constructor that names only the logon page. The
        // ADMINISTRATIVE registration above also names exp_install_or_users.
        transMap.addOperation(
        		"exp_install_or_options",
        		"pm_status",
        		new SetOracleExpConnectStringFromPageTransOp("connect_install_or", 
        				 ConnectionClass.SYSUSER)
        				);
        
        // The expedition install jobs are given their own from-page name, as the job operations
        // are throughout this method.
        transMap.addOperation(
        		"exp_install_or_options",
        		"pm_status",
        		new AddExpeditionInstallJobs("exp_install_or_options",  contextLogic())
        		);

        
        // SetUseUnicodeParameter is registered only on this SQL Server expedition options exit.
        transMap.addOperation(
        		"exp_install_ss_options",
        		"pm_status",
        		new SetUseUnicodeParameter()
        );
               
        transMap.addOperation(
        		"exp_install_ss_options",
        		"pm_status",
        		new SetLoadSampleDataParameter()
        		);
        
        transMap.addOperation(
        		"exp_install_ss_options",
        		"pm_status",
        		new SetOracleExpConnectStringFromPageTransOp("connect_install_or", 
        				 ConnectionClass.ADMINISTRATIVE)
        				);
        
        transMap.addOperation(
        		"exp_install_ss_options",
        		"pm_status",
        		new SetOracleExpConnectStringFromPageTransOp("connect_install_or", 
        				 ConnectionClass.SYSUSER)
        				);
        
        transMap.addOperation(
                	"exp_install_ss_options",
        			"pm_status",
        			new AddExpeditionInstallJobs("exp_install_ss_options",  contextLogic())
        			);
        

        
        // Both exits of config_ss_db are guarded by SSDatabaseDoesNotExist, given the SYSADMIN
        // connection class and the dbname field. The configure_ss_users exit to pm_install_options
        // is guarded by SSDatabasePrivPubUsersValid.
        transMap.addValidator("config_ss_db", "exp_install_ss_options", 
            new SSDatabaseDoesNotExist(ConnectionClass.SYSADMIN, "dbname"));
        
        
        transMap.addValidator("config_ss_db", "configure_ss_users",
            new SSDatabaseDoesNotExist(ConnectionClass.SYSADMIN, "dbname"));
        
        transMap.addValidator("configure_ss_users", "pm_install_options",
        new SSDatabasePrivPubUsersValid(ConnectionClass.SYSADMIN));
        
        // PostProcessing        
        
        // For the connection info page for Oracle Upgrade, set up the
        // Sysuser, administrative and Sysadmin connect strings.
        transMap.addPostProcessor(
            "connect_upgrade_or",
            new SetOracleConnectStringTransOp(ConnectionClass.SYSUSER, true)
        );
        
        // Post-processors are keyed by a single page rather than a page pair. connect_upgrade_or
        // gets the SYSUSER, ADMINISTRATIVE and SYSADMIN connect strings, each with true.
        transMap.addPostProcessor(
            "connect_upgrade_or",
            new SetOracleConnectStringTransOp(ConnectionClass.ADMINISTRATIVE, true)
        );
        
        transMap.addPostProcessor(
            "connect_upgrade_or",
            new SetOracleConnectStringTransOp(ConnectionClass.SYSADMIN, true)
        );

        // connect_upgrade_or_user builds its ADMINISTRATIVE string from two pages,
        // connect_upgrade_or and itself. It then has five more post-processors, for the admin-user
        // parameters, the version file string, the schema type, the tablespaces and the bgjob-user
        // page flag.
        transMap.addPostProcessor("connect_upgrade_or_user",
            new SetOracleConnectStringFromPageTransOp("connect_upgrade_or", "connect_upgrade_or_user", ConnectionClass.ADMINISTRATIVE));
        
        
        transMap.addPostProcessor("connect_upgrade_or_user", new GenericScriptParamaterSetter(createOracleUpgradeAdminuserParamFields()));
        
        
        transMap.addPostProcessor("connect_upgrade_or_user", new SetOracleUpgradeVersionFileString(contextLogic()));
        
        transMap.addPostProcessor("connect_upgrade_or_user", new SetOracleUpgradeSchemaType());
        
        transMap.addPostProcessor("connect_upgrade_or_user", new SetOracleTablespacesForUpgrade());
        transMap.addPostProcessor("connect_upgrade_or_user", new SetUpgradeBGJobUserExistsPageOR());
        
        
        

        // Sql Server upgrade
        // For the connection info page for SQL Server Upgrade, set up the
        // administrative connection string.
        transMap.addPostProcessor(
            "connect_upgrade_ss",
             new SetSqlServerConnectStringTransOp(ConnectionClass.ADMINISTRATIVE, true)
        );
        
        // The SQL Server upgrade page has six post-processors: the ADMINISTRATIVE and SYSADMIN
        // connect strings, the schema type, the version file string, the expedition unicode
        // setting and the schema-info list.
        transMap.addPostProcessor(
                "connect_upgrade_ss",
                 new SetSSUpgradeSchemaType()
                );
        
        transMap.addPostProcessor(
                "connect_upgrade_ss",
                 new SetSSUpgradeVersionFileString(contextLogic())
                );
        
        transMap.addPostProcessor(
                "connect_upgrade_ss",
                 new SetSSUpgradeExpUseUnicode(contextLogic())
                );
        
        // Here the schema-info list is attached as a post-processor of connect_upgrade_ss. The
        // Oracle upgrade attaches it as an operation on each exit into an options page.
        transMap.addPostProcessor(
                "connect_upgrade_ss",
                 new SetPMPPMUpgradeSchemaInfoListTransOp(contextLogic(), ServerType.SQLSERVER)
                );
        
        
        
            
        // PostProcessing:
        // Add the bgjob user job with probing for the bgjob user dropdown page.
        transMap.addPostProcessor(
            "orpm_upgrade_options_nocheckbox_bgdropdown",
            new AddBGUserTransOp(true) //boolean doProbe
        );
        
        // For the connection info page for Sql Server Upgrade, set up the
        // Sysadmin connection string.
        transMap.addPostProcessor(
            "connect_upgrade_ss",
            new SetSqlServerConnectStringTransOp(ConnectionClass.SYSADMIN, true)
        );
        
        // Set the default exp login if required.
        transMap.addInitializer(
            "connect_upgrade_or",
            new SetExpDefaultLoginIfRequired()
        );
        
        // Initialize the SQL Server database pages with the main and workflow schemas.
        transMap.addInitializer(
            "config_ss_db",
            new ConfigSSDBIntializeMainSchema(ConnectionClass.SYSADMIN)
        );
        
        // Each SQL Server database page has an initializer given SYSADMIN: the main schema for
        // config_ss_db and the CR schema for the workflow page.
        transMap.addInitializer(
            "config_ss_db_workflow",
            new ConfigSSDBInitializeCRSchema(ConnectionClass.SYSADMIN)
        );
        
        // AddTextToDataInitialize takes an array of field names. Here it is licnote, and it is
        // used the same way later with description for finish and information for upgrade_confirm.
        transMap.addInitializer(
            "pm_install_options",
            new AddTextToDataInitialize(new String[] {"licnote"})
        );
        
        // During initialization of the connection info pages, set the hostnames
        // to the current machine.
        transMap.addInitializer(
            "connect_install_ss",
            new SetHostnameToCurrentMachine("host")
        );

        // Six connection pages get SetHostnameToCurrentMachine on the host field: both install
        // pages, both upgrade pages except connect_upgrade_or_user, and both workflow connection
        // pages.
        transMap.addInitializer(
            "connect_install_or",
            new SetHostnameToCurrentMachine("host")
        );

        transMap.addInitializer(
            "connect_upgrade_ss",
            new SetHostnameToCurrentMachine("host")
        );
        
        // connect_upgrade_or has three initializers: the default exp login, a reset of its
        // password field, and the host name.
        transMap.addInitializer(
                "connect_upgrade_or",
                new ResetFields(new String[] { "password" })
             );
        transMap.addInitializer(
            "connect_upgrade_or",
            new SetHostnameToCurrentMachine("host")
        );
         
        transMap.addInitializer(
            "connect_install_ss_workflow",
            new SetHostnameToCurrentMachine("host")
        );
        
        transMap.addInitializer(
            "connect_install_or_second_workflow",
            new SetHostnameToCurrentMachine("host")
        );  

        // Initialize Oracle database page based on user selection.
        transMap.addInitializer(
            "config_or_tblsp",
            new SetAvailableTablespaces(ConnectionClass.SYSADMIN,
                createPMDBTablespaceInfo(), SchemaType.PPM)
        );

        // config_or_tblsp has five initializers, each given the SYSADMIN class: available PPM
        // tablespaces, default new PPM names, default new exp names, available exp tablespaces,
        // and the temp tablespace. The maps and suffix info they take are built once, at
        // construction.
        transMap.addInitializer(
            "config_or_tblsp",
            new SetDefaultNewTablespaceNames(ConnectionClass.SYSADMIN,
                createPMDBTablespaceMap())
        );

        transMap.addInitializer(
            "config_or_tblsp",
            new SetDefaultNewExpTablespaceNames(ConnectionClass.SYSADMIN,
                createEXPTablespaceMap())
        );

        // getEXPTablespaceDefaults gives three field and default pairs, for data, lob and index,
        // in a HashSet.
        transMap.addInitializer(
            "config_or_tblsp",
            new SetAvailableExpTablespaces(ConnectionClass.SYSADMIN,
                getEXPTablespaceDefaults())
        );
        
        transMap.addInitializer(
            "config_or_tblsp",
            new TempTableSpaceInitialize(ConnectionClass.SYSADMIN)
        );

        // The workflow tablespace page gets the repository suffix info, which has only the data
        // suffix, the single EXPADMIN default, and createRepoTablespaceMap, whose one entry puts
        // REPO_DAT1 under datafile.
        transMap.addInitializer(
            "config_or_tblsp_workflow",
            new SetAvailableTablespaces(ConnectionClass.SYSADMIN,
                createRepoTablespaceInfo(), SchemaType.PPM)
        );  

        transMap.addInitializer(
	            "config_or_tblsp_workflow",
	            new SetAvailableExpTablespaces(ConnectionClass.SYSADMIN,
	                getEXPADMINTablespaceDefaults())
	        );  
        
        transMap.addInitializer(
            "config_or_tblsp_workflow",
            new SetDefaultNewExpTablespaceNames(ConnectionClass.SYSADMIN,
                createRepoTablespaceMap())
        ); 

        
        // The expadm page reuses the full PPM suffix info and the EXPADMIN default. It also takes
        // createPMDBTablespaceMapWorkflow and createEXPADMTablespaceMap for its two default-name
        // initializers.
        transMap.addInitializer(
                "config_or_tblsp_expadm",
                new SetAvailableTablespaces(ConnectionClass.SYSADMIN,
                    createPMDBTablespaceInfo(), SchemaType.PPM)
            );
        transMap.addInitializer(
                "config_or_tblsp_expadm",
                new SetAvailableExpTablespaces(ConnectionClass.SYSADMIN,
                    getEXPADMINTablespaceDefaults())
            );
        
        transMap.addInitializer(
                "config_or_tblsp_expadm",
                new SetDefaultNewTablespaceNames(ConnectionClass.SYSADMIN,
                    createPMDBTablespaceMapWorkflow())
            );
        transMap.addInitializer(
                "config_or_tblsp_expadm",
                new SetDefaultNewExpTablespaceNames(ConnectionClass.SYSADMIN,
                    createEXPADMTablespaceMap())
            );

        
        
        

       
        // For the Oracle admin/priv/pub information, check the sysadmin
        // connection to see if any of the users exist and set information
        // for each page that uses them.
        transMap.addInitializer(
            "configure_or_users",
            new InitializeORUsersPage(ConnectionClass.SYSADMIN, new String[][] {
                { "admuser", "admpass"},
                { "privuser", "privpass"},
                { "pubuser", "pubpass"},
                { "bgjobuser", "bgjobpass"},
            })
        );

        // Get the data tablespace for create options based on user selection
        // for each page.
        transMap.addInitializer(
            "create_or_tblsp",
            new PopulateTablespacesForCreateTransOp(ConnectionClass.SYSADMIN,
                createTablespaceFieldMap())
        );
        // Each create page gets a PopulateTablespacesForCreateTransOp with its own
        // TablespaceFieldMap. The two page names inside each map are the config page and this
        // create page.
        transMap.addInitializer(
                "create_or_tblsp_workflow",
                new PopulateTablespacesForCreateTransOp(ConnectionClass.SYSADMIN,
                    createWorkflowTablespaceFieldMap())
            );
 
        transMap.addInitializer(
                "create_or_tblsp_expadm",
                new PopulateTablespacesForCreateTransOp(ConnectionClass.SYSADMIN,
                    createExpadminTablespaceFieldMap())
            );

        // All four upgrade options pages get the privileged and public select-option initializers.
        // The two createbg pages add SetBGJobUserNameCreate, and the bgdropdown page adds
        // SetBGjobUserSelectOptions.
        transMap.addInitializer( "orpm_upgrade_options_nocheckbox_createbg", new SetPrivuserSelectOptions());
        transMap.addInitializer( "orpm_upgrade_options_nocheckbox_createbg", new SetPubuserSelectOptions());
       
        transMap.addInitializer(
                "orpm_upgrade_options_nocheckbox_createbg",
                new SetBGJobUserNameCreate());
        // Each of the three orpm variants has two post-processors, one for the bgjob user key and
        // one for the bgjob password key. Each is built from a new table.
        transMap.addPostProcessor("orpm_upgrade_options_nocheckbox_createbg", new GenericScriptParamaterSetter(createOracleUpgradeBGjobUserParamField()));
        transMap.addPostProcessor("orpm_upgrade_options_nocheckbox_createbg", new GenericScriptParamaterSetter(createOracleUpgradeBGjobPassParamField()));
          
        
        
        
        
        transMap.addInitializer( "orpm_upgrade_options_nocheckbox_bgdropdown", new SetPrivuserSelectOptions());
        transMap.addInitializer( "orpm_upgrade_options_nocheckbox_bgdropdown", new SetPubuserSelectOptions());
        transMap.addInitializer( "orpm_upgrade_options_nocheckbox_bgdropdown", new SetBGjobUserSelectOptions());
       
        transMap.addPostProcessor("orpm_upgrade_options_nocheckbox_bgdropdown", new GenericScriptParamaterSetter(createOracleUpgradeBGjobUserParamField()));
        transMap.addPostProcessor("orpm_upgrade_options_nocheckbox_bgdropdown", new GenericScriptParamaterSetter(createOracleUpgradeBGjobPassParamField()));
        
        transMap.addInitializer( "orpm_upgrade_options_checkbox_createbg", new SetPrivuserSelectOptions());
        transMap.addInitializer( "orpm_upgrade_options_checkbox_createbg", new SetPubuserSelectOptions());
        transMap.addInitializer(
                "orpm_upgrade_options_checkbox_createbg",
                new SetBGJobUserNameCreate());
        transMap.addPostProcessor("orpm_upgrade_options_checkbox_createbg", new GenericScriptParamaterSetter(createOracleUpgradeBGjobUserParamField()));
        transMap.addPostProcessor("orpm_upgrade_options_checkbox_createbg", new GenericScriptParamaterSetter(createOracleUpgradeBGjobPassParamField()));

        transMap.addInitializer( "ormm_upgrade_options", new SetPrivuserSelectOptions());
        transMap.addInitializer( "ormm_upgrade_options", new SetPubuserSelectOptions());
        
        transMap.addInitializer( "finish", new AddTextToDataInitialize(new String[] {"description"}));
        transMap.addInitializer( "upgrade_confirm", new AddTextToDataInitialize(new String[] {"information"}));

        // The workflow users page initializer checks only the admuser and admpass pair, where the
        // main Oracle users page lists four pairs.
        transMap.addInitializer(
            "configure_or_users_workflow",
            new InitializeORUsersPage(ConnectionClass.SYSADMIN, new String[][] {
                { "admuser", "admpass"}
            })
        );
        
        // Initialize the Oracle Expedition users page.
        transMap.addInitializer(
            "exp_install_or_users",
            new InitializeORExpUsersPage()
        );
        
        // configure_ss_users gets a select-option initializer and a users-page initializer. The
        // latter is given SYSADMIN and the privuser/privpass and pubuser/pubpass pairs.
        transMap.addInitializer(
                "configure_ss_users",     
                new SetSSPrivPubuserSelectOption()
            );

        transMap.addInitializer(
            "configure_ss_users",     
            new InitializeSSUsersPage(ConnectionClass.SYSADMIN, new String[][] {
                { "privuser", "privpass"},
                { "pubuser", "pubpass"},
            })
        );
        
        // Add commit points to the various job status pages.
        transMap.addCommitPage("workflow_status");
        // Together with workflow_status, five commit pages are registered: workflow_status,
        // pm_status, upgrade_status, create_or_database and run_workflow_jobs.
        transMap.addCommitPage("pm_status");
        transMap.addCommitPage("upgrade_status");
        transMap.addCommitPage("create_or_database");
        transMap.addCommitPage("run_workflow_jobs");
    }
    

    
    /**
     * Create the field parameters map for the system user.
     */
    private FieldTable createOracleSystemUserField() {
        // Both the pm. and ppm. system-user keys take their value from the one username field.
        FieldTable map = new FieldTable();
        map.addParam("pm.or.system_user", "username");
        map.addParam("ppm.or.system_user", "username");
        return map;
    }
    
    /**
     * The exp. and expadm. administrative keys read the same username and password fields, so both
     * prefixes always carry identical credentials.
     */
    private FieldTable createExpOrUsersFieldTable() {
        FieldTable map = new FieldTable();
        map.addParam("exp.or.administrative_user", "username");
        map.addParam("exp.or.administrative_password", "password"); 
        
        map.addParam("expadm.or.administrative_user", "username");
        map.addParam("expadm.or.administrative_password", "password"); 
        
        return map;
    }
    
    /**
     * The one dataloc field fills three keys: jr.or.data_path, ppm.or.data_loc and pm.or.data_loc.
     */
    private FieldTable createORCROnlyDataPath() {
        FieldTable map = new FieldTable();
        // Entries for CR only (2nd PPM only used as a repo)
        map.addParam("jr.or.data_path", "dataloc");
        map.addParam("ppm.or.data_loc", "dataloc");
        map.addParam("pm.or.data_loc", "dataloc");
        return map;
    }
    /**
     * Returns the shared static object itself, not a copy. Anything that changes it changes what
     * every workflow connect-string operation was given.
     */
    private Properties getWorkflowDBNameOverride()
    {
        return s_dbWorkflowDBNameOverrides;
    }
    
    /**
     * The exp. and expadm. tablespace keys read the same three existing* fields.
     */
    private FieldTable createOracleExpUserParamFields() {
        FieldTable map = new FieldTable();
        map.addParam("exp.data_tablespace", "existingDatTbsp"); 
        map.addParam("exp.lob_tablespace", "existingLobTbsp"); 
        map.addParam("exp.index_tablespace", "existingNdxTbsp"); 
        
        map.addParam("expadm.data_tablespace", "existingDatTbsp"); 
        map.addParam("expadm.lob_tablespace", "existingLobTbsp"); 
        map.addParam("expadm.index_tablespace", "existingNdxTbsp"); 
        
        return map;
    }
    /**
     * Builds one table that covers the cr., pm., ppm., mm. and exp. key sets at once. A single
     * EncryptAndEscapeValueProc instance is shared by every _encrypted entry, which works because
     * that class keeps no state.
     */
    private FieldTable createOracleUserParamFields() {
        FieldTable map = new FieldTable();
        ParamValueProc encryptAndEscape = new EncryptAndEscapeValueProc();
      //Entries for CR only (2nd PPM only used as a repo)
        map.addParam("cr.or.password", "admpass");
        map.addParam("cr.or.user", "admuser");
        
        // Each privileged password appears twice: plain, and as the _encrypted key, which reads
        // the same field through encryptAndEscape. privpass therefore feeds both
        // pm.or.privileged_password and pm.or.privileged_password_encrypted.
        map.addParam("pm.or.administrative_password", "admpass");
        map.addParam("pm.or.administrative_user", "admuser");
        map.addParam("pm.or.privileged_password", "privpass");
        map.addParam("pm.or.privileged_password_encrypted",
                     "privpass",
                     encryptAndEscape);
        map.addParam("pm.or.privileged_user", "privuser");
        map.addParam("pm.or.public_password", "pubpass");
        map.addParam("pm.or.public_user", "pubuser");

        //Entries for PPM only
        map.addParam("pm.or.bgjob_password", "bgjobpass");
        map.addParam("pm.or.bgjob_user", "bgjobuser");

        map.addParam("ppm.or.administrative_password", "admpass");
        map.addParam("ppm.or.administrative_user", "admuser");
        map.addParam("ppm.or.privileged_password", "privpass");
        map.addParam("ppm.or.privileged_password_encrypted",
                     "privpass",
                     encryptAndEscape);        
        map.addParam("ppm.or.privileged_user", "privuser");
        map.addParam("ppm.or.public_password", "pubpass");
        map.addParam("ppm.or.public_user", "pubuser");
        map.addParam("ppm.or.bgjob_password", "bgjobpass");
        map.addParam("ppm.or.bgjob_user", "bgjobuser");
        
        //Entries for MM only
        map.addParam("mm.or.administrative_password", "admpass");
        map.addParam("mm.or.administrative_user", "admuser");
        map.addParam("mm.or.privileged_password", "privpass");
        map.addParam("mm.or.privileged_password_encrypted",
                     "privpass",
                     encryptAndEscape);
        map.addParam("mm.or.privileged_user", "privuser");
        map.addParam("mm.or.public_password", "pubpass");
        map.addParam("mm.or.public_user", "pubuser");
                
        //Entries for Expedition only.
        map.addParam("exp.or.administrative_password", "admuser");
        map.addParam("exp.or.administrative_user", "admuser");
        map.addParam("exp.or.privileged_password", "privuser");
        map.addParam("exp.or.privileged_password_encrypted",
                     "privuser",
                     encryptAndEscape);  
        map.addParam("exp.or.privileged_user", "privuser");
        map.addParam("exp.or.public_password", "pubuser");
        map.addParam("exp.or.public_user", "pubuser");
                
        return map;
    }
    
    /**
     * Holds only the mm. and exp. entries. The pm. and ppm. privileged and public keys come from
     * the conditional tables chosen by useexistingpriv and useexistingpub.
     */
    private FieldTable createSSUserParamFields() {
        FieldTable map = new FieldTable();
        ParamValueProc encryptAndEscape = new EncryptAndEscapeValueProc();
      //Entries for MM only
        map.addParam("mm.ss.privileged_password", "privpass");
        map.addParam("mm.ss.privileged_password_encrypted",
                     "privpass",
                     encryptAndEscape);
        map.addParam("mm.ss.privileged_user", "privuser");
        map.addParam("mm.ss.public_password", "pubpass");
        map.addParam("mm.ss.public_user", "pubuser");
        //Entries for Expedition only.
        map.addParam("exp.ss.privileged_password", "privuser");
        map.addParam("exp.ss.privileged_password_encrypted",
                "privuser",
                encryptAndEscape);  
        map.addParam("exp.ss.privileged_user", "privuser");
        map.addParam("exp.ss.public_password", "pubuser");
        map.addParam("exp.ss.public_user", "pubuser");
        return map;
    }
    
    /**
     * The create-user table reads privuser and privpass for both the pm. and ppm. prefixes, adding
     * an encrypted form of the password for each.
     */
    private FieldTable createSSUserParamFieldsCreatePrivUser() {
        FieldTable map = new FieldTable();
        ParamValueProc encryptAndEscape = new EncryptAndEscapeValueProc();
      
//      Entries for PPM only
        map.addParam("pm.ss.privileged_password", "privpass");
        map.addParam("pm.ss.privileged_password_encrypted",
                     "privpass",
                     encryptAndEscape);
        map.addParam("pm.ss.privileged_user", "privuser");
        
//      Entries for PPM only
        map.addParam("ppm.ss.privileged_password", "privpass");
        map.addParam("ppm.ss.privileged_password_encrypted",
                     "privpass",
                     encryptAndEscape);
        map.addParam("ppm.ss.privileged_user", "privuser");
        
        
        return map;
    }
    
    /**
     * The existing-user table reads the user name from existingPriv and the password from
     * privpasslist. It fills the same keys that createSSUserParamFieldsCreatePrivUser fills.
     */
    private FieldTable createSSUserParamFieldsExistingPrivUser() {
        FieldTable map = new FieldTable();
        ParamValueProc encryptAndEscape = new EncryptAndEscapeValueProc();
     
        map.addParam("ppm.ss.privileged_user", "existingPriv");
        map.addParam("ppm.ss.privileged_password", "privpasslist");
        map.addParam("ppm.ss.privileged_password_encrypted",
                "privpasslist",
                encryptAndEscape);
        map.addParam("pm.ss.privileged_user", "existingPriv");
        map.addParam("pm.ss.privileged_password", "privpasslist");
        map.addParam("pm.ss.privileged_password_encrypted",
                          "privpasslist",
                          encryptAndEscape);
        return map;
    }
    
    /**
     * This is the public counterpart of the create-privileged table, reading pubuser and pubpass
     * and adding encrypted password keys.
     */
    private FieldTable createSSUserParamFieldsCreatePubUser() {
        FieldTable map = new FieldTable();
        ParamValueProc encryptAndEscape = new EncryptAndEscapeValueProc();

        map.addParam("ppm.ss.public_password", "pubpass");
        map.addParam("ppm.ss.public_password_encrypted",
                     "pubpass",
                     encryptAndEscape);
        map.addParam("ppm.ss.public_user", "pubuser");
        
        map.addParam("pm.ss.public_password", "pubpass");
        map.addParam("pm.ss.public_password_encrypted",
                     "pubpass",
                     encryptAndEscape);
        map.addParam("pm.ss.public_user", "pubuser");
        
        return map;
    }
    
    /**
     * The pm public_user key is added twice with the same field. Both public passwords come from
     * the pubpasslist field.
     */
    private FieldTable createSSUserParamFieldsExistingPubUser() {
        FieldTable map = new FieldTable();
        ParamValueProc encryptAndEscape = new EncryptAndEscapeValueProc();
        map.addParam("pm.ss.public_user", "existingPub");

        map.addParam("ppm.ss.public_user", "existingPub");
        map.addParam("ppm.ss.public_password", "pubpasslist");
        map.addParam("ppm.ss.public_password_encrypted",
                     "pubpasslist",
                     encryptAndEscape);
        
        map.addParam("pm.ss.public_user", "existingPub");
        map.addParam("pm.ss.public_password", "pubpasslist");
        
        map.addParam("pm.ss.public_password_encrypted",
                          "pubpasslist",
                          encryptAndEscape);
        return map;
    }
    
    /**
     * Maps the three location fields to data, index and lob path keys for the ppm., pm., mm., exp.
     * and expadm. prefixes. jr. gets only the data path.
     */
    private FieldTable createOracleCreateParamPathFields() {
        FieldTable map = new FieldTable();
        // Entries for CR only (2nd PPM only used as a repo)
        map.addParam("jr.or.data_path", "dataloc");
        
        map.addParam("ppm.or.data_path", "dataloc");
        map.addParam("ppm.or.index_path", "ndxloc");  
        map.addParam("ppm.or.lob_path", "lobloc"); 
        
        map.addParam("pm.or.data_path", "dataloc");
        map.addParam("pm.or.index_path", "ndxloc");    
        map.addParam("pm.or.lob_path", "lobloc"); 
        
        map.addParam("mm.or.data_path", "dataloc");
        map.addParam("mm.or.index_path", "ndxloc");    
        map.addParam("mm.or.lob_path", "lobloc");     
        
        map.addParam("exp.or.data_path", "dataloc");
        map.addParam("exp.or.index_path", "ndxloc");    
        map.addParam("exp.or.lob_path", "lobloc");     
        
        // Entries for expadmin operations.

        map.addParam("expadm.or.data_path", "dataloc");
        map.addParam("expadm.or.index_path", "ndxloc");    
        map.addParam("expadm.or.lob_path", "lobloc");
        
        return map;
    }
    
    /**
     * The expadm create path has only a data location, so only the expadm. and jr. data-path keys
     * are set.
     */
    private FieldTable createOracleCreateExpadminParamPathFields() {
        FieldTable map = new FieldTable();
        map.addParam("expadm.or.data_path", "dataloc");
        // for workflow database
        map.addParam("jr.or.data_path", "dataloc");
        return map;
    }    
    
    /**
     * Both the ppm. and pm. bgjob keys read bgjobuser and bgjobpass.
     */
    private FieldTable createOraclePMBgUserParamFields() {
        FieldTable map = new FieldTable();
        map.addParam("ppm.or.bgjob_password", "bgjobpass");
        map.addParam("ppm.or.bgjob_user", "bgjobuser");
        
        map.addParam("pm.or.bgjob_password", "bgjobpass");
        map.addParam("pm.or.bgjob_user", "bgjobuser");
        
        return map;    
    }
    
    /**
     * The workflow users page sets only the cr. user and password, from the admuser and admpass
     * fields.
     */
    private FieldTable createOracleCROnlyUsernameParamFields() {
        FieldTable map = new FieldTable();
        //Entries for CR only (2nd PPM only used as a repo)
        map.addParam("cr.or.user", "admuser");            
        map.addParam("cr.or.password", "admpass");
   
        return map;
    }
    
    /**
     * Every *_size key goes through s_addMSuffix, so a datasize of 500 becomes 500M. The
     * tablespace-name keys and temporary_tablespace take their field values unchanged.
     */
    private FieldTable createOracleCreateParamFields() {
        FieldTable map = new FieldTable();
        // Entries for CR only
        map.addParam("jr.or.data_size", "datasize", s_addMSuffix);
        map.addParam("ppm.or.data_size", "datasize", s_addMSuffix);
        map.addParam("ppm.or.index_size", "ndxsize", s_addMSuffix);
        map.addParam("ppm.or.lob_size", "lobsize", s_addMSuffix);
        
        //Entries for PPM only
        map.addParam("pm.or.data_size", "datasize", s_addMSuffix);
        map.addParam("pm.or.index_size", "ndxsize", s_addMSuffix);
        map.addParam("pm.or.lob_size", "lobsize", s_addMSuffix);
        map.addParam("ppm.data_tablespace", "datafile");
        map.addParam("jr.data_tablespace", "datafile");

        map.addParam("ppm.index_tablespace", "ndxfile");  
        map.addParam("ppm.lob_tablespace", "lobfile");     
        
        //Entries for MM only
        map.addParam("mm.or.data_size", "datasize", s_addMSuffix);
        map.addParam("mm.or.index_size", "ndxsize", s_addMSuffix);
        map.addParam("mm.or.lob_size", "lobsize", s_addMSuffix);
        map.addParam("mm.data_tablespace", "datafile");
        map.addParam("mm.index_tablespace", "ndxfile");  
        map.addParam("mm.lob_tablespace", "lobfile");     
        
        // Expedition specific values
        map.addParam("exp.or.data_size", "datasize", s_addMSuffix);
        map.addParam("exp.or.index_size", "ndxsize", s_addMSuffix);
        map.addParam("exp.or.lob_size", "lobsize", s_addMSuffix);
        map.addParam("exp.data_tablespace", "datafile");
        map.addParam("exp.index_tablespace", "ndxfile");  
        map.addParam("exp.lob_tablespace", "lobfile");    
        
        map.addParam("temporary_tablespace", "temptblsp");
        
        return map;
    }
    /**
     * Maps existing tablespace names only, with no sizes, so no value processor is involved.
     */
    private FieldTable setOracleExistingTableSpaceParamFields() {
        FieldTable map = new FieldTable();
        map.addParam("temporary_tablespace", "temptblsp");
        
        map.addParam("ppm.data_tablespace", "existingDatTbsp");
        map.addParam("ppm.index_tablespace", "existingNdxTbsp");  
        map.addParam("ppm.lob_tablespace", "existingLobTbsp");     
        
        //Entries for PPM only
    
        map.addParam("pm.data_tablespace", "existingDatTbsp");
        map.addParam("pm.index_tablespace", "existingNdxTbsp");  
        map.addParam("pm.lob_tablespace", "existingLobTbsp");     
        
        return map;
    }    
    
    /**
     * One username field fills the ppm., pm. and mm. administrative-user keys on the upgrade path.
     */
    private FieldTable createOracleUpgradeAdminuserParamFields() {
        FieldTable map = new FieldTable();
        map.addParam("ppm.or.administrative_user", "username");
        map.addParam("pm.or.administrative_user", "username");
        map.addParam("mm.or.administrative_user", "username");
        
        return map;
        
    }

    /**
     * The user and password keys are in separate tables and are registered as two separate
     * post-processors on each orpm variant.
     */
    private FieldTable createOracleUpgradeBGjobUserParamField() {
        FieldTable map = new FieldTable();
        map.addParam("ppm.or.bgjob_user", "bgjobuser");
        map.addParam("pm.or.bgjob_user", "bgjobuser");
        return map;
        
    }
    /**
     * bgjobpass feeds the ppm. and pm. bgjob_password keys.
     */
    private FieldTable createOracleUpgradeBGjobPassParamField() {
        FieldTable map = new FieldTable();
        map.addParam("ppm.or.bgjob_password", "bgjobpass");
        map.addParam("ppm.or.bgjob_password", "bgjobpass");
        map.addParam("pm.or.bgjob_password", "bgjobpass");
        map.addParam("pm.or.bgjob_password", "bgjobpass");
        return map;
    }
    
    
    /**
     * Builds the size and data-tablespace entries for the expadm. and jr. prefixes, and the
     * data-tablespace entry for ppm. and pm. All read the datasize and datafile fields.
     */
    private FieldTable createOracleCreateExpadminParamFields() {
        FieldTable map = new FieldTable();
        // Entries for additional expeditions scenario

        map.addParam("expadm.or.data_size", "datasize", s_addMSuffix);
        map.addParam("expadm.data_tablespace", "datafile");
        // Entries for expeditions workflow database
        
        map.addParam("jr.or.data_size", "datasize", s_addMSuffix);
        map.addParam("jr.data_tablespace", "datafile");
        
        map.addParam("ppm.data_tablespace", "datafile");
        map.addParam("pm.data_tablespace", "datafile");
        
        return map;
    }
    
   
    /**
     * For the workflow create path, this table maps datasize with the M suffix and datafile for
     * the jr., ppm. and pm. prefixes.
     */
    private FieldTable createOracleCreateCRNewTablespaceNames() {
        FieldTable map = new FieldTable();
        // Entries for CR only (2nd PPM only used as a repo)
        map.addParam("jr.or.data_size", "datasize", s_addMSuffix);
        
        map.addParam("jr.data_tablespace", "datafile");
        
        map.addParam("ppm.or.data_size", "datasize", s_addMSuffix);
        map.addParam("ppm.data_tablespace", "datafile");     
        
        map.addParam("pm.or.data_size", "datasize", s_addMSuffix);
        map.addParam("pm.data_tablespace", "datafile");   
        
        return map;     
    }
    

    
    /**
     * The existing-tablespace twin of the table above reads existingDatTbsp for the same three
     * prefixes.
     */
    private FieldTable createOracleConfigCRExistingTablespaceNames() {
        FieldTable map = new FieldTable();
        
        map.addParam("ppm.data_tablespace", "existingDatTbsp");
        map.addParam("pm.data_tablespace", "existingDatTbsp");
        map.addParam("jr.data_tablespace", "existingDatTbsp");     
        
        return map;        
    }
    /**
     * Holds only the exp. data key. It is registered on the same exit as
     * createOracleExpUserParamFields, which already maps that key from the same field.
     */
    private FieldTable createOracleConfigExpExistingTablespaceNames() {
        FieldTable map = new FieldTable();
        
        map.addParam("exp.data_tablespace", "existingDatTbsp");
        return map;        
    }    

    
    /**
     * This processor is static and keeps no state, so the one instance serves every FieldTable
     * built in this class.
     */
    private static final ParamValueProc s_addMSuffix = new ParamValueProc() {
        @Override
        public String process(String value) {
            // The value is taken as is and M is added to its end, so 200 gives 200M.
            return value + "M";
        }
    };      
    
    /**
     * Builds a new Properties object on every call, unlike getWorkflowDBNameOverride, which hands
     * out the shared static one.
     */
    private Properties createAdminSSDatabseOptions() {
        Properties props = new Properties();
        props.put("database", "dbname");
        return props;
    }

    /**
     * Keyed by dataloc, with the name fragment DAT. It is passed to SetDefaultNewTablespaceNames
     * for the expadm page.
     */
    private static Map<String, String> createPMDBTablespaceMapWorkflow() {
        Map<String, String> map = new HashMap<String , String>();
        map.put("dataloc", "DAT");
        return map;
    }    
    
    
    /**
     * These are the default-name fragments for config_or_tblsp: DAT, NDX and LOB under the
     * datafile, ndxfile and lobfile fields. A HashMap gives no iteration order.
     */
    private static Map<String, String> createPMDBTablespaceMap() {
        Map<String, String> map = new HashMap<String , String>();
        map.put("datafile", "DAT");
        map.put("ndxfile", "NDX");
        map.put("lobfile", "LOB");
        return map;
    }
    /**
     * These are the expedition defaults for the same three fields, passed to
     * SetDefaultNewExpTablespaceNames for config_or_tblsp.
     */
    private static Map<String, String> createEXPTablespaceMap() {
        Map<String, String> map = new HashMap<String , String>();
        map.put("datafile", "EXPDB");
        map.put("ndxfile", "INDX");
        map.put("lobfile", "EXPBLOBS");
        return map;
    }
    /**
     * A single data-field default, used for the expadm page.
     */
    private static Map<String, String> createEXPADMTablespaceMap() {
        Map<String, String> map = new HashMap<String , String>();
        map.put("datafile", "EXPADMIN");
        return map;
    }
    
    
    /**
     * A single data-field default, used for the workflow tablespace page.
     */
    private static Map<String, String> createRepoTablespaceMap() {
        Map<String, String> map = new HashMap<String , String>();
        map.put("datafile", "REPO_DAT1");
        return map;
    }    

    
    /**
     * The two page names are the workflow config and create pages, and only datafile is mapped, to
     * dataloc.
     */
    private static TablespaceFieldMap createWorkflowTablespaceFieldMap() {
        TablespaceFieldMap map = new TablespaceFieldMap(
                        "config_or_tblsp_workflow", "create_or_tblsp_workflow");
        map.addFieldMap("datafile", "dataloc");
        return map;
    }
    
    
    /**
     * Has the same shape as the workflow map but names the expadm config and create pages.
     */
    private static TablespaceFieldMap createExpadminTablespaceFieldMap() {
        TablespaceFieldMap map = new TablespaceFieldMap(
                        "config_or_tblsp_expadm", "create_or_tblsp_expadm");
       
        // Oracle expedition DB (or additional PPM Db) fields
        map.addFieldMap("datafile", "dataloc");
        return map;
    }
    
    
    /**
     * The main create map pairs each of the three name fields on config_or_tblsp with a location
     * field on create_or_tblsp, such as ndxfile with ndxloc.
     */
    private static TablespaceFieldMap createTablespaceFieldMap() {
        TablespaceFieldMap map = new TablespaceFieldMap(
                "config_or_tblsp", "create_or_tblsp");
        // Oracle PPM Db fields
        map.addFieldMap("datafile", "dataloc");
        map.addFieldMap("ndxfile", "ndxloc");
        map.addFieldMap("lobfile", "lobloc");

        return map;
    }
    
    /**
     * Pairs each existing-tablespace field with a name suffix: _DAT1, _NDX1 and _LOB1. This info
     * is used on both config_or_tblsp and config_or_tblsp_expadm.
     */
    private static TablespaceDefaultsInfo createPMDBTablespaceInfo() {
        TablespaceDefaultsInfo info = new TablespaceDefaultsInfo();
        info.addTablespaceSuffix("existingDatTbsp", "_DAT1");
        info.addTablespaceSuffix("existingNdxTbsp", "_NDX1");
        info.addTablespaceSuffix("existingLobTbsp", "_LOB1");
        return info;
    }

    
    /**
     * The repository variant carries only the data suffix, because the workflow page offers only a
     * data tablespace.
     */
    private static TablespaceDefaultsInfo createRepoTablespaceInfo() {
        TablespaceDefaultsInfo info = new TablespaceDefaultsInfo();
        info.addTablespaceSuffix("existingDatTbsp", "_DAT1");
        return info;
    }

    /**
     * A HashSet holding one entry. Whether two equal entries would merge depends on
     * FieldAndDefaultValue's equals, which the set relies on.
     */
    private Collection<FieldAndDefaultValue> getEXPADMINTablespaceDefaults() {
        Set<FieldAndDefaultValue> set = new HashSet<FieldAndDefaultValue>();
        
        set.add(new FieldAndDefaultValue("existingDatTbsp", "EXPADMIN"));
        return set;
    }
    
    /**
     * Three field and default pairs in a HashSet, so callers see them in no fixed order.
     */
    private Collection<FieldAndDefaultValue> getEXPTablespaceDefaults() {
        Set<FieldAndDefaultValue> set = new HashSet<FieldAndDefaultValue>();
        
        set.add(new FieldAndDefaultValue("existingDatTbsp", "EXPDB"));
        set.add(new FieldAndDefaultValue("existingLobTbsp", "EXPBLOBS"));
        set.add(new FieldAndDefaultValue("existingNdxTbsp", "INDX"));
        return set;
    }
    
    /**
     * Declares ActionFailed and InteractorDataError, but its empty body throws neither.
     */
    public void performWizardAction(WizardInteractorData data)
            throws ActionFailed, InteractorDataError {
        // Do nothing here.
    }
    
    

    // More util.
    public static List<SchemaInfo> getSchemaInfo(ApplicationContextLogic contextLogic, SchemaType schema, ProductSuiteType suiteType) {
        // Picks the newest product of the suite and returns its PPM or MM schemas, the type asked
        // for. The order of the returned list follows the set's iteration order, which is not defined.
        List<ProductInfo> suiteInfoList = contextLogic.getApp().getSuiteInfo(suiteType);
        // Starts with no choice. The first product always sets version, because version is still
        // null at that point.
        ProductInfo currentProductInfo = null;
        ProductVersion version = null;
        for(ProductInfo productInfo: suiteInfoList) {
            ProductVersion nextVersion = productInfo.getVersion();
            // Only a strictly greater version replaces the choice. With versions 2, 5, 5 in list
            // order, the first 5 wins and the second is skipped.
            if(version == null || nextVersion.compareTo(version) > 0) {
                version = nextVersion;
                currentProductInfo = productInfo;
            }
        }
        
        Set<SchemaInfo> schemaSet = new HashSet<SchemaInfo>();
        schemaSet = currentProductInfo.getAllSchemas();
        // A new ArrayList is built, so the caller owns the result.
        List<SchemaInfo> schemaList = new ArrayList<SchemaInfo>();
        for(SchemaInfo schemaInfo: schemaSet) {
            // Only a request for SchemaType.PPM or SchemaType.MM can add entries. Any other requested
            // schema type returns an empty list.
            if((schema == SchemaType.PPM || schema == SchemaType.MM) && schemaInfo.getSchemaType() == schema) {
                schemaList.add(schemaInfo);
            }
        }
     
        // Empty when the suite's newest product has no schema of the requested type.
        return schemaList;
    }
    
    public static SchemaInfo getProductSchema(List<SchemaInfo> schemas, SchemaType schemaType) {
        // Return the first schema of the given type.
        for(SchemaInfo schema: schemas) {
            // Compared with ==, which is valid for enum constants.
            if(schema.getSchemaType() == schemaType) {
                return schema;
            }
        }
        // Returned when nothing matches, including for an empty list, so callers must check for
        // null before use.
        return null;
    }
    
    
    /**
     * It keeps no fields, so one instance can be shared across many FieldTable entries, as the
     * table builders here do.
     */
    public static final class EncryptAndEscapeValueProc implements ParamValueProc {
        /**
         * Encrypts the password passed in and escapes its single quotes.
         */
        @Override
        public String process(String value) throws PhoenixException {
            // The result of EntryPoint.encrypt is what gets quote-escaped below. Its checked
            // PhoenixException passes straight out of process to the caller.
            String encryptedPass = EntryPoint.encrypt(value);
            // The escaped text is built one character at a time, so the output is at least as long
            // as the encrypted value.
            StringBuffer sbuf = new StringBuffer();
            for (char ch : encryptedPass.toCharArray())
            {
                sbuf.append(ch);
                // Each single quote is written twice, the SQL way to put a quote inside a quoted
                // string literal. An encrypted value such as a'b becomes a''b.
                if (ch == '\'')
                {
                    sbuf.append('\'');
                }

            }
            // Quotes are the only characters changed; all other characters pass through unchanged.
            return sbuf.toString();
        }        
    }
    
}
