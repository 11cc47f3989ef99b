/*
 * Runs a step-by-step wizard that copies a PPM schema database from a source server to a target
 * server, where either side can be SQL Server or Oracle. The constructor registers the pages in
 * order. Each page's prepare fills default field values. Each page's proceed reads the user's
 * entries, writes script properties or connection strings into the shared JobProperties, and
 * returns an error message, or null to let the wizard move on. Pages share state through the outer
 * action's fields: the chosen product and schemas, source and target ServerInfo, known databases
 * and Oracle users, and a cached tablespace map. The migrate-options page queues the migration
 * jobs on the WizardRunner for the commit pages that follow it.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.PhoenixException;
import com.pelsavia.common.util.EntryPoint;
import com.pelsavia.database.PrimaveraDatabaseException;
import com.pelsavia.database.common.ProductSuiteType;
import com.pelsavia.database.common.ProductVersion;
import com.pelsavia.database.common.SchemaInfo;
import com.pelsavia.database.common.SchemaJarUtil;
import com.pelsavia.database.common.SchemaType;
import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.job.Job;
import com.pelsavia.database.common.job.JobFailedEvent;
import com.pelsavia.database.common.job.JobListener;
import com.pelsavia.database.common.job.JobListenerAdaptor;
import com.pelsavia.database.common.job.JobWatcher;
import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.DatabaseToolException;
import com.pelsavia.database.tools.dbmt.ActionClass;
import com.pelsavia.database.tools.dbmt.ActionType;
import com.pelsavia.database.tools.dbmt.Application;
import com.pelsavia.database.tools.dbmt.ApplicationContextLogic;
import com.pelsavia.database.tools.dbmt.DatabaseInfo;
import com.pelsavia.database.tools.dbmt.JobPropertyNotFound;
import com.pelsavia.database.tools.dbmt.ProductInfo;
import com.pelsavia.database.tools.dbmt.ServerInfo;
import com.pelsavia.database.tools.dbmt.ServerLogic;
import com.pelsavia.database.tools.dbmt.ServerOperationHelper;
import com.pelsavia.database.tools.dbmt.dbservers.mssql.MSSqlServerInfo;
import com.pelsavia.database.tools.dbmt.dbservers.mssql.SqlServerLogic;
import com.pelsavia.database.tools.dbmt.dbservers.oracle.OracleLogic;
import com.pelsavia.database.tools.dbmt.dbservers.oracle.OracleServerInfo;
import com.pelsavia.database.tools.dbmt.util.TablespaceUtil;
import com.pelsavia.database.tools.dbmt.workflow.DatapumpJob;
import com.pelsavia.database.tools.dbmt.workflow.GrantRevokeJob;
import com.pelsavia.database.tools.dbmt.workflow.SqlScriptJob;
import com.pelsavia.database.tools.dbmt.workflow.ValidateJob;

import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * The nested page classes are static and receive this action in their constructors. They read and
 * replace its private fields through getAction(), so the order in which pages run decides which
 * values those fields hold.
 */
