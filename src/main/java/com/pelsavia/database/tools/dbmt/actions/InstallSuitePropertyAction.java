/*
 * Configures a page-driven install and upgrade wizard for database schemas on SQL Server, Oracle
 * and Oracle ATP, for the PM and EXP product suites plus a separate workflow path. The constructor
 * fills the inherited transition map once: operations and validators keyed by a source page and a
 * destination page, initializers and post-processors keyed by a single page, and a set of commit
 * pages. Most operations are generic setters fed by FieldTable builders, which map script
 * parameter keys to page field names and may pass values through a processor that appends "M" or
 * one that encrypts and doubles single quotes. Two static members hold shared state, the workflow
 * database-name override Properties and the suffix processor. Two static helpers pick schema
 * entries from the newest product version of a suite.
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
import com.pelsavia.database.tools.dbmt.util.TablespaceUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Install Suite action.
 */
public class InstallSuitePropertyAction extends PropertyWizardNavigationAction<ApplicationContextLogic>
  implements InstallSuitePages, InstallSuiteOptionKeys
{
  /**
   * Singleton of Database names overrides for the workflow
   */
  private static final Properties s_dbWorkflowDBNameOverrides = new Properties();

  /**
   * Singleton instance of a ParamValueProcessor for appending the "M"
   */
  private static final ParamValueProc s_addMSuffix = new ParamValueProc()
    {
      // A single stateless instance is shared by every FieldTable that registers it, which works
      // because process keeps nothing between calls.
      @Override
      public String process(String value)
      {
        // Appends without checking the input, so "500" becomes "500M"; by Java string
        // concatenation a null value becomes "nullM".
        return value + "M";
      }
    };

  /**
   * Only install workflow option key
   */
  public static final String OPTION_WF_ONLY = "WORKFLOW_ONLY";

  /**
   * In PM the same install instance should be used for both PM and Workflow
   */
  public static final String OPTION_SAME = "PM_SAME_INSTANCE";

  /**
   * In PM separate instances should be used for PM and Workflow
   */
  public static final String OPTION_SEPARATE = "PM_DIFF_INSTANCE";

  /**
   * Constructor
   *
   * @param contextLogic The application context
   */
  public InstallSuitePropertyAction(ApplicationContextLogic contextLogic)
  {
    // Hands the context to the superclass; the registrations below get a context through
    // contextLogic() and pass it to the job-building and schema-list operations.
    super(contextLogic);

    // Database name override used for the workflow SQL Server connection
    s_dbWorkflowDBNameOverrides.put("database", "dbname");

    // All registration happens here, once per instance. The workflow SQL Server operations receive
    // the static override Properties object itself, not a copy. Repeated constructions put the
    // same key and value again, and Properties.put replaces an equal key, so the shared map keeps
    // one entry.
    initializeTransitions(getTransitions());
  }

  /**
   * Helper method for creating a map containing information necessary
   * to retrieve any non-default property values
   */
  private FieldTable createParamFieldsCreatePxTableSpace()
  {
    // Used when a new PX tablespace is to be created: the tablespace name comes from the "pxfile"
    // field, the path from "pxloc" and the size from "pxsize".
    FieldTable map = new FieldTable();
    map.addParam("pm.px_tablespace", "pxfile");
    map.addParam("pm.or.px_path", "pxloc");
    // The size passes through the shared suffix processor, so an entered 200 reaches the scripts
    // as "200M".
    map.addParam("pm.or.px_size", "pxsize", s_addMSuffix);

    return(map);
  }

  /**
   * Helper method for creating a map containing information necessary
   * to retrieve any non-default propety values for existing TableSpace
   */
  private FieldTable createParamFieldsExistingPxTableSpace()
  {
    // Same three keys as the create variant; only the tablespace name source differs, reading the
    // "existingPxTbsp" field instead of "pxfile". Path and size still come from "pxloc" and
    // "pxsize".
    FieldTable map = new FieldTable();
    map.addParam("pm.px_tablespace", "existingPxTbsp");
    map.addParam("pm.or.px_path", "pxloc");
    map.addParam("pm.or.px_size", "pxsize", s_addMSuffix);

    return(map);
  }

  /**
   * Registers all operations, validators, post processors, initializers
   * and commit pages on the given transition map.
   *
   * @param transMap The transition map to fill
   */
  private void initializeTransitions(TransitionMap transMap)
  {
    // initOperations also registers one validator, between configure_ro_users and upgrade_confirm,
    // so validators are not confined to initValidators.
    initOperations(transMap);
    initValidators(transMap);
    initPagePostProcessors(transMap);
    createInitializer(transMap);
    setCommitPages(transMap);
  }

  /**
   * Marks five pages as commit pages. Four of them, workflow_status, pm_status, create_or_database
   * and run_workflow_jobs, are destinations of job-adding operations registered in initOperations;
   * upgrade_status is not the destination of any operation registered in this class.
   */
  private void setCommitPages(TransitionMap transMap)
  {
    transMap.addCommitPage("workflow_status");
    transMap.addCommitPage("pm_status");
    transMap.addCommitPage("upgrade_status");
    transMap.addCommitPage("create_or_database");
    transMap.addCommitPage("run_workflow_jobs");
  }

  /**
   * Registers per-page initializers, several per page in places: connect_upgrade_or gets a
   * default-login setter, a password reset and a hostname setter, and config_or_tblsp gets five
   * tablespace-related initializers. Each builder call made here returns a new object, so no two
   * initializers share a table or map instance.
   */
  private void createInitializer(TransitionMap transMap)
  {
    transMap.addInitializer("connect_upgrade_or", new SetExpDefaultLoginIfRequired());
    transMap.addInitializer("connect_upgrade_or_atp", new SetExpDefaultLoginIfRequired());

    // The two SQL Server database pages get different initializer classes, one for the main page
    // and one for the workflow page, both with the SYSADMIN connection class.
    transMap.addInitializer("config_ss_db", new ConfigSSDBIntializeMainSchema(
      ConnectionClass.SYSADMIN));
    transMap.addInitializer("config_ss_db_workflow", new ConfigSSDBInitializeCRSchema(
      ConnectionClass.SYSADMIN));

    // AddTextToDataInitialize takes an array of field names; here only "licnote", and further down
    // "description" for finish and "information" for upgrade_confirm.
    transMap.addInitializer("pm_install_options", new AddTextToDataInitialize(
      new String[] { "licnote" }));

    // The "host" field gets SetHostnameToCurrentMachine on the SQL Server and Oracle install
    // connect pages, the SQL Server and Oracle upgrade connect pages and both workflow connect
    // pages.
    transMap.addInitializer("connect_install_ss", new SetHostnameToCurrentMachine(
      "host"));
    transMap.addInitializer("connect_install_or", new SetHostnameToCurrentMachine(
      "host"));
    transMap.addInitializer("connect_upgrade_ss", new SetHostnameToCurrentMachine(
      "host"));
    // connect_upgrade_or gets ResetFields for "password" ahead of its hostname initializer;
    // connect_upgrade_or_atp gets the password reset but no hostname initializer.
    transMap.addInitializer("connect_upgrade_or", new ResetFields(new String[] { "password" }));
    transMap.addInitializer("connect_upgrade_or", new SetHostnameToCurrentMachine(
      "host"));
    transMap.addInitializer("connect_upgrade_or_atp",
                            new ResetFields(new String[] { "password" }));
    transMap.addInitializer("connect_install_ss_workflow", new SetHostnameToCurrentMachine("host"));
    transMap.addInitializer("connect_install_or_second_workflow", new SetHostnameToCurrentMachine("host"));

    // The "keyStoreFolder" default goes onto four pages: the Oracle upgrade user page, the Oracle
    // install connect page, and the SQL Server upgrade and install connect pages.
    transMap.addInitializer("connect_upgrade_or_user", new SetKeyStoreFolderToDefault("keyStoreFolder"));
    transMap.addInitializer("connect_install_or", new SetKeyStoreFolderToDefault("keyStoreFolder"));

    transMap.addInitializer("connect_upgrade_ss", new SetKeyStoreFolderToDefault("keyStoreFolder"));
    transMap.addInitializer("connect_install_ss", new SetKeyStoreFolderToDefault("keyStoreFolder"));

    // config_or_tblsp and configure_px_users both use the PM suffix info and the PM default-name
    // map with SchemaType.PM; each call builds a fresh instance.
    transMap.addInitializer("config_or_tblsp",
                            new SetAvailableTablespaces(ConnectionClass.SYSADMIN, createPMDBTablespaceInfo(),
                                                        SchemaType.PM));

    transMap.addInitializer("configure_px_users",
                            new SetAvailableTablespaces(ConnectionClass.SYSADMIN, createPMDBTablespaceInfo(),
                                                        SchemaType.PM));

    transMap.addInitializer("config_or_tblsp",
                            new SetDefaultNewTablespaceNames(ConnectionClass.SYSADMIN, createPMDBTablespaceMap()));

    transMap.addInitializer("configure_px_users", new SetDefaultNewTablespaceNames(ConnectionClass.SYSADMIN,
      createPMDBTablespaceMap()));

    // Expedition defaults share the config_or_tblsp page: createEXPTablespaceMap supplies the new
    // names EXPDB, INDX and EXPBLOBS, and getEXPTablespaceDefaults pairs the existing-tablespace
    // fields with those same three names.
    transMap.addInitializer("config_or_tblsp", new SetDefaultNewExpTablespaceNames(ConnectionClass.SYSADMIN,
      createEXPTablespaceMap()));

    transMap.addInitializer("config_or_tblsp", new SetAvailableExpTablespaces(ConnectionClass.SYSADMIN,
      this.getEXPTablespaceDefaults()));

    transMap.addInitializer("config_or_tblsp", new TempTableSpaceInitialize(ConnectionClass.SYSADMIN));

    // Workflow option
    transMap.addInitializer("config_or_tblsp_workflow",
                            new SetAvailableTablespaces(ConnectionClass.SYSADMIN, createRepoTablespaceInfo(),
                                                        SchemaType.PM));

    // config_or_tblsp_workflow combines three sources: PM schema type with the data-only
    // repository suffix info, the single EXPADMIN existing default, and the new name REPO_DAT1
    // from createRepoTablespaceMap.
    transMap.addInitializer("config_or_tblsp_workflow",
                            new SetAvailableExpTablespaces(ConnectionClass.SYSADMIN, getEXPADMINTablespaceDefaults()));

    transMap.addInitializer("config_or_tblsp_workflow", new SetDefaultNewExpTablespaceNames(ConnectionClass.SYSADMIN,
      createRepoTablespaceMap()));

    // config_or_tblsp_expadm gets the full PM suffix info, a default-name map whose only key is
    // "dataloc", and the EXPADMIN name for existing and new data tablespaces.
    transMap.addInitializer("config_or_tblsp_expadm",
                            new SetAvailableTablespaces(ConnectionClass.SYSADMIN, createPMDBTablespaceInfo(),
                                                        SchemaType.PM));

    transMap.addInitializer("config_or_tblsp_expadm", new SetAvailableExpTablespaces(ConnectionClass.SYSADMIN,
      getEXPADMINTablespaceDefaults()));

    transMap.addInitializer("config_or_tblsp_expadm",
                            new SetDefaultNewTablespaceNames(ConnectionClass.SYSADMIN, createPMDBTablespaceMapWorkflow()));

    transMap.addInitializer("config_or_tblsp_expadm", new SetDefaultNewExpTablespaceNames(ConnectionClass.SYSADMIN,
      createEXPADMTablespaceMap()));

    // Each inner pair names a user field and its password field. configure_or_users and
    // configure_or_users_atp get the same five pairs, while the read-only users page gets only the
    // roadmuser pair.
    transMap.addInitializer("configure_or_users",
                            new InitializeORUsersPage(ConnectionClass.SYSADMIN,
                                                      new String[][] { { "admuser", "admpass" },
                                                                       { "privuser", "privpass" },
                                                                       { "pubuser", "pubpass" },
                                                                       { "bgjobuser", "bgjobpass" },
                                                                       { "pxrptuser", "pxrptpass" } }));
    transMap.addInitializer("configure_or_users_atp",
                            new InitializeORUsersPage(ConnectionClass.SYSADMIN,
                                                      new String[][] { { "admuser", "admpass" },
                                                                       { "privuser", "privpass" },
                                                                       { "pubuser", "pubpass" },
                                                                       { "bgjobuser", "bgjobpass" },
                                                                       { "pxrptuser", "pxrptpass" } }));

    transMap.addInitializer("configure_ro_users",
                            new InitializeROUsersPage(ConnectionClass.SYSADMIN,
                                                      new String[][] { { "roadmuser", "roadmpass" } }));

    // The PX users page takes two pairs, pxdmuser and pxrptuser; pxrptuser also appears among the
    // five pairs of the Oracle users pages.
    transMap.addInitializer("configure_px_users", new InitializePXUsersPage(ConnectionClass.SYSADMIN, new String[][] {
      { "pxdmuser", "pxdmpass" },
      { "pxrptuser", "pxrptpass" }
    }));

    // createTablespaceFieldMap pairs each tablespace name field with its location field, datafile
    // with dataloc, ndxfile with ndxloc, lobfile with lobloc and pxfile with pxloc, between
    // config_or_tblsp and create_or_tblsp.
    transMap.addInitializer("create_or_tblsp",
                            new PopulateTablespacesForCreateTransOp(ConnectionClass.SYSADMIN,
                                                                    createTablespaceFieldMap("config_or_tblsp",
                                                                                             "create_or_tblsp")));
    // For the PX page the same page name is passed as both source and target, and only the pxfile
    // to pxloc pair is mapped.
    transMap.addInitializer("configure_px_users", new PopulateTablespacesForCreateTransOp(ConnectionClass.SYSADMIN,
      createTablespaceFieldMapForPXPage(
                              "configure_px_users",
                              "configure_px_users")));

    // The workflow and expadm create pages each get a map holding only datafile to dataloc, with
    // their own page names fixed inside the builders.
    transMap.addInitializer("create_or_tblsp_workflow",
                            new PopulateTablespacesForCreateTransOp(ConnectionClass.SYSADMIN,
                                                                    createWorkflowTablespaceFieldMap()));

    transMap.addInitializer("create_or_tblsp_expadm",
                            new PopulateTablespacesForCreateTransOp(ConnectionClass.SYSADMIN,
                                                                    createExpadminTablespaceFieldMap()));

    // All three orpm upgrade-option variants get privileged and public user choices. Both createbg
    // variants add SetBGJobUserNameCreate, the bgdropdown variant adds SetBGjobUserSelectOptions,
    // and ormm_upgrade_options gets no background-job initializer.
    transMap.addInitializer("orpm_upgrade_options_nocheckbox_createbg",
                            new SetPrivuserSelectOptions());
    transMap.addInitializer("orpm_upgrade_options_nocheckbox_createbg",
                            new SetPubuserSelectOptions());
    transMap.addInitializer("orpm_upgrade_options_nocheckbox_createbg",
                            new SetBGJobUserNameCreate());

    transMap.addInitializer("orpm_upgrade_options_nocheckbox_bgdropdown",
                            new SetPrivuserSelectOptions());
    transMap.addInitializer("orpm_upgrade_options_nocheckbox_bgdropdown",
                            new SetPubuserSelectOptions());
    transMap.addInitializer("orpm_upgrade_options_nocheckbox_bgdropdown",
                            new SetBGjobUserSelectOptions());

    transMap.addInitializer("orpm_upgrade_options_checkbox_createbg",
                            new SetPrivuserSelectOptions());
    transMap.addInitializer("orpm_upgrade_options_checkbox_createbg",
                            new SetPubuserSelectOptions());
    transMap.addInitializer("orpm_upgrade_options_checkbox_createbg",
                            new SetBGJobUserNameCreate());
    transMap.addInitializer("ormm_upgrade_options",
                            new SetPrivuserSelectOptions());
    transMap.addInitializer("ormm_upgrade_options",
                            new SetPubuserSelectOptions());
    transMap.addInitializer("finish", new AddTextToDataInitialize(
      new String[] { "description" }));
    transMap.addInitializer("upgrade_confirm", new AddTextToDataInitialize(
      new String[] { "information" }));

    // Workflow
    transMap.addInitializer("configure_or_users_workflow",
                            new InitializeORUsersPage(ConnectionClass.SYSADMIN,
                                                      new String[][] { { "admuser", "admpass" } }));

    // Workflow user pages take only the admuser and roadmuser pairs, not the five-pair layout of
    // the PM Oracle pages.
    transMap.addInitializer("configure_ro_users_workflow",
                            new InitializeROUsersPage(ConnectionClass.SYSADMIN,
                                                      new String[][] { { "roadmuser", "roadmpass" } }));

    // SetExistingPXUsersSelectOption is attached to four pages: the SQL Server users page, both
    // Oracle users pages and the PX users page.
    transMap.addInitializer("exp_install_or_users", new InitializeORExpUsersPage());
    transMap.addInitializer("configure_ss_users", new SetSSPrivPubuserSelectOption());
    transMap.addInitializer("configure_ss_users", new SetExistingPXUsersSelectOption());
    transMap.addInitializer("configure_or_users", new SetExistingPXUsersSelectOption());
    transMap.addInitializer("configure_or_users_atp", new SetExistingPXUsersSelectOption());
    transMap.addInitializer("configure_px_users", new SetExistingPXUsersSelectOption());

    // The SQL Server users page lists privileged, public and reporting pairs, with no admuser or
    // bgjobuser pair.
    transMap.addInitializer("configure_ss_users",
                            new InitializeSSUsersPage(ConnectionClass.SYSADMIN,
                                                      new String[][] { { "privuser", "privpass" },
                                                                       { "pubuser", "pubpass" },
                                                                       { "pxrptuser", "pxrptpass" } }));
  }

  /**
   * Registers per-page post-processors. Both Oracle upgrade connect pages set SYSUSER and SYSADMIN
   * connect strings. The ATP upgrade user page then gets the same sequence of steps that
   * initOperations attaches to the connect_upgrade_or_user to create_keyStore transition: connect
   * string from a page pair, admin user parameters, version file string, schema type, tablespaces
   * and SetUpgradeNeedsWebUserOptionsPageOR.
   */
  private void initPagePostProcessors(TransitionMap transMap)
  {
    transMap.addPostProcessor("connect_upgrade_or", new SetOracleConnectStringTransOp(ConnectionClass.SYSUSER, true));
    transMap.addPostProcessor("connect_upgrade_or", new SetOracleConnectStringTransOp(ConnectionClass.SYSADMIN, true));
    transMap.addPostProcessor("connect_upgrade_or_atp", new SetOracleConnectStringTransOp(ConnectionClass.SYSUSER, true));
    transMap.addPostProcessor("connect_upgrade_or_atp", new SetOracleConnectStringTransOp(ConnectionClass.SYSADMIN, true));
    // SetOracleConnectStringFromPageTransOp is given the ATP connect page and this ATP user page
    // as its page arguments, for the ADMINISTRATIVE connection class.
    transMap.addPostProcessor("connect_upgrade_or_user_atp",
                              new SetOracleConnectStringFromPageTransOp("connect_upgrade_or_atp", "connect_upgrade_or_user_atp", ConnectionClass.ADMINISTRATIVE));
    transMap.addPostProcessor("connect_upgrade_or_user_atp",
                              new GenericScriptParamaterSetter(createOracleUpgradeAdminuserParamFields()));
    transMap.addPostProcessor("connect_upgrade_or_user_atp",
                              new SetOracleUpgradeVersionFileString(contextLogic()));
    transMap.addPostProcessor("connect_upgrade_or_user_atp",
                              new SetOracleUpgradeSchemaType());
    transMap.addPostProcessor("connect_upgrade_or_user_atp",
                              new SetOracleTablespacesForUpgrade());
    transMap.addPostProcessor("connect_upgrade_or_user_atp",
                              new SetUpgradeNeedsWebUserOptionsPageOR());
    // As post-processors, the bgdropdown variant gets AddBGUserTransOp, AddPrivUserTransOp and
    // AddPubUserTransOp, all with true. initOperations separately registers
    // AddBGUserTransOp(false) for the same page on its way to configure_px_users.
    transMap.addPostProcessor("orpm_upgrade_options_nocheckbox_bgdropdown", new AddBGUserTransOp(true));
    transMap.addPostProcessor("orpm_upgrade_options_nocheckbox_bgdropdown", new AddPrivUserTransOp(true));
    transMap.addPostProcessor("orpm_upgrade_options_nocheckbox_bgdropdown", new AddPubUserTransOp(true));
    // Every orpm upgrade-option variant gets the background-job user and password set through two
    // separate one-entry tables.
    transMap.addPostProcessor("orpm_upgrade_options_nocheckbox_createbg",
                              new GenericScriptParamaterSetter(createOracleUpgradeBGjobUserParamField()));
    transMap.addPostProcessor("orpm_upgrade_options_nocheckbox_createbg",
                              new GenericScriptParamaterSetter(createOracleUpgradeBGjobPassParamField()));
    transMap.addPostProcessor("orpm_upgrade_options_nocheckbox_bgdropdown",
                              new GenericScriptParamaterSetter(createOracleUpgradeBGjobUserParamField()));
    transMap.addPostProcessor("orpm_upgrade_options_nocheckbox_bgdropdown",
                              new GenericScriptParamaterSetter(createOracleUpgradeBGjobPassParamField()));
    transMap.addPostProcessor("orpm_upgrade_options_checkbox_createbg", new GenericScriptParamaterSetter(
                              createOracleUpgradeBGjobUserParamField()));
    transMap.addPostProcessor("orpm_upgrade_options_checkbox_createbg", new GenericScriptParamaterSetter(
                              createOracleUpgradeBGjobPassParamField()));
  }

  /**
   * Registers validators keyed by source and destination page, several on some pairs.
   * configure_or_users to configure_ro_users gets a four-user and a five-user existence check.
   * configure_ss_users to pm_install_options gets a reporting-user check plus two SQL Server user
   * checks.
   */
  private void initValidators(TransitionMap transMap)
  {
    // Going from a users page straight to an install options page checks only "pxrptuser"; the
    // other users are checked on the route through configure_ro_users.
    transMap.addValidator("configure_ss_users", "pm_install_options",
                          new VerifyUsersDoNotExist(ConnectionClass.SYSADMIN, new String[] { "pxrptuser" }));
    transMap.addValidator("configure_or_users", "pm_install_options_partition",
                          new VerifyUsersDoNotExist(ConnectionClass.SYSADMIN, new String[] { "pxrptuser" }));
    transMap.addValidator("configure_or_users_atp", "pm_install_options_partition",
                          new VerifyUsersDoNotExist(ConnectionClass.SYSADMIN, new String[] { "pxrptuser" }));
    transMap.addValidator("exp_install_or_users", "exp_install_or_options", new VerifyUserDoesNotExist());
    transMap.addValidator("configure_or_users", "configure_ro_users",
                          new VerifyUsersDoNotExist(ConnectionClass.SYSADMIN, new String[] { "admuser",
                                                                                             "privuser",
                                                                                             "pubuser",
                                                                                             "bgjobuser" }));
    transMap.addValidator("configure_or_users_atp", "configure_ro_users",
                          new VerifyUsersDoNotExist(ConnectionClass.SYSADMIN, new String[] { "admuser",
                                                                                             "privuser",
                                                                                             "pubuser",
                                                                                             "bgjobuser" }));
    transMap.addValidator("configure_ro_users", "pm_install_options",
                          new VerifyUsersDoNotExist(ConnectionClass.SYSADMIN, new String[] { "roadmuser" }));
    // configure_ro_users to pm_install_options_partition gets two checks on "roadmuser":
    // VerifyROUserDoesNotExist here and VerifyUsersDoNotExist further down.
    transMap.addValidator("configure_ro_users", "pm_install_options_partition",
                          new VerifyROUserDoesNotExist(ConnectionClass.SYSADMIN, new String[] { "roadmuser" }));
    // Both exits of config_ss_db, toward the Expedition options page and toward the SQL Server
    // users page, check the database name taken from the "dbname" field.
    transMap.addValidator("config_ss_db", "exp_install_ss_options",
                          new SSDatabaseDoesNotExist(ConnectionClass.SYSADMIN, "dbname"));
    transMap.addValidator("config_ss_db", "configure_ss_users",
                          new SSDatabaseDoesNotExist(ConnectionClass.SYSADMIN, "dbname"));
    transMap.addValidator("configure_ss_users", "pm_install_options", new SSDatabasePrivPubPxrptUsersValid(ConnectionClass.SYSADMIN));
    transMap.addValidator("configure_or_users", "configure_ro_users",
                          new VerifyUsersDoNotExist(ConnectionClass.SYSADMIN, new String[] { "admuser",
                                                                                             "privuser",
                                                                                             "pubuser",
                                                                                             "bgjobuser",
                                                                                             "pxrptuser" }));
    transMap.addValidator("configure_or_users_atp", "configure_ro_users",
                          new VerifyUsersDoNotExist(ConnectionClass.SYSADMIN, new String[] { "admuser",
                                                                                             "privuser",
                                                                                             "pubuser",
                                                                                             "bgjobuser",
                                                                                             "pxrptuser" }));
    transMap.addValidator("configure_ro_users", "pm_install_options_partition",
                          new VerifyUsersDoNotExist(ConnectionClass.SYSADMIN, new String[] { "roadmuser" }));
    transMap.addValidator("configure_ss_users", "pm_install_options", new SSDatabasePXUsersValid(ConnectionClass.SYSADMIN));
    // The upgrade_confirm exit of configure_ss_users repeats the two SQL Server user checks
    // registered for the install exit.
    transMap.addValidator("configure_ss_users", "upgrade_confirm",
                          new SSDatabasePrivPubPxrptUsersValid(ConnectionClass.SYSADMIN));
    transMap.addValidator("configure_ss_users", "upgrade_confirm",
                          new SSDatabasePXUsersValid(ConnectionClass.SYSADMIN));
    transMap.addValidator("configure_or_users", "upgrade_confirm", new SSDatabasePXUsersValid(ConnectionClass.SYSADMIN));
    transMap.addValidator("configure_or_users", "upgrade_confirm", new SSDatabasePXUsersValid(ConnectionClass.SYSADMIN));
  }

  /**
   * Registers operations keyed by source and destination page, often several for one transition.
   * For example, configure_ss_users to pm_install_options gets a reporting connection, a parameter
   * table, four conditional user tables and then CreateSSDatabaseTransOp. Job-adding operations
   * take contextLogic() and, in most cases, the name of the page they read.
   */
  private void initOperations(TransitionMap transMap)
  {
    // From operation_pm, every connect page for install or upgrade on either server gets the PM
    // suite. The four Oracle connect pages also get SetROUserParameter.
    transMap.addOperation("operation_pm", "connect_upgrade_or", new SetProductSuiteTransOp(ProductSuiteType.PM));
    transMap.addOperation("operation_pm", "connect_upgrade_or_atp", new SetProductSuiteTransOp(ProductSuiteType.PM));
    transMap.addOperation("operation_pm", "connect_install_or", new SetProductSuiteTransOp(ProductSuiteType.PM));
    transMap.addOperation("operation_pm", "connect_install_or_atp", new SetProductSuiteTransOp(ProductSuiteType.PM));

    transMap.addOperation("operation_pm", "connect_upgrade_or", new SetROUserParameter());
    transMap.addOperation("operation_pm", "connect_upgrade_or_atp", new SetROUserParameter());
    transMap.addOperation("operation_pm", "connect_install_or", new SetROUserParameter());
    transMap.addOperation("operation_pm", "connect_install_or_atp", new SetROUserParameter());

    // Install schema lists are built with SchemaType.PM. The upgrade lists use
    // SetPMPPMUpgradeSchemaInfoListTransOp, keyed by server type instead.
    transMap.addOperation("operation_pm", "connect_install_or", new SetPMPPMInstallSchemaInfoListTransOp(contextLogic(),
      SchemaType.PM));
    transMap.addOperation("operation_pm", "connect_install_or_atp", new SetPMPPMInstallSchemaInfoListTransOp(
                          contextLogic(),
                          SchemaType.PM));

    transMap.addOperation("operation_pm", "connect_upgrade_ss", new SetProductSuiteTransOp(ProductSuiteType.PM));

    transMap.addOperation("operation_pm", "connect_install_ss", new SetProductSuiteTransOp(ProductSuiteType.PM));

    // operation_exp sets the EXP suite on exp_install and the three upgrade connect pages. Server
    // type is fixed for each upgrade page, but for exp_install it is read from the "servertype"
    // field of operation_exp.
    transMap.addOperation("operation_exp", "exp_install", new SetProductSuiteTransOp(ProductSuiteType.EXP));
    transMap.addOperation("operation_exp", "connect_upgrade_or", new SetProductSuiteTransOp(ProductSuiteType.EXP));
    transMap.addOperation("operation_exp", "connect_upgrade_or_atp", new SetProductSuiteTransOp(ProductSuiteType.EXP));
    transMap.addOperation("operation_exp", "connect_upgrade_ss", new SetProductSuiteTransOp(ProductSuiteType.EXP));

     transMap.addOperation("operation_exp","exp_install",new SetServerTypeFromPageTransOp("operation_exp","servertype"));
    transMap.addOperation("operation_exp", "connect_upgrade_or", new SetServerTypeTransOp(ServerType.ORACLE));
    transMap.addOperation("operation_exp", "connect_upgrade_or_atp", new SetServerTypeTransOp(ServerType.ORACLE));
    transMap.addOperation("operation_exp", "connect_upgrade_ss", new SetServerTypeTransOp(ServerType.SQLSERVER));
    // Only the EXP upgrade pages get ActionType.UPGRADE here; the exp_install transition gets
    // ActionType.INSTALL in the Expedition section near the end of this method.
    transMap.addOperation("operation_exp", "connect_upgrade_or", new SetActionTypeTransOp(ActionType.UPGRADE));
    transMap.addOperation("operation_exp", "connect_upgrade_or_atp", new SetActionTypeTransOp(ActionType.UPGRADE));
    transMap.addOperation("operation_exp", "connect_upgrade_ss", new SetActionTypeTransOp(ActionType.UPGRADE));

    // On its way to create_keyStore, the Oracle install page gets the key store folder, SYSADMIN
    // and SYSUSER connect strings, the system user parameter and ValidateUserPriv in "INSTALL"
    // mode.
    transMap.addOperation("connect_install_or", "create_keyStore", new SetKeyStoreFolder());

    transMap.addOperation("connect_install_or", "create_keyStore",
                          new SetOracleConnectStringTransOp(ConnectionClass.SYSADMIN, true));

    // The ATP install page leads straight to its users page, so both of its connect strings are
    // set on that transition rather than on a keystore transition.
    transMap.addOperation("connect_install_or_atp", "configure_or_users_atp",
                          new SetOracleConnectStringTransOp(ConnectionClass.SYSADMIN, true));
    transMap.addOperation("connect_install_or_atp", "configure_or_users_atp",
                          new SetOracleConnectStringTransOp(ConnectionClass.SYSUSER, true));
    transMap.addOperation("connect_install_or", "create_keyStore",
                          new SetOracleConnectStringTransOp(ConnectionClass.SYSUSER, true));

    // connect_install_or can also lead to config_or_tblsp_expadm, which gets its own SYSADMIN and
    // SYSUSER connect string operations.
    transMap.addOperation("connect_install_or", "config_or_tblsp_expadm",
                          new SetOracleConnectStringTransOp(ConnectionClass.SYSADMIN, true));

    transMap.addOperation("connect_install_or", "config_or_tblsp_expadm",
                          new SetOracleConnectStringTransOp(ConnectionClass.SYSUSER, true));

    // For the second workflow Oracle connection, the SYSUSER connect string passes false as its
    // second argument; every other SetOracleConnectStringTransOp registration in this class passes
    // true.
    transMap.addOperation("connect_install_or_second_workflow", "config_or_tblsp_workflow",
                          new SetOracleConnectStringTransOp(ConnectionClass.SYSADMIN, true));

    transMap.addOperation("connect_install_or_second_workflow", "config_or_tblsp_workflow",
                          new SetOracleConnectStringTransOp(ConnectionClass.SYSUSER, false));

    // The SQL Server install page sets the key store folder and a SYSADMIN master connect string
    // on its way to create_keyStore.
    transMap.addOperation("connect_install_ss", "create_keyStore", new SetKeyStoreFolder());

    transMap.addOperation("connect_install_ss", "create_keyStore",
                          new SetSqlServerConnectStringMasterTransOp(ConnectionClass.SYSADMIN, true));

    transMap.addOperation("connect_install_or", "create_keyStore",
                          new GenericScriptParamaterSetter(createOracleSystemUserField()));

    // ValidateUserPriv takes a mode string: "INSTALL" on the two Oracle install transitions and
    // "UPGRADE" on the two Oracle upgrade transitions.
    transMap.addOperation("connect_install_or", "create_keyStore",new ValidateUserPriv("INSTALL"));

    transMap.addOperation("connect_install_or_atp", "connect_upgrade_or_user_atp", new ValidateUserPriv("INSTALL"));

    transMap.addOperation("connect_upgrade_or_user", "create_keyStore", new ValidateUserPriv("UPGRADE"));

    transMap.addOperation("connect_upgrade_or_atp", "connect_upgrade_or_user_atp", new ValidateUserPriv("UPGRADE"));

    // connect_upgrade_or_user to create_keyStore builds the upgrade context: folder,
    // administrative connect string from connect_upgrade_or and this page, admin user parameters,
    // version file string, schema type, tablespaces and SetUpgradeNeedsWebUserOptionsPageOR.
    // Further down it also gets the ORACLE upgrade schema list and the admuser_username property.
    transMap.addOperation("connect_upgrade_or_user", "create_keyStore",
                          new SetKeyStoreFolder());

    transMap.addOperation("connect_upgrade_or_user","create_keyStore",
                             new SetOracleConnectStringFromPageTransOp("connect_upgrade_or","connect_upgrade_or_user",ConnectionClass.ADMINISTRATIVE));

    transMap.addOperation("connect_upgrade_or_user","create_keyStore",
                          new GenericScriptParamaterSetter(createOracleUpgradeAdminuserParamFields()));

    transMap.addOperation("connect_upgrade_or_user","create_keyStore",
                          new SetOracleUpgradeVersionFileString(contextLogic()));

    transMap.addOperation("connect_upgrade_or_user","create_keyStore",
                          new SetOracleUpgradeSchemaType());

    transMap.addOperation("connect_upgrade_or_user", "create_keyStore",
                          new SetOracleTablespacesForUpgrade());

    transMap.addOperation("connect_upgrade_or_user", "create_keyStore",
                          new SetUpgradeNeedsWebUserOptionsPageOR());

    // The PX page adds the reporting connection with true on both of its exits; the install users
    // pages pass false.
    transMap.addOperation("configure_px_users","upgrade_confirm", new AddReportingConnectionTransOp(true));
    transMap.addOperation("configure_px_users","configure_ro_users", new AddReportingConnectionTransOp(true));

    // The read-only admin user and password are mapped on the way to upgrade_confirm here, and
    // toward pm_install_options_partition further down.
    transMap.addOperation("configure_ro_users","upgrade_confirm",
                          new GenericScriptParamaterSetter(
                          createOracleROUserParamFields()));
    // This validator is registered through the same addValidator call that initValidators uses,
    // even though it sits among the operations.
    transMap.addValidator("configure_ro_users","upgrade_confirm",
                          new VerifyROUserDoesNotExist(
                          ConnectionClass.SYSADMIN, new String[]{"roadmuser"}));

    // All three orpm variants set privileged and public user names, map the background-job
    // parameters, add the background user with false and record "pubuser" before
    // configure_px_users. nocheckbox_createbg then adds privileged and public users with true, and
    // checkbox_createbg adds them with false plus SetUserengOption. bgdropdown registers its
    // AddPrivUserTransOp and AddPubUserTransOp only as post-processors.
    transMap.addOperation("orpm_upgrade_options_nocheckbox_createbg", "configure_px_users",
                          new SetPrivilegedUserName());
    transMap.addOperation("orpm_upgrade_options_nocheckbox_createbg", "configure_px_users",
                          new GenericScriptParamaterSetter(createOraclePMBgUserParamFields()));
    transMap.addOperation("orpm_upgrade_options_nocheckbox_createbg", "configure_px_users",
                          new SetPublicUserName());
    transMap.addOperation("orpm_upgrade_options_nocheckbox_createbg", "configure_px_users",
                          new AddBGUserTransOp(false));
    // AddFieldValueToPropertiesTransOp is given the field "pubuser" and the key
    // "pubuser_username"; the same pair recurs on every users transition that adds the public
    // user.
    transMap.addOperation("orpm_upgrade_options_nocheckbox_createbg", "configure_px_users",
                          new AddFieldValueToPropertiesTransOp("pubuser", "pubuser_username"));
    transMap.addOperation("orpm_upgrade_options_nocheckbox_createbg", "configure_px_users",
                          new AddPrivUserTransOp(true));
    transMap.addOperation("orpm_upgrade_options_nocheckbox_createbg", "configure_px_users",
                          new AddPubUserTransOp(true));

    transMap.addOperation("orpm_upgrade_options_nocheckbox_bgdropdown", "configure_px_users",
                          new SetPrivilegedUserName());
    transMap.addOperation("orpm_upgrade_options_nocheckbox_bgdropdown", "configure_px_users",
                          new GenericScriptParamaterSetter(createOraclePMBgUserParamFields()));
    transMap.addOperation("orpm_upgrade_options_nocheckbox_bgdropdown", "configure_px_users",
                          new SetPublicUserName());
    transMap.addOperation("orpm_upgrade_options_nocheckbox_bgdropdown", "configure_px_users",
                          new AddBGUserTransOp(false));
    transMap.addOperation("orpm_upgrade_options_nocheckbox_bgdropdown", "configure_px_users",
                          new AddFieldValueToPropertiesTransOp("pubuser", "pubuser_username"));


    transMap.addOperation("orpm_upgrade_options_checkbox_createbg","configure_px_users",
                          new SetPrivilegedUserName());
    transMap.addOperation("orpm_upgrade_options_checkbox_createbg","configure_px_users",
                          new GenericScriptParamaterSetter(createOraclePMBgUserParamFields()));
    transMap.addOperation("orpm_upgrade_options_checkbox_createbg","configure_px_users",
                          new SetPublicUserName());
    transMap.addOperation("orpm_upgrade_options_checkbox_createbg", "configure_px_users",
                          new AddBGUserTransOp(false));
    transMap.addOperation("orpm_upgrade_options_checkbox_createbg", "configure_px_users",
                          new SetUserengOption());
    transMap.addOperation("orpm_upgrade_options_checkbox_createbg", "configure_px_users",
                          new AddFieldValueToPropertiesTransOp("pubuser", "pubuser_username"));
    transMap.addOperation("orpm_upgrade_options_checkbox_createbg", "configure_px_users",
      new AddPrivUserTransOp(false));
    transMap.addOperation("orpm_upgrade_options_checkbox_createbg", "configure_px_users",
      new AddPubUserTransOp(false));

    // ormm_upgrade_options goes straight to upgrade_confirm. It adds PM upgrade jobs that read
    // connect_upgrade_or, passing the inherited PRODUCT_INSTALLED_VERSION_KEY constant.
    transMap.addOperation("ormm_upgrade_options", "upgrade_confirm",
                          new AddBGUserTransOp(false));
    transMap.addOperation("ormm_upgrade_options","upgrade_confirm",
                          new SetPrivilegedUserName());
    transMap.addOperation("ormm_upgrade_options","upgrade_confirm",
                          new SetPublicUserName());

    transMap.addOperation("ormm_upgrade_options", "upgrade_confirm",
       new AddPMUpgradeJobs("connect_upgrade_or",contextLogic(),PRODUCT_INSTALLED_VERSION_KEY));

    // The SQL Server PM upgrade options page applies SetUserengOption and, further down, adds CR
    // upgrade jobs that read connect_upgrade_ss.
    transMap.addOperation("sspm_upgrade_options", "configure_px_users",
                          new SetUserengOption());
    // SQL Server upgrade registers the key store folder and the ADMINISTRATIVE connect string,
    // then schema type, version file string, SetSSUpgradeExpUseUnicode, the SQLSERVER schema list
    // and SetUpgradeNeedsWebUserOptionsPage. It then registers the existing privileged and public
    // users from the "database" field of connect_upgrade_ss, and the SYSADMIN connect string last.
    transMap.addOperation("connect_upgrade_ss", "create_keyStore", new SetKeyStoreFolder());
    transMap.addOperation("connect_upgrade_ss", "create_keyStore",
                          new SetSqlServerConnectStringTransOp(ConnectionClass.ADMINISTRATIVE, true));
    transMap.addOperation("connect_upgrade_ss","create_keyStore",
                          new SetSSUpgradeSchemaType());

    transMap.addOperation("connect_upgrade_ss","create_keyStore",
                          new SetSSUpgradeVersionFileString(contextLogic()));

    transMap.addOperation("connect_upgrade_ss","create_keyStore",
                          new SetSSUpgradeExpUseUnicode(contextLogic()));


    transMap.addOperation("connect_upgrade_ss","create_keyStore",
    new SetPMPPMUpgradeSchemaInfoListTransOp(contextLogic(), ServerType.SQLSERVER));


    transMap.addOperation("connect_upgrade_ss","create_keyStore",
                          new SetUpgradeNeedsWebUserOptionsPage());
    transMap.addOperation("connect_upgrade_ss", "create_keyStore",
      new SetExistingPrivUser(ConnectionClass.ADMINISTRATIVE, "connect_upgrade_ss", "database"));
    transMap.addOperation("connect_upgrade_ss", "create_keyStore",
      new SetExistingPubUser(ConnectionClass.ADMINISTRATIVE, "connect_upgrade_ss", "database"));

    transMap.addOperation("connect_upgrade_ss", "create_keyStore", new SetSqlServerConnectStringTransOp( ConnectionClass.SYSADMIN, true ));

    // CR upgrade jobs are attached to every transition from an upgrade options page into
    // configure_px_users, and to connect_upgrade_or_user to configure_px_users; each reads its own
    // source page.
    transMap.addOperation("sspm_upgrade_options", "configure_px_users",new AddCRUpgradeJobs("connect_upgrade_ss",contextLogic()));

    // PM upgrade jobs are added when either the PX page or the read-only users page moves to
    // upgrade_confirm, each reading its own page.
    transMap.addOperation("configure_px_users", "upgrade_confirm", new AddPMUpgradeJobs("configure_px_users",contextLogic(),PRODUCT_INSTALLED_VERSION_KEY));
    transMap.addOperation("configure_ro_users","upgrade_confirm", new AddPMUpgradeJobs("configure_ro_users",contextLogic(),PRODUCT_INSTALLED_VERSION_KEY));

    transMap.addOperation("connect_upgrade_or_user","create_keyStore",
                          new GenericScriptParamaterSetter(
                          createOracleUpgradeAdminuserParamFields()));
    transMap.addOperation("orpm_upgrade_options_nocheckbox_createbg","configure_px_users",
                          new AddCRUpgradeJobs("orpm_upgrade_options_nocheckbox_createbg",contextLogic()));
    transMap.addOperation("orpm_upgrade_options_nocheckbox_bgdropdown","configure_px_users",
                          new AddCRUpgradeJobs("orpm_upgrade_options_nocheckbox_bgdropdown",contextLogic()));
    transMap.addOperation("orpm_upgrade_options_checkbox_createbg","configure_px_users",
                          new AddCRUpgradeJobs("orpm_upgrade_options_checkbox_createbg",contextLogic()));
    transMap.addOperation("connect_upgrade_or_user","configure_px_users",
                          new AddCRUpgradeJobs("connect_upgrade_or_user",contextLogic()));


    // Leaving config_ss_db sets creation parameters from that page, plus ADMINISTRATIVE and
    // SYSUSER admin connect strings built from connect_install_ss with a fresh Properties that
    // maps "database" to "dbname". For PM the database is created one page later, when
    // configure_ss_users moves to pm_install_options; for Expedition it is created on the
    // config_ss_db exit.
    transMap.addOperation("config_ss_db", "configure_ss_users",
                          new SetSSCreateParamsTransOp("config_ss_db"));
    transMap.addOperation("config_ss_db", "configure_ss_users",
                          new SetSqlServerAdminConnectStringTransOp( ConnectionClass.ADMINISTRATIVE,
      "connect_install_ss", false, createAdminSSDatabseOptions()));

    transMap.addOperation("config_ss_db", "configure_ss_users",
                          new SetSqlServerAdminConnectStringTransOp( ConnectionClass.SYSUSER,
      "connect_install_ss", false, createAdminSSDatabseOptions()));

    transMap.addOperation("configure_ss_users","pm_install_options",
                          new AddReportingConnectionTransOp(false));

    transMap.addOperation("configure_ss_users", "pm_install_options",
                          new GenericScriptParamaterSetter(createSSUserParamFields()));

   // Each conditional setter is given a field name and two tables. The first table reads the
   // existing-user field, such as existingPriv; the second reads the typed user and password
   // fields.
   transMap.addOperation("configure_ss_users", "pm_install_options",
                                  new ConditionalGenericScriptParameterSetter("useexistingpriv",
    createSSUserParamFieldsExistingPrivUser(),createSSUserParamFieldsCreatePrivUser()));

    transMap.addOperation("configure_ss_users", "pm_install_options",
                                  new ConditionalGenericScriptParameterSetter("useexistingpub",
    createSSUserParamFieldsExistingPubUser(),createSSUserParamFieldsCreatePubUser()));

   transMap.addOperation("configure_ss_users", "pm_install_options",
                         new ConditionalGenericScriptParameterSetter("useexistingpxdmuser",
   createSSUserParamFieldsExistingPxdmUser(),createSSUserParamFieldsCreatePxdmUser()));

    transMap.addOperation("configure_ss_users", "pm_install_options",
                                  new ConditionalGenericScriptParameterSetter("useexistingpxrptuser",
    createSSUserParamFieldsExistingPxrptUser(),createSSUserParamFieldsCreatePxrptUser()));

    transMap.addOperation("configure_ss_users", "pm_install_options",
                          new CreateSSDatabaseTransOp(contextLogic()));


    // On the PX page, the existing reporting user takes its password from "pxrptpasslist" rather
    // than "pxrptpass", through the PX-page variant of the table.
    transMap.addOperation("configure_px_users","upgrade_confirm", new ConditionalGenericScriptParameterSetter("useexistingpxrptuser",
      createSSUserParamFieldsExistingPxrptUserOnPXPage(),createSSUserParamFieldsCreatePxrptUser()));

    transMap.addOperation("config_ss_db", "exp_install_ss_options",
                          new SetSSCreateParamsTransOp("config_ss_db"));
    transMap.addOperation("config_ss_db", "exp_install_ss_options",
                          new SetSqlServerAdminConnectStringTransOp(ConnectionClass.ADMINISTRATIVE,
      "connect_install_ss", false, createAdminSSDatabseOptions()));

    transMap.addOperation("config_ss_db", "exp_install_ss_options",
                          new SetSqlServerAdminConnectStringTransOp(ConnectionClass.SYSUSER,
      "connect_install_ss", false, createAdminSSDatabseOptions()));

    transMap.addOperation("config_ss_db", "exp_install_ss_options", new CreateSSDatabaseTransOp(contextLogic()));

    // Both install options pages, plain and partition, copy admin user and password into
    // properties, validate the admin password, set currency and sample-data parameters, and add
    // install and license jobs. The partition page additionally gets SetPartitioningParameter.
    transMap.addOperation("pm_install_options", "pm_status",
              new AddFieldValueToPropertiesTransOp("admin_user", "admin_username"));

    transMap.addOperation("pm_install_options", "pm_status",
                          new AddFieldValueToPropertiesTransOp("admin_pass", "admin_password"));

    transMap.addOperation("pm_install_options","pm_status",
    new ValidateAdminUserPassword("admin_pass","admin_password"));

    transMap.addOperation("pm_install_options", "pm_status", new SetPMSSCurrencyProperties());

    transMap.addOperation("pm_install_options", "pm_status", new SetLoadSampleDataParameter());

    transMap.addOperation("pm_install_options", "pm_status", new AddSSPMInstallJobs("pm_install_options", contextLogic()));

    transMap.addOperation("pm_install_options", "pm_status",
      new AddLicenseJobTransOp("pm_install_options", "pm_install_options"));
    //This is for Partioning
    transMap.addOperation("pm_install_options_partition", "pm_status",
                          new AddFieldValueToPropertiesTransOp("admin_user", "admin_username"));

    transMap.addOperation("pm_install_options_partition", "pm_status",
                          new AddFieldValueToPropertiesTransOp("admin_pass", "admin_password"));

    transMap.addOperation("pm_install_options_partition", "pm_status",
    new ValidateAdminUserPassword("admin_pass","admin_password"));

    transMap.addOperation("pm_install_options_partition", "pm_status", new SetPMSSCurrencyProperties());

    transMap.addOperation("pm_install_options_partition", "pm_status", new SetLoadSampleDataParameter());
    transMap.addOperation("pm_install_options_partition", "pm_status", new SetPartitioningParameter());


    transMap.addOperation("pm_install_options_partition", "pm_status",
                          new AddSSPMInstallJobs("pm_install_options_partition", contextLogic()));

    transMap.addOperation("pm_install_options_partition", "pm_status",
      new AddLicenseJobTransOp("pm_install_options_partition", "pm_install_options_partition"));

    // operation_pm also sets ActionType.UPGRADE and the server type on each upgrade page:
    // ORACLEATP for the ATP page, ORACLE or SQLSERVER otherwise. The install pages get a server
    // type but no action type here.
    transMap.addOperation("operation_pm","connect_upgrade_ss", new SetProductSuiteTransOp(ProductSuiteType.PM));
    transMap.addOperation("operation_pm","connect_upgrade_or",new SetProductSuiteTransOp(ProductSuiteType.PM));
    transMap.addOperation("operation_pm","connect_upgrade_or_atp",new SetProductSuiteTransOp(ProductSuiteType.PM));


    transMap.addOperation("operation_pm","connect_upgrade_ss", new SetActionTypeTransOp(ActionType.UPGRADE));
    transMap.addOperation("operation_pm","connect_upgrade_or",new SetActionTypeTransOp(ActionType.UPGRADE));
    transMap.addOperation("operation_pm","connect_upgrade_or", new SetServerTypeTransOp(ServerType.ORACLE));
    transMap.addOperation("operation_pm","connect_upgrade_or_atp",new SetActionTypeTransOp(ActionType.UPGRADE));
    transMap.addOperation("operation_pm","connect_upgrade_or_atp", new SetServerTypeTransOp(ServerType.ORACLEATP));
    transMap.addOperation("operation_pm","connect_upgrade_ss", new SetServerTypeTransOp(ServerType.SQLSERVER));
    transMap.addOperation("operation_pm","connect_upgrade_or", new SetServerTypeTransOp(ServerType.ORACLE));
    transMap.addOperation("operation_pm","connect_upgrade_or_atp", new SetServerTypeTransOp(ServerType.ORACLEATP));

    transMap.addOperation("operation_pm","connect_install_ss", new SetServerTypeTransOp(ServerType.SQLSERVER));
    transMap.addOperation("operation_pm","connect_install_or", new SetServerTypeTransOp(ServerType.ORACLE));
    transMap.addOperation("operation_pm","connect_install_or_atp", new SetServerTypeTransOp(ServerType.ORACLEATP));

    transMap.addOperation("operation_pm","connect_install_or",new SetPMPPMInstallSchemaInfoListTransOp(
     contextLogic(), SchemaType.PM));
    transMap.addOperation("operation_pm","connect_install_ss",new SetPMPPMInstallSchemaInfoListTransOp(
     contextLogic(), SchemaType.PM));

    transMap.addOperation("connect_upgrade_or_user","create_keyStore",new SetPMPPMUpgradeSchemaInfoListTransOp(
      contextLogic(), ServerType.ORACLE));
    transMap.addOperation("connect_upgrade_or_user","create_keyStore",
                          new AddFieldValueToPropertiesTransOp("username","admuser_username"));

    // The license type is read from the "key" field of operation_pm for all six PM connect pages,
    // three install and three upgrade.
    transMap.addOperation("operation_pm", "connect_install_or",
                          new SetLicenseTypeTransOp("operation_pm","key"));
    transMap.addOperation("operation_pm", "connect_install_or_atp",
                          new SetLicenseTypeTransOp("operation_pm","key"));
    transMap.addOperation("operation_pm", "connect_install_ss",
                          new SetLicenseTypeTransOp("operation_pm","key"));
    transMap.addOperation("operation_pm", "connect_upgrade_or",
                          new SetLicenseTypeTransOp("operation_pm","key"));
    transMap.addOperation("operation_pm", "connect_upgrade_or_atp",
                          new SetLicenseTypeTransOp("operation_pm","key"));
    transMap.addOperation("operation_pm", "connect_upgrade_ss",
                          new SetLicenseTypeTransOp("operation_pm","key"));

    // Leaving config_or_tblsp for a users page takes the data tablespace from "existingDatTbsp".
    // Going to create_or_tblsp takes it from "datafile" and uses the create parameter table
    // instead.
    transMap.addOperation("config_or_tblsp","configure_or_users", new SetDataTablespace("config_or_tblsp",
                          "existingDatTbsp"));

    transMap.addOperation("config_or_tblsp","configure_or_users", new GenericScriptParamaterSetter(
                          setOracleExistingTableSpaceParamFields()));

    transMap.addOperation("config_or_tblsp", "configure_ro_users", new SetDataTablespace("config_or_tblsp",
                          "existingDatTbsp"));

    transMap.addOperation("config_or_tblsp", "configure_ro_users", new GenericScriptParamaterSetter(
                          setOracleExistingTableSpaceParamFields()));

    transMap.addOperation("config_or_tblsp","exp_install_or_users", new SetDataTablespace("config_or_tblsp",
                          "existingDatTbsp"));

    transMap.addOperation("config_or_tblsp", "create_or_tblsp", new SetDataTablespace("config_or_tblsp",
                          "datafile"));

    transMap.addOperation("config_or_tblsp_workflow", "create_or_tblsp_workflow", new SetDataTablespace(
                          "config_or_tblsp_workflow", "datafile"));

    transMap.addOperation("config_or_tblsp", "create_or_tblsp", new GenericScriptParamaterSetter(
                          createOracleCreateParamFields()));

    // Setup for the EXP DBA.
    transMap.addOperation("config_or_tblsp_expadm", "create_or_tblsp_expadm", new SetDataTablespace("config_or_tblsp_expadm",
                          "datafile"));

    // The expadm create table maps one size field and one name field onto the expadm, jr and pm
    // keys.
    transMap.addOperation("config_or_tblsp_expadm", "create_or_tblsp_expadm", new GenericScriptParamaterSetter(
                          createOracleCreateExpadminParamFields()));

    // create_or_tblsp to create_or_database maps the location fields, then adds Oracle PM create
    // jobs that read create_or_tblsp; the expadm page does the same with its two-entry path table.
    transMap.addOperation("create_or_tblsp", "create_or_database", new GenericScriptParamaterSetter(
                          createOracleCreateParamPathFields()));

    transMap.addOperation("create_or_tblsp", "create_or_database", new AddORPMCreateJobs("create_or_tblsp", contextLogic()));

    transMap.addOperation("create_or_tblsp_expadm", "create_or_database", new GenericScriptParamaterSetter(
                          createOracleCreateExpadmParamPathFields()));

    transMap.addOperation("create_or_tblsp_expadm", "create_or_database", new AddORPMCreateJobs(
                          "create_or_tblsp_expadm", contextLogic()));

    // Oracle user creation jobs for Expedition are added on leaving exp_install_or_users, reading
    // that page.
    transMap.addOperation("exp_install_or_users", "exp_install_or_options", new AddCreateOracleUsersJobs("exp_install_or_users", contextLogic()));

    // configure_or_users registers the same chain toward both pm_install_options_partition and
    // configure_ro_users: user parameters, administrative logon from connect_install_or,
    // background, privileged and public users with false, the public user property, reporting
    // connection and Oracle user creation jobs.
    transMap.addOperation("configure_or_users","pm_install_options_partition", new GenericScriptParamaterSetter(
                          createOracleUserParamFields()));

    transMap.addOperation("configure_or_users", "pm_install_options_partition",
                          new  SetOracleConnectionLogon(ConnectionClass.ADMINISTRATIVE, "connect_install_or"));

    transMap.addOperation("configure_or_users", "pm_install_options_partition", new AddBGUserTransOp(false));

    transMap.addOperation("configure_or_users", "pm_install_options_partition", new AddPrivUserTransOp(false));

    transMap.addOperation("configure_or_users", "pm_install_options_partition", new AddPubUserTransOp(false));

    transMap.addOperation("configure_or_users", "pm_install_options_partition",
                          new AddFieldValueToPropertiesTransOp("pubuser", "pubuser_username"));

    transMap.addOperation("configure_or_users", "pm_install_options_partition", new AddReportingConnectionTransOp(false));

    transMap.addOperation("configure_or_users", "pm_install_options_partition", new AddCreateOracleUsersJobs("configure_or_users", contextLogic()));

    // Only toward the partition page does the ATP users page add OracleATPUsersPasswordValidator.
    // On both exits it adds an ATP tablespace table and takes its logon from
    // connect_install_or_atp.
    transMap.addOperation("configure_or_users_atp", "pm_install_options_partition", new OracleATPUsersPasswordValidator());

    transMap.addOperation("configure_or_users_atp","pm_install_options_partition",
                            new GenericScriptATPParamaterSetter(setOracleAtpExistingTableSpaceParamFields()));

    transMap.addOperation("configure_or_users_atp","pm_install_options_partition", new GenericScriptParamaterSetter(
                          createOracleUserParamFields()));

    transMap.addOperation("configure_or_users_atp", "pm_install_options_partition",
                          new  SetOracleConnectionLogon(ConnectionClass.ADMINISTRATIVE, "connect_install_or_atp"));

    transMap.addOperation("configure_or_users_atp", "pm_install_options_partition", new AddBGUserTransOp(false));

    transMap.addOperation("configure_or_users_atp", "pm_install_options_partition", new AddPrivUserTransOp(false));

    transMap.addOperation("configure_or_users_atp", "pm_install_options_partition", new AddPubUserTransOp(false));

    transMap.addOperation("configure_or_users_atp", "pm_install_options_partition",
                          new AddFieldValueToPropertiesTransOp("pubuser", "pubuser_username"));

    transMap.addOperation("configure_or_users_atp", "pm_install_options_partition", new AddReportingConnectionTransOp(false));

    transMap.addOperation("configure_or_users_atp", "pm_install_options_partition", new AddCreateOracleUsersJobs("configure_or_users_atp", contextLogic()));



    transMap.addOperation("configure_or_users_atp", "configure_ro_users",
                          new GenericScriptParamaterSetter(
                          createOracleUserParamFields()));

    transMap.addOperation("configure_or_users_atp", "configure_ro_users",
                          new GenericScriptATPParamaterSetter(setOracleAtpExistingTableSpaceParamFields()));

    transMap.addOperation("configure_or_users_atp", "configure_ro_users",
                          new  SetOracleConnectionLogon(ConnectionClass.ADMINISTRATIVE, "connect_install_or_atp"));

    transMap.addOperation("configure_or_users_atp", "configure_ro_users", new AddBGUserTransOp(false));

    transMap.addOperation("configure_or_users_atp", "configure_ro_users", new AddPrivUserTransOp(false));

    transMap.addOperation("configure_or_users_atp", "configure_ro_users", new AddPubUserTransOp(false));

    transMap.addOperation("configure_or_users_atp", "configure_ro_users", new AddReportingConnectionTransOp(false));

    transMap.addOperation("configure_or_users_atp","configure_ro_users",
                            new AddCreateOracleUsersJobs("configure_or_users_atp", contextLogic()));

    transMap.addOperation("configure_or_users_atp","configure_ro_users",
                          new AddFieldValueToPropertiesTransOp("pubuser", "pubuser_username"));

    transMap.addOperation("configure_or_users","configure_ro_users",
                          new GenericScriptParamaterSetter(
                          createOracleUserParamFields()));
    transMap.addOperation("configure_or_users","configure_ro_users",
                          new  SetOracleConnectionLogon(ConnectionClass.ADMINISTRATIVE, "connect_install_or"));
    transMap.addOperation("configure_or_users","configure_ro_users", new AddBGUserTransOp(false));
    transMap.addOperation("configure_or_users","configure_ro_users", new AddPrivUserTransOp(false));
    transMap.addOperation("configure_or_users","configure_ro_users", new AddPubUserTransOp(false));
    transMap.addOperation("configure_or_users","configure_ro_users", new AddReportingConnectionTransOp(false));
    transMap.addOperation("configure_or_users","configure_ro_users",
                          new AddCreateOracleUsersJobs("configure_or_users", contextLogic()));
    transMap.addOperation("configure_or_users","configure_ro_users",
                          new AddFieldValueToPropertiesTransOp("pubuser", "pubuser_username"));

    transMap.addOperation("configure_ro_users","pm_install_options_partition",
                          new GenericScriptParamaterSetter(
                          createOracleROUserParamFields()));

    // Both exits of the PX page build the PX tablespace table keyed by the "useexistingtablespace"
    // field name, with the existing-tablespace table first. The reporting user table is keyed by
    // "useexistingpxrptuser".
    transMap.addOperation("configure_px_users","upgrade_confirm",
                          new ORPxTableSpaceScriptParameterSetter("useexistingtablespace",
      createParamFieldsExistingPxTableSpace(), createParamFieldsCreatePxTableSpace()));

    transMap.addOperation("configure_px_users", "configure_ro_users",
                          new ORPxTableSpaceScriptParameterSetter("useexistingtablespace",
      createParamFieldsExistingPxTableSpace(), createParamFieldsCreatePxTableSpace()));

    transMap.addOperation("configure_px_users","upgrade_confirm",
                          new ConditionalGenericScriptParameterSetter("useexistingpxrptuser",
      selectExistingOraclePXUserParamFieldsForUpgrade(), createOraclePXUserParamFieldsForUpgrade()));

 
    transMap.addOperation("configure_px_users", "configure_ro_users",
                          new ConditionalGenericScriptParameterSetter("useexistingpxrptuser",
      selectExistingOraclePXUserParamFieldsForUpgrade(), createOraclePXUserParamFieldsForUpgrade()));

    // Expedition from config_or_tblsp maps the existing data, LOB and index names to both exp and
    // expadm keys. A second table maps exp.data_tablespace from the same field, and the
    // administrative logon comes from connect_install_or.
    transMap.addOperation("config_or_tblsp","exp_install_or_users",
                          new GenericScriptParamaterSetter(createOracleExpUserParamFields()));
    transMap.addOperation("config_or_tblsp","exp_install_or_users",
                          new GenericScriptParamaterSetter(createOracleConfigExpExistingTablespaceNames()));
    transMap.addOperation("config_or_tblsp","exp_install_or_users",
                          new SetOracleExpAdministrativeLogon("connect_install_or"));

    // The SQL Server workflow path sets a master connect string first. Leaving
    // config_ss_db_workflow then builds SYSUSER and ADMINISTRATIVE connect strings with the shared
    // workflow override, sets CR-only properties and adds DBCREATE, then INSTALL, jobs that read
    // connect_install_ss_workflow.
    transMap.addOperation("connect_install_ss_workflow", "config_ss_db_workflow",
                          new SetSqlServerConnectStringMasterTransOp(ConnectionClass.SYSADMIN, true));

    transMap.addOperation("config_ss_db_workflow", "workflow_status",
                          new SetSqlServerAdminConnectStringTransOp(ConnectionClass.SYSUSER,
      "connect_install_ss_workflow", false, getWorkflowDBNameOverride()));
    transMap.addOperation("config_ss_db_workflow",  "workflow_status",
                          new SetSqlServerAdminConnectStringTransOp(ConnectionClass.ADMINISTRATIVE,
      "connect_install_ss_workflow", false, getWorkflowDBNameOverride()));

    transMap.addOperation("config_ss_db_workflow", "workflow_status", new SetCROnlySSProperties());
    transMap.addOperation("config_ss_db_workflow", "workflow_status", new AddCROnlyInstallJobs(
                          "connect_install_ss_workflow", ActionType.DBCREATE, contextLogic()));
    transMap.addOperation("config_ss_db_workflow", "workflow_status", new AddCROnlyInstallJobs(
                          "connect_install_ss_workflow", ActionType.INSTALL, contextLogic()));

    // Workflow Options Operations/Validations
    transMap.addOperation("config_or_tblsp_workflow", "create_or_tblsp_workflow",
                          new GenericScriptParamaterSetter(
                          createOracleCreateCRNewTablespaceNames()));

    // Existing workflow tablespaces map "existingDatTbsp" to both the pm and jr data keys on both
    // exits, and SetDataTablespace reads that same field.
    transMap.addOperation("config_or_tblsp_workflow", "configure_or_users_workflow",
                          new GenericScriptParamaterSetter(
                          createOracleConfigCRExistingTablespaceNames()));
    transMap.addOperation("config_or_tblsp_workflow", "configure_or_users_workflow",
                          new SetDataTablespace("config_or_tblsp_workflow", "existingDatTbsp"));

    transMap.addOperation("config_or_tblsp_workflow","configure_ro_users_workflow",
                          new GenericScriptParamaterSetter(
                          createOracleConfigCRExistingTablespaceNames()));
    transMap.addOperation("config_or_tblsp_workflow", "configure_ro_users_workflow", new SetDataTablespace(
                          "config_or_tblsp_workflow", "existingDatTbsp"));

    // The Oracle workflow users page takes its administrative logon from the second workflow
    // connection, maps cr.or user and password, and adds DBUSERS, then INSTALL, jobs.
    transMap.addOperation("configure_or_users_workflow", "workflow_status",
                          new SetOracleConnectionLogon(ConnectionClass.ADMINISTRATIVE,
      "connect_install_or_second_workflow"));

    transMap.addOperation("configure_or_users_workflow", "workflow_status",
                          new GenericScriptParamaterSetter(createOracleCROnlyUsernameParamFields()));

    transMap.addOperation("configure_or_users_workflow", "workflow_status",
                          new AddCROnlyInstallJobs("configure_or_users_workflow", ActionType.DBUSERS, contextLogic()));
    transMap.addOperation("configure_or_users_workflow", "workflow_status",
                          new AddCROnlyInstallJobs("configure_or_users_workflow", ActionType.INSTALL, contextLogic()));

    // Creating workflow tablespaces adds DBCREATE jobs that read
    // connect_install_or_second_workflow, and maps "dataloc" to both jr.or.data_path and
    // pm.or.data_loc.
    transMap.addOperation("create_or_tblsp_workflow", "run_workflow_jobs",
                          new AddCROnlyInstallJobs("connect_install_or_second_workflow", ActionType.DBCREATE, contextLogic()));
    transMap.addOperation("create_or_tblsp_workflow", "run_workflow_jobs", new GenericScriptParamaterSetter(
                          createORCROnlyDataPath()));


    // *********************************************************************************************
    // ************** ECM/Expedition Install operation
    // *********************************************************************************************
    transMap.addOperation("operation_exp", "exp_install",  new SetActionTypeTransOp(ActionType.INSTALL));

    // exp_install sets schema type, schema options, schema list and database type on its
    // transitions to both the SQL Server and the Oracle connect page.
    transMap.addOperation("exp_install","connect_install_ss", new SetExpSchemaTypeTransOp());
    transMap.addOperation("exp_install","connect_install_ss", new SetExpSchemaOptionsTransOp());
    transMap.addOperation("exp_install","connect_install_ss",new SetExpInstallSchemaInfoListTransOp(contextLogic()));

    transMap.addOperation("exp_install","connect_install_or", new SetExpSchemaTypeTransOp());
    transMap.addOperation("exp_install", "connect_install_or", new SetExpSchemaOptionsTransOp());
    transMap.addOperation("exp_install", "connect_install_or",new SetExpInstallSchemaInfoListTransOp(contextLogic()));

    transMap.addOperation("exp_install", "connect_install_or", new SetExpeditionDatabaseTypeTransOp());
    transMap.addOperation("exp_install", "connect_install_ss", new SetExpeditionDatabaseTypeTransOp());

    // config_ss_db to exp_install_ss_options also gets an Expedition-specific ADMINISTRATIVE
    // connect string, registered after the generic admin connect strings for the same transition.
    transMap.addOperation("config_ss_db", "exp_install_ss_options",
                          new SetExpSqlServerConnectStringTransOp(ConnectionClass.ADMINISTRATIVE,
      "connect_install_ss", false));

    // Expedition Oracle users map one username and password pair onto both the exp and the expadm
    // administrative keys.
    transMap.addOperation("exp_install_or_users","exp_install_or_options", new GenericScriptParamaterSetter
    (createExpOrUsersFieldTable()));

    // Both Expedition options pages set sample data and ADMINISTRATIVE and SYSUSER connect strings
    // before adding install jobs; the SQL Server options page also gets SetUseUnicodeParameter.
    transMap.addOperation("exp_install_or_options", "pm_status", new SetLoadSampleDataParameter());

    transMap.addOperation("exp_install_or_options", "pm_status",
                          new SetOracleExpConnectStringFromPageTransOp("connect_install_or", "exp_install_or_users", ConnectionClass.ADMINISTRATIVE));

    transMap.addOperation("exp_install_or_options", "pm_status",
                          new SetOracleExpConnectStringFromPageTransOp("connect_install_or", ConnectionClass.SYSUSER));

    transMap.addOperation("exp_install_or_options", "pm_status", new AddExpeditionInstallJobs(
                          "exp_install_or_options", contextLogic()));

    transMap.addOperation("exp_install_ss_options", "pm_status", new SetUseUnicodeParameter());
    transMap.addOperation("exp_install_ss_options","pm_status", new SetLoadSampleDataParameter());

    transMap.addOperation("exp_install_ss_options", "pm_status",
                          new SetOracleExpConnectStringFromPageTransOp("connect_install_or", ConnectionClass.ADMINISTRATIVE));

    transMap.addOperation("exp_install_ss_options",  "pm_status",
                          new SetOracleExpConnectStringFromPageTransOp("connect_install_or", ConnectionClass.SYSUSER));

    transMap.addOperation("exp_install_ss_options", "pm_status", new AddExpeditionInstallJobs("exp_install_ss_options", contextLogic()));

    // Initialize KeyStore
    transMap.addOperation("create_keyStore", "config_ss_db", new CreateKeyStoreTransOp());
    // Seven exits of create_keyStore each receive CreateKeyStoreTransOp here and CreateKeyStoreJob
    // below, registered in that order for every destination.
    transMap.addOperation("create_keyStore", "config_or_tblsp", new CreateKeyStoreTransOp());
    transMap.addOperation("create_keyStore", "sspm_upgrade_options", new CreateKeyStoreTransOp());
    transMap.addOperation("create_keyStore", "configure_px_users", new CreateKeyStoreTransOp());

    transMap.addOperation("create_keyStore", "orpm_upgrade_options_checkbox_createbg", new CreateKeyStoreTransOp());
    transMap.addOperation("create_keyStore", "orpm_upgrade_options_nocheckbox_bgdropdown", new CreateKeyStoreTransOp());
    transMap.addOperation("create_keyStore", "orpm_upgrade_options_nocheckbox_createbg", new CreateKeyStoreTransOp());


    // CreateKeyStoreJob reads the create_keyStore page for the same seven destinations listed
    // above.
    transMap.addOperation("create_keyStore", "config_ss_db", new CreateKeyStoreJob("create_keyStore", contextLogic()));
    transMap.addOperation("create_keyStore", "config_or_tblsp", new CreateKeyStoreJob("create_keyStore", contextLogic()));
    transMap.addOperation("create_keyStore", "sspm_upgrade_options", new CreateKeyStoreJob("create_keyStore", contextLogic()));
    transMap.addOperation("create_keyStore", "configure_px_users", new CreateKeyStoreJob("create_keyStore", contextLogic()));

    transMap.addOperation("create_keyStore", "orpm_upgrade_options_checkbox_createbg", new CreateKeyStoreJob("create_keyStore", contextLogic()));
    transMap.addOperation("create_keyStore", "orpm_upgrade_options_nocheckbox_bgdropdown", new CreateKeyStoreJob("create_keyStore", contextLogic()));
    transMap.addOperation("create_keyStore", "orpm_upgrade_options_nocheckbox_createbg", new CreateKeyStoreJob("create_keyStore", contextLogic()));


  }


  /**
   * Maps the same "username" and "password" fields to both the exp and expadm administrative keys,
   * so one login is passed for both schemas.
   */
  private FieldTable createExpOrUsersFieldTable()
  {
    FieldTable map = new FieldTable();
    map.addParam("exp.or.administrative_user", "username");
    map.addParam("exp.or.administrative_password", "password");
    map.addParam("expadm.or.administrative_user", "username");
    map.addParam("expadm.or.administrative_password", "password");

    return(map);
  }

  /**
   * Helper method for creating a map containing information necessary
   * to retrieve any non-default propety values
   */
  private FieldTable createORCROnlyDataPath()
  {
    // Both the jr and the pm key read the single "dataloc" field.
    FieldTable map = new FieldTable();
    map.addParam("jr.or.data_path", "dataloc");
    map.addParam("pm.or.data_loc", "dataloc");

    return(map);
  }

  /**
   * Returns the DBname override setting.
   *
   * @return A collection of all the DBname overrides necessary
   */
  private Properties getWorkflowDBNameOverride()
  {
    // Returns the shared static object itself, so every operation given it sees the one "database"
    // to "dbname" entry put by the constructor.
    return(s_dbWorkflowDBNameOverrides);
  }


  /**
   * Helper method for creating a map containing information necessary
   * to retrieve any non-default propety values
   */
  private FieldTable createOracleExpUserParamFields()
  {
    // Three existing-name fields, data, LOB and index, feed six keys, one set for exp and one for
    // expadm.
    FieldTable map = new FieldTable();
    map.addParam("exp.data_tablespace", "existingDatTbsp");
    map.addParam("exp.lob_tablespace",  "existingLobTbsp");
    map.addParam("exp.index_tablespace", "existingNdxTbsp");
    map.addParam("expadm.data_tablespace", "existingDatTbsp");
    map.addParam("expadm.lob_tablespace",  "existingLobTbsp");
    map.addParam("expadm.index_tablespace", "existingNdxTbsp");
    return(map);
  }

  /**
     * Helper method for creating a map containing information necessary
     * to retrieve any non-default propety values for system login screen
     */
    private FieldTable createOracleSystemUserField()
    {
      // The Oracle system user parameter reads the "username" field; initOperations applies it on
      // the connect_install_or to create_keyStore transition.
      FieldTable map = new FieldTable();
      map.addParam("pm.or.system_user", "username");

      return(map);
    }

  /**
   * Helper method for creating a map containing information necessary
   * to retrieve any non-default propety values for use in running
   * scripts.
   */
  private FieldTable createOracleUserParamFields()
  {
    // A new encrypting processor is built for each table; it holds no state, and only the two
    // encrypted keys below use it.
    FieldTable map = new FieldTable();

    ParamValueProc encryptAndEscape = new EncryptAndEscapeValueProc();

    // For "cr.or", the user key reads the "admuser" field and the password key reads "admpass".
    map.addParam("cr.or.password", "admpass");
    map.addParam("cr.or.user", "admuser");
    // The pm and mm keys read the same fields, so each typed credential feeds both key families.
    map.addParam("pm.or.administrative_password", "admpass");
    map.addParam("pm.or.administrative_user", "admuser");
    map.addParam("pm.or.privileged_password", "privpass");
    // The encrypted variant reads the same "privpass" field and passes it through
    // EncryptAndEscapeValueProc, giving encrypted text with any single quotes doubled.
    map.addParam("pm.or.privileged_password_encrypted", "privpass",encryptAndEscape);
    map.addParam("pm.or.privileged_user", "privuser");
    map.addParam("pm.or.public_password", "pubpass");
    map.addParam("pm.or.public_user", "pubuser");
    map.addParam("pm.or.bgjob_password", "bgjobpass");
    map.addParam("pm.or.bgjob_user", "bgjobuser");
    map.addParam("pm.or.odsplus_user", "pxrptuser");
    map.addParam("pm.or.odsplus_password", "pxrptpass");

    map.addParam("mm.or.administrative_password", "admpass");
    map.addParam("mm.or.administrative_user", "admuser");
    map.addParam("mm.or.privileged_password", "privpass");
    map.addParam("mm.or.privileged_password_encrypted", "privpass", encryptAndEscape);
    map.addParam("mm.or.privileged_user", "privuser");
    map.addParam("mm.or.public_password", "pubpass");
    map.addParam("mm.or.public_user", "pubuser");

    map.addParam("exp.or.administrative_password", "admuser");
    map.addParam("exp.or.administrative_user", "admuser");
    map.addParam("exp.or.privileged_password", "privuser");
    map.addParam("exp.or.privileged_password_encrypted", "privuser", encryptAndEscape);

    map.addParam("exp.or.privileged_user", "privuser");
    map.addParam("exp.or.public_password", "pubuser");
    map.addParam("exp.or.public_user", "pubuser");

    return(map);
  }

  /**
   * Helper method for creating a map containing information necessary
   * to retrieve any non-default property values for use in running ro user scripts
   */
  private FieldTable createOracleROUserParamFields()
  {
    // Read-only admin user and password, for the pm key family only.
    FieldTable map = new FieldTable();

    map.addParam("pm.or.roadministrative_password", "roadmpass");
    map.addParam("pm.or.roadministrative_user", "roadmuser");
    return(map);
  }

  /**
   * Helper method for creating a map containing information necessary
   * to retrieve any non-default propety values
   */
  private FieldTable selectExistingOraclePXUserParamFieldsForUpgrade()
  {
    // Existing reporting user for Oracle upgrade: the name comes from "existingPxrpt" and the
    // password from "pxrptpasslist".
    FieldTable map = new FieldTable();
    map.addParam("pm.or.odsplus_user", "existingPxrpt");
    map.addParam("pm.or.odsplus_password", "pxrptpasslist");

    return(map);
  }


  /**
   * Helper method for creating a map containing information necessary
   * to retrieve any non-default propety values
   */
  private FieldTable createOraclePXUserParamFieldsForUpgrade()
  {
    // New reporting user: both values come from the typed pxrptuser and pxrptpass fields. The PX
    // page passes this table as the second one to its conditional setter.
    FieldTable map = new FieldTable();
    map.addParam("pm.or.odsplus_user", "pxrptuser");
    map.addParam("pm.or.odsplus_password", "pxrptpass");

    return(map);
  }
  /**
   * Helper method for retrieving the SQL Server PM parameters.
   *
   * @return Map of parameter values for SQL Server PM installs
   */
  private FieldTable createSSUserParamFields()
  {
    // Only mm and exp keys are mapped here; the pm.ss user keys come from the conditional tables
    // that initOperations picks for each kind of user.
    FieldTable map = new FieldTable();
    ParamValueProc encryptAndEscape = new EncryptAndEscapeValueProc();

    map.addParam("mm.ss.privileged_password", "privpass");
    map.addParam("mm.ss.privileged_password_encrypted", "privpass", encryptAndEscape);

    map.addParam("mm.ss.privileged_user", "privuser");
    map.addParam("mm.ss.public_password", "pubpass");
    map.addParam("mm.ss.public_user", "pubuser");

    map.addParam("exp.ss.privileged_password", "privuser");
    map.addParam("exp.ss.privileged_password_encrypted", "privuser",encryptAndEscape);

    map.addParam("exp.ss.privileged_user", "privuser");
    map.addParam("exp.ss.public_password", "pubuser");
    map.addParam("exp.ss.public_user", "pubuser");

    return(map);
  }
  /**
   * Helper method for retrieving the SQL Server PX user parameters.
   *
   * @return Map of parameter values for SQL Server PX users
   */
  private FieldTable createSSPXUserParamFields()
  {
    // Maps the PX data user and reporting user fields to the pm.ss plus and odsplus keys.
    FieldTable map = new FieldTable();
    map.addParam("pm.ss.plus_password", "pxdmpass");
    map.addParam("pm.ss.plus_user", "pxdmuser");
    map.addParam("pm.ss.odsplus_password", "pxrptpass");
    map.addParam("pm.ss.odsplus_user", "pxrptuser");

    return(map);
  }


  /**
   * Privileged user to be created: user, password and encrypted password all come from the typed
   * fields. The existing-user table below differs only in reading the name from "existingPriv".
   */
  private FieldTable createSSUserParamFieldsCreatePrivUser()
  {
    FieldTable map = new FieldTable();
    ParamValueProc encryptAndEscape = new EncryptAndEscapeValueProc();

    map.addParam("pm.ss.privileged_password", "privpass");
    map.addParam("pm.ss.privileged_password_encrypted", "privpass",encryptAndEscape);
    map.addParam("pm.ss.privileged_user", "privuser");

    return(map);
  }

  private FieldTable createSSUserParamFieldsExistingPrivUser()
  {
    FieldTable map = new FieldTable();
    ParamValueProc encryptAndEscape = new EncryptAndEscapeValueProc();

    // The password still comes from "privpass" when an existing privileged user is chosen.
    map.addParam("pm.ss.privileged_user", "existingPriv");
    map.addParam("pm.ss.privileged_password", "privpass");
    map.addParam("pm.ss.privileged_password_encrypted", "privpass",encryptAndEscape);

    return(map);
  }

  /**
   * Public user to be created; the encrypted public password key exists only in this create
   * variant.
   */
  private FieldTable createSSUserParamFieldsCreatePubUser()
  {
    FieldTable map = new FieldTable();
    ParamValueProc encryptAndEscape = new EncryptAndEscapeValueProc();

    map.addParam("pm.ss.public_password", "pubpass");
    map.addParam("pm.ss.public_password_encrypted", "pubpass",encryptAndEscape);
    map.addParam("pm.ss.public_user", "pubuser");

    return(map);
  }

  /**
   * Existing public user: only the name is mapped, from "existingPub", with no password key.
   */
  private FieldTable createSSUserParamFieldsExistingPubUser()
  {
    FieldTable map = new FieldTable();

    map.addParam("pm.ss.public_user", "existingPub");

    return(map);
  }

  /**
   * PX data user to be created: name and password come from the typed fields.
   */
  private FieldTable createSSUserParamFieldsCreatePxdmUser()
  {
    FieldTable map = new FieldTable();

    map.addParam("pm.ss.plus_password", "pxdmpass");
    map.addParam("pm.ss.plus_user", "pxdmuser");

    return(map);
  }

  /**
   * Existing PX data user: only the name is mapped, from "existingPxdm".
   */
  private FieldTable createSSUserParamFieldsExistingPxdmUser()
  {
    FieldTable map = new FieldTable();
    map.addParam("pm.ss.plus_user", "existingPxdm");

    return(map);
  }


  /**
   * Reporting user to be created, used by the conditional setters of both the SQL Server users
   * page and the PX page.
   */
  private FieldTable createSSUserParamFieldsCreatePxrptUser()
  {
    FieldTable map = new FieldTable();
    map.addParam("pm.ss.odsplus_password", "pxrptpass");
    map.addParam("pm.ss.odsplus_user", "pxrptuser");

    return(map);
  }

  /**
   * Existing reporting user on the SQL Server users page: the name comes from "existingPxrpt" and
   * the password from "pxrptpass".
   */
  private FieldTable createSSUserParamFieldsExistingPxrptUser()
  {
    FieldTable map = new FieldTable();
    map.addParam("pm.ss.odsplus_user", "existingPxrpt");
    map.addParam("pm.ss.odsplus_password", "pxrptpass");
    return(map);
  }

  /**
   * PX-page variant of the table above; the password comes from "pxrptpasslist" instead.
   */
  private FieldTable createSSUserParamFieldsExistingPxrptUserOnPXPage()
  {
    FieldTable map = new FieldTable();
    map.addParam("pm.ss.odsplus_user", "existingPxrpt");
    map.addParam("pm.ss.odsplus_password", "pxrptpasslist");
    return(map);
  }

  /**
   * Creates a map containing the information necessary for an Oracle Create
   * scripts.
   *
   * @return A map containing the parameters necessary
   */
  private FieldTable createOracleCreateParamPathFields()
  {
    // "dataloc" feeds the jr, pm, mm, exp and expadm data paths; "ndxloc" and "lobloc" feed the
    // pm, mm, exp and expadm paths; "pxloc" feeds only pm.
    FieldTable map = new FieldTable();

    map.addParam("jr.or.data_path", "dataloc");
    map.addParam("pm.or.data_path", "dataloc");
    map.addParam("pm.or.index_path", "ndxloc");
    map.addParam("pm.or.lob_path", "lobloc");
    map.addParam("pm.or.px_path", "pxloc");
    map.addParam("mm.or.data_path", "dataloc");
    map.addParam("mm.or.index_path", "ndxloc");
    map.addParam("mm.or.lob_path", "lobloc");
    map.addParam("exp.or.data_path", "dataloc");
    map.addParam("exp.or.index_path", "ndxloc");
    map.addParam("exp.or.lob_path", "lobloc");

    map.addParam("expadm.or.data_path","dataloc");
    map.addParam("expadm.or.index_path","ndxloc");
    map.addParam("expadm.or.lob_path","lobloc");



    return(map);
  }

  /**
   * Creates a map containing the data path parameters for the exp Admin.
   */
  private FieldTable createOracleCreateExpadmParamPathFields ()
  {
    // Only the expadm and jr data paths, both from "dataloc".
    FieldTable map = new FieldTable();

    map.addParam("expadm.or.data_path","dataloc");
    map.addParam("jr.or.data_path","dataloc");

    return (map);
  }

  /**
   * Creates the params for the bg job user.
   */
  private FieldTable createOraclePMBgUserParamFields ()
  {
    // Background job user and password in one table, registered for every orpm upgrade variant on
    // its way to configure_px_users.
    FieldTable map = new FieldTable();

    map.addParam("pm.or.bgjob_password","bgjobpass");
    map.addParam("pm.or.bgjob_user","bgjobuser");

    return(map);
  }

  /**
   * Workflow-only Oracle users: the cr.or user and password come from the admin fields.
   */
  private FieldTable createOracleCROnlyUsernameParamFields()
  {
    FieldTable map = new FieldTable();

    map.addParam("cr.or.user", "admuser");
    map.addParam("cr.or.password", "admpass");

    return(map);
  }

  /**
   * Creates a map containing the information necessary for an Oracle Create
   * scripts.
   *
   * @return A map containing the parameters necessary
   */
  private FieldTable createOracleCreateParamFields()
  {
    FieldTable map = new FieldTable();

    // Every size key gets the "M" suffix, so a "datasize" of 1024 becomes "1024M" for the jr, pm,
    // mm and exp data sizes alike; tablespace names pass unchanged.
    map.addParam("jr.or.data_size", "datasize", s_addMSuffix);
    map.addParam("jr.data_tablespace", "datafile");
    map.addParam("pm.or.data_size", "datasize", s_addMSuffix);
    map.addParam("pm.or.index_size", "ndxsize", s_addMSuffix);
    map.addParam("pm.or.lob_size", "lobsize", s_addMSuffix);
    map.addParam("pm.or.px_size", "pxsize", s_addMSuffix);
    map.addParam("pm.data_tablespace", "datafile");
    map.addParam("pm.index_tablespace", "ndxfile");
    map.addParam("pm.lob_tablespace", "lobfile");
    map.addParam("pm.px_tablespace", "pxfile");
    map.addParam("mm.or.data_size", "datasize", s_addMSuffix);
    map.addParam("mm.or.index_size", "ndxsize", s_addMSuffix);
    map.addParam("mm.or.lob_size", "lobsize", s_addMSuffix);
    map.addParam("mm.data_tablespace", "datafile");
    map.addParam("mm.index_tablespace", "ndxfile");
    map.addParam("mm.lob_tablespace", "lobfile");
    map.addParam("exp.or.data_size", "datasize", s_addMSuffix);
    map.addParam("exp.or.index_size", "ndxsize", s_addMSuffix);
    map.addParam("exp.or.lob_size", "lobsize", s_addMSuffix);
    map.addParam("exp.data_tablespace", "datafile");
    map.addParam("exp.index_tablespace", "ndxfile");
    map.addParam("exp.lob_tablespace", "lobfile");
    // The temporary tablespace name comes from "temptblsp" with no suffix.
    map.addParam("temporary_tablespace", "temptblsp");

    return(map);
  }

  /**
   *  Builds an Oracle mapping of existing TableSpace fields to script
   *  parameter keys.
   *  @return The mapping
   */
  private FieldTable setOracleExistingTableSpaceParamFields()
  {
    // Existing-tablespace names for PM, including the temporary and PX tablespaces.
    FieldTable map = new FieldTable();

    map.addParam("temporary_tablespace", "temptblsp");
    map.addParam("pm.data_tablespace", "existingDatTbsp");
    map.addParam("pm.index_tablespace", "existingNdxTbsp");
    map.addParam("pm.lob_tablespace","existingLobTbsp");
    map.addParam("pm.px_tablespace", "existingPxTbsp");

    return(map);
  }

  /**
   * Same keys and fields as setOracleExistingTableSpaceParamFields; it is passed to
   * GenericScriptATPParamaterSetter on both exits of the ATP users page.
   */
  private FieldTable setOracleAtpExistingTableSpaceParamFields()
  {
    FieldTable map = new FieldTable();

    map.addParam("temporary_tablespace", "temptblsp");
    map.addParam("pm.data_tablespace", "existingDatTbsp");
    map.addParam("pm.index_tablespace", "existingNdxTbsp");
    map.addParam("pm.lob_tablespace","existingLobTbsp");
    map.addParam("pm.px_tablespace", "existingPxTbsp");

    return(map);
  }

  /**
   * Builds up the parameter settings necessary for Oracle Upgrade.
   * Contains the OR and MM Admin Usernames.
   *  @return The mapping
   */
  private FieldTable createOracleUpgradeAdminuserParamFields()
  {
    // Both the pm and the mm administrative user keys read the "username" field of the upgrade
    // login page.
    FieldTable map = new FieldTable();
    map.addParam("pm.or.administrative_user","username");
    map.addParam("mm.or.administrative_user", "username");

    return(map);
  }

  /**
   * Maps the bgjob user name.
   */
  private FieldTable createOracleUpgradeBGjobUserParamField()
  {
    // Kept apart from the password table below; every orpm upgrade-option variant registers both
    // tables, each in its own setter.
    FieldTable map = new FieldTable();
    map.addParam("pm.or.bgjob_user", "bgjobuser");

    return(map);
  }
  /**
   * The background job password alone, from "bgjobpass".
   */
  private FieldTable createOracleUpgradeBGjobPassParamField()
  {
    FieldTable map = new FieldTable();
    map.addParam("pm.or.bgjob_password", "bgjobpass");

    return(map);
  }


  /**
   * One "datasize" and one "datafile" field feed the expadm and jr sizes and the expadm, jr and pm
   * tablespace names.
   */
  private FieldTable createOracleCreateExpadminParamFields()
  {
    FieldTable map = new FieldTable();

    map.addParam("expadm.or.data_size", "datasize", s_addMSuffix);

    map.addParam("expadm.data_tablespace", "datafile");
    map.addParam("jr.or.data_size", "datasize", s_addMSuffix);
    map.addParam("jr.data_tablespace", "datafile");
    map.addParam("pm.data_tablespace", "datafile");
      //this is a bit of a hack to set up the same size for Repo data and Exp Admins daily table
    return(map);
  }

  /**
   * Workflow tablespace creation: the jr and pm sizes and names come from the same datasize and
   * datafile fields, with sizes suffixed "M".
   */
  private FieldTable createOracleCreateCRNewTablespaceNames()
  {
    FieldTable map = new FieldTable();

    map.addParam("jr.or.data_size", "datasize", s_addMSuffix);
    map.addParam("jr.data_tablespace", "datafile");
    map.addParam("pm.or.data_size", "datasize", s_addMSuffix);
    map.addParam("pm.data_tablespace", "datafile");
    return(map);
  }


  /**
   * Existing workflow tablespace: the pm and jr data keys both read "existingDatTbsp".
   */
  private FieldTable createOracleConfigCRExistingTablespaceNames()
  {
    FieldTable map = new FieldTable();

    map.addParam("pm.data_tablespace", "existingDatTbsp");
    map.addParam("jr.data_tablespace", "existingDatTbsp");

    return(map);
  }

  /**
   * Only the exp data key; it is registered next to createOracleExpUserParamFields, which maps the
   * same key to the same field.
   */
  private FieldTable createOracleConfigExpExistingTablespaceNames()
  {
    FieldTable map = new FieldTable();

    map.addParam("exp.data_tablespace",  "existingDatTbsp");
    return(map);
  }

  /**
   * Helper method for retrieving the login parameters for the specified
   * DB.
   *
   * @return Map of the DB login parameters for the specified DB
   */
  private Properties createAdminSSDatabseOptions()
  {
    // Builds a new object on each call, unlike the shared workflow override, but with the same
    // single "database" to "dbname" entry.
    Properties props = new Properties();

    props.put("database", "dbname");

    return(props);
  }

  /**
   * Returns a map of keys to tablespace suffixes used for setting
   * the default tablespace names for multi-tenant databases.
   *
   * @return The default tablespace name map
   */
  private static Map<String, String> createPMDBTablespaceMapWorkflow()
  {
    // Keyed by "dataloc" rather than by a name field such as "datafile"; only
    // config_or_tblsp_expadm uses it.
    Map<String, String> map = new HashMap<String, String>();

    map.put("dataloc", "DAT");

    return(map);
  }



  /**
   * Returns a map of keys to tablespace suffixes used for setting
   * the default tablespace names for multi-tenant databases.
   *
   * @return The default tablespace name map
   */
  private static Map<String, String> createPMDBTablespaceMap()
  {
    Map<String, String> map = new HashMap<String, String>();

    // Name fields to suffixes: data gets DAT, index NDX, LOB LOB and PX PX_DAT; config_or_tblsp
    // and configure_px_users use it.
    map.put("datafile", "DAT");
    map.put("ndxfile", "NDX");
    map.put("lobfile","LOB");
    map.put("pxfile", "PX_DAT");


    return(map);
  }


  /**
   * Returns a map of key  to tablespace suffixes used for setting
   * the EXPEDITION default tablespace names for multi-tenant databases.
   *
   * @return The default tablespace name map
   */
  private static Map<String, String> createEXPTablespaceMap()
  {
    Map<String, String> map = new HashMap<String, String>();

    // The same three names appear as existing-tablespace defaults in getEXPTablespaceDefaults.
    map.put("datafile", "EXPDB");
    map.put("ndxfile", "INDX");
    map.put("lobfile","EXPBLOBS");

    return(map);
  }

  /**
      * Returns a map of key to tablespace suffixes used for setting
      * the EXPEDITION admin default tablespace names for multi-tenant databases.
      *
      * @return The default tablespace name map
      */

       private static Map<String, String> createEXPADMTablespaceMap()
       {
         Map<String,String> map = new HashMap<String,String>();

         // One data entry, used only by config_or_tblsp_expadm.
         map.put("datafile","EXPADMIN");

         return(map);
       }

  /**
   * Returns a map of keys to tablespace suffixes used for setting
   * the default tablespace names for multi-tenant databases.
   *
   * @return The default tablespace name map
   */
  private static Map<String, String> createRepoTablespaceMap()
  {
    Map<String, String> map = new HashMap<String, String>();

    // One data entry, REPO_DAT1, used by config_or_tblsp_workflow.
    map.put("datafile", "REPO_DAT1");

    return(map);
  }


  /**
   * Suffixes keyed by existing-tablespace fields: _DAT1, _NDX1, _LOB1 and _PX_DAT1. The
   * initializers of config_or_tblsp, configure_px_users and config_or_tblsp_expadm each get their
   * own copy.
   */
  private static TablespaceUtil.TablespaceDefaultsInfo createPMDBTablespaceInfo()
  {
    TablespaceUtil.TablespaceDefaultsInfo info = new TablespaceUtil.TablespaceDefaultsInfo();

    info.addTablespaceSuffix("existingDatTbsp", "_DAT1");
    info.addTablespaceSuffix("existingNdxTbsp", "_NDX1");
    info.addTablespaceSuffix("existingLobTbsp", "_LOB1");
    info.addTablespaceSuffix("existingPxTbsp", "_PX_DAT1");


    return(info);
  }


  /**
   * Data suffix only, for the workflow tablespace page.
   */
  private static TablespaceUtil.TablespaceDefaultsInfo createRepoTablespaceInfo()
  {
    TablespaceUtil.TablespaceDefaultsInfo info = new TablespaceUtil.TablespaceDefaultsInfo();

    info.addTablespaceSuffix("existingDatTbsp", "_DAT1");

    return(info);
  }


  /**
   * Returns the mapping of tablespace name fields to location fields
   * for the workflow pages.
   *
   * @return The tablespace field map
   */
  private static PopulateTablespacesForCreateTransOp.TablespaceFieldMap createWorkflowTablespaceFieldMap()
  {
    // The page names are fixed to the workflow pair, so callers pass no arguments.
    PopulateTablespacesForCreateTransOp.TablespaceFieldMap map = new PopulateTablespacesForCreateTransOp.TablespaceFieldMap(
      "config_or_tblsp_workflow", "create_or_tblsp_workflow");

    map.addFieldMap("datafile", "dataloc");

    return(map);
  }

  /**
     * Returns the mapping of tablespace name fields to location fields
     * for the exp admin pages.
     *
     * @return The tablespace field map
     */
    private static PopulateTablespacesForCreateTransOp.TablespaceFieldMap createExpadminTablespaceFieldMap()
    {
      // Same single pair as the workflow map, bound to the expadm config and create pages.
      PopulateTablespacesForCreateTransOp.TablespaceFieldMap map = new PopulateTablespacesForCreateTransOp.TablespaceFieldMap(
        "config_or_tblsp_expadm", "create_or_tblsp_expadm");

      map.addFieldMap("datafile", "dataloc");

      return(map);
    }

  /**
   * Returns the mapping of tablespace name fields to location fields
   * between the given pages.
   *
   * @return The tablespace field map
   */
  private static PopulateTablespacesForCreateTransOp.TablespaceFieldMap createTablespaceFieldMap(String fromPage, String topage)
  {
    // Used with config_or_tblsp as source and create_or_tblsp as target; maps four name fields to
    // location fields.
    PopulateTablespacesForCreateTransOp.TablespaceFieldMap map = new PopulateTablespacesForCreateTransOp.TablespaceFieldMap(
      fromPage, topage);

    map.addFieldMap("datafile", "dataloc");
    map.addFieldMap("ndxfile", "ndxloc");
    map.addFieldMap("lobfile", "lobloc");
    map.addFieldMap("pxfile", "pxloc");

    return(map);
  }

  /**
   * Only pxfile to pxloc; the caller passes configure_px_users as both page names.
   */
  private static PopulateTablespacesForCreateTransOp.TablespaceFieldMap createTablespaceFieldMapForPXPage(String fromPage,
    String topage)
  {
    PopulateTablespacesForCreateTransOp.TablespaceFieldMap map = new PopulateTablespacesForCreateTransOp.TablespaceFieldMap(
      fromPage, topage);

    map.addFieldMap("pxfile", "pxloc");

    return(map);
  }


  /**
   * A HashSet holding one entry: existingDatTbsp with default EXPADMIN.
   */
  private Collection<SetAvailableExpTablespaces.FieldAndDefaultValue> getEXPADMINTablespaceDefaults()
  {
    Set<SetAvailableExpTablespaces.FieldAndDefaultValue> set = new HashSet<SetAvailableExpTablespaces.FieldAndDefaultValue>();
    set.add(new SetAvailableExpTablespaces.FieldAndDefaultValue("existingDatTbsp", "EXPADMIN"));

    return(set);
  }

  /**
   * Three existing-tablespace defaults that match the createEXPTablespaceMap names; HashSet
   * iteration order is unspecified, so the order of the add calls carries no meaning.
   */
  private Collection<SetAvailableExpTablespaces.FieldAndDefaultValue> getEXPTablespaceDefaults()
  {
    Set<SetAvailableExpTablespaces.FieldAndDefaultValue> set = new HashSet<SetAvailableExpTablespaces.FieldAndDefaultValue>();

    set.add(new SetAvailableExpTablespaces.FieldAndDefaultValue("existingLobTbsp", "EXPBLOBS"));
    set.add(new SetAvailableExpTablespaces.FieldAndDefaultValue("existingDatTbsp", "EXPDB"));
    set.add(new SetAvailableExpTablespaces.FieldAndDefaultValue("existingNdxTbsp", "INDX"));

    return(set);
  }

/**
   * Encrypts a value and doubles any single quotes in the result.
   */
  public static final class EncryptAndEscapeValueProc implements ParamValueProc
  {
      /**
       * Holds no state, so tables can build their own instances freely.
       */
      public EncryptAndEscapeValueProc()
      {

      }

      /**
       * Encrypts first, then doubles every single quote, so encrypted text a'b comes out as a''b.
       * Doubling a quote is how SQL writes it inside a single-quoted literal. A PhoenixException
       * from encrypt propagates to the caller.
       */
      @Override
      public String process(String value) throws PhoenixException
      {
        // The escaping below works on the string EntryPoint.encrypt returns, not on the raw input.
        String encryptedPass = EntryPoint.encrypt(value);

        // The output length is the encrypted length plus the number of quotes, one extra character
        // per quote.
        StringBuffer sbuf = new StringBuffer();
        for (char ch : encryptedPass.toCharArray())
        {
          sbuf.append(ch);
          // Any character other than a single quote passes through unchanged.
          if(ch == '\'')
          {
            sbuf.append('\'');
          }
        }

          return(sbuf.toString());

      }
    }



  /**
   * Does nothing; the wizard's work is done by the transition operations.
   */
  @Override
  public void performWizardAction(WizardInteractorData data)
    throws ActionFailed, InteractorDataError
  {
  }

  /**
   * Finds the product with the highest version in the given suite, then filters its schemas by the
   * requested type. PM also takes JR schemas and EXPADM also takes JR schemas; MM and EXP match
   * exactly. Callers can pass the result to getProductSchema to pick one type.
   */
  public static List<SchemaInfo> getSchemaInfo(ApplicationContextLogic contextLogic, SchemaType schema,
                                                ProductSuiteType suiteType)
  {
      List<ProductInfo> suiteInfoList = contextLogic.getApp().getSuiteInfo(suiteType);

      // A null version marks that no entry has been examined yet, so the first product is always
      // taken.
      ProductInfo currentProductInfo = null;
      ProductVersion version = null;

      // Pick the product info with the highest version
      for(ProductInfo productInfo : suiteInfoList)
      {
        ProductVersion nextVersion = productInfo.getVersion();

        // Strictly greater only: for versions 1.0, 2.0, 2.0 the first 2.0 entry is kept, since the
        // later equal version compares to 0.
        if(version == null || nextVersion.compareTo(version) > 0)
        {
          version = nextVersion;
          currentProductInfo = productInfo;
            }
        }

      Set<SchemaInfo> schemaSet = new HashSet<SchemaInfo>();

      // The suite list must hold at least one product, because currentProductInfo is dereferenced
      // here.
      schemaSet = currentProductInfo.getAllSchemas();

        List<SchemaInfo> schemaList = new ArrayList<SchemaInfo>();

        // For schema PM over a set holding PM, JR and MM entries, the list gets the PM and JR
        // entries; the conditions are independent, so each entry is tested against all four.
        for(SchemaInfo schemaInfo:schemaSet)
        {
          if(schema == SchemaType.PM && (schemaInfo.getSchemaType() == SchemaType.PM ||
                                         schemaInfo.getSchemaType() ==SchemaType.JR))
          {
            schemaList.add(schemaInfo);
          }
          if(schema == SchemaType.MM && schemaInfo.getSchemaType() ==SchemaType.MM)
          {
            schemaList.add(schemaInfo);
          }
          if(schema == SchemaType.EXP && schemaInfo.getSchemaType() ==SchemaType.EXP)
          {
            schemaList.add(schemaInfo);
          }
          if(schema == SchemaType.EXPADM && (schemaInfo.getSchemaType() == SchemaType.EXPADM ||
                                             schemaInfo.getSchemaType() == SchemaType.JR))
          {
            schemaList.add(schemaInfo);
          }

        }

        // Order follows the set's iteration order; a schema type other than PM, MM, EXP or EXPADM
        // yields an empty list.
        return schemaList;
  }

  /**
   * Returns the first entry in list order whose type equals schemaType, or null when none does;
   * given a list holding PM and JR entries, asking for JR returns the JR one.
   */
  public static SchemaInfo getProductSchema(List<SchemaInfo> schemas,SchemaType schemaType)
  {
    for(SchemaInfo schema:schemas)
    {
      if( schema.getSchemaType() == schemaType)
      {
        return schema;
      }
    }

    return null;
  }

  }
