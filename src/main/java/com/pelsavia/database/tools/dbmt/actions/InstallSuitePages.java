package com.pelsavia.database.tools.dbmt.actions;

/**
 * Store the installation product suite data path names.
 */
public interface InstallSuitePages
{
  // Page keys

  /** Application Interactor data page key. */
  public static final String PAGE_APPLICATION                                = "application";
  
  /** Application Interactor data page key. */
  public static final String PAGE_OPERATION_PM                               = "operation_pm";
  
  /** Application Interactor data page key. */
  public static final String PAGE_OPERATION_EXP                              = "operation_exp";
  
  /** Application Interactor data page key. */
  public static final String PAGE_OPERATION_CM                               = "operation_cm";
  
  /** Connect/installSS Interactor data page key. */  
  public static final String PAGE_CONNECT_INSTALL_SS                         = "connect_install_ss";
  
  /** Connect/upgradeSS Interactor data page key. */  
  public static final String PAGE_CONNECT_UPGRADE_SS                         = "connect_upgrade_ss";
  
  /** Connect/install OR Interactor data page key. */  
  public static final String PAGE_CONNECT_INSTALL_OR                         = "connect_install_or";
  
  /** Connect/install OR ATP Interactor data page key. */  
  public static final String PAGE_CONNECT_INSTALL_OR_ATP                         = "connect_install_or_atp";

  /** Connect/upgrade OR Interactor data page key. */  
  public static final String PAGE_CONNECT_UPGRADE_OR                         = "connect_upgrade_or";
  
  /** Connect/upgrade OR ATP Interactor data page key. */  
  public static final String PAGE_CONNECT_UPGRADE_OR_ATP                         = "connect_upgrade_or_atp";

  /** CreateKeystore Interactor data page key. */
  public static final String PAGE_CREATE_KEYSTORE                             = "create_keyStore";
  
  /** Connect/upgrade OR Interactor data page key. */  
  public static final String PAGE_CONNECT_UPGRADE_OR_USER     = "connect_upgrade_or_user";
  
  /** Connect/upgrade OR ATP Interactor data page key. */  
  public static final String PAGE_CONNECT_UPGRADE_OR_USER_ATP     = "connect_upgrade_or_user_atp";
  

  
  /** ConfigSSDB  Interactor data page key. */
  public static final String PAGE_CONFIG_SS_DB                               = "config_ss_db";
   
  /** ConfigOR tablespaces Interactor data page key. */
  public static final String PAGE_CONFIG_OR_TBLSP                            = "config_or_tblsp";
  
  /** ConfigOR create tablespaces Interactor data page key. */
  public static final String PAGE_CREATE_OR_TBLSP                            = "create_or_tblsp";
  
  /** ConfigOR create tablespaces Interactor data page key. */
  public static final String PAGE_CREATE_OR_TBLSP_WORKFLOW                    = "create_or_tblsp_workflow";

  /** Login Interactor data page key. */
  public static final String PAGE_CONFIGURE_OR_USERS                         = "configure_or_users";
  
  /** Login Interactor data page key. */
  public static final String PAGE_CONFIGURE_OR_USERS_ATP                           = "configure_or_users_atp";

  
    /** Login Interactor data page key. */
  public static final String PAGE_CONFIGURE_SS_USERS                         = "configure_ss_users";

  /** Login Interactor data page key. */
  public static final String PAGE_CONFIGURE_PX_USERS                         = "configure_px_users";

  /** Configure users Read Only schema Interactor data page key. */
  public static final String PAGE_CONFIGURE_RO_USERS                         = "configure_ro_users";
  
  /** Configure users Read Only schema user. */
  public static final String PAGE_CONFIGURE_RO_USERS_WORKFLOW                         = "configure_ro_users_workflow";

  /** Commit/create database Interactor data page key. */
  public static final String PAGE_COMMIT_CREATE_OR_DATABASE                  = "create_or_database";
  
  /** PMInstallOptions key. */ 
  public static final String PAGE_PM_INSTALL_OPTIONS                         = "pm_install_options";
  
  /** PMInstallOptions key with partition only options. */ 
  public static final String PAGE_PM_INSTALL_OPTIONS_PARTITION                         = "pm_install_options_partition";
  
  /** ORPMUpgradeOptions key. */ 
  public static final String PAGE_ORPM_UPGRADE_OPTIONS                         = "orpm_upgrade_options";
  
  /** page for masked field*/
  public static final String PAGE_ORPM_UPGRADE_OPTIONS_NOCHECKBOX_BGDROPDOWN   = "orpm_upgrade_options_nocheckbox_bgdropdown";
  