public class MigratePPMDatabaseWizardAction
  extends NavigationalWizardAction<ApplicationContextLogic>
  implements MigrateDatabasePages
{
  public static final String DEFAULT_DATA_TABLESPACE_NAME = "_DAT";
  public static final String DEFAULT_INDEX_TABLESPACE_NAME = "_NDX";
  public static final String DEFAULT_LOB_TABLESPACE_NAME = "_LOB";
  private static final String PARAM_NAME_SS_DATABASE_NAME = ".ss.database_name";
  private static final String PARAM_NAME_SS_DATA_PATH = ".ss.data_path";
  private static final String PARAM_NAME_SS_LOG_PATH = ".ss.log_path";
  private static final String PARAM_NAME_SS_CODEPAGE = ".ss.codepage";
  private static final String PARAM_NAME_OR_DATA_TABLESPACE = ".data_tablespace";
  private static final String PARAM_NAME_OR_DATA_PATH = ".or.data_path";
  private static final String PARAM_NAME_OR_INDEX_TABLESPACE = ".index_tablespace";
  private static final String PARAM_NAME_OR_INDEX_PATH = ".or.index_path";
  private static final String PARAM_NAME_OR_LOB_TABLESPACE = ".lob_tablespace";
  private static final String PARAM_NAME_OR_LOB_PATH = ".or.lob_path";
  private static final String PARAM_NAME_OR_PX_TABLESPACE = ".px_tablespace";
  private static final String PARAM_NAME_OR_PX_PATH = ".or.px_path";
  private static final String PARAM_NAME_OR_DATA_TABLESPACE_SIZE = ".or.data_size";
  private static final String PARAM_NAME_OR_INDEX_TABLESPACE_SIZE = ".or.index_size";
  private static final String PARAM_NAME_OR_LOB_TABLESPACE_SIZE = ".or.lob_size";
  private static final String PARAM_NAME_OR_PX_TABLESPACE_SIZE = ".or.px_size";
  /**
   * Static, so every instance of this wizard shares one value. It stays empty until a P6 source
   * connection page reads the installed schema version from the job properties and stores it here.
   */
  private static String m_installedSchemaVersion = "";
  public static final ProductVersion m_minimumPmVersionRequiringWorkflow = new ProductVersion(6, 0, 2);
  /**
   * The newest PPM product entry known to the application. prepareProductInfo sets it when the
   * source type page proceeds, and later pages recompute the selected schemas from it.
   */
  private ProductInfo m_product;
  /**
   * Set by the target type page and used to build the ActionClass for the PRE_MIGRATE,
   * POST_MIGRATE and SCHEMA_MIGRATE job steps.
   */
  private ServerType m_targetServerType;
  /**
   * Replaced by whichever source connection page proceeds. Its own connect string, with its stored
   * password, becomes the data pump source.
   */
  private ServerInfo m_sourceServerInfo;
  /**
   * Set by the target connection pages. It is replaced again after the SQL Server database is
   * created, or after the Oracle tablespace location page reconnects, so later pages talk to the
   * new target.
   */
  private ServerInfo m_targetServerInfo;
  /**
   * Holds the schemas the jobs are built for. getSelectedSchemas returns a single PPM entry, and
   * several pages recompute this list before queuing jobs.
   */
  private List<SchemaInfo> m_selectedSchemas;
  /**
   * Filled by the SQL Server connection pages' doPostConnectionLogic. The database page reads it
   * to suggest a free name and to reject a name that already exists.
   */
  private Set<DatabaseInfo> m_existingMsSqlDatabases;
  /**
   * Loaded when the Oracle target connects and again when the Oracle users page is prepared. User
   * entries are lower-cased before they are checked against it.
   */
  private Set<String> m_existingOracleUsers;
  /**
   * A TreeMap, so the tablespace dropdowns list names in sorted order. Keys are tablespace names,
   * looked up with upper-cased input. Values are used as the file location of that tablespace.
   */
  private final Map<String, String> m_oracleTablespaceMap = new TreeMap<>();

  /**
   * Pages are registered in navigation order. The name string given to each page is the key that
   * other pages pass to getValue and getPageData, for example "config_or_tblsp" or
   * "configure_or_users". Renaming a page therefore means updating every lookup that uses its
   * name.
   */
  public MigratePPMDatabaseWizardAction(ApplicationContextLogic context)
  {
    super(context);

    addPage(new SelectMigrateTypePage(this, "select_migration_type"));

    addPage(new SelectSourceTypePage(this, "select_pump_source"));
    addPage(new SelectTargetTypePage(this, "select_pump_target"));
    addPage(new CreateMSSqlServerConnectionPageForSource(this, "connect_source_ss"));
    addPage(new CreateMSSqlServerConnectionPageForTarget(this, "connect_target_ss"));
    addPage(new CreateOracleServerConnectionPageForSource(this, "connect_source_or"));
    addPage(new CreateOracleServerConnectionPageForTarget(this, "connect_target_or"));

    addPage(new CreateMSSqlDatabasePage(this, "config_ss_db"));

    addPage(new OracleTablespaceConfigurationPage(this, "config_or_tblsp"));
    addPage(new OracleTablespaceLocationConfigurationPage(this, "config_or_tblsp_loc"));
    // Placed right after the tablespace location page, whose proceed queues the DBCREATE jobs
    // under its own page name.
    addPage(new CommitPageProgressor<>(this, "create_or_database"));
    addPage(new OracleUsersConfigurationPage(this, "configure_or_users"));

    addPage(new MSSqlUsersConfigurationPage(this, "config_ss_users"));
    addPage(new AddMigrateDatabaseJobsPage(this, "migrate_options"));

    addPage(new ConfigurePxUsersPage(this, "configure_px_users"));
    addPage(new ConfigurePxTblspPage(this, "configure_px_tblsp"));
    addPage(new ConfigurePxTablespaceLocationConfigurationPage(this, "config_px_tblsp_loc"));
    // Placed after the migrate options and reporting-user pages, which queue the migration, grant,
    // view and validation jobs.
    addPage(new CommitPageProgressor<>(this, "run_migrate_jobs"));
    addPage(new FinishPage(this, "finish"));
  }

  /**
   * Called by the source type page's proceed. It returns null on success, or the localized message
   * of NoProductAvailable, which the caller shows as the page error.
   */
  public String prepareProductInfo(WizardInteractorData wizardInteractorData)
  {
    try
    {
      this.m_product = getProductInfo(contextLogic().getApp());

      this.m_selectedSchemas = getSelectedSchemas(this.m_product.getAllSchemas());

      return null;
    }
    catch (NoProductAvailable e) {
      return e.getLocalizedMessage();
    }
  }

  /**
   * Takes the last entry of the PPM suite list. For three versions it picks index 2. An empty list
   * throws instead of returning null, so callers never get a missing product.
   */
  private ProductInfo getProductInfo(Application app) throws NoProductAvailable
  {
    ProductSuiteType productType = ProductSuiteType.PPM;

    List<ProductInfo> suiteVersions = app.getSuiteInfo(productType);
    if (suiteVersions.isEmpty()) {
      throw new NoProductAvailable(productType);
    }

    return suiteVersions.get(suiteVersions.size() - 1);
  }

  /**
   * Indexes the available schemas by type, so a later schema of the same type replaces an earlier
   * one. It then returns a one-element list holding the PPM schema. If no PPM schema is available,
   * that element is null.
   */
  private static List<SchemaInfo> getSelectedSchemas(Set<SchemaInfo> allAvailableSchemas)
  {
    List<SchemaType> selectedSchemaTypes = new ArrayList<>();

    Map<SchemaType, SchemaInfo> schemaMap = new HashMap<>();
    for (SchemaInfo schema : allAvailableSchemas) {
      schemaMap.put(schema.getSchemaType(), schema);
    }

    selectedSchemaTypes.add(SchemaType.PPM);

    List<SchemaInfo> selectedSchemas = new ArrayList<>();
    for (SchemaType schemaType : selectedSchemaTypes) {
      selectedSchemas.add(schemaMap.get(schemaType));
    }

    return selectedSchemas;
  }

  /**
   * Left empty; the work is queued and committed by the pages' proceed methods instead.
   */
  public void performWizardAction(WizardInteractorData wizardInteractorData)
  {
  }

  // Encrypts the password and doubles single quotes so it can be placed in a SQL literal.
  private static String encryptAndEscapePassword(String passwordToEncrypt)
    throws PhoenixException
  {
    String encryptedPass = EntryPoint.encrypt(passwordToEncrypt);

    // Each quote is written twice. For example, an encrypted value a'b becomes a''b, and a value
    // with no quotes is returned unchanged.
    StringBuffer sbuf = new StringBuffer();
    for (char ch : encryptedPass.toCharArray()) {
      sbuf.append(ch);
      if (ch == '\'') {
        sbuf.append('\'');
      }
    }
    return sbuf.toString();
  }

  /**
   * Copies each DatabaseInfo into a new HashSet, so the stored set is a separate collection from
   * the one the server logic returned.
   */
  private Set<DatabaseInfo> getDatabaseInfoSet(ServerInfo serverInfo)
  {
    Set<DatabaseInfo> databases = new HashSet<>();
    ServerLogic logic = ServerOperationHelper.getServerLogic(serverInfo.getType());
    Set<DatabaseInfo> currentDatabaseSet = logic.getDatabases(serverInfo);
    for (DatabaseInfo dbInfo : currentDatabaseSet) {
      databases.add(dbInfo);
    }

    return databases;
  }

  /**
   * Whatever prefix is passed in, the parameter is reassigned, and the result always holds the
   * same four values under both the ppm and pm prefixes. For example, dbname PMDB yields
   * ppm.ss.database_name=PMDB and pm.ss.database_name=PMDB.
   */
  private Properties getCreateSSDBScriptProperties(WizardInteractorData wizardInteractorData, String pageName, String productPrefix)
    throws InteractorDataError
  {
    productPrefix = "ppm";

    Properties props = new Properties();

    props.put(productPrefix + ".ss.database_name", wizardInteractorData.getValue(pageName, "dbname"));
    props.put(productPrefix + ".ss.data_path", wizardInteractorData.getValue(pageName, "datafile"));
    props.put(productPrefix + ".ss.log_path", wizardInteractorData.getValue(pageName, "logfile"));
    // A codepage of DATABASE_DEFAULT, compared without regard to case, is stored as an empty
    // string. Any other codepage is copied as typed.
    props.put(productPrefix + ".ss.codepage", wizardInteractorData.getValue(pageName, "dbcodepage").equalsIgnoreCase("DATABASE_DEFAULT") ? "" : 
      wizardInteractorData.getValue(pageName, "dbcodepage"));

    productPrefix = "pm";

    props.put(productPrefix + ".ss.database_name", wizardInteractorData.getValue(pageName, "dbname"));
    props.put(productPrefix + ".ss.data_path", wizardInteractorData.getValue(pageName, "datafile"));
    props.put(productPrefix + ".ss.log_path", wizardInteractorData.getValue(pageName, "logfile"));
    props.put(productPrefix + ".ss.codepage", wizardInteractorData.getValue(pageName, "dbcodepage").equalsIgnoreCase("DATABASE_DEFAULT") ? "" : 
      wizardInteractorData.getValue(pageName, "dbcodepage"));
    return props;
  }

  /**
   * When the page's useexisting flag is set, returns the tablespace picked from the
   * existing-tablespace dropdown. Otherwise it returns the new name typed in the datafile field.
   * The index, LOB and PX getters follow the same rule with their own fields.
   */
  public String getDataTablespace(WizardInteractorData wizardInteractorData, String pageId)
    throws InteractorDataError
  {
    boolean usingExisting = getUsingExistingTablespaces(wizardInteractorData, pageId);

    if (usingExisting)
    {
      return wizardInteractorData.getValue(pageId, "existingDatTbsp");
    }

    return wizardInteractorData.getValue(pageId, "datafile");
  }

  /**
   * Returns the location field as entered or as prefilled by a location page's prepare. No default
   * is applied here.
   */
  public String getDataTablespacePath(WizardInteractorData wizardInteractorData, String pageId)
    throws InteractorDataError
  {
    return wizardInteractorData.getValue(pageId, "dataloc");
  }

  public String getIndexTablespacePath(WizardInteractorData wizardInteractorData, String pageId)
    throws InteractorDataError
  {
    return wizardInteractorData.getValue(pageId, "ndxloc");
  }

  public String getLobTablespacePath(WizardInteractorData wizardInteractorData, String pageId)
    throws InteractorDataError
  {
    return wizardInteractorData.getValue(pageId, "lobloc");
  }

  public String getPxTablespacePath(WizardInteractorData wizardInteractorData, String pageId)
    throws InteractorDataError
  {
    return wizardInteractorData.getValue(pageId, "pxloc");
  }

  public String getPxTablespace(WizardInteractorData wizardInteractorData, String pageId)
    throws InteractorDataError
  {
    boolean usingExisting = getUsingExistingTablespaces(wizardInteractorData, pageId);

    if (usingExisting)
    {
      return wizardInteractorData.getValue(pageId, "existingPxTbsp");
    }

    return wizardInteractorData.getValue(pageId, "pxfile");
  }

  /**
   * Appends a megabyte suffix without checking the number, so 500 becomes 500M and an empty field
   * becomes M alone. The other size getters work the same way.
   */
  public String getDataTablespaceSize(WizardInteractorData wizardInteractorData, String pageId)
    throws InteractorDataError
  {
    return wizardInteractorData.getValue(pageId, "datasize") + "M";
  }

  public String getIndexTablespaceSize(WizardInteractorData wizardInteractorData, String pageID)
    throws InteractorDataError
  {
    return wizardInteractorData.getValue(pageID, "ndxsize") + "M";
  }

  public String getLobTablespaceSize(WizardInteractorData wizardInteractorData, String pageId)
    throws InteractorDataError
  {
    return wizardInteractorData.getValue(pageId, "lobsize") + "M";
  }

  public String getPxTablespaceSize(WizardInteractorData wizardInteractorData, String pageId)
    throws InteractorDataError
  {
    return wizardInteractorData.getValue(pageId, "pxsize") + "M";
  }

  public String getLobTablespace(WizardInteractorData wizardInteractorData, String pageId)
    throws InteractorDataError
  {
    boolean usingExisting = getUsingExistingTablespaces(wizardInteractorData, pageId);

    if (usingExisting)
    {
      return wizardInteractorData.getValue(pageId, "existingLobTbsp");
    }

    return wizardInteractorData.getValue(pageId, "lobfile");
  }

  /**
   * Matches TRUE without regard to case, so true and True both count. Any other text counts as
   * false. A null field value would throw NullPointerException from toUpperCase.
   */
  private boolean getUsingExistingTablespaces(WizardInteractorData wizardInteractorData, String pageId)
    throws InteractorDataError
  {
    return wizardInteractorData.getValue(pageId, "useexisting").toUpperCase().equals(Boolean.TRUE.toString().toUpperCase());
  }

  public String getIndexTablespace(WizardInteractorData wizardInteractorData, String pageId)
    throws InteractorDataError
  {
    boolean usingExisting = getUsingExistingTablespaces(wizardInteractorData, pageId);

    if (usingExisting)
    {
      return wizardInteractorData.getValue(pageId, "existingNdxTbsp");
    }

    return wizardInteractorData.getValue(pageId, "ndxfile");
  }

  /**
   * An existing location, taken from the tablespace map, wins. When the location is null or empty,
   * the server's default directory is used. For example, PMDB_DAT1 with no location becomes that
   * directory followed by PMDB_DAT1.DBF.
   */
  private String getTablespaceLocation(String tableSpaceName, String tableSpaceLocation, DatabaseConnection dbconn)
  {
    if ((tableSpaceLocation == null) || (tableSpaceLocation.isEmpty())) {
      return OracleLogic.getDefaultDirectory(dbconn) + tableSpaceName + ".DBF";
    }
    return tableSpaceLocation;
  }

  /**
   * Requires a connected target. The map is cleared and refilled, so tablespaces created or
   * dropped since the last call show up. Each name is registered as its own translation, so the
   * dropdowns show it unchanged.
   */
  private void resetOracleTablespacesMap()
  {
    m_oracleTablespaceMap.clear();
    m_oracleTablespaceMap.putAll(OracleLogic.getTablespaceMap(this.m_targetServerInfo.getConnection()));
    for (String tablespaceName : m_oracleTablespaceMap.keySet()) {
      StringLocalizer.setAsOwnTranslation(tablespaceName);
    }
  }

  /**
   * Lower-cases the default name and returns it if it is free. Otherwise it drops any trailing
   * digits and appends the first free number. For example, with privuser and privuser1 already
   * taken, PrivUser gives privuser2. With admuser3 taken, admuser3 becomes admuser and then
   * admuser1 if that is free.
   */
  private static String getDefaultOracleUserName(Set<String> existingOracleUsers, String defaultName)
  {
    String normalizedName = defaultName.toLowerCase();
    if (!existingOracleUsers.contains(normalizedName)) {
      return normalizedName;
    }

    // Strip any trailing digits before appending a new numeric suffix
    int firstTerminalDigit = normalizedName.length();
    while (Character.isDigit(normalizedName.charAt(firstTerminalDigit - 1))) {
      firstTerminalDigit--;
    }

    if (firstTerminalDigit < normalizedName.length()) {
      normalizedName = normalizedName.substring(0, firstTerminalDigit);
    }

    int appendedNumber = 1;
    while (true) {
      String constructedName = normalizedName + appendedNumber;
      if (!existingOracleUsers.contains(constructedName)) {
        return constructedName;
      }

      appendedNumber++;
    }
  }

  /**
   * The migrate options page. Its addJobs, called through the final proceed of the base class,
   * queues every migration job under this page so that undo can remove them together.
   */
  private static class AddMigrateDatabaseJobsPage extends MigratePPMDatabaseWizardAction.AddCurrentJobsPage
  {
    public AddMigrateDatabaseJobsPage(MigratePPMDatabaseWizardAction action, String pageName)
    {
      super(action, pageName);
    }

    /**
     * The sourcestring property is the source server's connect string with its stored password.
     * The data pump job reads it back as the copy source.
     */
    protected Properties getJobProperties(WizardInteractorData wizardInteractorData)
      throws Exception
    {
      Properties props = new Properties();
      props.put("sourcestring", getAction().m_sourceServerInfo.createConnectString(getAction().m_sourceServerInfo.getPassword()));
      return props;
    }

    public void prepare(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
      throws InteractorDataError
    {
    }

    /**
     * Jobs are queued in a fixed order: Oracle user creation first when the target is Oracle, then
     * the PRE_MIGRATE steps, the data pump, and the POST_MIGRATE steps. For a P6 migration, the
     * reporting-user, grant, view and validation jobs follow. The Oracle user jobs come first
     * because the schema steps use connection strings built from those users.
     */
    public void addJobs(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
      throws Exception
    {
      Properties props = getJobProperties(wizardInteractorData);

      ServerType st = getAction().m_targetServerInfo.getType();

      String migrationtype = wizardInteractorData.getValue("select_migration_type", "migrationtype");

      String rdbmstype = wizardInteractorData.getValue("select_pump_source", "sourcetype");

      if (st == ServerType.ORACLE)
      {
        addOracleUsers(jobProperties.getScriptProperties(), props, getAction(), wizardInteractorData, wizardRunner, st);
      }
      // This connect string reaches the target database. For Oracle it logs in as the
      // administrative user stored in the script properties by the Oracle users page.
      String cs = getConnectionString(getAction(), jobProperties, st);

      // The first addSchemaJobsToRunner call also writes the user's commit point into props, which
      // is how addDatapumpJob below gets the rows-per-transaction value.
      addSchemaJobsToRunner(wizardRunner, wizardInteractorData, getAction().m_selectedSchemas, getPage(), jobProperties.getScriptProperties(), props, cs,  new ActionClass(ActionType.PRE_MIGRATE, getAction().m_targetServerType)); 
      addDatapumpJob(wizardRunner, jobProperties.getScriptProperties(), props, cs);
      addSchemaJobsToRunner(wizardRunner, wizardInteractorData, getAction().m_selectedSchemas, getPage(), jobProperties.getScriptProperties(), props, cs,  new ActionClass(ActionType.POST_MIGRATE, getAction().m_targetServerType)); 

      // P6 migrations are limited to matching source and target types by the target type page, so
      // the SS branch runs against a SQL Server target and the other branch against Oracle. Each
      // branch creates or grants the reporting user, runs the SCHEMA_MIGRATE steps, then queues
      // the privileged-user synonyms and the reporting views. The Oracle branch ends with a revoke
      // job.
      if(migrationtype.equals("P6")){
        if("SS".equalsIgnoreCase(rdbmstype)){
          addCreatePxrptUserJob(wizardRunner,wizardInteractorData,getAction().m_selectedSchemas,jobProperties.getScriptProperties(),cs);
          addSchemaJobsToRunner(wizardRunner,wizardInteractorData,getAction().m_selectedSchemas, getPage(), jobProperties.getScriptProperties(), props, cs,  new ActionClass(ActionType.SCHEMA_MIGRATE, getAction().m_targetServerType));
          wizardRunner.addJob(getPage(), new GrantRevokeJob(jobProperties, "SS_priv_pxrpt"));

          addPrivUserJob(wizardRunner,wizardInteractorData,getAction().m_selectedSchemas,jobProperties.getScriptProperties(),cs);
          addPxrptUserJob(wizardRunner,wizardInteractorData,getAction().m_selectedSchemas,jobProperties.getScriptProperties(),cs);
        }else{
          wizardRunner.addJob(getPage(), new GrantRevokeJob(jobProperties, "grant_and_create_pxrpt"));
          addSchemaJobsToRunner(wizardRunner, wizardInteractorData,
            getAction().m_selectedSchemas, 
            getPage(), jobProperties.getScriptProperties(), 
            props, cs, new ActionClass(
            ActionType.SCHEMA_MIGRATE, 
            getAction().m_targetServerType));
          wizardRunner.addJob(getPage(), new GrantRevokeJob(jobProperties, "grant_priv_pxrpt"));

          addPrivUserJob(wizardRunner,wizardInteractorData,getAction().m_selectedSchemas,jobProperties.getScriptProperties(),cs);
          addPxrptUserJob(wizardRunner,wizardInteractorData,getAction().m_selectedSchemas,jobProperties.getScriptProperties(),cs);

          wizardRunner.addJob(getPage(), new GrantRevokeJob(jobProperties, "revoke"));
        }

        // Validation is queued last, after every grant and view job of the P6 branch.
        addValidateJob(wizardRunner,cs,wizardInteractorData, ProductSuiteType.PPM);
      }
    }

    /**
     * The rows per transaction default to 1000. A missing or non-numeric dataloader.commit.rows
     * value falls back to 1000, because parseInt throws and the catch leaves the default in place.
     * A commit point of 5000 set on the options page yields 5000.
     */
    private void addDatapumpJob(WizardRunner wizardRunner, Properties jpProps, Properties jobProps, String dstCs) {
      int rowsPerTransaction = 1000;
      try {
        rowsPerTransaction = Integer.parseInt(jobProps.getProperty("dataloader.commit.rows"));
      }
      catch (Exception e)
      {
      }
  
      wizardRunner.addJob(getPage(), new DatapumpJob(jobProps
        .getProperty("sourcestring"), dstCs, rowsPerTransaction));
    }

    /**
     * Reads the user names from the Oracle or SQL Server users page, depending on the target type.
     * The reporting user comes from the PX users page in both cases. If a lookup fails, the
     * remaining names stay empty strings and the validate job is still queued.
     */
    private void addValidateJob(WizardRunner wizardRunner, String dstCs, WizardInteractorData wizardInteractorData, ProductSuiteType productSuiteType)
    {
      String priv = "";
      String pub = "";
      String pxrptuser = "";
      try {
        if (wizardInteractorData.getValue("select_pump_target", "targettype").equals("OR")) {
          priv = wizardInteractorData.getValue("configure_or_users", "privuser");
          pub = wizardInteractorData.getValue("configure_or_users", "pubuser");
          pxrptuser = wizardInteractorData.getValue("configure_px_users", "pxrptuser");
        }
        else {
          priv = wizardInteractorData.getValue("config_ss_users", "privuser");
          pub = wizardInteractorData.getValue("config_ss_users", "pubuser");
          pxrptuser = wizardInteractorData.getValue("configure_px_users", "pxrptuser");
        }
      }
      catch (InteractorDataError e)
      {
      }

      wizardRunner.addJob(getPage(), new ValidateJob(dstCs, priv, pub, pxrptuser, productSuiteType));
    }

    /**
     * Uses the first PPM schema in the list, or null if there is none. It logs in as the reporting
     * user: the part of the target string from its last @ onward is kept and prefixed with user
     * and password. For example, a/b@X becomes rpt/pw@X. A string with no @ makes substring(-1)
     * throw StringIndexOutOfBoundsException.
     */
    private void addPxrptUserJob(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, List<SchemaInfo> selectedSchemas, Properties jobProps, String dstCs)
    {
      SchemaInfo schema = null;
      String pxrptusr = "";
      String pxrptpas = "";
      for (SchemaInfo psi : selectedSchemas) {
        if (psi.getSchemaType().equals(SchemaType.PPM)) {
          schema = psi;
          break;
        }
      }
      ServerType st = null;
      String cs = dstCs.substring(dstCs.lastIndexOf("@"));
      String file = null;
      try {
        pxrptusr = wizardInteractorData.getValue("configure_px_users", "pxrptuser");
        pxrptpas = wizardInteractorData.getValue("configure_px_users", "pxrptpass");
        if (wizardInteractorData.getValue("select_pump_target", "targettype").equals("OR")) {
          st = ServerType.ORACLE;
          cs = pxrptusr + "/" + pxrptpas + cs;
          // The script file name differs by target type, and the anonymous subclass only changes
          // the label the job shows.
          file = "orpm_pxrptuser.sql";
        }
        else {
          st = ServerType.SQLSERVER;
          cs = pxrptusr + "/" + pxrptpas + cs;
          file = "sspm_px_rpt_src.sql";
        }
      } catch (InteractorDataError e) {
      }
      SqlScriptJob privSyn = new SqlScriptJob(new ActionClass(ActionType.SCHEMA_MIGRATE, st), 
        schema, file, 
        null, cs, jobProps) { public String toString() { return "Create Reporting Views"; }
      };

      wizardRunner.addJob(getPage(), privSyn);
    }

    /**
     * A script and server type are set only when the target type is SS. For any other target both
     * stay null. addJobs calls this only in the SS-source branch.
     */
    private void addCreatePxrptUserJob(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, List<SchemaInfo> selectedSchemas, Properties jobProps, String dstCs){
      SchemaInfo schema = null;
      for (SchemaInfo psi : selectedSchemas) {
        if (psi.getSchemaType().equals(SchemaType.PPM)) {
          schema = psi;
          break;
        }
      }
      ServerType st = null;
      String file = null;
      try{
        if(wizardInteractorData.getValue("select_pump_target", "targettype").equalsIgnoreCase("SS")){
          st = ServerType.SQLSERVER;
          file = "sspm_create_plus_users.sql";
        }
      }catch (InteractorDataError ide){
      }
      SqlScriptJob privSyn = new SqlScriptJob(new ActionClass(ActionType.SCHEMA_MIGRATE, st), 
        schema, file, 
        null, dstCs, jobProps) { public String toString() { return "Creating Reporting User"; }
      };
      wizardRunner.addJob(getPage(), privSyn);
    }

    /**
     * For an Oracle target, the script runs as the privileged user at the target's address taken
     * from dstCs. For a SQL Server target, it runs over the full target connect string with the
     * synonyms script.
     */
    private void addPrivUserJob(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, List<SchemaInfo> selectedSchemas, Properties jobProps, String dstCs)
    {
      SchemaInfo schema = null;
      for (SchemaInfo psi : selectedSchemas) {
        if (psi.getSchemaType().equals(SchemaType.PPM)) {
          schema = psi;
          break;
        }
      }
      ServerType st = null;
      String cs = dstCs.substring(dstCs.lastIndexOf("@"));
      String file = null;
      try {
        if (wizardInteractorData.getValue("select_pump_target", "targettype").equals("OR")) {
          st = ServerType.ORACLE;
          cs = wizardInteractorData.getValue("configure_or_users", "privuser") + "/" + 
            wizardInteractorData.getValue("configure_or_users", "privpass") + cs;
          file = "orpm_privuser.sql";
        }
        else {
          st = ServerType.SQLSERVER;
          cs = dstCs;
          file = "sspm_synonyms.sql";
        }
      } catch (InteractorDataError e) {
      }
      SqlScriptJob privSyn = new SqlScriptJob(new ActionClass(ActionType.SCHEMA_MIGRATE, st), 
        schema, file, 
        null, cs, jobProps) { public String toString() { return "Privuser Extra Views and Synonyms"; }
      };
      wizardRunner.addJob(getPage(), privSyn);
    }


    /**
     * Collects the DBUSERS steps of every selected schema and builds a separate JobProperties for
     * them. The admin-level connection classes use the target's own login. UTILITY, PRIVILEGED and
     * PUBUSER use the bgjob, privileged and public users entered on the Oracle users page, each
     * pointed at the target's address.
     */
    protected void addOracleUsers(Properties dstCs, Properties jpProps, MigratePPMDatabaseWizardAction action, WizardInteractorData wizardInteractorData, WizardRunner wizardRunner, ServerType st)
      throws Exception
    {
      List<ParameterizedJobFactory<?>> jobFactories = new ArrayList<>();
      for (SchemaInfo si : action.m_selectedSchemas) {
        ActionClass usersDbActionClass = new ActionClass(ActionType.DBUSERS, getAction().m_targetServerInfo.getType());

        jobFactories.addAll(getAction().contextLogic().getApp().getSchemaSteps(si, usersDbActionClass));
      }

      JobProperties jobProperties = new JobProperties();
      jobProperties.getScriptProperties().putAll(dstCs);
      jobProperties.setJobProperties(jpProps);

      jobProperties.setConnection(ConnectionClass.SYSADMIN, getOracleSystemConnectionString(getAction()));
      jobProperties.setConnection(ConnectionClass.SYSUSER, getOracleSystemConnectionString(getAction()));

      jobProperties.setConnection(ConnectionClass.ADMINISTRATIVE, getOracleSystemConnectionString(getAction()));
      jobProperties.setConnection(ConnectionClass.UTILITY, getOracleBGJOBConnectionString(getAction(), wizardInteractorData));
      jobProperties.setConnection(ConnectionClass.PRIVILEGED, getOraclePrivuserConnectionString(getAction(), wizardInteractorData));
      jobProperties.setConnection(ConnectionClass.PUBUSER, getOraclePubuserConnectionString(getAction(), wizardInteractorData));

      for (ParameterizedJobFactory<?> factory : jobFactories) {
        wizardRunner.addJob(getPage(), factory.createJob(jobProperties)); }
    }

    /**
     * Keeps the target connection string from its last @ and puts the bgjob user and password in
     * front. The public and privileged variants below do the same with their own fields. For
     * example, sys/x@T becomes bgjob/p@T.
     */
    private String getOracleBGJOBConnectionString(MigratePPMDatabaseWizardAction action, WizardInteractorData wizardInteractorData) throws Exception
    {
      String oracleAdminConnectionString = action.m_targetServerInfo.getConnection().getConnectionString();
      oracleAdminConnectionString = oracleAdminConnectionString.substring(oracleAdminConnectionString.lastIndexOf("@"));
      oracleAdminConnectionString = wizardInteractorData.getValue("configure_or_users", "bgjobuser") + "/" + 
        wizardInteractorData.getValue("configure_or_users", "bgjobpass") + oracleAdminConnectionString;
      return oracleAdminConnectionString;
    }

    private String getOraclePubuserConnectionString(MigratePPMDatabaseWizardAction action, WizardInteractorData wizardInteractorData) throws Exception {
      String oracleAdminConnectionString = action.m_targetServerInfo.getConnection().getConnectionString();
      oracleAdminConnectionString = oracleAdminConnectionString.substring(oracleAdminConnectionString.lastIndexOf("@"));
      oracleAdminConnectionString = wizardInteractorData.getValue("configure_or_users", "pubuser") + "/" + 
        wizardInteractorData.getValue("configure_or_users", "pubpass") + oracleAdminConnectionString;
      return oracleAdminConnectionString;
    }

    private String getOraclePrivuserConnectionString(MigratePPMDatabaseWizardAction action, WizardInteractorData wizardInteractorData) throws Exception {
      String oracleAdminConnectionString = action.m_targetServerInfo.getConnection().getConnectionString();
      oracleAdminConnectionString = oracleAdminConnectionString.substring(oracleAdminConnectionString.lastIndexOf("@"));
      oracleAdminConnectionString = wizardInteractorData.getValue("configure_or_users", "privuser") + "/" + 
        wizardInteractorData.getValue("configure_or_users", "privpass") + oracleAdminConnectionString;
      return oracleAdminConnectionString;
    }

    /**
     * Uses the credentials and database held by the current target ServerInfo, so it follows
     * whichever server object the last reconnect stored there.
     */
    private String getOracleSystemConnectionString(MigratePPMDatabaseWizardAction action) throws Exception
    {
      return action.m_targetServerInfo.createConnectString(action.m_targetServerInfo.getPassword(), action.m_targetServerInfo.getDatabase());
    }

    protected void getScriptProperties(ServerType serverType, WizardInteractorData wizardInteractorData, String productPrefix)
      throws InteractorDataError, PhoenixException
    {
    }

    /**
     * A SQL Server target uses its own stored login. For Oracle, a temporary server object copies
     * host, database, port and service from the target, but logs in with
     * ppm.or.administrative_user and password. Those keys are set only by the Oracle users page's
     * proceed, so that page must have run first.
     */
    protected String getConnectionString(MigratePPMDatabaseWizardAction action, JobProperties jpProps, ServerType st)
      throws InteractorDataError, SQLException
    {
      if (st == ServerType.SQLSERVER)
      {
        return action.m_targetServerInfo.createConnectString(action.m_targetServerInfo.getPassword(), action.m_targetServerInfo.getDatabase());
      }

      OracleServerInfo info = new OracleServerInfo("temp", action.m_targetServerInfo.getHost(), action.m_targetServerInfo.getDatabase());

      info.setUsername(jpProps.getScriptProperties().getProperty("ppm.or.administrative_user"));

      info.setPort(action.m_targetServerInfo.getPort());

      info.setService(action.m_targetServerInfo.getService());

      return info.createConnectString(jpProps.getScriptProperties().getProperty("ppm.or.administrative_password"), action.m_targetServerInfo.getDatabase());
    }

    /**
     * ADMINISTRATIVE uses src as given. PRIVILEGED and PUBUSER are first set to src, then replaced
     * by strings for the users from configure_or_users, and UTILITY gets the bgjob user. All three
     * are built by keeping src from its last @ onward.
     */
    void addSchemaJobsToRunner(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, List<SchemaInfo> list, String pageName, Properties dstCs, Properties jpProps, String src, ActionClass actionClass)
      throws Exception
    {
      JobProperties jobProperties = new JobProperties();

      jobProperties.setConnection(ConnectionClass.SYSUSER, getOracleSystemConnectionString(getAction()));
      jobProperties.setConnection(ConnectionClass.ADMINISTRATIVE, src);
      jobProperties.setConnection(ConnectionClass.PRIVILEGED, src);
      jobProperties.setConnection(ConnectionClass.PUBUSER, src);

      String cs = src.substring(src.lastIndexOf("@"));
      cs = wizardInteractorData.getValue("configure_or_users", "bgjobuser") + "/" + 
        wizardInteractorData.getValue("configure_or_users", "bgjobpass") + cs;
      jobProperties.setConnection(ConnectionClass.UTILITY, cs);

      cs = src.substring(src.lastIndexOf("@"));
      cs = wizardInteractorData.getValue("configure_or_users", "pubuser") + "/" + 
        wizardInteractorData.getValue("configure_or_users", "pubpass") + cs;
      jobProperties.setConnection(ConnectionClass.PUBUSER, cs);

      cs = src.substring(src.lastIndexOf("@"));
      cs = wizardInteractorData.getValue("configure_or_users", "privuser") + "/" + 
        wizardInteractorData.getValue("configure_or_users", "privpass") + cs;
      jobProperties.setConnection(ConnectionClass.PRIVILEGED, cs);

      jobProperties.setJobProperties(jpProps);
      jobProperties.getScriptProperties().putAll(dstCs);
      jobProperties.setJobProperty("dataloader.commit.rows", wizardInteractorData.getValue("migrate_options", "commitpoint"));
      // Written to jpProps as well as to this JobProperties, because jpProps is the caller's props
      // object and addDatapumpJob reads the commit rows from it.
      jpProps.setProperty("dataloader.commit.rows", wizardInteractorData.getValue("migrate_options", "commitpoint"));

      // Job factories are resolved separately for each schema, and every created job is added
      // under pageName, in schema order and then factory order.
      for (SchemaInfo si : list) {
        List<ParameterizedJobFactory<?>> jobFactories = new ArrayList<>();
        jobFactories.addAll(getAction().contextLogic().getApp().getSchemaSteps(si, actionClass));

        for (ParameterizedJobFactory<?> factory : jobFactories)
          wizardRunner.addJob(pageName, factory.createJob(jobProperties));
      }
    }
  }

  /**
   * Base for pages that queue jobs. proceed is final, so subclasses only supply addJobs. Checked
   * database, data-entry, value-lookup and same-schema failures become their localized message.
   * Any other Throwable is printed and returned as ClassName: message, so a failure never leaves
   * the page through an exception.
   */
  private static abstract class AddCurrentJobsPage extends BaseWizardProgressor<MigratePPMDatabaseWizardAction>
  {
    public AddCurrentJobsPage(MigratePPMDatabaseWizardAction action, String pageName)
    {
      super(action, pageName);
    }

    public final String proceed(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
    {
      try
      {
        addJobs(wizardRunner, wizardInteractorData, jobProperties);
      }
      catch (SQLException e)
      {
        return e.getLocalizedMessage();
      }
      catch (InteractorDataError e) {
        return e.getLocalizedMessage();
      }
      catch (ValueNotFound error)
      {
        return error.getLocalizedMessage();
      }
      catch (UpgradeSchemaIsSameAsCurrentSchema error)
      {
        return error.getLocalizedMessage();
      }
      catch (Throwable e)
      {
        e.printStackTrace();
        return e.getClass().getSimpleName() + ": " + e.getLocalizedMessage();
      }

      return null;
    }

    protected abstract void addJobs(WizardRunner paramWizardRunner, WizardInteractorData paramWizardInteractorData, JobProperties paramJobProperties)
      throws Exception;

    protected void addOracleUsers(Properties dstCs, Properties jpProps, MigratePPMDatabaseWizardAction action, WizardInteractorData wizardInteractorData, WizardRunner wizardRunner, ServerType st)
      throws Exception
    {
    }

    protected abstract Properties getJobProperties(WizardInteractorData paramWizardInteractorData)
      throws Exception;

    protected abstract String getConnectionString(MigratePPMDatabaseWizardAction paramMigratePPMDatabaseWizardAction, JobProperties paramJobProperties, ServerType paramServerType)
      throws InteractorDataError, SQLException;

    /**
     * Removes every job queued under this page, so leaving the page and proceeding through it
     * again does not queue the jobs twice.
     */
    public void undo(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
    {
      wizardRunner.removePageJobs(getPage());
    }

    protected abstract void getScriptProperties(ServerType paramServerType, WizardInteractorData paramWizardInteractorData, String paramString)
      throws InteractorDataError, PhoenixException;
  }

  /**
   * Location page for the PX tablespace. It reuses the base page class, but overrides proceed, so
   * no DBCREATE jobs are queued and no reconnect happens here.
   */
  private static class ConfigurePxTablespaceLocationConfigurationPage extends MigratePPMDatabaseWizardAction.OracleTablespaceLocationConfigurationBasePage
  {
    public ConfigurePxTablespaceLocationConfigurationPage(MigratePPMDatabaseWizardAction action, String pageName)
    {
      super(action, pageName);
    }

    public void prepare(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
      throws InteractorDataError
    {
      // The tablespace name follows the useexisting choice made on configure_px_tblsp. Its known
      // file location, or the default directory plus NAME.DBF, is prefilled as pxloc.
      String pxfile = getAction().getPxTablespace(wizardInteractorData, "configure_px_tblsp");

      String tablespaceFile = getAction().m_oracleTablespaceMap.get(pxfile.toUpperCase());
      wizardInteractorData.getPageData(getPage()).setValue("pxloc", getAction().getTablespaceLocation(pxfile, tablespaceFile, getAction().m_targetServerInfo.getConnection()));
    }

    /**
     * Recomputes the selected schemas from the stored product, then merges the PX path, name and
     * size under both the ppm and pm prefixes. Any error is returned as its toString text.
     */
    public String proceed(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
    {
      try
      {
        ProductInfo productInfo = getAction().m_product;
        getAction().m_selectedSchemas = MigratePPMDatabaseWizardAction.getSelectedSchemas(productInfo.getAllSchemas());
        jobProperties.getScriptProperties().putAll (getScriptProperties(getAction(), wizardInteractorData, "ppm"));
        jobProperties.getScriptProperties().putAll (getScriptProperties(getAction(), wizardInteractorData, "pm"));
      }

      catch (Throwable error)
      {
        return error.toString();
      }

      return null;
    }

    /**
     * The tablespace name comes from the typed pxfile field, not the existing dropdown. Because
     * this page runs after configure_px_tblsp, its pm.px_tablespace value replaces the one that
     * page stored. A size of 100 is stored as 100M.
     */
    protected Properties getScriptProperties(MigratePPMDatabaseWizardAction action, WizardInteractorData wizardInteractorData, String productPrefix)
      throws InteractorDataError
    {
      Properties props = new Properties();

      productPrefix = productPrefix.toLowerCase();

      props.put(productPrefix + ".or.px_path",
        wizardInteractorData.getValue(getPage(), "pxloc"));
      props.put(productPrefix + ".px_tablespace",
        wizardInteractorData.getValue("configure_px_tblsp", "pxfile"));
      props.put(productPrefix + ".or.px_size",
        wizardInteractorData.getValue("configure_px_tblsp", "pxsize") + 
        "M");

      return props;
    }
  }

  /**
   * Page for the PX tablespace. The field map ties the pxfile field to the PX_DAT extension used
   * when suggesting a new tablespace name.
   */
  private static class ConfigurePxTblspPage extends BaseWizardProgressor<MigratePPMDatabaseWizardAction>
  {
    private final Map<String, String> m_fieldTablespaceMapMigrate = new HashMap();

    public ConfigurePxTblspPage(MigratePPMDatabaseWizardAction action, String pageName) {
      super(action, pageName);
      createPMDBTablespaceMap();
    }

    private void createPMDBTablespaceMap()
    {
      this.m_fieldTablespaceMapMigrate.put("pxfile", "PX_DAT");
    }

    /**
     * Refreshes the shared tablespace map, then reads the target's tablespaces again through a
     * separate connection. It suggests the first free PMDB_PX_DAT name and lists all known
     * tablespaces in the existingPxTbsp dropdown. A default is selected only when the dropdown has
     * entries.
     */
    public void prepare(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
      throws InteractorDataError
    {
      String[] tblsps = (String[])null;

      getAction().resetOracleTablespacesMap();

      Map dMap = new HashMap();
      String cs;
      if (getPage().equalsIgnoreCase(getPage())) {
        String sPrefix = "PMDB";

        ServerType st = getAction().m_targetServerInfo.getType();
        try
        {
          // A connection-string failure is reported as an invalid DB Connection field rather than
          // as an SQL error.
          cs = getConnectionString(getAction(), jobProperties, st);
        } catch (SQLException e) {
          throw new InvalidDialogField("DB Connection");
        }
        dMap = getTablespaceMigrate(cs);
        for (Map.Entry entry : this.m_fieldTablespaceMapMigrate.entrySet()) {
          String targetdat = findTablespaceNameMigrate(dMap, (String)entry.getValue());
          if (((String)entry.getKey()).equals("pxfile"))
            wizardInteractorData.getPageData(getPage()).setValue("pxfile", targetdat);
        }
      }
      tblsps = new String[] { "existingPxTbsp" };

      for (String field : tblsps)
      {
        SelectTypeDef typeDef = 
          (SelectTypeDef)wizardInteractorData.getPageData(getPage()).getDef().getTypeDef(field);

        typeDef.reset();

        for (String tablespaceName : getAction().m_oracleTablespaceMap.keySet()) {
          typeDef.addValue(new EnumDataEntry(tablespaceName, tablespaceName, 
            tablespaceName, ""));
        }

        // If dMap has an entry under the field name and that entry is in the dropdown, ignoring
        // case, it is selected. If it is not found, or there is no entry, the first dropdown value
        // is selected instead.
        if (typeDef.getValues().size() > 0) {
          String defaultTablespaceName = (String)dMap.get(field);
          if (defaultTablespaceName != null) {
            boolean foundTablespace = false;

            String desiredTablespaceName = defaultTablespaceName;
            for (EnumDataEntry entry : typeDef.getValues()) {
              if (entry.getId().equalsIgnoreCase(desiredTablespaceName)) {
                foundTablespace = true;
                break;
              }
            }
            if (foundTablespace)
              wizardInteractorData.getPageData(getPage()).setValue(field, desiredTablespaceName);
            else if (typeDef.getValues().size() > 0) {
              wizardInteractorData.getPageData(getPage()).setValue(
                field, typeDef.getValues().get(0).getId());
            }
          }
          else {
            wizardInteractorData.getPageData(getPage()).setValue(
              field, typeDef.getValues().get(0).getId());
          }
        }
      }
    }

    /**
     * Unlike the migrate options page's version, an Oracle target logs in here with the target's
     * own username and password, because the application users may not exist yet when this page is
     * prepared.
     */
    private String getConnectionString(MigratePPMDatabaseWizardAction action, JobProperties jpProps, ServerType st) throws SQLException {
      if (st == ServerType.SQLSERVER)
      {
        return action.m_targetServerInfo.createConnectString(action.m_targetServerInfo.getPassword(), action.m_targetServerInfo.getDatabase());
      }

      OracleServerInfo info = new OracleServerInfo("temp", action.m_targetServerInfo.getHost(), action.m_targetServerInfo.getDatabase());

      info.setUsername(action.m_targetServerInfo.getUsername());
      info.setPort(action.m_targetServerInfo.getPort());
      info.setService(action.m_targetServerInfo.getService());
      return info.createConnectString(action.m_targetServerInfo.getPassword(), action.m_targetServerInfo.getDatabase());
    }

    /**
     * Opens its own connection from the string and copies the tablespace map out of it. The
     * connection is closed in finally; a failure to close is only logged. An SQLException is
     * rethrown as a RuntimeException whose message starts with the exception's class name.
     */
    public static Map<String, String> getTablespaceMigrate(String connectionString) {
      Map oracleTablespaceMapMigrate = new HashMap();

      DatabaseConnection connection = null;
      try
      {
        connection = new DatabaseConnection(connectionString);

        oracleTablespaceMapMigrate.putAll(
          OracleLogic.getTablespaceMap(connection));
      } catch (SQLException e) {
        throw new RuntimeException(e.getClass().getSimpleName() + ": " + 
          e.getLocalizedMessage());
      } finally {
        if (connection != null)
          try
          {
            connection.close();
          } catch (Throwable e) {
            DBMTLogger.warn(Channel.USER, e.getLocalizedMessage());
          }
      }
      return oracleTablespaceMapMigrate;
    }

    /**
     * Tries PMDB_<extension>1 and counts up until the name is not a key of dMap. For example, with
     * PMDB_PX_DAT1 and PMDB_PX_DAT2 present, it returns PMDB_PX_DAT3. The key match is exact and
     * case-sensitive.
     */
    private static String findTablespaceNameMigrate(Map<String, String> dMap, String extension) {
      int numericSuffix = 1;
      String sPrefix = "PMDB";

      String targetdat = sPrefix + "_" + extension + numericSuffix;
      while (dMap.containsKey(targetdat)) {
        numericSuffix++;
        targetdat = sPrefix + "_" + extension + numericSuffix;
      }
      return targetdat;
    }

    /**
     * Stores the dropdown choice as pm.px_tablespace. The PX location page, which comes next in
     * page order, overwrites that key with its own value. Any failure is logged and returned with
     * both the localized and raw messages.
     */
    public String proceed(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
    {
      try
      {
        String productPrefix = "pm";

        jobProperties
          .getScriptProperties()
          .put(productPrefix + ".px_tablespace", 
          wizardInteractorData.getValue(getPage(), "existingPxTbsp"));
      } catch (Throwable e) {
        DBMTLogger.error(Channel.USER, 
          e.getLocalizedMessage(), e);
        return e.getClass().getSimpleName() + ": " + e.getLocalizedMessage() + 
          " (" + e.getMessage() + ")";
      }

      return null;
    }

    public void undo(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
    {
    }
  }

  /**
   * Collects the reporting user. Its proceed rejects the user when it already exists on an Oracle
   * target, then stores the user and password under the pm prefix.
   */
  private static class ConfigurePxUsersPage extends BaseWizardProgressor<MigratePPMDatabaseWizardAction>
  {
    public ConfigurePxUsersPage(MigratePPMDatabaseWizardAction action, String pageName)
    {
      super(action, pageName);
    }

    public void prepare(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties) throws InteractorDataError
    {
      super.prepare(wizardRunner, wizardInteractorData, jobProperties);
    }

    /**
     * The server type picks the key family: .ss.odsplus_* for SQL Server and .or.odsplus_* for any
     * other type.
     */
    protected Properties getScriptProperties(ServerType serverType, WizardInteractorData wizardInteractorData, String productPrefix)
      throws InteractorDataError, PhoenixException
    {
      Properties props = new Properties();

      productPrefix = productPrefix.toLowerCase();
      String parentPage = getPage();

      if (serverType == ServerType.SQLSERVER) {
        props.put(productPrefix + ".ss.odsplus_user", 
          wizardInteractorData.getValue(parentPage, "pxrptuser"));

        props.put(productPrefix + ".ss.odsplus_password", 
          wizardInteractorData.getValue(parentPage, "pxrptpass"));
      } else {
        props.put(productPrefix + ".or.odsplus_user", 
          wizardInteractorData.getValue(parentPage, "pxrptuser"));
        props.put(productPrefix + ".or.odsplus_password", 
          wizardInteractorData.getValue(parentPage, "pxrptpass"));
      }

      return props;
    }

    /**
     * The duplicate check runs only for Oracle targets and compares the lower-cased entry with the
     * loaded user list. A duplicate returns a localized message naming the target database and the
     * user, and nothing is stored.
     */
    public String proceed(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
    {
      List duplicateUserNames = new ArrayList();

      try
      {
        String fieldId = "pxrptuser";
        String fieldValue = wizardInteractorData.getValue(getPage(), fieldId)
          .toLowerCase();
        ServerType st = getAction().m_targetServerInfo.getType();
        if ((st == ServerType.ORACLE) && (getAction().m_existingOracleUsers.contains(fieldValue))) {
          duplicateUserNames.add(fieldValue);
        }

        if (!duplicateUserNames.isEmpty()) {
          StringBuffer sbuf = new StringBuffer((String)duplicateUserNames.get(0));
          for (int i = 1; i < duplicateUserNames.size(); i++) {
            sbuf.append(", " + (String)duplicateUserNames.get(i));
          }
          return StringLocalizer.get("dbmt.error.install.oracle.usersexist", 
            new String[] { 
            getAction().m_targetServerInfo.getDatabase(), 
            sbuf.toString() });
        }

        jobProperties.getScriptProperties().putAll (getScriptProperties(st, wizardInteractorData, "pm"));
      }
      catch (Throwable e) {
        return e.getClass().getSimpleName() + ": " + e.getLocalizedMessage();
      }

      return null;
    }

    public void undo(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
    {
    }
  }

  /**
   * SQL Server users page. prepare fills the existing-user dropdowns and suggests free names for
   * new users. proceed validates the entries and then writes either the existing-user or new-user
   * parameters for the privileged and public users.
   */
  private static class MSSqlUsersConfigurationPage extends BaseWizardProgressor<MigratePPMDatabaseWizardAction>
  {
    public MSSqlUsersConfigurationPage(MigratePPMDatabaseWizardAction action, String pageName)
    {
      super(action, pageName);
    }

    /**
     * Dropdown and suggestion failures are printed, not returned, so the page still opens with
     * whatever values were filled before the failure.
     */
    public void prepare(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties) throws InteractorDataError
    {
      super.prepare(wizardRunner, wizardInteractorData, jobProperties);
      try
      {
        prepareDropdowns(wizardInteractorData, jobProperties);
      } catch (Exception ex) {
        ex.printStackTrace();
      }

      try {
        prepareSuggestedValues(wizardInteractorData, jobProperties);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    /**
     * Uses the SYSADMIN connection stored in the job properties, which the SQL Server database
     * page last set to the master connect string. Each user field is replaced by SqlServerLogic's
     * first free variant of the name currently in that field.
     */
    private void prepareSuggestedValues(WizardInteractorData wizardInteractorData, JobProperties jobProperties) throws Exception
    {
      Set existingSSUsers = new HashSet();
      String cs = null;
      try {
        cs = jobProperties.getConnection(ConnectionClass.SYSADMIN);
      } catch (ConnectionNotFoundException e) {
        throw new RuntimeException(e.getLocalizedMessage());
      }

      existingSSUsers.addAll(getExistingUsers(cs));

      for (String[] fieldIds : new String[][] { { "privuser", "privpass" }, { "pubuser", "pubpass" } })
      {
        if ((fieldIds != null) && (fieldIds.length != 0))
        {
          String value = SqlServerLogic.getDefaultSSUserName(existingSSUsers, 
            wizardInteractorData.getValue(getPage(), fieldIds[0]));

          wizardInteractorData.getPageData(getPage()).setValue(fieldIds[0], value);
        }
      }
    }

    /**
     * Opens and closes a connection of its own. An SQLException becomes an unchecked exception
     * with the same message, and a failure to close is only logged.
     */
    public static List<String> getExistingUsers(String connectionString)
    {
      DatabaseConnection conn = null;
      try {
        conn = new DatabaseConnection(connectionString);
        return SqlServerLogic.getDatabaseUsers(conn);
      } catch (SQLException e) {
        throw new RuntimeException(e.getLocalizedMessage()); } finally {
        if (conn != null)
          try {
            conn.close();
          } catch (SQLException e) {
            DBMTLogger.warn(Channel.USER, e.getLocalizedMessage());
          }
      }
    }

    /**
     * Both dropdowns get the same user list in the order the server returned it. When the list is
     * not empty, both default to its first user.
     */
    private void prepareDropdowns(WizardInteractorData wizardInteractorData, JobProperties jpProps) throws Exception {
      String cs = jpProps.getConnection(ConnectionClass.SYSADMIN);
      List<String> list = new ArrayList<>();
      list.addAll(getUserList(cs));
      SelectTypeDef typeDefPriv = (SelectTypeDef)wizardInteractorData.getPageData(getPage()).getDef().getTypeDef("existingPriv");
      SelectTypeDef typeDefPub = (SelectTypeDef)wizardInteractorData.getPageData(getPage()).getDef().getTypeDef("existingPub");
      typeDefPriv.reset();
      typeDefPub.reset();
      for (String username : list) {
        typeDefPriv.addValue(new EnumDataEntry(username, username, username, ""));
        typeDefPub.addValue(new EnumDataEntry(username, username, username, ""));
      }
      if (typeDefPriv.getValues().size() > 0) {
        wizardInteractorData.getPageData(getPage()).setValue("existingPriv", typeDefPriv.getValues().get(0).getId());

        wizardInteractorData.getPageData(getPage()).setValue("existingPub", typeDefPub.getValues().get(0).getId());
      }
    }

    /**
     * Unlike getExistingUsers, SQL errors here propagate as checked exceptions to the caller, and
     * prepare prints them.
     */
    private List<String> getUserList(String connectionSting) throws SQLException {
      DatabaseConnection connection = null;
      try {
        connection = new DatabaseConnection(connectionSting);
        List rawList = SqlServerLogic.getDatabaseUsers(connection);
        return processRawList(rawList);
      } finally {
        if (connection != null)
          try {
            connection.close();
          } catch (SQLException e) {
            DBMTLogger.warn(Channel.USER, e.getLocalizedMessage());
          }
      }
    }

    private List<String> processRawList(List<String> rawList)
    {
      return rawList;
    }

    /**
     * Runs the validator first, then the privileged-user setter, then the public-user setter, and
     * stops at the first non-null message. Each setter is built from a flag field and the two
     * parameter tables; any exception is printed and returned as its toString text.
     */
    public String proceed(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
    {
      TransitionMap.TransitionOperation privOperation = null;
      TransitionMap.TransitionOperation pubOperation = null;

      FieldTable privuserNew = createPrivuserNew();
      FieldTable privuserExist = createPrivuserExist();
      FieldTable pubuserNew = createPubuserNew();
      FieldTable pubuserExist = createPubuserExist();

      TransitionMap.TransitionValidator validator = 
        new SSDatabasePrivPubUsersValid(ConnectionClass.SYSADMIN);

      privOperation = new ConditionalGenericScriptParameterSetter("useexistingpriv", privuserExist, privuserNew);

      pubOperation = new ConditionalGenericScriptParameterSetter("useexistingpub", pubuserExist, pubuserNew);
      try
      {
        String errorMsg = validator.validate(wizardInteractorData, jobProperties, getPage());
        if (errorMsg != null)
        {
          return errorMsg;
        }

        errorMsg = privOperation.process(wizardRunner, wizardInteractorData, getPage(), jobProperties);
        if (errorMsg != null)
        {
          return errorMsg;
        }

        errorMsg = pubOperation.process(wizardRunner, wizardInteractorData, getPage(), jobProperties);

        if (errorMsg != null)
        {
          return errorMsg;
        }

      }
      catch (Exception e)
      {
        e.printStackTrace();
        return e.toString();
      }

      return null;
    }

    /**
     * Maps the new privileged user fields to script keys under both the ppm and pm prefixes. The
     * password is stored both as typed and in encrypted, quote-escaped form.
     */
    private FieldTable createPrivuserNew()
    {
      FieldTable map = new FieldTable();

      ParamValueProc encryptAndEscape = new InstallSuitePropertyAction.EncryptAndEscapeValueProc();

      map.addParam("ppm.ss.privileged_password", "privpass");
      map.addParam("ppm.ss.privileged_password_encrypted", "privpass", encryptAndEscape);

      map.addParam("ppm.ss.privileged_user", "privuser");

      map.addParam("pm.ss.privileged_password", "privpass");
      map.addParam("pm.ss.privileged_password_encrypted", "privpass", encryptAndEscape);

      map.addParam("pm.ss.privileged_user", "privuser");
      return map;
    }

    /**
     * Same keys as the new-user table, but the user name comes from the existingPriv dropdown and
     * the password from privpasslist.
     */
    private FieldTable createPrivuserExist() {
      FieldTable map = new FieldTable();

      ParamValueProc encryptAndEscape = new InstallSuitePropertyAction.EncryptAndEscapeValueProc();

      map.addParam("ppm.ss.privileged_user", "existingPriv");
      map.addParam("ppm.ss.privileged_password", "privpasslist");
      map.addParam("ppm.ss.privileged_password_encrypted", "privpasslist", 
        encryptAndEscape);

      map.addParam("pm.ss.privileged_user", "existingPriv");
      map.addParam("pm.ss.privileged_password", "privpasslist");
      map.addParam("pm.ss.privileged_password_encrypted", "privpasslist", 
        encryptAndEscape);

      return map;
    }

    /**
     * Public user counterpart of the new privileged user table, filling the ppm and pm public user
     * and password keys from pubuser and pubpass.
     */
    private FieldTable createPubuserNew() {
      FieldTable map = new FieldTable();

      ParamValueProc encryptAndEscape = new InstallSuitePropertyAction.EncryptAndEscapeValueProc();

      map.addParam("ppm.ss.public_password", "pubpass");
      map.addParam("ppm.ss.public_password_encrypted", "pubpass", encryptAndEscape);

      map.addParam("ppm.ss.public_user", "pubuser");

      map.addParam("pm.ss.public_password", "pubpass");
      map.addParam("pm.ss.public_password_encrypted", "pubpass", encryptAndEscape);

      map.addParam("pm.ss.public_user", "pubuser");

      return map;
    }

    /**
     * Maps the existingPub dropdown and pubpasslist password onto the ppm and pm public user keys.
     */
    private FieldTable createPubuserExist()
    {
      FieldTable map = new FieldTable();

      ParamValueProc encryptAndEscape = new InstallSuitePropertyAction.EncryptAndEscapeValueProc();

      map.addParam("ppm.ss.public_user", "existingPub");
      map.addParam("pm.ss.public_user", "existingPub");

      map.addParam("ppm.ss.public_password_encrypted", "pubpasslist", 
        encryptAndEscape);

      map.addParam("pm.ss.public_user", "existingPub");

      map.addParam("pm.ss.public_password", "pubpasslist");

      map.addParam("pm.ss.public_password_encrypted", "pubpasslist", 
        encryptAndEscape);
      return map;
    }

    public void undo(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
    {
    }
  }

  /**
   * Base for Oracle users pages. prepare refreshes the shared tablespace map and reloads existing
   * users from the current target connection, so the duplicate checks see users created since the
   * target connected.
   */
  private static abstract class OracleUsersConfigurationBasePage extends BaseWizardProgressor<MigratePPMDatabaseWizardAction>
  {
    public OracleUsersConfigurationBasePage(MigratePPMDatabaseWizardAction action, String pageName)
    {
      super(action, pageName);
    }

    public void prepare(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
      throws InteractorDataError
    {
      Set temporaryTableSpaces = new HashSet();
      temporaryTableSpaces.addAll(OracleLogic.getTemporaryTablespaces(getAction().m_targetServerInfo.getConnection()));

      getAction().resetOracleTablespacesMap();

      getAction().m_existingOracleUsers = OracleLogic.getExistingUsers(getAction().m_targetServerInfo.getConnection());
    }

    public String proceed(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
    {
      return null;
    }

    protected abstract String getSelectedDataTablespace(WizardInteractorData paramWizardInteractorData)
      throws InteractorDataError;

    public void undo(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
    {
    }
  }

  private static class OracleUsersConfigurationPage extends MigratePPMDatabaseWizardAction.OracleUsersConfigurationBasePage
  {
    public OracleUsersConfigurationPage(MigratePPMDatabaseWizardAction action, String pageName)
    {
      super(action, pageName);
    }

    /**
     * Replaces each of admuser, privuser, pubuser and bgjobuser with a free name derived from its
     * current value. For example, privuser with privuser already present becomes privuser1.
     */
    public void prepare(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
      throws InteractorDataError
    {
      super.prepare(wizardRunner, wizardInteractorData, jobProperties);

      for (String fieldId : new String[] { "adm", "priv", "pub", "bgjob" }) {
        String usernameField = fieldId + "user";
        wizardInteractorData.getPageData(getPage()).setValue(usernameField, 
          MigratePPMDatabaseWizardAction.getDefaultOracleUserName(getAction().m_existingOracleUsers, 
          wizardInteractorData.getValue(getPage(), usernameField)));
      }
    }

    /**
     * Applies the same useexisting rule as getDataTablespace, always reading from config_or_tblsp.
     */
    protected String getSelectedDataTablespace(WizardInteractorData wizardInteractorData) throws InteractorDataError
    {
      boolean useExisting = wizardInteractorData.getValue("config_or_tblsp", "useexisting").toString().toUpperCase().equals(Boolean.TRUE.toString().toUpperCase());

      if (useExisting) {
        return wizardInteractorData.getValue("config_or_tblsp", "existingDatTbsp");
      }

      return wizardInteractorData.getValue("config_or_tblsp", "datafile");
    }

    /**
     * For an Oracle target, stores the administrative, privileged, public and bgjob users and
     * passwords under the prefix. The administrative login is also stored as cr.or.user and
     * cr.or.password. The privileged password is stored a second time in encrypted, quote-escaped
     * form.
     */
    protected Properties getScriptProperties(ServerType serverType, WizardInteractorData wizardInteractorData, String productPrefix)
      throws InteractorDataError, PhoenixException
    {
      Properties props = new Properties();

      productPrefix = productPrefix.toLowerCase();
      String parentPage = getPage();

      if (serverType == ServerType.SQLSERVER)
      {
        String encryptedPrivuserPassword = MigratePPMDatabaseWizardAction.encryptAndEscapePassword("privuser");

        props.put(productPrefix + ".ss.public_user", "pubuser");
        props.put(productPrefix + ".ss.privileged_user", "privuser");
        props.put(productPrefix + ".ss.privileged_password_encrypted", 
          encryptedPrivuserPassword);
      }
      else
      {
        props.put(productPrefix + ".or.administrative_user", 
          wizardInteractorData.getValue(parentPage, "admuser"));
        props.put(productPrefix + ".or.administrative_password", 
          wizardInteractorData.getValue(parentPage, "admpass"));

        props.put("cr.or.user", 
          wizardInteractorData.getValue(parentPage, "admuser"));
        props.put("cr.or.password", 
          wizardInteractorData.getValue(parentPage, "admpass"));

        props.put(productPrefix + ".or.privileged_user", 
          wizardInteractorData.getValue(parentPage, "privuser"));
        props.put(productPrefix + ".or.privileged_password", 
          wizardInteractorData.getValue(parentPage, "privpass"));

        props.put(productPrefix + ".or.public_user", 
          wizardInteractorData.getValue(parentPage, "pubuser"));
        props.put(productPrefix + ".or.public_password", 
          wizardInteractorData.getValue(parentPage, "pubpass"));

        String encryptedPrivuserPassword = MigratePPMDatabaseWizardAction.encryptAndEscapePassword(wizardInteractorData.getValue(parentPage, "privpass"));

        props.put(productPrefix + ".or.privileged_password_encrypted", 
          encryptedPrivuserPassword);
        props.put(productPrefix + ".or.bgjob_user", 
          wizardInteractorData.getValue(parentPage, "bgjobuser"));
        props.put(productPrefix + ".or.bgjob_password", 
          wizardInteractorData.getValue(parentPage, "bgjobpass"));
      }

      return props;
    }

    /**
     * Any of the four user names that already exists, compared in lower case, aborts with one
     * message listing them comma-separated. Otherwise the properties are stored under both
     * prefixes. The migrate options page later reads ppm.or.administrative_user and password from
     * them.
     */
    public String proceed(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
    {
      List duplicateUserNames = new ArrayList();

      try
      {
        for (String fieldId : new String[] { "admuser", "privuser", 
          "pubuser", "bgjobuser" })
        {
          String fieldValue = wizardInteractorData.getValue(getPage(), fieldId)
            .toLowerCase();
          if (getAction().m_existingOracleUsers.contains(fieldValue))
            duplicateUserNames.add(fieldValue);
        }
        if (!duplicateUserNames.isEmpty()) {
          StringBuffer sbuf = new StringBuffer((String)duplicateUserNames.get(0));
          for (int i = 1; i < duplicateUserNames.size(); i++) {
            sbuf.append(", " + (String)duplicateUserNames.get(i));
          }
          return StringLocalizer.get("dbmt.error.install.oracle.usersexist", 
            new String[] { 
            getAction().m_targetServerInfo.getDatabase(), 
            sbuf.toString() });
        }

        ServerType st = getAction().m_targetServerInfo.getType();
        jobProperties.getScriptProperties().putAll(getScriptProperties(st, wizardInteractorData, "ppm"));
        jobProperties.getScriptProperties().putAll(getScriptProperties(st, wizardInteractorData, "pm"));
      }
      catch (Throwable e) {
        return e.getClass().getSimpleName() + ": " + e.getLocalizedMessage();
      }

      return null;
    }

    public void undo(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
    {
    }
  }

  /**
   * Base for tablespace location pages. proceed stores the page's properties, queues DBCREATE jobs
   * unless existing tablespaces were chosen, then reconnects the target from the connect_target_or
   * page. undo removes the queued jobs.
   */
  private static abstract class OracleTablespaceLocationConfigurationBasePage extends BaseWizardProgressor<MigratePPMDatabaseWizardAction>
  {
    public OracleTablespaceLocationConfigurationBasePage(MigratePPMDatabaseWizardAction action, String pageName)
    {
      super(action, pageName);
    }

    public void prepare(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
      throws InteractorDataError
    {
    }

    public String proceed(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
    {
      try
      {
        ProductInfo productInfo = getAction().m_product;
        // The schema list is recomputed before job creation, so the DBCREATE steps use the product
        // loaded when the source type page proceeded.
        getAction().m_selectedSchemas = MigratePPMDatabaseWizardAction.getSelectedSchemas(productInfo.getAllSchemas());

        jobProperties.getScriptProperties().putAll (getScriptProperties(getAction(), wizardInteractorData, "ppm"));
        jobProperties.getScriptProperties().putAll (getScriptProperties(getAction(), wizardInteractorData, "pm"));

        ActionClass createDbActionClass = null;
        // Existing tablespaces are used as they are: no DBCREATE jobs for them.
        if (!getAction().getUsingExistingTablespaces(wizardInteractorData, "config_or_tblsp"))
        for (SchemaInfo si : getAction().m_selectedSchemas) {
          createDbActionClass = new ActionClass(ActionType.DBCREATE, getAction().m_targetServerInfo.getType());
          List<ParameterizedJobFactory<?>> jobFactories = new ArrayList<>();
          jobFactories.addAll(getAction().contextLogic().getApp().getSchemaSteps(si, createDbActionClass));

          // SYSADMIN is rebuilt from the password and instance fields of connect_target_or, so the
          // DBCREATE jobs log in with the credentials entered on that page.
          jobProperties.setConnection(ConnectionClass.SYSADMIN, getAction().m_targetServerInfo.createConnectString(wizardInteractorData.getValue("connect_target_or", "password"), wizardInteractorData.getValue("connect_target_or", "instance")));

          for (ParameterizedJobFactory<?> parameterizedJobFactory : jobFactories)
            try {
              wizardRunner.addJob(getPage(), parameterizedJobFactory.createJob(jobProperties));
            }
            catch (ValueNotFound error)
            {
              // A missing value returns its message straight away. Jobs already added under this
              // page stay queued until undo removes them.
              return error.getLocalizedMessage();
            }
        }
        // A new Oracle server object is built from the connect_target_or fields and connected,
        // then stored as the target, replacing the object the later pages and jobs would otherwise
        // use.
        OracleServerInfo oracleServerInfo = new OracleServerInfo("temp", wizardInteractorData.getValue("connect_target_or", "host"), wizardInteractorData.getValue("connect_target_or", "instance"));

        oracleServerInfo.setPort(Integer.parseInt(wizardInteractorData.getValue("connect_target_or", "port")));

        oracleServerInfo.setUsername(wizardInteractorData.getValue("connect_target_or", "username"));

        oracleServerInfo.setPassword(wizardInteractorData.getValue("connect_target_or", "password"));

        oracleServerInfo.setDatabase(wizardInteractorData.getValue("connect_target_or", "instance"));

        oracleServerInfo.setService("SERVICE".equalsIgnoreCase(wizardInteractorData.getValue("connect_target_or", "ctype")));

        oracleServerInfo.connect(wizardInteractorData.getValue("connect_target_or", "password"), wizardInteractorData.getValue("connect_target_or", "instance"));

        getAction().m_targetServerInfo = oracleServerInfo;
      } catch (Throwable error) {
        return error.toString();
      }

      return null;
    }

    protected abstract Properties getScriptProperties(MigratePPMDatabaseWizardAction paramMigratePPMDatabaseWizardAction, WizardInteractorData paramWizardInteractorData, String paramString)
      throws InteractorDataError;

    public void undo(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
    {
      wizardRunner.removePageJobs(getPage());
    }
  }

  private static class OracleTablespaceLocationConfigurationPage extends MigratePPMDatabaseWizardAction.OracleTablespaceLocationConfigurationBasePage
  {
    public OracleTablespaceLocationConfigurationPage(MigratePPMDatabaseWizardAction action, String pageName)
    {
      super(action, pageName);
    }

    /**
     * Prefills the data, index and LOB location fields from each chosen tablespace's known file
     * location. A new name gets the default directory plus NAME.DBF.
     */
    public void prepare(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
      throws InteractorDataError
    {
      String datafile = getAction().getDataTablespace(wizardInteractorData, "config_or_tblsp");

      String ndxfile = getAction().getIndexTablespace(wizardInteractorData, "config_or_tblsp");

      String lobfile = getAction().getLobTablespace(wizardInteractorData, "config_or_tblsp");

      String tablespaceFile = getAction().m_oracleTablespaceMap.get(datafile.toUpperCase());
      wizardInteractorData.getPageData(getPage()).setValue("dataloc", getAction().getTablespaceLocation(datafile, tablespaceFile, getAction().m_targetServerInfo.getConnection()));

      tablespaceFile = getAction().m_oracleTablespaceMap.get(ndxfile.toUpperCase());
      wizardInteractorData.getPageData(getPage()).setValue("ndxloc", getAction().getTablespaceLocation(ndxfile, tablespaceFile, getAction().m_targetServerInfo.getConnection()));

      tablespaceFile = getAction().m_oracleTablespaceMap.get(lobfile.toUpperCase());
      wizardInteractorData.getPageData(getPage()).setValue("lobloc", getAction().getTablespaceLocation(lobfile, tablespaceFile, getAction().m_targetServerInfo.getConnection()));
    }

    public String proceed(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
    {
      return super.proceed(wizardRunner, wizardInteractorData, jobProperties);
    }

    /**
     * Stores path, tablespace name and size for data, index and LOB under the given prefix, with
     * sizes suffixed by M. The temporary tablespace is copied as chosen. The jr and jbpm data path
     * and size reuse the main data tablespace's values.
     */
    protected Properties getScriptProperties(MigratePPMDatabaseWizardAction action, WizardInteractorData wizardInteractorData, String productPrefix)
      throws InteractorDataError
    {
      Properties props = new Properties();

      productPrefix = productPrefix.toLowerCase();

      props.put(productPrefix + ".or.data_path", wizardInteractorData.getValue(getPage(), "dataloc"));
      props.put(productPrefix + ".data_tablespace", 
        getAction().getDataTablespace(wizardInteractorData, "config_or_tblsp"));
      props.put(productPrefix + ".or.data_size", 
        wizardInteractorData.getValue("config_or_tblsp", "datasize") + 
        "M");
      props.put(productPrefix + ".or.index_path", 
        wizardInteractorData.getValue(getPage(), "ndxloc"));
      props.put(productPrefix + ".index_tablespace", 
        getAction().getIndexTablespace(wizardInteractorData, "config_or_tblsp"));
      props.put(productPrefix + ".or.index_size", 
        wizardInteractorData.getValue("config_or_tblsp", "ndxsize") + 
        "M");

      props.put(productPrefix + ".or.lob_path", 
        wizardInteractorData.getValue(getPage(), "lobloc"));
      props.put(productPrefix + ".lob_tablespace", 
        getAction().getLobTablespace(wizardInteractorData, "config_or_tblsp"));
      props.put(productPrefix + ".or.lob_size", 
        wizardInteractorData.getValue("config_or_tblsp", "lobsize") + "M");

      props.put("temporary_tablespace", 
        wizardInteractorData.getValue("config_or_tblsp", "temptblsp"));

      String mainDataTablespacePath = getAction().getDataTablespacePath(wizardInteractorData, getPage());
      props.put("jr.or.data_path", mainDataTablespacePath);
      props.put("jbpm.or.data_path", mainDataTablespacePath);

      String mainDataTablespaceSize = getAction().getDataTablespaceSize(wizardInteractorData, "config_or_tblsp");
      props.put("jr.or.data_size", mainDataTablespaceSize);
      props.put("jbpm.or.data_size", mainDataTablespaceSize);

      return props;
    }

    public void undo(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
    {
      super.undo(wizardRunner, wizardInteractorData, jobProperties);
    }
  }

  /**
   * Page for the main Oracle tablespaces. Its field map ties datafile, ndxfile and lobfile to the
   * DAT, NDX and LOB extensions, for suggested names such as PMDB_DAT1.
   */
  private static class OracleTablespaceConfigurationPage extends BaseWizardProgressor<MigratePPMDatabaseWizardAction>
  {
    private final Map<String, String> m_fieldTablespaceMapMigrate = new HashMap();

    public OracleTablespaceConfigurationPage(MigratePPMDatabaseWizardAction action, String pageName)
    {
      super(action, pageName);
      createPMDBTablespaceMap();
    }

    private void createPMDBTablespaceMap()
    {
      this.m_fieldTablespaceMapMigrate.put("datafile", "DAT");
      this.m_fieldTablespaceMapMigrate.put("ndxfile", "NDX");
      this.m_fieldTablespaceMapMigrate.put("lobfile", "LOB");
    }

    /**
     * Suggests free PMDB_DAT, PMDB_NDX and PMDB_LOB names from a fresh read of the target's
     * tablespaces. It fills the three existing-tablespace dropdowns from the shared map and the
     * temporary tablespace dropdown from TablespaceUtil. Temporary names pass through a HashSet,
     * so their order and the default first entry are not sorted.
     */
    public void prepare(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
      throws InteractorDataError
    {
      String[] tblsps = (String[])null;

      getAction().resetOracleTablespacesMap();

      Map dMap = new HashMap();
      String cs;
      if (getPage().equalsIgnoreCase(getPage())) {
        String sPrefix = "PMDB";

        ServerType st = getAction().m_targetServerInfo.getType();
        try
        {
          cs = getConnectionString(getAction(), jobProperties, st);
        } catch (SQLException e) {
          throw new InvalidDialogField("DB Connection");
        }
        dMap = getTablespaceMigrate(cs);
        for (Map.Entry entry : this.m_fieldTablespaceMapMigrate.entrySet()) {
          String targetdat = findTablespaceNameMigrate(dMap, (String)entry.getValue());
          if (((String)entry.getKey()).equals("datafile"))
            wizardInteractorData.getPageData(getPage()).setValue("datafile", targetdat);
          else if (((String)entry.getKey()).equals("ndxfile"))
            wizardInteractorData.getPageData(getPage()).setValue("ndxfile", targetdat);
          else
            wizardInteractorData.getPageData(getPage()).setValue("lobfile", targetdat);
        }
      }
      tblsps = new String[] { "existingDatTbsp", "existingNdxTbsp", 
        "existingLobTbsp" };

      for (String field : tblsps)
      {
        SelectTypeDef typeDef = 
          (SelectTypeDef)wizardInteractorData.getPageData(getPage()).getDef().getTypeDef(field);

        typeDef.reset();

        for (String tablespaceName : getAction().m_oracleTablespaceMap.keySet()) {
          typeDef.addValue(new EnumDataEntry(tablespaceName, tablespaceName, 
            tablespaceName, ""));
        }

        if (typeDef.getValues().size() > 0) {
          String defaultTablespaceName = (String)dMap.get(field);
          if (defaultTablespaceName != null) {
            boolean foundTablespace = false;

            String desiredTablespaceName = defaultTablespaceName;
            for (EnumDataEntry entry : typeDef.getValues()) {
              if (entry.getId().equalsIgnoreCase(desiredTablespaceName)) {
                foundTablespace = true;
                break;
              }
            }
            if (foundTablespace)
              wizardInteractorData.getPageData(getPage()).setValue(field, desiredTablespaceName);
            else if (typeDef.getValues().size() > 0) {
              wizardInteractorData.getPageData(getPage()).setValue(
                field, typeDef.getValues().get(0).getId());
            }
          }
          else {
            wizardInteractorData.getPageData(getPage()).setValue(
              field, typeDef.getValues().get(0).getId());
          }
        }
      }

      SelectTypeDef typeDef = 
        (SelectTypeDef)wizardInteractorData.getPageData(getPage()).getDef().getTypeDef("temptblsp");
      typeDef.reset();
      Set<String> temporaryTableSpaces = new HashSet<>();
      temporaryTableSpaces.addAll(TablespaceUtil.getTemporaryTablespaces(getAction().m_targetServerInfo.getConnection().getConnectionString()));
      for (String tablespaceName : temporaryTableSpaces) {
        typeDef.addValue(new EnumDataEntry(tablespaceName, tablespaceName, tablespaceName, ""));
      }

      if (typeDef.getValues().size() > 0)
        wizardInteractorData.getPageData(getPage()).setValue("temptblsp", 
          typeDef.getValues().get(0).getId());
    }
    /**
     * Builds the login the same way as the PX tablespace page: an Oracle target uses the target's
     * own username and password.
     */
    private String getConnectionString(MigratePPMDatabaseWizardAction action, JobProperties jpProps, ServerType st) throws SQLException {
      if (st == ServerType.SQLSERVER)
      {
        return action.m_targetServerInfo.createConnectString(action.m_targetServerInfo.getPassword(), action.m_targetServerInfo.getDatabase());
      }

      OracleServerInfo info = new OracleServerInfo("temp", action.m_targetServerInfo.getHost(), action.m_targetServerInfo.getDatabase());

      info.setUsername(action.m_targetServerInfo.getUsername());
      info.setPort(action.m_targetServerInfo.getPort());
      info.setService(action.m_targetServerInfo.getService());
      return info.createConnectString(action.m_targetServerInfo.getPassword(), action.m_targetServerInfo.getDatabase());
    }

    /**
     * Reads the target's tablespace map through a connection of its own, closes it in finally, and
     * turns an SQLException into an unchecked exception.
     */
    public static Map<String, String> getTablespaceMigrate(String connectionString) {
      Map oracleTablespaceMapMigrate = new HashMap();

      DatabaseConnection connection = null;
      try
      {
        connection = new DatabaseConnection(connectionString);

        oracleTablespaceMapMigrate.putAll(
          OracleLogic.getTablespaceMap(connection));
      } catch (SQLException e) {
        throw new RuntimeException(e.getClass().getSimpleName() + ": " + 
          e.getLocalizedMessage());
      } finally {
        if (connection != null)
          try
          {
            connection.close();
          } catch (Throwable e) {
            DBMTLogger.warn(Channel.USER, e.getLocalizedMessage());
          }
      }
      return oracleTablespaceMapMigrate;
    }

    /**
     * Returns the first PMDB_<extension><n> name, starting from 1, that is not a key of dMap. For
     * example, with PMDB_DAT1 taken, DAT gives PMDB_DAT2.
     */
    private static String findTablespaceNameMigrate(Map<String, String> dMap, String extension) {
      int numericSuffix = 1;
      String sPrefix = "PMDB";

      String targetdat = sPrefix + "_" + extension + numericSuffix;
      while (dMap.containsKey(targetdat)) {
        numericSuffix++;
        targetdat = sPrefix + "_" + extension + numericSuffix;
      }
      return targetdat;
    }

    /**
     * Stores the existing-tablespace choices and the temporary tablespace under both the ppm and
     * pm prefixes. The location page's proceed, which runs next, overwrites the tablespace keys
     * with values that follow the useexisting flag.
     */
    public String proceed(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
    {
      try
      {
        String productPrefix = "ppm";
        jobProperties
          .getScriptProperties()
          .put(productPrefix + ".data_tablespace", 
          wizardInteractorData.getValue(getPage(), "existingDatTbsp"));
        jobProperties
          .getScriptProperties()
          .put(productPrefix + ".index_tablespace", 
          wizardInteractorData.getValue(getPage(), "existingNdxTbsp"));
        jobProperties
          .getScriptProperties()
          .put(productPrefix + ".lob_tablespace", 
          wizardInteractorData.getValue(getPage(), "existingLobTbsp"));

        jobProperties
          .getScriptProperties()
          .put("temporary_tablespace", 
          wizardInteractorData.getValue(getPage(), "temptblsp"));

        productPrefix = "pm";
        jobProperties
          .getScriptProperties()
          .put(productPrefix + ".data_tablespace", 
          wizardInteractorData.getValue(getPage(), "existingDatTbsp"));
        jobProperties
          .getScriptProperties()
          .put(productPrefix + ".index_tablespace", 
          wizardInteractorData.getValue(getPage(), "existingNdxTbsp"));
        jobProperties
          .getScriptProperties()
          .put(productPrefix + ".lob_tablespace", 
          wizardInteractorData.getValue(getPage(), "existingLobTbsp"));

        jobProperties.getScriptProperties().put("temporary_tablespace", 
          wizardInteractorData.getValue(getPage(), "temptblsp"));
      }
      catch (Throwable e)
      {
        DBMTLogger.error(Channel.USER, e.getLocalizedMessage(), e);
        return e.getClass().getSimpleName() + ": " + e.getLocalizedMessage() + 
          " (" + e.getMessage() + ")";
      }

      return null;
    }

    public void undo(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
    {
    }
  }

  /**
   * SQL Server database page. prepare suggests a free database name and data and log file paths.
   * proceed creates the database and its users right away, then points the target at the new
   * database.
   */
  private static class CreateMSSqlDatabasePage extends BaseWizardProgressor<MigratePPMDatabaseWizardAction>
  {
    public CreateMSSqlDatabasePage(MigratePPMDatabaseWizardAction action, String pageName)
    {
      super(action, pageName);
    }

    public void prepare(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
      throws InteractorDataError
    {
      String defaultDataFile = "";
      String defaultLogFile = "";

      SchemaType type = SchemaType.PM;
      String defaultDBNameValue = type.toString() + "DB";

      // An empty name is treated as the default. A free name is then suggested only when the field
      // is null or still holds the default, so a name the user typed is kept.
      String currentDBNameValue = wizardInteractorData.getValue("config_ss_db", "dbname");
      if ((currentDBNameValue != null) && ("".equals(currentDBNameValue)))
      {
        currentDBNameValue = defaultDBNameValue;
      }
      if ((currentDBNameValue == null) || 
        (currentDBNameValue.equals(defaultDBNameValue)))
      {
        String defaultDbName = getDefaultDbName(type, defaultDBNameValue, 
          wizardInteractorData, 
          getAction().m_existingMsSqlDatabases);

        if (defaultDbName != null)
          wizardInteractorData.getPageData("config_ss_db").setValue("dbname", 
            defaultDbName);
      }
      String defaultDFDir = "";
      defaultDFDir = SqlServerLogic.getMasterFileDirectory(getAction().m_targetServerInfo.getConnection());

      // Files go in the master database's file directory, joined with a backslash. For example,
      // directory D:\Data and name PMDB1 give D:\Data\PMDB1_DAT.MDF and D:\Data\PMDB1_LOG.LDF.
      defaultDataFile = defaultDFDir + "\\" + wizardInteractorData.getPageData("config_ss_db").getValue("dbname") + 
        "_DAT.MDF";
      defaultLogFile = defaultDFDir + "\\" + wizardInteractorData.getPageData("config_ss_db").getValue("dbname") + 
        "_LOG.LDF";

      wizardInteractorData.getPageData("config_ss_db").setValue("datafile", defaultDataFile);

      wizardInteractorData.getPageData("config_ss_db").setValue("logfile", defaultLogFile);
    }

    public String proceed(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
    {
      try
      {
        String databaseName = wizardInteractorData.getValue("config_ss_db", "dbname");

        String masterDbConnectString = getAction().m_targetServerInfo.createConnectString(getAction().m_targetServerInfo.getPassword());

        String dbDbConnectString = getAction().m_targetServerInfo.createConnectString(getAction().m_targetServerInfo.getPassword(), databaseName);

        // Names are compared without regard to case against the databases loaded when the server
        // connected, and a match stops before any job is created.
        for (DatabaseInfo dbInfo : getAction().m_existingMsSqlDatabases) {
          if (dbInfo.getName().equalsIgnoreCase(databaseName)) {
            return StringLocalizer.get("dbmt.error.install.databaseexists", 
              new String[] { databaseName });
          }
        }

        for (SchemaInfo si : getAction().m_selectedSchemas) {
          ActionClass createDbActionClass = new ActionClass(ActionType.DBCREATE, getAction().m_targetServerInfo.getType());

          List<ParameterizedJobFactory<?>> createFactories = getAction().contextLogic().getApp().getSchemaSteps(si, createDbActionClass);

          ActionClass usersDbActionClass = new ActionClass(ActionType.DBUSERS, getAction().m_targetServerInfo.getType());

          List<ParameterizedJobFactory<?>> userFactories = getAction().contextLogic().getApp().getSchemaSteps(si, usersDbActionClass);

          // The ppm prefix passed here does not matter, because getCreateSSDBScriptProperties
          // writes both the ppm and pm keys.
          jobProperties.getScriptProperties().putAll(getAction().getCreateSSDBScriptProperties(wizardInteractorData, "config_ss_db", "ppm"));

          List<Job> jobs = new ArrayList<>();

          // DBCREATE jobs run against the master database, and DBUSERS jobs run with SYSUSER
          // pointed at the new database. Factories that return null are skipped.
          jobProperties.setConnection(ConnectionClass.SYSADMIN, masterDbConnectString);
          for (ParameterizedJobFactory<?> parameterizedJobFactory : createFactories) {
            Job job = parameterizedJobFactory.createJob(jobProperties);
            if (job != null) {
              jobs.add(job);
            }
          }

          jobProperties.setConnection(ConnectionClass.SYSUSER, dbDbConnectString);
          for (ParameterizedJobFactory<?> parameterizedJobFactory : userFactories) {
            Job job = parameterizedJobFactory.createJob(jobProperties);
            if (job != null) {
              jobs.add(job);
            }
          }

          // A failed job is turned into a RuntimeException, which the outer catch returns as the
          // page error. This stops the wizard from moving on after a failed database creation.
          JobListener exceptionPropogator = new JobListenerAdaptor()
          {
            public void jobFailed(JobFailedEvent evt)
            {
              throw new RuntimeException(evt.toString());
            }
          };
          wizardRunner.commit(exceptionPropogator, jobs, 
            new JobWatcher());
        }

        // After the commit, a new server object bound to the created database, with the same host,
        // port and login, is connected and stored as the target.
        MSSqlServerInfo sqlServerInfo = new MSSqlServerInfo("temp", 
          getAction().m_targetServerInfo.getHost());

        sqlServerInfo
          .setPort(getAction().m_targetServerInfo.getPort());

        sqlServerInfo
          .setUsername(getAction().m_targetServerInfo.getUsername());

        sqlServerInfo
          .setPassword(getAction().m_targetServerInfo.getPassword());

        sqlServerInfo.setDatabase(databaseName);

        sqlServerInfo
          .connect(getAction().m_targetServerInfo.getPassword());

        getAction().m_targetServerInfo = sqlServerInfo;
      } catch (Throwable error) {
        return error.toString();
      }

      return null;
    }

    /**
     * Existing names are upper-cased, and defaultName is compared as given. With PMDB and PMDB1
     * present, default PMDB yields PMDB2. The parameters type and wizardInteractorData do not
     * affect the result.
     */
    public String getDefaultDbName(SchemaType type, String defaultName, WizardInteractorData wizardInteractorData, Set<DatabaseInfo> existingDatabases)
    {
      Set dbNameSet = new HashSet();
      for (DatabaseInfo dbInfo : existingDatabases) {
        dbNameSet.add(dbInfo.getName().toUpperCase());
      }

      if (!dbNameSet.contains(defaultName)) {
        return defaultName;
      }
      int i = 1;
      while (true) {
        String dbNameCanidate = defaultName + i;
        if (!dbNameSet.contains(dbNameCanidate)) {
          return dbNameCanidate;
        }
        i++;
      }
    }

    public void undo(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
    {
    }
  }

  /**
   * Last page. prepare fills the description text from the job properties. proceed clears the
   * database name, so the next run of the database page treats it as unset and suggests a fresh
   * default.
   */
  private static class FinishPage extends BaseWizardProgressor<MigratePPMDatabaseWizardAction>
  {
    public FinishPage(MigratePPMDatabaseWizardAction action, String pageName)
    {
      super(action, pageName);
    }

    public void prepare(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
      throws InteractorDataError
    {
      List ids = new ArrayList();
      ids.add("description");
      wizardInteractorData.getPageData(getPage()).setText(
        ids, jobProperties);
    }

    public String proceed(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
    {
      try
      {
        resetWizardData(wizardInteractorData);
      }
      catch (InteractorDataError e)
      {
        return e.getLocalizedMessage();
      }
      return null;
    }

    public void undo(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
    {
    }

    private static void resetWizardData(WizardInteractorData wizardInteractorData)
      throws InteractorDataError
    {
      wizardInteractorData.getPageData("config_ss_db").setValue("dbname", 
        null);
    }
  }

  private static class CreateOracleServerConnectionPageForTarget extends MigratePPMDatabaseWizardAction.CreateServerConnectionPage
  {
    public CreateOracleServerConnectionPageForTarget(MigratePPMDatabaseWizardAction action, String pageName)
    {
      super(action, pageName);
    }

    /**
     * Builds an Oracle server object from this page's fields, using SERVICE to choose service-name
     * mode. It connects, then stores the object as the target before returning it. A non-numeric
     * port throws NumberFormatException, which the base proceed turns into the page error.
     */
    protected ServerInfo createServer(WizardInteractorData wizardInteractorData)
      throws InteractorDataError, NumberFormatException, SQLException
    {
      OracleServerInfo oracleServerInfo = new OracleServerInfo("temp", 
        wizardInteractorData.getValue(getPage(), "host"), 
        wizardInteractorData.getValue(getPage(), "instance"));

      oracleServerInfo.setPort(Integer.parseInt(wizardInteractorData.getValue(getPage(), "port")));

      oracleServerInfo.setUsername(wizardInteractorData.getValue(getPage(), "username"));

      oracleServerInfo.setPassword(wizardInteractorData.getValue(getPage(), "password"));

      oracleServerInfo.setDatabase(wizardInteractorData.getValue(getPage(), "instance"));

      oracleServerInfo.setService("SERVICE".equalsIgnoreCase(wizardInteractorData.getValue(getPage(), "ctype")));

      oracleServerInfo.connect(wizardInteractorData.getValue(getPage(), "password"), wizardInteractorData.getValue(getPage(), "instance"));

      getAction().m_targetServerInfo = oracleServerInfo;

      return oracleServerInfo;
    }

    /**
     * Loads the target's existing users for the duplicate checks and stores the target connection
     * string as SYSADMIN for later pages.
     */
    protected void doPostConnectionLogic(JobProperties jobProperties)
      throws Exception
    {
      getAction().m_existingOracleUsers = OracleLogic.getExistingUsers(getAction().m_targetServerInfo.getConnection());

      jobProperties.setConnection(ConnectionClass.SYSADMIN, getAction().m_targetServerInfo.getConnection().getConnectionString());
    }
  }

  private static class CreateOracleServerConnectionPageForSource extends MigratePPMDatabaseWizardAction.CreateServerConnectionPage
  {
    public CreateOracleServerConnectionPageForSource(MigratePPMDatabaseWizardAction action, String pageName)
    {
      super(action, pageName);
    }

    /**
     * Only passes on the base result, so this page adds nothing to the job properties after
     * connecting.
     */
    public String proceed(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
    {
      String result = super.proceed(wizardRunner, wizardInteractorData, jobProperties);
      if (result != null) {
        return result;
      }
      return null;
    }

    protected Properties getScriptProperties()
    {
      Properties props = new Properties();
      props.put("ppm.ss.privileged_user", "privuser");
      props.put("pm.ss.privileged_user", "privuser");
      return props;
    }

    /**
     * A source type of SS yields the source's own connect string for the chosen database.
     * Otherwise a temporary Oracle object is built from the source host and service, with the
     * admuser field from configure_or_users used both as the user and as the argument to
     * createConnectString.
     */
    protected String getConnectionString(MigratePPMDatabaseWizardAction action, WizardInteractorData wizardInteractorData) throws InteractorDataError, SQLException
    {
      String serverType = wizardInteractorData.getValue("select_pump_source", "servertype");

      if (serverType.toUpperCase().equals("SS")) {
        return action.m_sourceServerInfo.createConnectString(action.m_sourceServerInfo.getPassword(), wizardInteractorData.getValue("select_pump_source", "database"));
      }

      OracleServerInfo info = new OracleServerInfo("temp", action.m_sourceServerInfo.getHost(), wizardInteractorData.getValue("select_pump_source", "database"));

      info.setService(action.m_sourceServerInfo.getService());

      info.setUsername(wizardInteractorData.getValue("configure_or_users", "admuser"));
      return info.createConnectString(wizardInteractorData.getValue("configure_or_users", "admuser"), wizardInteractorData.getValue("select_pump_source", "database"));
    }

    /**
     * Builds and connects an Oracle server object from this page's fields in the same way as the
     * target page, but stores it as the source.
     */
    protected ServerInfo createServer(WizardInteractorData wizardInteractorData) throws InteractorDataError, NumberFormatException, SQLException
    {
      OracleServerInfo oracleServerInfo = new OracleServerInfo("temp", wizardInteractorData.getValue(getPage(), "host"), wizardInteractorData.getValue(getPage(), "instance"));

      oracleServerInfo.setPort(Integer.parseInt(wizardInteractorData.getValue(getPage(), "port")));

      oracleServerInfo.setUsername(wizardInteractorData.getValue(getPage(), "username"));

      oracleServerInfo.setPassword(wizardInteractorData.getValue(getPage(), "password"));

      oracleServerInfo.setDatabase(wizardInteractorData.getValue(getPage(), "instance"));

      oracleServerInfo.setService("SERVICE".equalsIgnoreCase(wizardInteractorData.getValue(getPage(), "ctype")));

      oracleServerInfo.connect(wizardInteractorData.getValue(getPage(), "password"), wizardInteractorData.getValue(getPage(), "instance"));

      getAction().m_sourceServerInfo = oracleServerInfo;

      return oracleServerInfo;
    }

    protected void doPostConnectionLogic(JobProperties jobProperties)
      throws Exception
    {
    }

    /**
     * Overrides the base prepare, so the instance is always reset to PMDB and the host to the
     * local host name, even when the fields already hold values. A host name lookup failure is
     * only logged.
     */
    public void prepare(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
      throws InteractorDataError
    {
      wizardInteractorData.getPageData("connect_source_or").setValue("instance", 
        "PMDB");
      try
      {
        wizardInteractorData.getPageData("connect_source_or").setValue(
          "host", InetAddress.getLocalHost().getHostName());
      }
      catch (UnknownHostException e) {
        DBMTLogger.warn(Channel.DEV, 
          "Unable to retrive localhost host name", e);
      }
    }
  }

  private static class CreateMSSqlServerConnectionPageForTarget extends MigratePPMDatabaseWizardAction.CreateServerConnectionPage
  {
    public CreateMSSqlServerConnectionPageForTarget(MigratePPMDatabaseWizardAction action, String pageName)
    {
      super(action, pageName);
    }

    /**
     * Connects to SQL Server with this page's host, port and login, without a database, and stores
     * the result as the target.
     */
    protected ServerInfo createServer(WizardInteractorData wizardInteractorData)
      throws InteractorDataError, NumberFormatException, SQLException
    {
      MSSqlServerInfo sqlServerInfo = new MSSqlServerInfo("temp", 
        wizardInteractorData.getValue(getPage(), "host"));

      sqlServerInfo.setPort(Integer.parseInt(wizardInteractorData.getValue(getPage(), "port")));

      sqlServerInfo.setUsername(wizardInteractorData.getValue(getPage(), "username"));

      sqlServerInfo.setPassword(wizardInteractorData.getValue(getPage(), "password"));

      sqlServerInfo.connect(wizardInteractorData.getValue(getPage(), "password"));

      getAction().m_targetServerInfo = sqlServerInfo;

      return sqlServerInfo;
    }

    /**
     * Records the target's databases for the name suggestion and duplicate check, and stores the
     * target connection string as SYSADMIN.
     */
    protected void doPostConnectionLogic(JobProperties jobProperties)
      throws Exception
    {
      getAction().m_existingMsSqlDatabases = getAction().getDatabaseInfoSet(getAction().m_targetServerInfo);

      jobProperties.setConnection(ConnectionClass.SYSADMIN, getAction().m_targetServerInfo.getConnection().getConnectionString());
    }

    /**
     * Overrides the base prepare, so the host is set to the local host name even when the field
     * already has a value.
     */
    public void prepare(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
      throws InteractorDataError
    {
      try
      {
        wizardInteractorData.getPageData("connect_target_ss").setValue(
          "host", InetAddress.getLocalHost().getHostName());
      }
      catch (UnknownHostException e) {
        DBMTLogger.warn(Channel.DEV, "Could not get localhost host name");
      }
    }
  }

  private static class CreateMSSqlServerConnectionPageForSource extends MigratePPMDatabaseWizardAction.CreateServerConnectionPage
  {
    public CreateMSSqlServerConnectionPageForSource(MigratePPMDatabaseWizardAction action, String pageName)
    {
      super(action, pageName);
    }

    /**
     * When the base proceed succeeds, also stores the source connection string as the datasource
     * job property.
     */
    public String proceed(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
    {
      String result = super.proceed(wizardRunner, wizardInteractorData, jobProperties);
      if (result != null) {
        return result;
      }
      jobProperties.setJobProperty("datasource", getAction().m_sourceServerInfo.getConnection().getConnectionString());

      return null;
    }

    protected Properties getScriptProperties()
    {
      Properties props = new Properties();
      props.put("ppm.ss.privileged_user", "privuser");
      props.put("pm.ss.privileged_user", "privuser");
      return props;
    }

    protected String getConnectionString(MigratePPMDatabaseWizardAction action, WizardInteractorData wizardInteractorData) throws InteractorDataError, SQLException
    {
      String serverType = wizardInteractorData.getValue("select_pump_source", "servertype");

      if (serverType.toUpperCase().equals("SS")) {
        return action.m_sourceServerInfo.createConnectString(action.m_sourceServerInfo.getPassword(), wizardInteractorData.getValue("select_pump_source", "database"));
      }

      OracleServerInfo info = new OracleServerInfo("temp", action.m_sourceServerInfo.getHost(), wizardInteractorData.getValue("select_pump_source", "database"));

      info.setService(action.m_sourceServerInfo.getService());
      info.setUsername(wizardInteractorData.getValue("configure_or_users", "admuser"));

      return info.createConnectString(wizardInteractorData.getValue("configure_or_users", "admuser"), wizardInteractorData.getValue("select_pump_source", "database"));
    }

    /**
     * Unlike the target page, sets the database field, so the source connection goes straight to
     * the database being migrated.
     */
    protected ServerInfo createServer(WizardInteractorData wizardInteractorData) throws InteractorDataError, NumberFormatException, SQLException
    {
      MSSqlServerInfo sqlServerInfo = new MSSqlServerInfo("temp", wizardInteractorData.getValue(getPage(), "host"));

      sqlServerInfo.setPort(Integer.parseInt(wizardInteractorData.getValue(getPage(), "port")));

      sqlServerInfo.setUsername(wizardInteractorData.getValue(getPage(), "username"));

      sqlServerInfo.setPassword(wizardInteractorData.getValue(getPage(), "password"));

      sqlServerInfo.setDatabase(wizardInteractorData.getValue(getPage(), "database"));

      sqlServerInfo.connect(wizardInteractorData.getValue(getPage(), "password"));

      getAction().m_sourceServerInfo = sqlServerInfo;

      return sqlServerInfo;
    }

    /**
     * Loads the source's databases into the shared set. Because the target connection page comes
     * later in page order, its own list replaces this one before the database page reads it.
     */
    protected void doPostConnectionLogic(JobProperties jobProperties)
      throws Exception
    {
      getAction().m_existingMsSqlDatabases = getAction().getDatabaseInfoSet(getAction().m_sourceServerInfo);
    }
  }

  private static abstract class CreateServerConnectionPage extends BaseWizardProgressor<MigratePPMDatabaseWizardAction>
  {
    public CreateServerConnectionPage(MigratePPMDatabaseWizardAction action, String pageName)
    {
      super(action, pageName);
    }

    /**
     * Prefills the host with the local machine name only when the field is null. A value already
     * typed, even an empty string, is kept. A lookup failure is only logged.
     */
    public void prepare(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
      throws InteractorDataError
    {
      String currentHostValue = wizardInteractorData.getValue(getPage(), "host");
      if (currentHostValue != null) {
        return;
      }
      try {
        InetAddress localMachine = InetAddress.getLocalHost();
        wizardInteractorData.getPageData(getPage()).setValue("host", 
          localMachine.getHostName());
      } catch (UnknownHostException e) {
        DBMTLogger.warn(Channel.DEV, 
          "Unable to get hostname?  " + e.getClass().getSimpleName() + ": " + 
          e.getMessage());
      }
    }

    /**
     * Connects through the subclass, then runs its post-connection step. On source pages it also
     * checks what the source holds. For P6, the installed schema version must equal the version in
     * the schema spec. For RDBMS, a database_version starting with PM is rejected. Target pages
     * skip both checks. Any failure becomes the localized message.
     */
    public String proceed(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
    {
      try
      {
        ServerInfo createServer = createServer(wizardInteractorData);

        doPostConnectionLogic(jobProperties);

        String migrationtype = wizardInteractorData.getValue("select_migration_type", "migrationtype");
        String currpage = getPage();
        if ((migrationtype.equals("P6")) && (!currpage.equals("connect_target_or")) && (!currpage.equals("connect_target_ss")))
        {
          DatabaseConnection connection = null;
          if (!createServer.isConnected()) {
            createServer.createConnectString(wizardInteractorData.getValue(getPage(), "password"), wizardInteractorData.getValue(getPage(), "password"));
          }
          connection = createServer.getConnection();
          SchemaInfo productSchema = InstallSuitePropertyAction.getProductSchema(getAction().m_selectedSchemas, SchemaType.PPM);

          // The version query defaults to the page's server type, ORACLE unless overridden, and
          // switches to the SQL Server query when the source type is SS.
          String ver_query = productSchema.getVersionQuery(getServerType());
          String rdbmstype = wizardInteractorData.getValue("select_pump_source", "sourcetype");
          if ("SS".equalsIgnoreCase(rdbmstype)) {
            ver_query = productSchema.getVersionQuery(ServerType.SQLSERVER);
          }
          String currentInstalledVersion = getInstalledVersion(ver_query, connection);

          jobProperties.setJobProperty(InstallSuiteOptionKeys.PRODUCT_INSTALLED_VERSION_KEY, currentInstalledVersion);

          // The installed version is stored as a job property and read back into the static field.
          // If the spec version cannot be read, getToBeInstalledVersion returns null, equals
          // fails, and the incompatibility error is returned.
          MigratePPMDatabaseWizardAction.m_installedSchemaVersion = (String)MigratePPMDatabaseWizardAction.getPropertyFromJobProperties(InstallSuiteOptionKeys.PRODUCT_INSTALLED_VERSION_KEY, jobProperties);

          String toBeInstalledVersion = MigratePPMDatabaseWizardAction.getToBeInstalledVersion(productSchema);
          if (!MigratePPMDatabaseWizardAction.m_installedSchemaVersion.equals(toBeInstalledVersion))
            throw new Exception("The version of the existing database schema is not compatible with this version of the database installer. The existing database schema version and the database installer version must be the same");
        }
        else if ((migrationtype.equals("RDBMS")) && (!currpage.equals("connect_target_or")) && (!currpage.equals("connect_target_ss")))
        {
          DatabaseConnection connection = null;
          if (!createServer.isConnected()) {
            createServer.createConnectString(wizardInteractorData.getValue(getPage(), "password"), wizardInteractorData.getValue(getPage(), "password"));
          }
          connection = createServer.getConnection();
          // Reads the database_version column of the prefer table. A missing row throws
          // DatabaseToolException, which proceed returns as the page error.
          String currentInstalledDB = getInstalledDB(connection);

          if (currentInstalledDB.startsWith("PM"))
            throw new Exception("Please run EPPM Migrate files, as the Database is EPPM DB");
        }
      }
      catch (Throwable e)
      {
        return e.getLocalizedMessage();
      }

      return null;
    }

    /**
     * Returns the first non-null schema whose type equals the EXP_SCHEMA_NAME_STRING_KEY job
     * property, searching the SCHEMA_INFO_LIST_KEY list. If none matches, it returns null.
     */
    private SchemaInfo getSchema(JobProperties jobProperties)
    {
      SchemaInfo schemaInfo = null;
      SchemaType schemaType = (SchemaType)MigratePPMDatabaseWizardAction.getPropertyFromJobProperties(InstallSuiteOptionKeys.EXP_SCHEMA_NAME_STRING_KEY, jobProperties);

      List<SchemaInfo> schemas = (List)MigratePPMDatabaseWizardAction.getPropertyFromJobProperties(InstallSuiteOptionKeys.SCHEMA_INFO_LIST_KEY, jobProperties);

      for (SchemaInfo schema : schemas) {
        if ((schema != null) && (schema.getSchemaType() == schemaType)) {
          schemaInfo = schema;
          break;
        }
      }
      return schemaInfo;
    }

    /**
     * Returns the VERSION column of the first row only. No rows throws DatabaseToolException. The
     * statement is closed in finally, and closing it also closes its ResultSet under JDBC rules.
     */
    private String getInstalledVersion(String ver_query, DatabaseConnection connection) throws InteractorDataError, SQLException, PrimaveraDatabaseException
    {
      PreparedStatement stmt = null;
      try
      {
        stmt = connection.getConnection().prepareStatement(ver_query);
        stmt.execute();

        ResultSet resultSet = stmt.getResultSet();

        if (resultSet.next()) {
          String version = resultSet.getString("VERSION");
          return version;
        }

        throw new DatabaseToolException("Version string Not found");
      }
      finally
      {
        if (stmt != null)
          stmt.close();
      }
    }

    /**
     * Same pattern as getInstalledVersion, but reads the DB alias of prefer's database_version
     * from the first row.
     */
    private String getInstalledDB(DatabaseConnection connection)
      throws InteractorDataError, SQLException, PrimaveraDatabaseException
    {
      PreparedStatement stmt = null;
      String qry = "select database_version DB from prefer";
      try {
        stmt = connection.getConnection().prepareStatement(qry);
        stmt.execute();

        ResultSet resultSet = stmt.getResultSet();

        if (resultSet.next()) {
          String version = resultSet.getString("DB");
          return version;
        }

        throw new DatabaseToolException("DB string Not found");
      }
      finally
      {
        if (stmt != null)
          stmt.close();
      }
    }

    /**
     * None of the connection subclasses shown override this, so the version query starts from the
     * Oracle variant.
     */
    protected ServerType getServerType()
    {
      return ServerType.ORACLE;
    }

    protected abstract void doPostConnectionLogic(JobProperties paramJobProperties)
      throws Exception;

    protected abstract ServerInfo createServer(WizardInteractorData paramWizardInteractorData)
      throws InteractorDataError, NumberFormatException, SQLException;

    /**
     * Final and empty, so going back leaves the server connection and the fields it set in place.
     * The type selection pages disconnect old servers instead.
     */
    public final void undo(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
    {
    }
  }

  /**
   * Target type page. proceed disconnects any earlier target and records the new type, then
   * rejects a P6 migration whose source and target types differ.
   */
  private static class SelectTargetTypePage extends BaseWizardProgressor<MigratePPMDatabaseWizardAction>
  {
    public SelectTargetTypePage(MigratePPMDatabaseWizardAction action, String pageName)
    {
      super(action, pageName);
    }

    public String proceed(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
    {
      try
      {
        ServerType targetServerType = getServerType(wizardInteractorData);
        try
        {
          // A previous target is disconnected and cleared, so choosing a different type never
          // reuses an old connection. A disconnect failure is returned as ClassName: message.
          if (getAction().m_targetServerInfo != null)
          {
            getAction().m_targetServerInfo.disconnect();
            getAction().m_targetServerInfo = null;
          }
        }
        catch (Throwable e) {
          return e.getClass().getSimpleName() + ": " + e.getLocalizedMessage();
        }

        // The type is stored before the cross-type check, so a rejected P6 choice still leaves the
        // new type recorded.
        getAction().m_targetServerType = targetServerType;
        String migrationtype = wizardInteractorData.getValue("select_migration_type", "migrationtype");
        String rdbmsSrc = wizardInteractorData.getValue("select_pump_source", "sourcetype");
        String rdbmsDst = wizardInteractorData.getValue("select_pump_target", "targettype");
        if ((migrationtype.equals("P6")) && (!rdbmsSrc.equals(rdbmsDst)))
        {
          throw new Exception("Database schema migration is not available for different RDBMS types. You cannot migrate between Oracle and Microsoft SQL Server. ");
        }
      }
      catch (Throwable e)
      {
        e.printStackTrace();
        return e.getLocalizedMessage();
      }
      return null;
    }

    /**
     * Maps OR to ORACLE, SS to SQLSERVER and ASA to SYBASE, matching case exactly. Any other
     * value, or null, gives null.
     */
    private ServerType getServerType(WizardInteractorData wizardInteractorData) throws InteractorDataError {
      String serverTypeId = wizardInteractorData.getValue("select_pump_target", "targettype");
      if (serverTypeId == null)
        return null;

      if ("OR".equals(serverTypeId))
        return ServerType.ORACLE;
      if ("SS".equals(serverTypeId))
        return ServerType.SQLSERVER;
      if ("ASA".equals(serverTypeId)) {
        return ServerType.SYBASE;
      }
      return null;
    }

    public void undo(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
    {
    }
  }

  private static class SelectSourceTypePage extends BaseWizardProgressor<MigratePPMDatabaseWizardAction>
  {
    public SelectSourceTypePage(MigratePPMDatabaseWizardAction action, String pageName)
    {
      super(action, pageName);
    }

    /**
     * Loads the product and schemas first, and a missing product stops the page with that message.
     * Any earlier source connection is then disconnected and cleared.
     */
    public String proceed(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
    {
      String result = getAction().prepareProductInfo(wizardInteractorData);
      if (result != null) {
        return result;
      }
      try
      {
        try
        {
          if (getAction().m_sourceServerInfo != null)
          {
            getAction().m_sourceServerInfo.disconnect();
            getAction().m_sourceServerInfo = null;
          }
        }
        catch (Throwable e)
        {
          return e.getClass().getSimpleName() + ": " + e.getLocalizedMessage();
        }
      } catch (Throwable e) {
        e.printStackTrace();
        return e.getClass().getSimpleName() + ": " + e.getLocalizedMessage();
      }
      return null;
    }

    public void undo(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
    {
    }
  }

  /**
   * No work on proceed; its migrationtype value, P6 or RDBMS, is read by the connection, target
   * type and migrate options pages.
   */
  private static class SelectMigrateTypePage extends BaseWizardProgressor<MigratePPMDatabaseWizardAction>
  {
    public SelectMigrateTypePage(MigratePPMDatabaseWizardAction action, String pageName)
    {
      super(action, pageName);
    }

    public String proceed(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
    {
      return null;
    }

    public void undo(WizardRunner wizardRunner, WizardInteractorData wizardInteractorData, JobProperties jobProperties)
    {
    }
  }

  /**
   * A missing key is logged as a warning and returns null instead of throwing, so callers must
   * handle null.
   */
  public static Object getPropertyFromJobProperties(Object key, JobProperties jobProperties)
  {
    Object prop = null;
    try {
      prop = jobProperties.getJobProperty(key);
    }
    catch (JobPropertyNotFound e) {
      DBMTLogger.warn(e.getLocalizedMessage());
    }
    return prop;
  }

  /**
   * Evaluates the root element of the schema spec XML and returns its VERSION attribute. An XPath
   * error returns null. A missing root element or attribute would throw NullPointerException
   * instead.
   */
  private static String getToBeInstalledVersion(SchemaInfo schema)
  {
    try
    {
      XPathFactory factory = XPathFactory.newInstance();
      XPath currentVersionPath = factory.newXPath();
      XPathExpression currentVersionExpr = currentVersionPath.compile("/PrimaveraDatabaseSchema");
      Node currentVersionResult = (Node)currentVersionExpr.evaluate(getSchemaXMLInputSource(schema), XPathConstants.NODE);

      return currentVersionResult.getAttributes().getNamedItem("VERSION").getNodeValue();
    }
    catch (XPathExpressionException e) {
    }
    return null;
  }

  /**
   * Loads the spec file through the system class loader from the schema's install resources. A
   * missing resource gives a null stream, and the InputStreamReader constructor then throws
   * NullPointerException.
   */
  private static InputSource getSchemaXMLInputSource(SchemaInfo schema)
  {
    String resource = SchemaJarUtil.getResource(schema, "install", SchemaJarUtil.getSchemaSpecFilename(schema));

    InputSource in = new InputSource(new InputStreamReader(ClassLoader.getSystemResourceAsStream(resource)));
    return in;
  }
}
