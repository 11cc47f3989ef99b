package com.pelsavia.database.tools.dbmt.actions;

/**
 * Page identifiers for the migration wizard; the string values are the keys the wizard uses, so
 * changing a value breaks every lookup by the old one.
 */
public interface MigrateDatabasePages
{
  /**
   * Identifies selection page
   */
  public static final String PAGE_SELECT_MIGRATION_TYPE =
    "select_migration_type";

  /**
   * Identifies select source type
   */
  public static final String PAGE_SELECT_PUMP_SOURCE_TYPE =
    "select_pump_source";

  /**
   * Identifies select target page
   */
  public static final String PAGE_SELECT_PUMP_TARGET_TYPE =
    "select_pump_target";

  /**
   * Identifies connect page - Oracle Source
   */
  public static final String PAGE_CONNECT_SOURCE_OR =
    "connect_source_or";

  /**
   * Identifies connect page - Sql Server Source
   */
  public static final String PAGE_CONNECT_SOURCE_SS =
    "connect_source_ss";

  /**
   * Identifies connect page  - Oracle Target
   */
  public static final String PAGE_CONNECT_TARGET_OR =
    "connect_target_or";

  /**
   * Identifies connect page - Sql Server Target
   */
  public static final String PAGE_CONNECT_TARGET_SS =
    "connect_target_ss";

  /**
   * Identifies database configuration page - Sql Server
   */
  public static final String PAGE_CONFIG_SS_DB =
    "config_ss_db";

  /**
   * Identifies configure users page - Sql Server
   */
  public static final String PAGE_CONFIG_SS_USERS =
    "config_ss_users";

  /**
   * Identifies database configure tablespace configuration page
   * for configuration of default values, common to all tablespaces.
   */
  public static final String PAGE_CONFIG_OR_TBLSP =
    "config_or_tblsp";

  /**
   * Identifies page to configure the location of the tablespaces
   */
  public static final String PAGE_CONFIG_OR_TBLSP_LOC =
    "config_or_tblsp_loc";

  /**
   * Identifies page to configure users
   */
  public static final String PAGE_CONFIG_OR_USERS =
    "configure_or_users";

  /**
   * Identifies the database configuration page - Oracle
   */
  public static final String PAGE_CREATE_OR_DB =
    "create_or_database";

  /**
   * Identifies the PAGE_MIGRATE_OPTIONS page
   */
  public static final String PAGE_MIGRATE_OPTIONS =
    "migrate_options";

  /**
   * Identifies the PAGE_CONFIGURE_PX_USERS page
   */
  public static final String PAGE_CONFIGURE_PX_USERS =
    "configure_px_users";

  /**
   * Identifies the PAGE_CONFIGURE_PX_TBLSP page
   */
  public static final String PAGE_CONFIGURE_PX_TBLSP =
    "configure_px_tblsp";

  /**
   * Identifies the PAGE_CONFIGURE_PX_TBLSP_LOC page
   */
  public static final String PAGE_CONFIGURE_PX_TBLSP_LOC =
    "config_px_tblsp_loc";

  /**
   * Identifies the Run Migrate Jobs page
   */
  public static final String PAGE_RUN_MIGRATE_JOBS =
    "run_migrate_jobs";

  /**
   * Identifies last page of wizard
   */
  public static final String PAGE_FINISH =
    "finish";
}