  /** ORPMUpgradeCreateBGJOB options page*/
  public static final String PAGE_ORPM_UPGRADE_OPTIONS_CHECKBOX_CREATEBG         = "orpm_upgrade_options_checkbox_createbg";
  
  /** ORPMUpgradeCreateBGJOB options page key*/
  public static final String PAGE_ORPM_UPGRADE_OPTIONS_NOCHECKBOX_CREATEBG         = "orpm_upgrade_options_nocheckbox_createbg";

  /** ORMMUpgradeOptions key. */ 
  public static final String PAGE_ORMM_UPGRADE_OPTIONS                         = "ormm_upgrade_options";
  
  /**  SSPMInstallOptions key. */ 
  public static final String PAGE_SSPM_UPGRADE_OPTIONS                         = "sspm_upgrade_options";
  
  /**  PMCommitFinish key. */ 
  public static final String PAGE_PM_COMMIT_FINISH                         = "pm_status";
  
    /**  PMCommitFinish key. */ 
  public static final String PAGE_WORKFLOW_COMMIT_FINISH                         = "workflow_status";
  
  /** ConfigSSDB  Interactor data page key. */
  public static final String PAGE_CONFIG_SS_DB_WORKFLOW                               = "config_ss_db_workflow";
  
  
  /** cconnect Install ss workflow page.  */
  public static final String PAGE_CONNECT_INSTALL_SS_WORKFLOW                         = "connect_install_ss_workflow";
  
  
  /**
   * Workflow variant of the OR users page; the value must match the page's data path exactly,
   * since pages are found by this string.
   */
  public static final String PAGE_CONFIGURE_OR_USERS_WORKFLOW                         = "configure_or_users_workflow";
  
  /**
   * Page key for the second OR connect step of the workflow; like every page key here, a changed
   * value orphans any page definition or message key built from it.
   */
  public static final String PAGE_CONNECT_INSTALL_OR_SECOND_WORKFLOW = "connect_install_or_second_workflow";
  
  /** ConfigSSDB  Interactor data page key. */
  public static final String PAGE_CONFIG_OR_TBLSP_WORKFLOW                               = "config_or_tblsp_workflow";
  
  /** Run the selected workflow jobs. */
  public static final String PAGE_RUN_WORKFLOW_JOBS = "run_workflow_jobs";
  
  /**
   * Use to load the correct messages, preflight and 
   * postinstall tests
   */
  public static final String PRODUCT_PM                                      = "PM";
 
  /**
   * Use to load the correct messages, preflight and 
   * postinstall tests
   */
  public static final String PRODUCT_MM                                      = "MM";
 
  /** The tablespace is empty. */
  public static final String EMPTY_KEY                                       = "empty";
  
  /** The tablespace is unicode. */
  public static final String UNICODE_KEY                                     = "unicode";
  
  /** The tablespace is useng. */
  public static final String USERENG_KEY                                     = "usereng";

  /**
   * Use to load the correct messages, preflight and 
   * postinstall tests
   */
  public static final String PRODUCT_PPM                                      = "PPM";

  /**
    *statically partition sampdata   
  */
  public static final String PARTITIONED                                     = "partitioned";
  
  /**
    *store list of ro works  
  */
  public static final String RO_USERS                                     = "ro_users";
  
  /**
  * upgrade confirm jsp page key
  */
  public static final String PAGE_UPGRADE_CONFIRM    = "upgrade_confirm";
  
  /**
  * finish messages jsp page key
  */
  public static final String PAGE_FINISH    = "finish";
  
  /**
  * upgrade status jsp page key
  */
  public static final String PAGE_UPGRADE_STATUS    = "upgrade_status";
  
  /**
  * The master page exp installation
  */
  public static final String PAGE_EXP_INSTALL    = "exp_install";

  /**
  * Server URL and Upgrade options
  */
  public static final String PAGE_EXP_INSTALL_SS_OPTIONS    = "exp_install_ss_options";
  
  /**
  * File Browse page
  */
  public static final String PAGE_EXP_INSTALL_OR_OPTIONS    = "exp_install_or_options";
  
  /**
  * Expedition User Credentials page
  */
  public static final String PAGE_EXP_INSTALL_OR_USERS    = "exp_install_or_users";

  /**
  * The configOR installation error page
  */
  public static final String PAGE_CONFIG_OR_TBLSP_EXPADM   = "config_or_tblsp_expadm";

  /**
  * The configOR create tablespace installation error page
  */
  public static final String PAGE_CREATE_OR_TBLSP_EXPADM   = "create_or_tblsp_expadm";

}
