/*
 * Runs a multi-page wizard that migrates the PM schema database from a source server to a target
 * server, where either server is SQL Server or Oracle. Each nested page class has prepare, which
 * fills in default field values, and proceed, which validates input, records script and job
 * properties, and queues or commits jobs. Proceed returns null to advance or an error message to
 * show; undo drops queued jobs where needed. Pages share state through the outer action's fields
 * (product, selected schemas, source and target ServerInfo, existing databases and users, the
 * Oracle tablespace map), and they read earlier answers from WizardInteractorData by page id and
 * field name. The order matters: the source type page loads the schemas, the connection pages set
 * the server fields, the target database, tablespace and user pages build up the script
 * properties, and the jobs page finally queues the pre-migrate, datapump, post-migrate,
 * schema-migrate, grant and validate jobs.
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
import com.pelsavia.database.common.connection.ConnectStringParse;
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
import com.pelsavia.database.tools.dbmt.BaseServerInfo;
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
 * Wizard dialog controller for the Migrate Database function.
 * <BR><BR/>
 * All validation occurs in this class (and not in the dialog).  The dialog
 *   will display any error messages returned by the wizard pages.
 */
public class MigrateDatabaseWizardAction
    extends NavigationalWizardAction<ApplicationContextLogic> implements MigrateDatabasePages
{
    public static final String DEFAULT_DATA_TABLESPACE_NAME = "_DAT";
    public static final String DEFAULT_INDEX_TABLESPACE_NAME = "_NDX";
    public static final String DEFAULT_LOB_TABLESPACE_NAME = "_LOB";
    public static final String DEFAULT_PX_TABLESPACE_NAME = "_PX_DAT";

    /**
     * Suffixes for script property keys, always prefixed with the lower-cased schema name, so the
     * schema "PM" combined with PARAM_NAME_SS_DATABASE_NAME gives the key "pm.ss.database_name".
     */
    private static final String PARAM_NAME_SS_DATABASE_NAME = ".ss.database_name";
    private static final String PARAM_NAME_SS_DATA_PATH = ".ss.data_path";
    private static final String PARAM_NAME_SS_LOG_PATH = ".ss.log_path";
    private static final String PARAM_NAME_SS_CODEPAGE = ".ss.codepage";
    /**
     * The Oracle tablespace-name keys have no ".or" infix while the path and size keys do: for
     * schema pm the data keys are "pm.data_tablespace", "pm.or.data_path" and "pm.or.data_size".
     * Several of these keys are also written as string literals further down, so renaming one
     * means changing both places.
     */
    private  static final String PARAM_NAME_OR_DATA_TABLESPACE = ".data_tablespace";
    private  static final String PARAM_NAME_OR_DATA_PATH = ".or.data_path";
    private  static final String PARAM_NAME_OR_INDEX_TABLESPACE = ".index_tablespace";
    private  static final String PARAM_NAME_OR_INDEX_PATH = ".or.index_path";
    private  static final String PARAM_NAME_OR_LOB_TABLESPACE = ".lob_tablespace";
    private  static final String PARAM_NAME_OR_LOB_PATH = ".or.lob_path";
    private  static final String PARAM_NAME_OR_PX_TABLESPACE = ".px_tablespace";
    private  static final String PARAM_NAME_OR_PX_PATH = ".or.px_path";
    private  static final String PARAM_NAME_OR_DATA_TABLESPACE_SIZE = ".or.data_size";
    private  static final String PARAM_NAME_OR_INDEX_TABLESPACE_SIZE = ".or.index_size";
    private  static final String PARAM_NAME_OR_LOB_TABLESPACE_SIZE = ".or.lob_size";
    private  static final String PARAM_NAME_OR_PX_TABLESPACE_SIZE = ".or.px_size";
    /**
     * Static, so every wizard instance in the JVM shares one value. It is set while a source
     * connection page verifies a P6 migration, from the installed version stored in the job
     * properties, and it is compared against the version in the bundled schema spec.
     */
    private static String m_installedSchemaVersion = "" ;
    private static final String m_jobProperty = "" ;    
    
	public final static ProductVersion m_minimumPmVersionRequiringWorkflow = new ProductVersion(6, 0, 2);
	/**
	 * The PM product chosen by prepareProductInfo when the source type page proceeds. The
	 * tablespace location page reads it again to rebuild m_selectedSchemas.
	 */
	private ProductInfo m_product;
    /**
     * The type chosen on the target type page, or null for an unrecognised code. It supplies the
     * server type of the PRE_MIGRATE, POST_MIGRATE and SCHEMA_MIGRATE action classes, while job
     * connection strings take their type from m_targetServerInfo.
     */
    private ServerType m_targetServerType;
    /**
     * Set by whichever source connection page connects. It is disconnected and cleared each time
     * the source type page proceeds, so a new pass starts without a stale connection.
     */
    private ServerInfo m_sourceServerInfo;
    /**
     * Replaced several times as the wizard advances: by the target connection page, after the new
     * SQL Server database is created, and after the Oracle tablespace location page. Later pages
     * always read the latest connection.
     */
    private ServerInfo m_targetServerInfo;
    /**
     * A one-element list built by getSelectedSchemas that holds the PM schema. Every job-building
     * loop in this class iterates over it.
     */
    private List<SchemaInfo> m_selectedSchemas;
    /**
     * Filled by the post-connection step of both SQL Server connection pages, so it holds the
     * databases of whichever of those pages ran last. CreateMSSqlDatabasePage uses it both to
     * propose a free name and to reject a taken one.
     */
    private Set<DatabaseInfo> m_existingMsSqlDatabases;
    /**
     * Target Oracle user names, loaded after the Oracle target connects and reloaded in the users
     * page's prepare. Candidate names are lower-cased before they are checked against this set.
     */
    private Set<String> m_existingOracleUsers;
    /**
     * A TreeMap, so the tablespace names come back sorted and fill the dropdowns in that order.
     * The location page looks up each value (a tablespace's existing location) by the upper-cased
     * tablespace name.
     */
    private final Map<String, String> m_oracleTablespaceMap = new TreeMap<String, String>();

    /**
     * Construct a wizard dialog controller from an application context.
     * @param contextLogic The application context.
     */
    public MigrateDatabaseWizardAction(ApplicationContextLogic contextLogic)
    {
        super(contextLogic);
        
        // setup all the wizard pages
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
        // A generic CommitPageProgressor sits between the Oracle tablespace pages, which only
        // queue jobs through runner.addJob, and the users configuration pages.
        addPage(new CommitPageProgressor<>(this, "create_or_database"));
        addPage(new OracleUsersConfigurationPage(this, "configure_or_users"));
        addPage(new MSSqlUsersConfigurationPage(this, "config_ss_users"));
        addPage(new AddMigrateDatabaseJobsPage(this, "migrate_options"));
        // The same generic progressor follows migrate_options, whose page only queues the
        // migration jobs under its own page id.
        addPage(new CommitPageProgressor<>(this, "run_migrate_jobs"));
        addPage(new FinishPage(this, "finish"));
        
        
    }

    /**
     * Loads the product and the selected schemas into the shared fields. It returns null on
     * success, or the exception's localized message when no PM product exists; a non-null result
     * becomes the page error, following the class convention.
     */
    public String prepareProductInfo(WizardInteractorData data)
    {
        try
        {
            m_product = getProductInfo(contextLogic().getApp());
    
           
            // create our selected schema list
            m_selectedSchemas = getSelectedSchemas(m_product.getAllSchemas());
        }
        catch (NoProductAvailable e)
        {
            return e.getLocalizedMessage();
        }
        return null;
    }

    /**
     * Uses the last entry of the application's PM suite list. An empty list raises
     * NoProductAvailable instead of failing on get(-1).
     */
    private ProductInfo getProductInfo(Application app)
    throws NoProductAvailable
    {
        ProductSuiteType productType = ProductSuiteType.PM;

        List<ProductInfo> suiteVersions = app.getSuiteInfo(productType);
        if (suiteVersions.isEmpty())
            throw new NoProductAvailable(productType);
        
        return suiteVersions.get(suiteVersions.size()-1);
    }
    
    /**
     * Indexes the schemas by type, so when two schemas share a type the one iterated later wins,
     * and then looks up each selected type in order. Only PM is selected, so the result always has
     * exactly one element: the PM schema, or null when the set has none.
     */
    private static List<SchemaInfo> getSelectedSchemas(Set<SchemaInfo> allAvailableSchemas)
    {
        List<SchemaType> selectedSchemaTypes = new ArrayList<SchemaType>();
        Map<SchemaType, SchemaInfo> schemaMap = new HashMap<SchemaType, SchemaInfo>();
        for (SchemaInfo schema : allAvailableSchemas)
        {
            schemaMap.put(schema.getSchemaType(), schema);
        }
        // only the PM schema is migrated
        selectedSchemaTypes.add(SchemaType.PM);

        List<SchemaInfo> selectedSchemas = new ArrayList<SchemaInfo>();
        for (SchemaType schemaType : selectedSchemaTypes)
        {
            selectedSchemas.add(schemaMap.get(schemaType));
        }
        
        return selectedSchemas;
    }

	/**
	 * The value is encrypted first and the quote doubling is applied to the encrypted text. For
	 * example, an encrypted result of ab'c is returned as ab''c, which fits inside a single-quoted
	 * SQL literal.
	 */
	private static String encryptAndEscapePassword(String value)
	throws PhoenixException
	{
        // The value is transformed by EntryPoint.encrypt before the quotes are doubled.
        String encryptedPass = EntryPoint.encrypt(value);
        
        StringBuffer sbuf = new StringBuffer();
        
        // double any single quotes so the value can be used inside a SQL literal
        for (char ch : encryptedPass.toCharArray())
        {
        	sbuf.append(ch);
        	
        	if (ch == '\'')
        		sbuf.append('\'');
        }
        
        return sbuf.toString();
	}
    
    /**
     * After a successful wizard completion, this method will be called.
     * @param data The encapsulated user inputs and outputs.
     */
    @Override
    public void performWizardAction(WizardInteractorData data)
    {
    }

    /**
     * Copies into a new HashSet, so later changes to the set the ServerLogic returned do not
     * change the wizard's copy. The logic implementation is picked from the server's type.
     */
    private Set<DatabaseInfo> getDatabaseInfoSet(ServerInfo serverInfo)
    {
        Set<DatabaseInfo> databases = new HashSet<DatabaseInfo>();
        ServerLogic logic = ServerOperationHelper.getServerLogic(serverInfo.getType());
        Set<DatabaseInfo> currentDatabaseSet = logic.getDatabases(serverInfo);
        for (DatabaseInfo dbInfo : currentDatabaseSet)
        {
            databases.add(dbInfo);
        }
        return databases;
    }
    /**
     * Reads dbname, datafile, logfile and dbcodepage from one page and stores them under the
     * lower-cased schema prefix. A codepage of DATABASE_DEFAULT, in any case, is stored as an
     * empty string. When the schema is expadm, the same four values are also stored under pm keys;
     * the only caller here passes "pm".
     */
    private Properties getCreateSSDBScriptProperties(WizardInteractorData data, String pageId, String schema) throws InteractorDataError
    {
        schema = schema.toLowerCase();
        Properties props = new Properties();
        props.put(schema + PARAM_NAME_SS_DATABASE_NAME, data.getValue(pageId, "dbname"));
        props.put(schema + PARAM_NAME_SS_DATA_PATH, data.getValue(pageId, "datafile"));
        props.put(schema + PARAM_NAME_SS_LOG_PATH, data.getValue(pageId, "logfile"));
        props.put(schema + PARAM_NAME_SS_CODEPAGE, data.getValue(pageId, "dbcodepage").equalsIgnoreCase("DATABASE_DEFAULT")? "" : data.getValue(pageId, "dbcodepage"));
        if ("expadm".equals(schema))
        {
            // place the values on both pm and expadm
            props.put("pm" + PARAM_NAME_SS_DATABASE_NAME, data.getValue(pageId, "dbname"));
            props.put("pm" + PARAM_NAME_SS_DATA_PATH, data.getValue(pageId, "datafile"));
            props.put("pm" + PARAM_NAME_SS_LOG_PATH, data.getValue(pageId, "logfile"));
            props.put("pm" + PARAM_NAME_SS_CODEPAGE, data.getValue(pageId, "dbcodepage").equalsIgnoreCase("DATABASE_DEFAULT")? "" : data.getValue(pageId, "dbcodepage"));
        }
        return props;
    }

    /**
     * With useexisting true this returns the dropdown choice existingDatTbsp; otherwise it returns
     * the typed new name in datafile. The index, LOB and PX getters below follow the same rule
     * with their own field pairs.
     */
    public String getDataTablespace(WizardInteractorData data, String page) throws InteractorDataError {
        boolean usingExisting = getUsingExistingTablespaces(data, page);

        if (usingExisting) {
            return data.getValue(page, "existingDatTbsp");
        }

        return data.getValue(page, "datafile");
    }

    /**
     * The location getters read the location fields of the page passed in; the caller in this
     * class passes the location page's own id.
     */
    public String getDataTablespacePath(WizardInteractorData data, String page) throws InteractorDataError {
        return data.getValue(page, "dataloc");
    }
    public String getIndexTablespacePath(WizardInteractorData data, String page) throws InteractorDataError {
        return data.getValue(page, "ndxloc");
    }
    public String getLobTablespacePath(WizardInteractorData data, String page) throws InteractorDataError {
        return data.getValue(page, "lobloc");
    }
    public String getPxTablespacePath(WizardInteractorData data, String page) throws InteractorDataError {
        return data.getValue(page, "pxloc");
    }
    public String getPxTablespace(WizardInteractorData data, String page) throws InteractorDataError {
        boolean usingExisting = getUsingExistingTablespaces(data, page);

        if (usingExisting) {
            return data.getValue(page, "existingPxTbsp");
        }

        return data.getValue(page, "pxfile");
    }
    /**
     * Sizes are entered in megabytes and returned with an M suffix, so an entry of 500 becomes
     * "500M".
     */
    public String getDataTablespaceSize(WizardInteractorData data, String page) throws InteractorDataError {
        return data.getValue(page, "datasize")+ "M";
    }
    public String getIndexTablespaceSize(WizardInteractorData data, String page) throws InteractorDataError {
        return data.getValue(page, "ndxsize")+ "M";
    }
    public String getLobTablespaceSize(WizardInteractorData data, String page) throws InteractorDataError {
        return data.getValue(page, "lobsize")+ "M";
    }
    public String getPxTablespaceSize(WizardInteractorData data, String page) throws InteractorDataError {
        return data.getValue(page, "pxsize") + "M";
    }
    public String getLobTablespace(WizardInteractorData data, String page) throws InteractorDataError {
        boolean usingExisting = getUsingExistingTablespaces(data, page);

        if (usingExisting) {
            return data.getValue(page, "existingLobTbsp");
        }

        return data.getValue(page, "lobfile");
    }

    /**
     * Compares case-insensitively with "TRUE", so "true" and "True" both mean existing tablespaces
     * and any other text means new ones. A null field value throws NullPointerException from
     * toUpperCase.
     */
    private boolean getUsingExistingTablespaces(WizardInteractorData data, String page) throws InteractorDataError {
        return data.getValue(page, "useexisting").toUpperCase().equals(Boolean.TRUE.toString().toUpperCase());
    }

    public String getIndexTablespace(WizardInteractorData data, String page) throws InteractorDataError {
        boolean usingExisting = getUsingExistingTablespaces(data, page);

        if (usingExisting) {
            return data.getValue(page, "existingNdxTbsp");
        }

        return data.getValue(page, "ndxfile");
    }

    /**
     * A non-empty existing location wins. Otherwise the path is the server's default directory,
     * then the name, then ".DBF", with no separator inserted: directory "/u01/oradata/" and name
     * PMDB_DAT1 give "/u01/oradata/PMDB_DAT1.DBF".
     */
    private String getTablespaceLocation(String tableSpaceName, String tableSpaceLocation, DatabaseConnection dbconn)
    {
        if (tableSpaceLocation != null && !tableSpaceLocation.isEmpty())
            return tableSpaceLocation;

        // no existing location, so build one in the server's default directory
        return OracleLogic.getDefaultDirectory(dbconn) + tableSpaceName + ".DBF";
    }

    /**
     * Reloads from the current target connection, so it must run after m_targetServerInfo is set.
     * Each tablespace name is passed to StringLocalizer.setAsOwnTranslation before it appears in
     * the dropdowns.
     */
    private void resetOracleTablespacesMap()
    {
        m_oracleTablespaceMap.clear();
        m_oracleTablespaceMap.putAll(OracleLogic.getTablespaceMap(m_targetServerInfo.getConnection()));
        for (String tablespaceName : m_oracleTablespaceMap.keySet())
            StringLocalizer.setAsOwnTranslation(tablespaceName);
    }

    /**
     * Always returns a lower-case name. A name not in the set is returned as is. Otherwise
     * trailing digits are stripped and 1, 2, ... are appended until a free name is found. For
     * example, default "PrivUser3" with existing {privuser3, privuser1} becomes privuser3, which
     * is taken, then the base privuser, and privuser2 is returned.
     */
    private static String getDefaultOracleUserName(Set<String> existingOracleUsers, String defaultName)
    {
        String normalizedName = defaultName.toLowerCase();
        if (!existingOracleUsers.contains(normalizedName))
            return normalizedName;

        // strip any trailing digits before appending a new numeric suffix
        int firstTerminalDigit = normalizedName.length();
        while (Character.isDigit(normalizedName.charAt(firstTerminalDigit - 1)))
            firstTerminalDigit--;

        if (firstTerminalDigit < normalizedName.length())
            normalizedName = normalizedName.substring(0, firstTerminalDigit);

        // Counting starts at 1 whatever digits were stripped. The loop ends because the set of
        // existing names is finite.
        int appendedNumber = 1;
        while (true)
        {
            String constructedName = normalizedName + appendedNumber;
            if (!existingOracleUsers.contains(constructedName))
                return constructedName;
            appendedNumber++;
        }
    }

        /**
         * Page representing the selection of the migration type.
         */
        private static class SelectMigrateTypePage extends BaseWizardProgressor<MigrateDatabaseWizardAction>
        {
            public SelectMigrateTypePage(MigrateDatabaseWizardAction action, String page)
            {
                super(action, page);
            }
            /**
             * Nothing to validate on this page. The chosen migrationtype ("P6" or "RDBMS") is read
             * later by the target type page, the connection pages and the jobs page.
             */
            @Override
            public String proceed(WizardRunner runner, WizardInteractorData data, JobProperties jobProps)
            {
                // No operation
                return null;
            }
        
            @Override
            public void undo(WizardRunner runner, WizardInteractorData data, JobProperties jobProps)
            {
                // No operation
        
            }
        
        }
        /**
	     * Page representing the selection of the source database server type (before
	     *   any connections or anything is actually applied).
	     */
	    private static class SelectSourceTypePage extends BaseWizardProgressor<MigrateDatabaseWizardAction>
	    {
	        public SelectSourceTypePage(MigrateDatabaseWizardAction action, String page)
	        {
	            super(action, page);
	        }	   
	        /**
	         * Loads the product info first, so that m_selectedSchemas exists before the connection
	         * pages need the PM schema. Then it disconnects and clears any source connection left
	         * from an earlier pass through this page. A failure in either step becomes "ClassName:
	         * message".
	         */
	        @Override
	        public String proceed(WizardRunner runner, WizardInteractorData data, JobProperties jobProps)
	        {
	            String result;
	            if ((result = getAction().prepareProductInfo(data)) != null)
	                return result;
	            try
	            {
	                try
	                {
	                	// destroy any old connections
	                    if (getAction().m_sourceServerInfo != null)
	                    {
	                    	getAction().m_sourceServerInfo.disconnect();
	                        getAction().m_sourceServerInfo = null;
	                    }
	                }
	                catch (Throwable e)
	                {
	                    return  e.getClass().getSimpleName() + ": " + e.getLocalizedMessage();
	                }
	                
	                return null;
	            }
	            catch (Throwable e)
	            {
	                e.printStackTrace();
	                return e.getClass().getSimpleName() + ": " + e.getLocalizedMessage();
	            }
	        }
	    
	        @Override
	        public void undo(WizardRunner runner, WizardInteractorData data, JobProperties jobProps)
	        {
	        }
	    
	    }
	    
        /**
         * Page representing the selection of the target database server type (before
         *   any connections or anything is actually applied).
         */
        private static class SelectTargetTypePage extends BaseWizardProgressor<MigrateDatabaseWizardAction>
        {
            public SelectTargetTypePage(MigrateDatabaseWizardAction action, String page)
            {
                super(action, page);
            }
        
            /**
             * Resolves and stores the target type only after any earlier target connection is
             * disconnected and cleared. A disconnect failure returns "ClassName: message" and
             * leaves m_targetServerType unchanged.
             */
            @Override
            public String proceed(WizardRunner runner, WizardInteractorData data, JobProperties jobProps)
            {
                try
                {
                    ServerType targetServerType = getServerType(data);
        
                    try
                    {
                    	// destroy any old connections
                        if (getAction().m_targetServerInfo != null)
                        {
                            getAction().m_targetServerInfo.disconnect();
                            getAction().m_targetServerInfo = null;
                        }
                    }
                    catch (Throwable e)
                    {
                        return  e.getClass().getSimpleName() + ": " + e.getLocalizedMessage();
                    }
        
                    
                    getAction().m_targetServerType = targetServerType;


                    // Verify the Migration Type
                	String migrationType = data.getValue ("select_migration_type","migrationtype");
                	String sourceType = data.getValue ("select_pump_source","sourcetype");
                	String targetType = data.getValue ("select_pump_target","targettype");
                	
                	// A P6 migration requires the source and target type codes to be equal:
                	// sourcetype SS with targettype OR is rejected, while an RDBMS migration
                	// allows it. The message is raised as an exception so that the catch block
                	// returns it as the page error.
                	if (migrationType.equals("P6"))
                	{
                		if (!sourceType.equals(targetType))
                    		throw new Exception ("Database schema migration is not available for different RDBMS types. " +
                    		"You cannot migrate between Oracle and Microsoft SQL Server. ");
                	}                    
                    return null;
                }
                catch (Throwable e)
                {
                    e.printStackTrace();
                    return e.getLocalizedMessage();
                }
            }
            
            /**
             * Maps OR to Oracle, SS to SQL Server and ASA to Sybase. A null code or any other code
             * gives null.
             */
            private ServerType getServerType(WizardInteractorData data) throws InteractorDataError
            {
                String serverTypeId = data.getValue("select_pump_target", "targettype");
                if (serverTypeId == null)
                    return null;
                else if ("OR".equals(serverTypeId))
                    return ServerType.ORACLE;
                else if ("SS".equals(serverTypeId))
                    return ServerType.SQLSERVER;
                else if ("ASA".equals(serverTypeId))
                    return ServerType.SYBASE;
                else
                    return null;
            }

            @Override
            public void undo(WizardRunner runner, WizardInteractorData data, JobProperties jobProps)
            {
            }
        
        }
        
        
        
        /**
         * Page representing the setup/connection information for the MSSQL Server source.
         */
        private static class CreateMSSqlServerConnectionPageForSource extends CreateServerConnectionPage
        {
            public CreateMSSqlServerConnectionPageForSource(MigrateDatabaseWizardAction action,
                                                        String page)
            {
                super(action, page);
            }
            
            /**
             * Runs the shared connect-and-verify step first. Only when that succeeds is the source
             * connection string recorded under the job property "datasource".
             */
            @Override
            public String proceed(WizardRunner runner, WizardInteractorData data,
                                  JobProperties jobProps)
            {
                String result = super.proceed(runner, data, jobProps);
                if (result != null)
                    return result;
                jobProps.setJobProperty("datasource", getAction().m_sourceServerInfo.getConnection().getConnectionString());

                return null;
            }
            protected Properties getScriptProperties()
            {
                Properties props = new Properties();
                props.put("pm.ss.privileged_user", "privuser");
                return props;
            }
            
            protected String getConnectionString(MigrateDatabaseWizardAction action, WizardInteractorData data)
            throws InteractorDataError, SQLException
            {
            
            	// Check for SS or OR
            	String serverType= data.getValue("select_pump_source", "servertype");
            	
            	if (serverType.toUpperCase().equals("SS"))
            	{
	                return action.m_sourceServerInfo.createConnectString
	                        (action.m_sourceServerInfo.getPassword(),data.getValue("select_pump_source", "database"));
            	}
            	else
            	{
	            	OracleServerInfo serverInfo = new OracleServerInfo("temp", action.m_sourceServerInfo.getHost(), data.getValue("select_pump_source", "database"));
	            	serverInfo.setService(action.m_sourceServerInfo.getService());
	            	serverInfo.setUsername(data.getValue("configure_or_users", "admuser"));
	                return serverInfo.createConnectString
	                		(data.getValue("configure_or_users", "admuser"), data.getValue("select_pump_source", "database"));
            	}
            	
            }
         
            
            /**
             * Connects using this page's host, port, username, password and database, then stores
             * the result as the source before returning it. A non-numeric port throws
             * NumberFormatException, which the base proceed turns into the page error.
             */
            @Override
            protected ServerInfo createServer(WizardInteractorData data) throws InteractorDataError, NumberFormatException, SQLException
            {
            	
            	
            	MSSqlServerInfo sqlServerInfo = new MSSqlServerInfo("temp", data.getValue(getPage(), "host"));
                sqlServerInfo.setPort(Integer.parseInt(data.getValue(getPage(), "port")));
                sqlServerInfo.setUsername(data.getValue(getPage(), "username"));
                sqlServerInfo.setPassword(data.getValue(getPage(), "password"));
                sqlServerInfo.setDatabase(data.getValue(getPage(), "database"));
                sqlServerInfo.connect(data.getValue(getPage(), "password"));
                getAction().m_sourceServerInfo= sqlServerInfo;

                return sqlServerInfo;
            }


            /**
             * Records the source server's databases in the shared set. The SQL Server target page
             * later replaces this set with the target's databases.
             */
            @Override
            protected void doPostConnectionLogic(JobProperties jobProps) throws Exception
            {
            	getAction().m_existingMsSqlDatabases = getAction().getDatabaseInfoSet(getAction().m_sourceServerInfo);
            }
        }

        
        /**
         * Page representing the setup/connection information for the MSSQL Server target.
         */
        private static class CreateMSSqlServerConnectionPageForTarget extends CreateServerConnectionPage
        {
            public CreateMSSqlServerConnectionPageForTarget(MigrateDatabaseWizardAction action,
                                                        String page)
            {
                super(action, page);
            }
            
            /**
             * No database is set here, because the target database is only created later on
             * config_ss_db. The result replaces m_targetServerInfo.
             */
            @Override
            protected ServerInfo createServer(WizardInteractorData data) throws InteractorDataError, NumberFormatException, SQLException
            {
            	MSSqlServerInfo sqlServerInfo = new MSSqlServerInfo("temp", data.getValue(getPage(), "host"));
                sqlServerInfo.setPort(Integer.parseInt(data.getValue(getPage(), "port")));
                sqlServerInfo.setUsername(data.getValue(getPage(), "username"));
                sqlServerInfo.setPassword(data.getValue(getPage(), "password"));
                sqlServerInfo.connect(data.getValue(getPage(), "password"));
                getAction().m_targetServerInfo = sqlServerInfo;
                return sqlServerInfo;
            }


            /**
             * Loads the target's databases for the name checks on config_ss_db and stores this
             * connection as SYSADMIN in the shared job properties. MSSqlUsersConfigurationPage
             * later reads SYSADMIN from there, but the database page overwrites it first.
             */
            @Override
            protected void doPostConnectionLogic(JobProperties jobProps) throws Exception
            {
                getAction().m_existingMsSqlDatabases = getAction().getDatabaseInfoSet(getAction().m_targetServerInfo);
                jobProps.setConnection(ConnectionClass.SYSADMIN, getAction().m_targetServerInfo.getConnection().getConnectionString());

            }
            /**
             * Unlike the base prepare, this always overwrites the host field with the local host
             * name, even when the user already typed one. A failed lookup is only logged.
             */
            @Override
            public void prepare(WizardRunner runner, WizardInteractorData data, JobProperties jobProps) throws InteractorDataError
            {
                try
                {
                    // use our current host name as the default
                    data.getPageData("connect_target_ss").
                        setValue("host", InetAddress.getLocalHost().getHostName());
                }
                catch (UnknownHostException e)
                {
                    DBMTLogger.warn(Channel.DEV, "Could not get localhost host name");
                }            
            }
        }

        /**
         * Page representing the setup/connection information for the Oracle Server source.
         */
        private static class CreateOracleServerConnectionPageForSource extends CreateServerConnectionPage
        {
            public CreateOracleServerConnectionPageForSource(MigrateDatabaseWizardAction action,
                                                             String page)
            {
                super(action, page);
            }

            @Override
            public String proceed(WizardRunner runner, WizardInteractorData data,
                                  JobProperties jobProps)
            {
                return super.proceed(runner, data, jobProps);
            }
            protected Properties getScriptProperties()
            {
                Properties props = new Properties();
                props.put("pm.ss.privileged_user", "privuser");
                return props;
            }
            
            protected String getConnectionString(MigrateDatabaseWizardAction action, WizardInteractorData data)
            throws InteractorDataError, SQLException
            {
            
            	// Check for SS or OR
            	String serverType= data.getValue("select_pump_source", "servertype");
            	
            	if (serverType.toUpperCase().equals("SS"))
            	{
	                return action.m_sourceServerInfo.createConnectString
	                        (action.m_sourceServerInfo.getPassword(),data.getValue("select_pump_source", "database"));
            	}
            	else
            	{
	            	OracleServerInfo serverInfo = new OracleServerInfo("temp", action.m_sourceServerInfo.getHost(), data.getValue("select_pump_source", "database"));
	                serverInfo.setUsername(data.getValue("configure_or_users", "admuser"));
	            	serverInfo.setService(action.m_sourceServerInfo.getService());

	                return serverInfo.createConnectString
	                		(data.getValue("configure_or_users", "admuser"), data.getValue("select_pump_source", "database"));
            	}
            	
            }            
            
            /**
             * The instance field serves as the database name and as the connect argument. The
             * service flag is set only when ctype equals "SERVICE", ignoring case. The result
             * becomes the source connection.
             */
            @Override
            protected ServerInfo createServer(WizardInteractorData data)
            throws InteractorDataError, NumberFormatException, SQLException
            {
                OracleServerInfo oracleServerInfo = new OracleServerInfo("temp", data.getValue(getPage(), "host"), data.getValue(getPage(), "instance"));
                oracleServerInfo.setPort(Integer.parseInt(data.getValue(getPage(), "port")));
                oracleServerInfo.setUsername(data.getValue(getPage(), "username"));
                oracleServerInfo.setPassword(data.getValue(getPage(), "password"));
                oracleServerInfo.setDatabase(data.getValue(getPage(), "instance"));
                oracleServerInfo.setService("SERVICE".equalsIgnoreCase(data.getValue(getPage(), "ctype")));
                oracleServerInfo.connect(data.getValue(getPage(), "password"), data.getValue(getPage(), "instance"));
                getAction().m_sourceServerInfo = oracleServerInfo;
                return oracleServerInfo;
            }

            @Override
            protected void doPostConnectionLogic(JobProperties jobProps) throws Exception
            {
           }

            /**
             * Writes to the page id connect_source_or, which is this page's registered id. It
             * seeds instance with PMDB and always overwrites host, whereas the base prepare keeps
             * a host that is already filled in.
             */
            @Override
            public void prepare(WizardRunner runner, WizardInteractorData data, JobProperties jobProps)
            throws InteractorDataError {
                data.getPageData("connect_source_or").setValue("instance", "PMDB");
                try {
                    data.getPageData("connect_source_or").
                            setValue("host", InetAddress.getLocalHost().getHostName());
                }
                catch (UnknownHostException e)
                {
                    DBMTLogger.warn(Channel.DEV, "Unable to retrive localhost host name", e);
                }
            }

        }
        /**
         * Page representing the setup/connection information for the Oracle Server target.
         */
        private static class CreateOracleServerConnectionPageForTarget extends CreateServerConnectionPage
        {
            public CreateOracleServerConnectionPageForTarget(MigrateDatabaseWizardAction action,
                                                             String page)
            {
                super(action, page);
            }

            /**
             * Same field handling as the Oracle source page, but the connection is stored as the
             * target.
             */
            @Override
            protected ServerInfo createServer(WizardInteractorData data)
            throws InteractorDataError, NumberFormatException, SQLException
            {
                OracleServerInfo oracleServerInfo = new OracleServerInfo("temp", data.getValue(getPage(), "host"), data.getValue(getPage(), "instance"));
                oracleServerInfo.setPort(Integer.parseInt(data.getValue(getPage(), "port")));
                oracleServerInfo.setUsername(data.getValue(getPage(), "username"));
                oracleServerInfo.setPassword(data.getValue(getPage(), "password"));
                oracleServerInfo.setDatabase(data.getValue(getPage(), "instance"));
                oracleServerInfo.setService("SERVICE".equalsIgnoreCase(data.getValue(getPage(), "ctype")));
                oracleServerInfo.connect(data.getValue(getPage(), "password"), data.getValue(getPage(), "instance"));
                getAction().m_targetServerInfo = oracleServerInfo;
                return oracleServerInfo;
            }

            /**
             * Loads the existing Oracle users for the users page's name checks and stores this
             * connection as SYSADMIN in the job properties.
             */
            @Override
            protected void doPostConnectionLogic(JobProperties jobProps) throws Exception
            {
                getAction().m_existingOracleUsers = OracleLogic.getExistingUsers(getAction().m_targetServerInfo.getConnection());
                jobProps.setConnection(ConnectionClass.SYSADMIN, getAction().m_targetServerInfo.getConnection().getConnectionString());
            
            }
        }


   /**
    * Template for the four connection pages. Subclasses build and connect a ServerInfo and run
    * their own post-connection loading; proceed then verifies the source database for the chosen
    * migration type.
    */
   private static abstract class CreateServerConnectionPage
        extends BaseWizardProgressor<MigrateDatabaseWizardAction>
    {
        public CreateServerConnectionPage(MigrateDatabaseWizardAction action,
                                          String page)
        {
            super(action, page);
        }

        /**
         * Fills host with the local machine name only while the field is still null, so coming
         * back to the page keeps what the user typed. A failed host lookup is only logged.
         */
        @Override
        public void prepare(WizardRunner runner, WizardInteractorData data,
                            JobProperties jobProps) throws InteractorDataError
        {
        	String currentHostValue = data.getValue(getPage(), "host");
        	if (currentHostValue != null)
        	{
        		// we have a dialog value for this field, do not override it
        		return;
        	}
        	
            try
            {
                InetAddress localMachine = InetAddress.getLocalHost();
                data.getPageData(getPage()).setValue("host", localMachine.getHostName());
            }
            catch (UnknownHostException e)
            {
                DBMTLogger.warn(Channel.DEV, "Unable to get hostname?  " + e.getClass().getSimpleName() + ": " + e.getMessage()); 
            }
        }
        /**
         * Any Throwable from connecting, post-connection loading or verification is caught, and
         * its localized message is returned as the page error, which keeps the wizard on this
         * page.
         */
        @Override
        public String proceed(WizardRunner runner, WizardInteractorData data,
                              JobProperties jobProps)
        {
            ServerInfo createServer;
            try
            {
                createServer = createServer(data);
                doPostConnectionLogic(jobProps);
                
            	String migrationType = data.getValue ("select_migration_type","migrationtype");
            	// The version and database checks below run only on source pages. The ids
            	// connect_target_or and connect_target_ss skip both branches, and any migration
            	// type other than P6 or RDBMS skips them as well.
            	String currpage= getPage();
            	// Check the schema version of the source against the installer version.
            	if (migrationType.equals("P6") && (!(currpage.equals("connect_target_or"))
            										&& (!(currpage.equals("connect_target_ss")))) )
            	{
                    DatabaseConnection connection = null;
                    
                    if (!createServer.isConnected())
                    	createServer.createConnectString(data.getValue(getPage(), "password"), data.getValue(getPage(), "password"));

                    connection = createServer.getConnection();
                    
        	        // Takes the PM schema out of the selected list that the source type page
        	        // loaded, which is why that page must proceed first.
        	        SchemaInfo productSchema = InstallSuitePropertyAction.getProductSchema(getAction().m_selectedSchemas, SchemaType.PM);

        	        // getServerType() is Oracle for every connection page, so the Oracle version
        	        // query is the default. Only a sourcetype of SS switches to the SQL Server
        	        // query.
        	        String versionQuery = productSchema.getVersionQuery(getServerType());
        	        if ("SS".equalsIgnoreCase(data.getValue("select_pump_source", "sourcetype"))) 
        	        	versionQuery = productSchema.getVersionQuery(ServerType.SQLSERVER);

        	        String currentInstalledVersion = getInstalledVersion(versionQuery, connection);
                    
        	        // The installed version is stored in the job properties for later steps and
        	        // read straight back into the static field used for the comparison.
        	        jobProps.setJobProperty(InstallSuiteOptionKeys.PRODUCT_INSTALLED_VERSION_KEY, currentInstalledVersion);  
                    m_installedSchemaVersion  = (String) getPropertyFromJobProperties(InstallSuiteOptionKeys.PRODUCT_INSTALLED_VERSION_KEY, jobProps);
                    // The versions must match exactly as strings. If the schema spec cannot be
                    // evaluated, getToBeInstalledVersion returns null, and equals then reports
                    // every installed version as incompatible.
                    String toBeInstalledVersion = getToBeInstalledVersion(productSchema);
                    if (!m_installedSchemaVersion.equals(toBeInstalledVersion))
                    	throw new Exception ("The version of the existing database schema is not compatible with this " +
                    			"version of the database installer. The existing database schema version and the database installer " +
                    			"version must be the same");
            	}
            	else
            	if (migrationType.equals("RDBMS") && (!(currpage.equals("connect_target_or"))
						&& (!(currpage.equals("connect_target_ss")))) )
            	{
                    DatabaseConnection connection = null;
                    
                    if (!createServer.isConnected())
                    	createServer.createConnectString(data.getValue(getPage(), "password"), data.getValue(getPage(), "password"));

                    connection = createServer.getConnection();
                    
        	        // For RDBMS migrations the source's prefer table is read, and a
        	        // database_version value starting with PPM is refused with a message naming
        	        // the other migration files.
        	        String currentInstalledDB = getInstalledDB(connection);

        	        if (currentInstalledDB.startsWith("PPM"))
        	        		throw new Exception("Please run PPM Migrate files, as the Database is PPM DB");

            	}
            			
            	
            }
            catch (Throwable e)
            {
                return e.getLocalizedMessage();
            }
            return null;
        }
        
        @SuppressWarnings("unchecked")
        private SchemaInfo getSchema(JobProperties jobProps) {
	        SchemaInfo schemaInfo = null;
	        SchemaType schemaType = (SchemaType) getPropertyFromJobProperties(InstallSuiteOptionKeys.EXP_SCHEMA_NAME_STRING_KEY, jobProps);
	        List<SchemaInfo> schemas = (List<SchemaInfo>) getPropertyFromJobProperties(InstallSuiteOptionKeys.SCHEMA_INFO_LIST_KEY, jobProps);
	        for (SchemaInfo schema : schemas) {
	            if (schema != null && schema.getSchemaType() == schemaType) {
	                schemaInfo = schema;
	                break;
	            }
	        }
	        return schemaInfo;
	    }
	    /**
	     * Runs the query and reads the VERSION column of the first row only; an empty result
	     * raises DatabaseToolException. The statement is closed in finally, and closing a JDBC
	     * statement also closes its current result set.
	     */
	    private String getInstalledVersion(String versionQuery, DatabaseConnection connection) throws InteractorDataError, SQLException, PrimaveraDatabaseException{
	        PreparedStatement stmt = null;
	        try {
	            stmt = connection.getConnection().prepareStatement(versionQuery);
	            stmt.execute();
	            ResultSet resultSet = stmt.getResultSet();
	            if (!resultSet.next())
	                throw new DatabaseToolException("Version string Not found");
	            return resultSet.getString("VERSION");
	        }
	        finally {
	            if (stmt != null) {
	                stmt.close();
	            }
	        }
	    }
	    /**
	     * Same pattern as getInstalledVersion, using a fixed query on the prefer table and its DB
	     * column alias.
	     */
	    private String getInstalledDB(DatabaseConnection connection) throws InteractorDataError, SQLException, PrimaveraDatabaseException{
	        PreparedStatement stmt = null;
	        String query = "select database_version DB from prefer";
	        try {
	            stmt = connection.getConnection().prepareStatement(query);
	            stmt.execute();
	            ResultSet resultSet = stmt.getResultSet();
	            if (!resultSet.next())
	                throw new DatabaseToolException("DB string Not found");
	            return resultSet.getString("DB");
	        }
	        finally {
	            if (stmt != null) {
	                stmt.close();
	            }
	        }
	    }	    
	    /**
	     * Fixed to Oracle for every connection page; proceed switches to the SQL Server query
	     * using sourcetype rather than this value.
	     */
	    protected ServerType getServerType()
	    {
	        return ServerType.ORACLE;
	    }

        protected abstract void doPostConnectionLogic(JobProperties jobProps)
        throws Exception;

        /**
         * Implementations must connect and also store the result in the action's source or target
         * field besides returning it, because later pages read those fields.
         */
        protected abstract ServerInfo createServer(WizardInteractorData data)
        throws InteractorDataError, NumberFormatException, SQLException;

        /**
         * Final, so no connection page can add undo work; connections stay open when the user
         * steps back.
         */
        @Override
        public final void undo(WizardRunner runner, WizardInteractorData data,
                               JobProperties jobProps)
        {
            // nothing to remove for creating connections
        }
    }

    /**
     * Page representing the creation of the target MSSQL database.
     */
    private static class CreateMSSqlDatabasePage extends BaseWizardProgressor<MigrateDatabaseWizardAction>
    {
        public CreateMSSqlDatabasePage(MigrateDatabaseWizardAction action,
                                       String page)
        {
            super(action, page);
        }

        /**
         * An empty dbname becomes the default type.toString() + "DB". If dbname is then unset or
         * equal to that default, a name free on the server replaces it. The data and log files are
         * always recomputed in the master file directory, so a directory of C:\Data and dbname
         * PMDB1 give C:\Data\PMDB1_DAT.MDF and C:\Data\PMDB1_LOG.LDF.
         */
        @Override
        public void prepare(WizardRunner runner, WizardInteractorData data,
                            JobProperties jobProps) throws InteractorDataError
        {
            /* Default the dbname, datafile & logfile */
            String defaultDataFile ="";
            String defaultLogFile ="";
            SchemaType type = SchemaType.PM;
            String currentDBNameValue;

            String defaultDBNameValue = type.toString() + "DB";
            currentDBNameValue = data.getValue("config_ss_db", "dbname");
            if (currentDBNameValue != null && "".equals(currentDBNameValue))
                currentDBNameValue = defaultDBNameValue;

            // Only the default name is ever replaced by a free variant; a name the user chose is
            // left as typed.
            if (currentDBNameValue == null || currentDBNameValue.equals(defaultDBNameValue))
            {
                String defaultDbName = getDefaultDbName(type, defaultDBNameValue, data, getAction().m_existingMsSqlDatabases);
                if (defaultDbName != null)
                    data.getPageData("config_ss_db").setValue("dbname", defaultDbName);
            }
            // A backslash separator is inserted between the directory and the file names. The
            // directory comes from the current target connection, so the target page must have
            // connected.
            String defaultDFDir="";
            defaultDFDir = SqlServerLogic.getMasterFileDirectory(getAction().m_targetServerInfo.getConnection());
            defaultDataFile = defaultDFDir + "\\" + data.getPageData("config_ss_db").getValue("dbname")+ "_DAT.MDF";
            defaultLogFile = defaultDFDir + "\\" + data.getPageData("config_ss_db").getValue("dbname") + "_LOG.LDF";
            data.getPageData("config_ss_db").setValue("datafile", defaultDataFile);
            data.getPageData("config_ss_db").setValue("logfile", defaultLogFile);
        }

        /**
         * Rejects a name that matches an existing database, ignoring case. Then, for each selected
         * schema, it builds DBCREATE jobs for the master connection and DBUSERS jobs for the new
         * database, and commits them at once through runner.commit instead of queuing them.
         * Afterwards it reconnects to the new database. Any Throwable is returned as
         * error.toString().
         */
        @Override
        public String proceed(WizardRunner runner, WizardInteractorData data,
                              JobProperties jobProps)
        {
            try
            {
                String databaseName = data.getValue("config_ss_db", "dbname");
            
                // The second string names a database that does not exist yet. It is handed only to
                // the DBUSERS jobs, which come after the DBCREATE jobs in the same job list.
                String masterDbConnectString = 
                    getAction().m_targetServerInfo.createConnectString(getAction().m_targetServerInfo.getPassword());
                String dbDbConnectString = 
                    getAction().m_targetServerInfo.createConnectString(getAction().m_targetServerInfo.getPassword(), databaseName);
            
                for (DatabaseInfo dbInfo : getAction().m_existingMsSqlDatabases)
                {
                    if (dbInfo.getName().equalsIgnoreCase(databaseName))
                        return StringLocalizer.get("dbmt.error.install.databaseexists", new String[]{databaseName});
                }
            	
				for (SchemaInfo info : getAction().m_selectedSchemas)
				{
					// build the DBCREATE jobs
                    ActionClass createDbActionClass = new ActionClass(ActionType.DBCREATE, getAction().m_targetServerInfo.getType());

                    List<ParameterizedJobFactory<?>> createFactories = getAction().contextLogic().getApp().getSchemaSteps(info, createDbActionClass);
                    
					// build the DBUSER jobs
                    ActionClass usersDbActionClass = new ActionClass(ActionType.DBUSERS, getAction().m_targetServerInfo.getType());

                    List<ParameterizedJobFactory<?>> userFactories = getAction().contextLogic().getApp().getSchemaSteps(info, usersDbActionClass);
                                    
                    jobProps.getScriptProperties().putAll(getAction().getCreateSSDBScriptProperties(data, "config_ss_db", "pm"));

                    List<Job> jobs = new ArrayList<Job>();
                    
                    // SYSADMIN is set before the create factories run and SYSUSER before the user
                    // factories, so each batch of jobs is created while the connection it needs is
                    // in place.
                    jobProps.setConnection(ConnectionClass.SYSADMIN, masterDbConnectString);

                    for (ParameterizedJobFactory<?> factory : createFactories)
                    {
                        Job job = factory.createJob(jobProps);
                        if (job != null)
                            jobs.add(job);
                    }

                    jobProps.setConnection(ConnectionClass.SYSUSER, dbDbConnectString);
                    
                    for (ParameterizedJobFactory<?> factory : userFactories)
                    {
                        Job job = factory.createJob(jobProps);
                        if (job != null)
                            jobs.add(job);
                    }
                        
                    // A failed job makes this listener throw a RuntimeException carrying the event
                    // text. If that exception propagates out of commit, proceed returns it as the
                    // page error.
                    JobListener exceptionPropogator = new JobListenerAdaptor()
                    {
                        @Override
                        public void jobFailed(JobFailedEvent evt)
                        {
                            throw new RuntimeException(evt.toString());
                        }
                    };
                    runner.commit(exceptionPropogator, jobs, new JobWatcher());
                    
				}
				
				// once the database is created, connect to it so the server info carries the new database name
					MSSqlServerInfo sqlServerInfo = new MSSqlServerInfo("temp", getAction().m_targetServerInfo.getHost());
					sqlServerInfo.setPort(getAction().m_targetServerInfo.getPort());
					sqlServerInfo.setUsername(getAction().m_targetServerInfo.getUsername());
					sqlServerInfo.setPassword(getAction().m_targetServerInfo.getPassword());
					sqlServerInfo.setDatabase(databaseName);
					sqlServerInfo.connect(getAction().m_targetServerInfo.getPassword());                
	                getAction().m_targetServerInfo = sqlServerInfo;
                
                return null;
            }
            catch (Throwable error)
            {
                return error.toString();
            }
        }

        /**
         * Existing names are upper-cased and compared with defaultName as given, so the check only
         * matches when defaultName is upper case itself. The suffix starts at 1: with PMDB and
         * PMDB1 present, PMDB2 is returned.
         */
        public String getDefaultDbName(SchemaType type, String defaultName, WizardInteractorData data, Set<DatabaseInfo> existingDatabases)
        {
            Set<String> dbNameSet = new HashSet<String>();

            for (DatabaseInfo dbInfo : existingDatabases)
                dbNameSet.add(dbInfo.getName().toUpperCase());

            if (!dbNameSet.contains(defaultName))
                return defaultName;

            int i = 1;
            while (true)
            {
                String dbNameCanidate = defaultName + i;
                if (!dbNameSet.contains(dbNameCanidate)) {
                    return dbNameCanidate;
                }
                i++;
            }
        }

        @Override
        public void undo(WizardRunner runner, WizardInteractorData data,
                         JobProperties jobProps)
        {
            // nothing to remove for creating MSSQL databases
        }
    }

    /**
     * Page representing the tablespace configuration for the Oracle target.
     */
    private static class OracleTablespaceConfigurationPage extends BaseWizardProgressor<MigrateDatabaseWizardAction>
    {
        /**
         * Maps each new-name field id to a tablespace type token, which findTablespaceNameMigrate
         * turns into names such as PMDB_DAT1 or PMDB_PX_DAT1.
         */
        private final Map<String, String> m_fieldTablespaceMapMigrate = new HashMap<String, String>();

        public OracleTablespaceConfigurationPage(MigrateDatabaseWizardAction action,
                                         String page)
        {
            super(action, page);

            createPMDBTablespaceMap();
        }

        private void createPMDBTablespaceMap()
        {
            m_fieldTablespaceMapMigrate.put("datafile", "DAT");
            m_fieldTablespaceMapMigrate.put("ndxfile", "NDX");
            m_fieldTablespaceMapMigrate.put("lobfile", "LOB");
            m_fieldTablespaceMapMigrate.put("pxfile", "PX_DAT");        
        }
        

        /**
         * Refreshes the shared tablespace map. On config_or_tblsp it then proposes a free new name
         * for each of the four fields, based on the target's current tablespaces. Next it fills
         * the four existing-tablespace dropdowns and picks their defaults, and finally it lists
         * the temporary tablespaces.
         */
        @Override
        public void prepare(WizardRunner runner, WizardInteractorData data,
                            JobProperties jobProps) throws InteractorDataError
        {
            // get default tablespaces hints on dialog initiation
            getAction().resetOracleTablespacesMap();
            Map<String, String> defaultTablespaceMap = new HashMap<String, String>();     // mapping fo field id -> default tablespace name
            if (getPage().equalsIgnoreCase("config_or_tblsp") )
            {
                String sPrefix = "PMDB";
                ServerType type = getAction().m_targetServerInfo.getType();
                String connectString;
			try {
				// Building the connect string can fail with SQLException, which is reported as an
				// InvalidDialogField for "DB Connection".
				connectString = getConnectionString(getAction(), jobProps, type);
			} catch (SQLException e) {
				throw new InvalidDialogField ("DB Connection");
			}
                defaultTablespaceMap = getTablespaceMigrate(connectString);    // get defaults from connection -- overrides whatever is from the xml
                for (Map.Entry<String, String> entry : m_fieldTablespaceMapMigrate.entrySet())
                {
                	
                	
	                	// For example, if PMDB_DAT1 already exists on the target, datafile is
	                	// proposed as PMDB_DAT2. Every key other than datafile, ndxfile and
	                	// lobfile goes to pxfile.
	                	String targetdat1 = findTablespaceNameMigrate(defaultTablespaceMap,entry.getValue());
	                	if (entry.getKey().equals("datafile" ))
	                		data.getPageData(getPage()).setValue("datafile",targetdat1);
	                	else if (entry.getKey().equals("ndxfile"))
	                		data.getPageData(getPage()).setValue("ndxfile",targetdat1);
	                	else if (entry.getKey().equals("lobfile" ))
	                		data.getPageData(getPage()).setValue("lobfile",targetdat1);
	                	else
	                		data.getPageData(getPage()).setValue("pxfile",targetdat1);
                }
            }
            // initialize combo boxes (if present)
            String[] comboBoxFields = new String[]{"existingDatTbsp", "existingNdxTbsp",
                    "existingLobTbsp", "existingPxTbsp"};

            for (String field : comboBoxFields)
            {
                // reset the dropdown for REAL
                SelectTypeDef typeDef = (SelectTypeDef)
                    data.getPageData(getPage()).getDef().getTypeDef(field);
                typeDef.reset();

                // add listing for all existing table spaces
                for (String tablespaceName : getAction().m_oracleTablespaceMap.keySet())
                    typeDef.addValue(new EnumDataEntry(tablespaceName, tablespaceName, tablespaceName, ""));

                // placing whatever the dfault is (either user defined or based
                //   on existing names)
                if (typeDef.getValues().size() > 0)
                {
                    // The map is looked up by the dropdown's field id. A value is selected only if
                    // it matches a listed tablespace ignoring case; otherwise the first listed
                    // tablespace, which is first in TreeMap order, is chosen.
                    String defaultTablespaceName = defaultTablespaceMap.get(field);
                    if (defaultTablespaceName != null)
                    {
                        // then the user has specified default name/tablespace names.. attempt to use it, if it exists
                        boolean foundTablespace = false;
                        String desiredTablespaceName = defaultTablespaceName;
                        for (EnumDataEntry entry : typeDef.getValues())
                        {
                            if (entry.getId().equalsIgnoreCase(desiredTablespaceName))
                            {
                                foundTablespace = true;
                                break;
                            }
                        }
                        if (foundTablespace)
                        {
                            data.getPageData(getPage()).setValue(field, desiredTablespaceName);
                        }
                        else
                        {
                            // the canidate name could not be found.. so just use the first from the list
                            if (typeDef.getValues().size() > 0)
                                data.getPageData(getPage()).setValue(field, typeDef.getValues().get(0).getId());
                        }
                    }
                    else
                    {
                        // otherwise there is no match... so just use the first from the list
                        data.getPageData(getPage()).setValue(field, typeDef.getValues().get(0).getId());
                    }
                }
            }

            // now we populate the temp tablespaces (leaving container tablespaces alone for now)
            SelectTypeDef typeDef = (SelectTypeDef)
                    data.getPageData(getPage()).getDef().getTypeDef("temptblsp");
            typeDef.reset();

            // add listing for all existing table spaces
            Set<String> temporaryTableSpaces = new HashSet<String>();

            // The temporary tablespaces are gathered into a HashSet, so their dropdown order is
            // unspecified and the first entry chosen as the default can vary between runs.
            temporaryTableSpaces.addAll(TablespaceUtil.getTemporaryTablespaces(getAction().m_targetServerInfo.getConnection().getConnectionString()));
            for (String tablespaceName : temporaryTableSpaces)
                typeDef.addValue(new EnumDataEntry(tablespaceName, tablespaceName, tablespaceName, ""));

            // selecting among ALL temporary tablespaces
            if (typeDef.getValues().size() > 0)
                data.getPageData(getPage()).setValue("temptblsp", typeDef.getValues().get(0).getId());
        }

        /**
         * SQL Server targets reuse their own connect string. For Oracle a fresh info is built from
         * the target's host, database, username, port and service flag, using the target's stored
         * password.
         */
        private String getConnectionString(MigrateDatabaseWizardAction action, JobProperties jobProps, ServerType type)
        throws SQLException
		{
        	if (type == ServerType.SQLSERVER)
        	{
                return action.m_targetServerInfo.createConnectString
                (action.m_targetServerInfo.getPassword(),action.m_targetServerInfo.getDatabase());
        	}
        	
        	OracleServerInfo serverInfo = new OracleServerInfo("temp", action.m_targetServerInfo.getHost(), action.m_targetServerInfo.getDatabase());
            serverInfo.setUsername(action.m_targetServerInfo.getUsername());
            serverInfo.setPort(action.m_targetServerInfo.getPort());
            serverInfo.setService(action.m_targetServerInfo.getService());

            return serverInfo.createConnectString(action.m_targetServerInfo.getPassword(),action.m_targetServerInfo.getDatabase());
			
		}

        /**
         * Opens a separate connection only for this read and closes it in finally. A SQLException
         * becomes a RuntimeException with the text "ClassName: message", while a failure to close
         * is only logged.
         */
        public static Map<String, String> getTablespaceMigrate(String connectString) {
        	Map<String, String> oracleTablespaceMapMigrate = new HashMap<String, String>();

            DatabaseConnection connection = null;
            
            try
            {
                connection = new DatabaseConnection(connectString);
                oracleTablespaceMapMigrate.putAll(OracleLogic.getTablespaceMap(connection));
            }
            catch (SQLException e)
            {
                throw new RuntimeException(e.getClass().getSimpleName() + ": " + e.getLocalizedMessage());
            }
            finally
            {
                if (connection != null)
                {
                    try
                    {
                        connection.close();
                    }
                    catch (Throwable e)
                    {
                        DBMTLogger.warn(Channel.USER, e.getLocalizedMessage());
                    }
                }
            }
            
            return oracleTablespaceMapMigrate;
        }
        /**
         * The suffix starts at 1 and grows until the name is not a key of the map: with PMDB_NDX1
         * and PMDB_NDX2 present, type NDX gives PMDB_NDX3.
         */
        private static String findTablespaceNameMigrate(Map<String, String> defaultTablespaceMap,
        String tablespaceType) {
	        int numericSuffix = 1;	        
	        String sPrefix = "PMDB";
	        String targetdat = sPrefix + "_" + tablespaceType + numericSuffix;
	        while (defaultTablespaceMap.containsKey(targetdat))
	        {
	            numericSuffix++;
	            targetdat = sPrefix + "_" + tablespaceType + numericSuffix;
	            
	        }
			return (targetdat);
		}        

		/**
		 * Stores the dropdown choices and the temporary tablespace both as job properties and as
		 * script properties under pm keys. It reads the existing* fields even when new names were
		 * typed. The location page later overwrites the script-property tablespace names with
		 * values chosen by useexisting, but it leaves these job properties untouched.
		 */
		@Override
        public String proceed(WizardRunner runner, WizardInteractorData data,
                              JobProperties jobProps)
        {
			String schema = "pm";
            try
            {
	            // Storing selected tablespaces for scripts
                jobProps.setJobProperty(schema + PARAM_NAME_OR_DATA_TABLESPACE, data.getValue(getPage(), "existingDatTbsp"));
                jobProps.setJobProperty(schema + ".index_tablespace", data.getValue(getPage(), "existingNdxTbsp"));
                jobProps.setJobProperty(schema + ".lob_tablespace", data.getValue(getPage(), "existingLobTbsp"));
                jobProps.setJobProperty(schema + ".px_tablespace", data.getValue(getPage(), "existingPxTbsp"));
                jobProps.setJobProperty("temporary_tablespace", data.getValue(getPage(), "temptblsp"));
                
                jobProps.getScriptProperties().put(schema + PARAM_NAME_OR_DATA_TABLESPACE, data.getValue(getPage(), "existingDatTbsp"));
                jobProps.getScriptProperties().put(schema + ".index_tablespace", data.getValue(getPage(), "existingNdxTbsp"));
                jobProps.getScriptProperties().put(schema + ".lob_tablespace", data.getValue(getPage(), "existingLobTbsp"));
                jobProps.getScriptProperties().put(schema + ".px_tablespace", data.getValue(getPage(), "existingPxTbsp"));
                jobProps.getScriptProperties().put("temporary_tablespace", data.getValue(getPage(), "temptblsp"));
	                
            
                return null;
            }

            catch (Throwable e)
            {
                DBMTLogger.error(Channel.USER, e.getLocalizedMessage(), e);

                return  e.getClass().getSimpleName() + ": " + e.getLocalizedMessage() + " (" + e.getMessage() + ")";
            }        
        }

        @Override
        public void undo(WizardRunner runner, WizardInteractorData data,
                         JobProperties jobProps)
        {
            // nothing to remove for creating oracle tablespaces (this is done through a script, and that is transparent)
        }
    }

    /**
     * Page representing the tablespace locations for the Oracle target.
     */
    private static class OracleTablespaceLocationConfigurationPage extends OracleTablespaceLocationConfigurationBasePage
    {
        public OracleTablespaceLocationConfigurationPage(MigrateDatabaseWizardAction action,
                                                         String page)
        {
            super(action, page);
        }

        /**
         * Resolves the four chosen names (existing or new, per useexisting on config_or_tblsp) and
         * looks each one up, upper-cased, in the shared map to find its current location. Names
         * without a known location get a default path in the server's default directory.
         */
        @Override
        public void prepare(WizardRunner runner, WizardInteractorData data,
                            JobProperties jobProps) throws InteractorDataError
        {
        	// this is setting the name and path for the tablespaces
            String datafile = getAction().getDataTablespace(data, "config_or_tblsp");
            String ndxfile = getAction().getIndexTablespace(data, "config_or_tblsp");
            String lobfile = getAction().getLobTablespace(data, "config_or_tblsp");
            String pxfile = getAction().getPxTablespace(data, "config_or_tblsp");

          
            // have to make sure tablespace locations are based off of the currently
            //   selected tablespace name.. lookup the canidate from the current table
            //   populated in the previous page.
            String tablespaceFile = getAction().m_oracleTablespaceMap.get(datafile.toUpperCase());

            data.getPageData(getPage()).setValue("dataloc", getAction().getTablespaceLocation(datafile, tablespaceFile, getAction().m_targetServerInfo.getConnection()));

            tablespaceFile = getAction().m_oracleTablespaceMap.get(ndxfile.toUpperCase());
            data.getPageData(getPage()).setValue("ndxloc", getAction().getTablespaceLocation(ndxfile, tablespaceFile, getAction().m_targetServerInfo.getConnection()));
        
            tablespaceFile = getAction().m_oracleTablespaceMap.get(lobfile.toUpperCase());
            data.getPageData(getPage()).setValue("lobloc", getAction().getTablespaceLocation(lobfile, tablespaceFile, getAction().m_targetServerInfo.getConnection()));
        
            tablespaceFile = getAction().m_oracleTablespaceMap.get(pxfile.toUpperCase());
            data.getPageData(getPage()).setValue("pxloc", getAction().getTablespaceLocation(pxfile, tablespaceFile, getAction().m_targetServerInfo.getConnection()));
        }

        @Override
        public String proceed(WizardRunner runner, WizardInteractorData data,
                              JobProperties jobProps)
        {
            return super.proceed(runner, data, jobProps);
        }
        /**
         * Each of the four tablespaces gets a path from this page, a name chosen by useexisting,
         * and a size from config_or_tblsp with "M" appended, all under the lower-cased schema
         * prefix.
         */
        @Override
        protected Properties getScriptProperties(MigrateDatabaseWizardAction action, WizardInteractorData data, String schema) throws InteractorDataError
        {
            Properties props = new Properties();
            
            schema = schema.toLowerCase();
            
            
            props.put(schema + PARAM_NAME_OR_DATA_PATH, data.getValue(getPage(), "dataloc") );
            // The chosen existing tablespaces, or the names of the new ones.
            props.put(schema + PARAM_NAME_OR_DATA_TABLESPACE, getAction().getDataTablespace(data, "config_or_tblsp"));
            props.put(schema + PARAM_NAME_OR_DATA_TABLESPACE_SIZE, data.getValue("config_or_tblsp", "datasize") + "M");

            props.put(schema + ".or.index_path", data.getValue(getPage(), "ndxloc") );
            props.put(schema + ".index_tablespace", getAction().getIndexTablespace(data, "config_or_tblsp"));
            props.put(schema + ".or.index_size", data.getValue("config_or_tblsp", "ndxsize") + "M");

            props.put(schema + ".or.lob_path", data.getValue(getPage(), "lobloc") );
            props.put(schema + ".lob_tablespace", getAction().getLobTablespace(data, "config_or_tblsp"));
            props.put(schema + ".or.lob_size", data.getValue("config_or_tblsp", "lobsize") + "M");
            props.put(schema + ".or.px_path", data.getValue(getPage(), "pxloc") );
            props.put(schema + ".px_tablespace", getAction().getPxTablespace(data, "config_or_tblsp"));
            props.put(schema + ".or.px_size", data.getValue("config_or_tblsp", "pxsize") + "M");

            props.put("temporary_tablespace", data.getValue("config_or_tblsp", "temptblsp"));

            // The main data path and size are copied to the jr and jbpm keys, so those data
            // tablespaces share the PM data location and size.
            String mainDataTablespacePath = getAction().getDataTablespacePath(data, getPage());
            props.put("jr.or.data_path", mainDataTablespacePath);
            props.put("jbpm.or.data_path", mainDataTablespacePath);
            
            String mainDataTablespaceSize = getAction().getDataTablespaceSize(data, "config_or_tblsp");
            
            props.put("jr.or.data_size", mainDataTablespaceSize);
            props.put("jbpm.or.data_size", mainDataTablespaceSize);
            
            return props;
        }

        @Override
        public void undo(WizardRunner runner, WizardInteractorData data,
                         JobProperties jobProps)
        {
            super.undo(runner, data, jobProps);
        }
    }

    private static abstract class OracleTablespaceLocationConfigurationBasePage
        extends BaseWizardProgressor<MigrateDatabaseWizardAction>
    {
        public OracleTablespaceLocationConfigurationBasePage(MigrateDatabaseWizardAction action,
                                                         String page)
        {
            super(action, page);
        }

        @Override
        public void prepare(WizardRunner runner, WizardInteractorData data,
                            JobProperties jobProps) throws InteractorDataError
        {
        }
        /**
         * Rebuilds the selected schemas from m_product and merges this page's script properties.
         * Unless existing tablespaces are chosen, it queues DBCREATE jobs under this page id. It
         * then reconnects to the target from the connect_target_or fields and replaces
         * m_targetServerInfo. Any Throwable is returned as error.toString().
         */
        @Override
        public String proceed(WizardRunner runner, WizardInteractorData data,
                              JobProperties jobProps)
        {
            try
            {
            	
                ProductInfo productInfo = getAction().m_product;
	            getAction().m_selectedSchemas = MigrateDatabaseWizardAction.getSelectedSchemas(productInfo.getAllSchemas());
                jobProps.getScriptProperties().putAll(getScriptProperties(getAction(), data, "pm"));
        		
                // Existing tablespaces are used as they are: no DBCREATE jobs for them.
                if (!getAction().getUsingExistingTablespaces(data, "config_or_tblsp"))
                for (SchemaInfo info : getAction().m_selectedSchemas)
                {
		            // Do the Step for Installing a  P6 DB
                    ActionClass createDbActionClass = new ActionClass(ActionType.DBCREATE, getAction().m_targetServerInfo.getType());
                    List<ParameterizedJobFactory<?>> jobFactories = new ArrayList<ParameterizedJobFactory<?>>();
                    jobFactories.addAll(getAction().contextLogic().getApp().getSchemaSteps(info, createDbActionClass));

                    // The SYSADMIN connection is built from the password and instance entered on
                    // connect_target_or, not from the stored target info, and it is set before the
                    // factories create their jobs.
                    jobProps.setConnection(ConnectionClass.SYSADMIN,getAction().m_targetServerInfo.createConnectString
							(data.getValue("connect_target_or", "password"),data.getValue("connect_target_or", "instance")));
                    for (ParameterizedJobFactory<?> factory : jobFactories)
                    {
                        try
                        {
                            // A ValueNotFound from a factory stops this page with its message;
                            // jobs already queued under this page id stay queued until undo
                            // removes them.
                            runner.addJob(getPage(), factory.createJob(jobProps));
                        }
                        catch (ValueNotFound error)
                        {
                            return error.getLocalizedMessage();
                        }
                    }
                }
                
                // Reconnects with the original connect_target_or fields, so later pages work with
                // a fresh target connection. A non-numeric port throws and is reported as the page
                // error.
                OracleServerInfo oracleServerInfo = new OracleServerInfo("temp", data.getValue("connect_target_or", "host"), data.getValue("connect_target_or", "instance"));
                oracleServerInfo.setPort(Integer.parseInt(data.getValue("connect_target_or", "port")));
                oracleServerInfo.setUsername(data.getValue("connect_target_or", "username"));
                oracleServerInfo.setPassword(data.getValue("connect_target_or", "password"));
                oracleServerInfo.setDatabase(data.getValue("connect_target_or", "instance"));
                oracleServerInfo.setService("SERVICE".equalsIgnoreCase(data.getValue("connect_target_or", "ctype")));
                oracleServerInfo.connect(data.getValue("connect_target_or", "password"), 
                				data.getValue("connect_target_or", "instance"));
                getAction().m_targetServerInfo = oracleServerInfo;
                return null;
            }
            catch (Throwable error)
            {
                return error.toString();
            }
        }
        
        protected abstract Properties getScriptProperties(MigrateDatabaseWizardAction action, WizardInteractorData data, String schema) throws InteractorDataError;
        
        @Override
        public void undo(WizardRunner runner, WizardInteractorData data,
                         JobProperties jobProps)
        {
            // Removes the DBCREATE jobs this page queued, so proceeding again does not queue them
            // twice.
            runner.removePageJobs(getPage());
        }
    }

    /**
     * A parent progressor class that has the ability to queue the subsequent, current job steps.
     */
    private static abstract class AddCurrentJobsPage extends BaseWizardProgressor<MigrateDatabaseWizardAction>
    {
        public AddCurrentJobsPage(MigrateDatabaseWizardAction action,
                                          String page)
        {
            super(action, page);
        }

        protected abstract String getConnectionString(MigrateDatabaseWizardAction action, JobProperties jobProps, ServerType type)
        throws InteractorDataError, SQLException;

        
        /**
         * Final, so every subclass reports errors the same way. SQL, data, missing-value and
         * same-schema failures return their localized message; anything else is printed and
         * returned as "ClassName: message". Jobs queued before a failure remain until undo removes
         * them.
         */
        @Override
        public final String proceed(WizardRunner runner, WizardInteractorData data,
                              JobProperties jobProps)
        {
            try
            {
                addJobs(runner, data, jobProps);
                return null;
            }
            catch (SQLException e)
            {
                return e.getLocalizedMessage();
            }
            catch (InteractorDataError e)
            {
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
        }

        protected abstract void addJobs(WizardRunner runner,
                                        WizardInteractorData data,
                                        JobProperties jobProps) throws Exception;
        
        /**
         * A hook that does nothing by default; the migrate jobs page overrides it to queue the
         * Oracle user creation jobs.
         */
        protected void addOracleUsers(Properties scriptProperties,
                Properties jobNameProperties, MigrateDatabaseWizardAction action, WizardInteractorData data, 
                WizardRunner runner, ServerType type) throws Exception
        {
        }
                                   
        @Override
        public void undo(WizardRunner runner, WizardInteractorData data,
                         JobProperties jobProps)
        {
            // remove the queued steps since they can change at this point
            runner.removePageJobs(getPage());
        }

        protected abstract Properties getJobProperties(WizardInteractorData data) throws Exception;
        protected abstract void getScriptProperties(ServerType type, WizardInteractorData data, String schema) throws InteractorDataError, PhoenixException;
    }

    /**
     * Queues the migration jobs (users, datapump, schema migration and validation).
     */
    private static class AddMigrateDatabaseJobsPage extends AddCurrentJobsPage
    {
        public AddMigrateDatabaseJobsPage(MigrateDatabaseWizardAction action,
                                          String page)
        {
            super(action, page);
        }

        /**
         * Holds only "sourcestring", the source connect string built with the source's stored
         * password, which addDatapumpJob reads as the datapump source. addSchemaJobsToRunner later
         * adds dataloader.commit.rows to the same Properties.
         */
        @Override
        protected Properties getJobProperties(WizardInteractorData data) throws Exception
        {
        	Properties props = new Properties ();
        	props.put("sourcestring", getAction().m_sourceServerInfo.createConnectString(getAction().m_sourceServerInfo.getPassword()));
            return props;
        }
            
        @Override
        public void prepare(WizardRunner runner, WizardInteractorData data,
                            JobProperties jobProps) throws InteractorDataError
        {
        }

        /**
         * Jobs are queued in this order: Oracle users (Oracle targets only), pre-migrate,
         * datapump, post-migrate, then for P6 the schema migration with its grant steps and a
         * validation. The pre-migrate call must come before the datapump because it copies the
         * commit point into jobNameProperties, where addDatapumpJob reads it; without that the
         * datapump falls back to 1000 rows.
         */
        @Override
        public void addJobs(WizardRunner runner, WizardInteractorData data,
                            JobProperties jobProps) throws Exception
        {
            Properties jobNameProperties = getJobProperties(data);

            ServerType type = getAction().m_targetServerInfo.getType();
            String migrationType = data.getValue ("select_migration_type","migrationtype");
            String sourceType = data.getValue ("select_pump_source","sourcetype");
            

            // If the Server type is Oracle, then we have to create Users first, then the settings
            if (type == ServerType.ORACLE)
                addOracleUsers(jobProps.getScriptProperties(), jobNameProperties, getAction(), data, runner, type);

            // For Oracle targets this logs in as pm.or.administrative_user from the script
            // properties, so the Oracle users page must have proceeded before this page.
            String connectString = getConnectionString(getAction(), jobProps, type);
            // Pre-Migrate
            addSchemaJobsToRunner(runner, data, getAction().m_selectedSchemas, getPage(), jobProps.getScriptProperties(), jobNameProperties, connectString, new ActionClass(ActionType.PRE_MIGRATE, getAction().m_targetServerType),jobProps);

            // Datapump
            addDatapumpJob(runner, jobProps.getScriptProperties(),jobNameProperties, connectString);

            // Post-Migrate
            addSchemaJobsToRunner(runner, data, getAction().m_selectedSchemas, getPage(), jobProps.getScriptProperties(),jobNameProperties, connectString, new ActionClass(ActionType.POST_MIGRATE, getAction().m_targetServerType),jobProps);

            // Schema Migration.  SS as source has a different Migration
            if (migrationType.equals("P6"))
            {
	            // A SQL Server source runs the schema migration and then the grants script, the
	            // synonyms script and the ss_drop_pxrpt step. Any other source grants first, runs
	            // the schema migration, and ends with revoke_and_drop_pxrpt.
	            if ("SS".equalsIgnoreCase(sourceType)) 
	            {	            	
		            addSchemaJobsToRunner(runner, data, getAction().m_selectedSchemas, getPage(), jobProps.getScriptProperties(),jobNameProperties, connectString, new ActionClass(ActionType.SCHEMA_MIGRATE, getAction().m_targetServerType),jobProps);
		
		            addGrantSsJob(runner, data, getAction().m_selectedSchemas, jobProps.getScriptProperties(), connectString);
		
		            addPrivUserJob(runner, data, getAction().m_selectedSchemas, jobProps.getScriptProperties(), connectString);
		
		            runner.addJob(getPage(), new GrantRevokeJob(jobProps, "ss_drop_pxrpt"));
	            }
	            else
	            {
		            // Grant
		            runner.addJob(getPage(), new GrantRevokeJob(jobProps, "grant"));
		
		            addSchemaJobsToRunner(runner, data, getAction().m_selectedSchemas, getPage(), jobProps.getScriptProperties(),jobNameProperties, connectString, new ActionClass(ActionType.SCHEMA_MIGRATE, getAction().m_targetServerType),jobProps);
		
		            runner.addJob(getPage(), new GrantRevokeJob(jobProps, "revoke_and_drop_pxrpt"));	            	
	            }
	            
	            // Validations
	            addValidateJob (runner, connectString, data,  ProductSuiteType.PM);
            }
        }                            

        /**
         * Picks the PM schema from the list and queues ssppm_grants.sql as a SQL Server
         * SCHEMA_MIGRATE script against connectString with the shared script properties. The
         * anonymous subclass only overrides toString to give the job its label.
         */
        private void addGrantSsJob(final WizardRunner runner, WizardInteractorData data,List<SchemaInfo> schemas, Properties scriptProps, String connectString) 
        
        {   
            SchemaInfo schema = null;
	    
	        for (SchemaInfo info : schemas) {      
	            if (info.getSchemaType().equals(SchemaType.PM)) {
	            	schema = info;
	            	break;
	            }
	        }
        	
        	final ServerType targetType = ServerType.SQLSERVER;
    		String file = "ssppm_grants.sql";
        	
            runner.addJob(getPage(), new SqlScriptJob(new ActionClass(ActionType.SCHEMA_MIGRATE , targetType), 
            		schema, file, 
            		null,
            		connectString, 
            		scriptProps)
            {
                @Override
                public String toString()
                {
                    return "Privuser Grant Privileges";
                }
            });                
        	
        }
        
        /**
         * Same shape as addGrantSsJob, but queues ssppm_synonyms.sql with its own label.
         */
        private void addPrivUserJob(final WizardRunner runner, WizardInteractorData data,List<SchemaInfo> schemas, Properties scriptProps, String connectString) 
        {            
            SchemaInfo schema = null;
            
	        for (SchemaInfo info : schemas) {
	            if (info.getSchemaType().equals(SchemaType.PM)) {
	            	schema = info;
	            	break;
	            }
	        }
            
        	final ServerType targetType = ServerType.SQLSERVER;
    		String file = "ssppm_synonyms.sql";
        	
            runner.addJob(getPage(), new SqlScriptJob(new ActionClass(ActionType.SCHEMA_MIGRATE ,targetType), 
            		schema, file, 
            		null,
            		connectString, 
            		scriptProps)
            {
                @Override
                public String toString()
                {
                    return "Privuser Extra Views and Synonyms" ;
                }
            });        	
        	
        }
        
        /**
         * The commit interval defaults to 1000. A missing or non-numeric dataloader.commit.rows
         * makes parseInt throw, and the exception is ignored, so "5000" gives 5000 while "" or
         * null keeps 1000.
         */
        private void addDatapumpJob(WizardRunner runner, Properties migrateJobProps, Properties jobNameProperties, String connectString) 
        {
        	int commitRows = 1000;
            try { commitRows = Integer.parseInt(jobNameProperties.getProperty("dataloader.commit.rows")); }
            catch (Exception e) { }

            runner.addJob(getPage(), new DatapumpJob(
            		jobNameProperties.getProperty("sourcestring")				/* Source connect */
            		, connectString 																	/* Target connect */ 
            		, commitRows) );																	/* Commit buffer */
        	
        }


        /**
         * Reads the three user names from configure_or_users when targettype is OR and from
         * config_ss_users otherwise. An InteractorDataError is swallowed, so any name not yet read
         * stays an empty string.
         */
        private void addValidateJob (WizardRunner runner, String connectString, WizardInteractorData data, ProductSuiteType productType)
        {
            String privuser="";
            String pubuser="";
            String pxrptuser="";
            
            // Get the users from UI
            try
            {
                if (data.getValue("select_pump_target", "targettype").equals("OR"))
                {
                    privuser = data.getValue("configure_or_users", "privuser");
                    pubuser = data.getValue("configure_or_users", "pubuser");             
                    pxrptuser = data.getValue("configure_or_users", "pxrptuser");
                }
                else
                {
                    privuser = data.getValue("config_ss_users", "privuser");
                    pubuser = data.getValue("config_ss_users", "pubuser");             
                    pxrptuser = data.getValue("config_ss_users", "pxrptuser");
                }
            } catch (InteractorDataError e)
            {
            }
            
            runner.addJob(getPage(), new ValidateJob (connectString, privuser, pubuser, pxrptuser, productType));	
        }
        

        /**
         * Collects DBUSERS factories for every selected schema and creates their jobs from a
         * separate JobProperties. That object holds copies of the script and job-name properties,
         * the target's system login for SYSADMIN, SYSUSER and ADMINISTRATIVE, and per-user logins
         * for UTILITY (bgjob), PRIVILEGED and PUBUSER taken from configure_or_users.
         */
        @Override
        protected void addOracleUsers(Properties scriptProperties,
                                      Properties jobNameProperties,
                                      MigrateDatabaseWizardAction action, WizardInteractorData data, 
                                      WizardRunner runner, ServerType type) throws Exception
        {
            List<ParameterizedJobFactory<?>> userFactories = new ArrayList<ParameterizedJobFactory<?>>();
            
            // add the schema dependencies
            for (SchemaInfo info : action.m_selectedSchemas)
            {
                ActionClass usersDbActionClass = new ActionClass(ActionType.DBUSERS, getAction().m_targetServerInfo.getType());
                userFactories.addAll(getAction().contextLogic().getApp().getSchemaSteps(info, usersDbActionClass));
            }

            JobProperties jobProps = new JobProperties();
            jobProps.getScriptProperties().putAll(scriptProperties);
            jobProps.setJobProperties(jobNameProperties);

            jobProps.setConnection(ConnectionClass.SYSADMIN, getOracleSystemConnectionString(getAction()));
            jobProps.setConnection(ConnectionClass.SYSUSER, getOracleSystemConnectionString(getAction()));
            jobProps.setConnection(ConnectionClass.ADMINISTRATIVE, getOracleSystemConnectionString(getAction()));
            jobProps.setConnection(ConnectionClass.UTILITY, getOracleBGJOBConnectionString(getAction(), data));
            jobProps.setConnection(ConnectionClass.PRIVILEGED, getOraclePrivuserConnectionString(getAction(), data));
            jobProps.setConnection(ConnectionClass.PUBUSER, getOraclePubuserConnectionString(getAction(), data));
            
            for (ParameterizedJobFactory<?> factory : userFactories)
                runner.addJob(getPage(), factory.createJob(jobProps));
        }

        private String getOracleBGJOBConnectionString(MigrateDatabaseWizardAction action, WizardInteractorData data) throws Exception
        {
        	String connectionString = action.m_targetServerInfo.getConnection().getConnectionString();
        	
        	// strip off the user and pass
        	connectionString = connectionString.substring(connectionString.lastIndexOf("@"));
        	connectionString = data.getValue("configure_or_users", "bgjobuser") + 
				                            "/" + data.getValue("configure_or_users", "bgjobpass") + 
				                            connectionString;
        	
			return connectionString;
		}

        /**
         * Same rewrite as the bgjob string, using the pubuser and pubpass fields.
         */
        private String getOraclePubuserConnectionString(MigrateDatabaseWizardAction action, WizardInteractorData data) throws Exception
        {
        	String connectionString = action.m_targetServerInfo.getConnection().getConnectionString();
        	
        	// strip off the user and pass
        	connectionString = connectionString.substring(connectionString.lastIndexOf("@"));
        	connectionString =   data.getValue("configure_or_users", "pubuser") + 
							                        "/" + data.getValue("configure_or_users", "pubpass") + 
							                        connectionString;
        	
        	
			return connectionString;
		}

        /**
         * Same rewrite as the bgjob string, using the privuser and privpass fields.
         */
        private String getOraclePrivuserConnectionString(MigrateDatabaseWizardAction action, WizardInteractorData data) throws Exception
        {
        	String connectionString = action.m_targetServerInfo.getConnection().getConnectionString();
        	
        	// strip off the user and pass
        	connectionString = connectionString.substring(connectionString.lastIndexOf("@"));
        	connectionString =     data.getValue("configure_or_users", "privuser") + 
							"/" + data.getValue("configure_or_users", "privpass") + 
							connectionString;
        	
			return connectionString;
		}

        /**
         * Uses the target's stored password and database, so it logs in as the user of the current
         * target connection.
         */
        private String getOracleSystemConnectionString(MigrateDatabaseWizardAction action) throws Exception
        {
        	return action.m_targetServerInfo.createConnectString(action.m_targetServerInfo.getPassword(), action.m_targetServerInfo.getDatabase());
        }

        @Override
        protected void getScriptProperties(ServerType type, WizardInteractorData data, String schema) throws InteractorDataError, PhoenixException
        {
        }

        /**
         * SQL Server targets use the target's own login and database. Oracle targets log in as the
         * administrative user and password that OracleUsersConfigurationPage.proceed stored in the
         * script properties, on the target's host, port, service flag and database.
         */
        @Override
        protected String getConnectionString(MigrateDatabaseWizardAction action, JobProperties jobProps, ServerType type)
        throws InteractorDataError, SQLException
        {
        	if (type == ServerType.SQLSERVER)
        	{
                return action.m_targetServerInfo.createConnectString
                (action.m_targetServerInfo.getPassword(), action.m_targetServerInfo.getDatabase());
        	}

        	// connect as the administrative user that was configured for the new schema
        	OracleServerInfo serverInfo = new OracleServerInfo("temp", action.m_targetServerInfo.getHost(), action.m_targetServerInfo.getDatabase());
            serverInfo.setUsername(jobProps.getScriptProperties().getProperty("pm.or.administrative_user"));
            serverInfo.setPort(action.m_targetServerInfo.getPort());
            serverInfo.setService(action.m_targetServerInfo.getService());

            return serverInfo.createConnectString
            		(jobProps.getScriptProperties().getProperty("pm.or.administrative_password"), action.m_targetServerInfo.getDatabase());
        }

        /**
         * Parses host, port, database and service flag from the existing string and rebuilds it
         * for another user. Only Oracle and SQL Server are handled: any other type leaves info
         * null, and setHost then throws NullPointerException. A non-numeric port throws
         * NumberFormatException.
         */
        private String createConnectionFromExistingConnectionForNewUser(String existingConnection, String userName, String password)
        throws ConnectionNotFoundException
        {
            ConnectStringParse parsedConnection = new ConnectStringParse(existingConnection);
            String host = parsedConnection.getServer();
            String port = parsedConnection.getPort();
            String instance = parsedConnection.getDatabase();

            BaseServerInfo info = null;
            if (parsedConnection.getDbtype() == ServerType.ORACLE)
                info = new OracleServerInfo("", "", "");
            if (parsedConnection.getDbtype() == ServerType.SQLSERVER)
                info = new MSSqlServerInfo("", "");

            info.setHost(host);
            info.setPort(Integer.parseInt(port));
            info.setDatabase(instance);
            info.setUsername(userName);
            info.setService(parsedConnection.isOracleService());

            String connectionString = info.createConnectString(password);
            return connectionString;
        }
        
         /**
          * Builds a fresh JobProperties for each call, so connections set here do not leak into
          * the caller's properties. One job per factory registered for actionClass and each schema
          * is then queued under pageId.
          */
         void addSchemaJobsToRunner(WizardRunner runner,
                                           WizardInteractorData data,
                                           List<SchemaInfo> schemas,
                                           String pageId,
                                           Properties scriptProps,
                                           Properties jobNameProps,
                                           String connectString,
                                           ActionClass actionClass,
                                           JobProperties jobProperties) throws InteractorDataError, ValueNotFound, ConnectionNotFoundException
        {
            JobProperties jobProps = new JobProperties();

            
            // The caller's SYSADMIN connection, when present, becomes SYSUSER here, while SYSADMIN
            // itself is replaced by connectString.
            String sysuserConnectionString = jobProperties.getConnection(ConnectionClass.SYSADMIN);
            if (sysuserConnectionString != null)
            	jobProps.setConnection(ConnectionClass.SYSUSER, sysuserConnectionString);
            
        	jobProps.setConnection(ConnectionClass.SYSADMIN, connectString);
        	
            jobProps.setConnection(ConnectionClass.ADMINISTRATIVE, connectString);
            jobProps.setConnection(ConnectionClass.PRIVILEGED, connectString);
            jobProps.setConnection(ConnectionClass.PUBUSER, connectString);

            // the reporting user gets its own connection
            boolean isOracle = (actionClass.getServerType() == ServerType.ORACLE);
            
            String pxrptUserName = null;
            String pxrptPassword  = null;
            if (isOracle) {
            	pxrptUserName = scriptProps.getProperty("pm" + ".or.odsplus_user");
            	pxrptPassword = scriptProps.getProperty("pm" + ".or.odsplus_password");
            } else {
            	pxrptUserName = scriptProps.getProperty("pm" + ".ss.odsplus_user");
            	pxrptPassword = scriptProps.getProperty("pm" + ".ss.odsplus_password");
            }            
            
            // REPORTING uses the odsplus user and password from the script properties (the .or or
            // .ss keys, depending on the action class's server type) on the same host, port and
            // database as connectString.
            String pxrptConnectString = createConnectionFromExistingConnectionForNewUser(connectString, pxrptUserName, pxrptPassword);
            
            jobProps.setConnection(ConnectionClass.REPORTING, pxrptConnectString);

            // These three rewrites replace the PUBUSER and PRIVILEGED values set above. They read
            // configure_or_users for every target type and need an "@" in connectString.
            String bgjobConnectionString = connectString.substring(connectString.lastIndexOf("@"));
            bgjobConnectionString = data.getValue("configure_or_users", "bgjobuser") + 
				                            "/" + data.getValue("configure_or_users", "bgjobpass") + 
				                            bgjobConnectionString;
            jobProps.setConnection(ConnectionClass.UTILITY, bgjobConnectionString);

            String pubuserConnectionString = connectString.substring(connectString.lastIndexOf("@"));
            pubuserConnectionString =   data.getValue("configure_or_users", "pubuser") + 
                                        "/" + data.getValue("configure_or_users", "pubpass") + 
                                        pubuserConnectionString;
            jobProps.setConnection(ConnectionClass.PUBUSER, pubuserConnectionString);

            String privuserConnectionString = connectString.substring(connectString.lastIndexOf("@"));
            privuserConnectionString =    data.getValue("configure_or_users", "privuser") + 
                                        "/" + data.getValue("configure_or_users", "privpass") + 
                                        privuserConnectionString;
            jobProps.setConnection(ConnectionClass.PRIVILEGED, privuserConnectionString);
            
            jobProps.setJobProperties(jobNameProps);
            
            jobProps.getScriptProperties().putAll(scriptProps);
            // The commit point is written both here and into the caller's jobNameProps; the latter
            // is the copy addDatapumpJob reads afterwards.
            jobProps.setJobProperty("dataloader.commit.rows", data.getValue ("migrate_options", "commitpoint"));
            jobNameProps.setProperty("dataloader.commit.rows", data.getValue ("migrate_options", "commitpoint"));
            
            for (SchemaInfo info : schemas)
            {
                List<ParameterizedJobFactory<?>> jobFactories = new ArrayList<ParameterizedJobFactory<?>>();
                jobFactories.addAll(getAction().contextLogic().getApp().getSchemaSteps(info, actionClass));

                for (ParameterizedJobFactory<?> factory : jobFactories)
                {
                	
                    runner.addJob(pageId, factory.createJob(jobProps));
                }
            }
        }
    }

    
    private static abstract class OracleUsersConfigurationBasePage extends BaseWizardProgressor<MigrateDatabaseWizardAction>
    {
        public OracleUsersConfigurationBasePage(MigrateDatabaseWizardAction action, String page)
        {
            super(action, page);
        }

        /**
         * Refreshes the tablespace map and the existing users from the current target, so
         * tablespaces and users created by jobs committed earlier are visible.
         */
        @Override
        public void prepare(WizardRunner runner, WizardInteractorData data, JobProperties jobProps)
        throws InteractorDataError
        {
            Set<String> temporaryTableSpaces = new HashSet<String>();

            // guaranteed temporary tablespace
            temporaryTableSpaces.addAll(OracleLogic.getTemporaryTablespaces(getAction().m_targetServerInfo.getConnection()));

            // make sure we have the latest tablespaces, just in case database was just created
            getAction().resetOracleTablespacesMap();

            getAction().m_existingOracleUsers = OracleLogic.getExistingUsers(getAction().m_targetServerInfo.getConnection());
        }
        
        protected abstract String getSelectedDataTablespace(WizardInteractorData data) throws InteractorDataError;

        @Override
        public String proceed(WizardRunner runner, WizardInteractorData data, JobProperties jobProps)
        {
            return null;
        }

        @Override
        public void undo(WizardRunner runner, WizardInteractorData data, JobProperties jobProps)
        {
            // nothing to undo
        }
    }

    private static class OracleUsersConfigurationPage extends OracleUsersConfigurationBasePage
    {
        public OracleUsersConfigurationPage(MigrateDatabaseWizardAction action, String page)
        {
            super(action, page);
        }

        /**
         * For adm, priv, pub, bgjob and pxrpt, the username field is replaced by a free lower-case
         * variant of its current value, so with privuser taken a default of privuser becomes
         * privuser1.
         */
        @Override
        public void prepare(WizardRunner runner, WizardInteractorData data, JobProperties jobProps) throws InteractorDataError
        {
            super.prepare(runner, data, jobProps);
            
            for (String fieldId : new String[]{"adm","priv","pub","bgjob", "pxrpt"})
            {
                String usernameField = fieldId + "user";
                data.getPageData(getPage()).setValue(usernameField,
                	getDefaultOracleUserName(getAction().m_existingOracleUsers, data.getValue(getPage(), usernameField)));
            }
        }

        /**
         * Same useexisting rule as getDataTablespace, read directly from config_or_tblsp.
         */
        @Override
        protected String getSelectedDataTablespace(WizardInteractorData data) throws InteractorDataError
        {
            boolean useExisting = data.getValue("config_or_tblsp", "useexisting").
                    toString().toUpperCase().equals(Boolean.TRUE.toString().toUpperCase());

            if (useExisting)
                return data.getValue("config_or_tblsp", "existingDatTbsp");
            else
                return data.getValue("config_or_tblsp", "datafile");
        }
        

        /**
         * Collects the user script properties under the lower-cased schema prefix, with separate
         * key sets for SQL Server and Oracle targets.
         */
        protected Properties getScriptProperties(ServerType type,  WizardInteractorData data, String schema) throws InteractorDataError, PhoenixException
        {
            Properties props = new Properties();
            schema = schema.toLowerCase();
            
            String page = getPage();
            
            if (type == ServerType.SQLSERVER)
            {
           		String encryptedPrivuserPassword = encryptAndEscapePassword("privuser");
	           
                props.put(schema + ".ss.public_user", "pubuser");
                props.put(schema + ".ss.privileged_user", "privuser");
                props.put(schema + ".ss.privileged_password_encrypted", encryptedPrivuserPassword);
            }
            else
            {
                // The administrative login is also stored under cr.or.user and cr.or.password. The
                // privileged password is stored twice: plain, and encrypted with its quotes
                // doubled by encryptAndEscapePassword.
                props.put(schema + ".or.administrative_user", data.getValue(page, "admuser"));
                props.put(schema + ".or.administrative_password", data.getValue(page, "admpass"));
                props.put("cr" + ".or.user", data.getValue(page, "admuser"));
                props.put("cr" + ".or.password", data.getValue(page, "admpass"));

                props.put(schema + ".or.privileged_user", data.getValue(page, "privuser"));
                props.put(schema + ".or.privileged_password", data.getValue(page, "privpass"));
                props.put(schema + ".or.public_user", data.getValue(page, "pubuser"));
                props.put(schema + ".or.public_password", data.getValue(page, "pubpass"));

                // encrypt the privuser password before putting it in the property table
           		String encryptedPrivuserPassword = encryptAndEscapePassword(data.getValue(page, "privpass"));
                props.put(schema + ".or.privileged_password_encrypted", encryptedPrivuserPassword);

                props.put(schema + ".or.bgjob_user", data.getValue(page, "bgjobuser"));
                props.put(schema + ".or.bgjob_password", data.getValue(page, "bgjobpass"));
                
                props.put(schema + ".or.odsplus_user" , data.getValue(page, "pxrptuser"));
                props.put(schema + ".or.odsplus_password", data.getValue(page, "pxrptpass"));
            }
            
            return props;
        }
        
        /**
         * Lower-cases each of the five names and collects those that already exist on the target;
         * with adm1 and priv1 taken, the error lists "adm1, priv1" next to the target database
         * name. Only when none exist are the Oracle script properties merged under pm.
         */
        @Override
        public String proceed(WizardRunner runner, WizardInteractorData data, JobProperties jobProps)
        {
            List<String> duplicateUserNames = new ArrayList<String>();
            
            try
            {
                for (String fieldId : new String[]{"admuser","privuser","pubuser","bgjobuser", "pxrptuser"})
                {
                    // lowercase the checks, that's really all we support
                    String fieldValue = data.getValue(getPage(), fieldId).toLowerCase();
                    
                    if (getAction().m_existingOracleUsers.contains(fieldValue))
                        duplicateUserNames.add(fieldValue);
                }
                
                // Names are joined with ", " in field order: adm, priv, pub, bgjob, pxrpt.
                if (!duplicateUserNames.isEmpty())
                {
                    StringBuffer sbuf = new StringBuffer(duplicateUserNames.get(0));
                    
                    for (int i=1; i < duplicateUserNames.size(); i++)
                        sbuf.append(", " + duplicateUserNames.get(i));
                        
                    return StringLocalizer.get("dbmt.error.install.oracle.usersexist", new String[]{getAction().m_targetServerInfo.getDatabase(), sbuf.toString()});
                }

                ServerType type = getAction().m_targetServerInfo.getType();
                jobProps.getScriptProperties().putAll(getScriptProperties(type, data, "pm"));
                
            	return null;
            }
            
            catch (Throwable e)
            {
                return e.getClass().getSimpleName() + ": " + e.getLocalizedMessage();
            }
            
        } 

        @Override
        public void undo(WizardRunner runner, WizardInteractorData data, JobProperties jobProps)
        {
        }
    }

    
    private static class MSSqlUsersConfigurationPage extends BaseWizardProgressor<MigrateDatabaseWizardAction>
    {
        public MSSqlUsersConfigurationPage(MigrateDatabaseWizardAction action, String page)
        {
            super(action, page);
        }

        /**
         * Failures while filling the dropdowns or the suggested names are only printed, so the
         * page still opens with whatever values it had.
         */
        @Override
        public void prepare(WizardRunner runner, WizardInteractorData data, JobProperties jobProps) throws InteractorDataError
        {
            super.prepare(runner, data, jobProps);

            try
            {
                prepareDropdowns(data, jobProps);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            try
            {
                prepareSuggestedValues(data, jobProps);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        /**
         * Lists users through the SYSADMIN connection in the job properties and replaces the priv,
         * pub and pxrpt user fields with names that SqlServerLogic.getDefaultSSUserName chooses
         * against that list. A missing connection becomes a RuntimeException.
         */
        private void prepareSuggestedValues(WizardInteractorData data, JobProperties jobProps) throws Exception
        {
            Set<String> existingSSUsers = new HashSet<String>(); 
            
            String connectionString = null;
            
            try
            {
            	connectionString = jobProps.getConnection(ConnectionClass.SYSADMIN);
            }
            catch (ConnectionNotFoundException e)
            {
            	throw new RuntimeException(e.getLocalizedMessage());
            }
            

            existingSSUsers.addAll(getExistingUsers(connectionString));

            for (String[] fieldIds : new String[][]{ {"privuser", "privpass"},
                                                     {"pubuser", "pubpass"},
                                                     {"pxrptuser", "pxrptpass"}})
            {
                if (fieldIds == null || fieldIds.length == 0)
                    continue;
                
                String value = SqlServerLogic.getDefaultSSUserName(existingSSUsers, data.getValue(getPage(), fieldIds[0]));

                data.getPageData(getPage()).setValue(fieldIds[0], value);
            }
        }

        /**
         * Opens a connection only for this call and always closes it. A SQLException while listing
         * becomes a RuntimeException with its message, while a failure to close is only logged.
         */
        public static List<String> getExistingUsers(String connectionString)
        {
            DatabaseConnection conn = null;            
            try
            {
                conn = new DatabaseConnection(connectionString);
            
                return SqlServerLogic.getDatabaseUsers(conn);
            }

            catch (SQLException e)
            {
                throw new RuntimeException(e.getLocalizedMessage());
            }
            
            finally
            {
                if (conn != null)
                {
                    try
                    {
                        conn.close();
                    }
                    catch (SQLException e)
                    {
                        DBMTLogger.warn(Channel.USER, e.getLocalizedMessage());
                    }
                }
            }

        }

        /**
         * The same user list fills all three dropdowns, so checking one list for entries is enough
         * before the three defaults are set to the first user.
         */
        private void prepareDropdowns(WizardInteractorData data, JobProperties jobProps) throws Exception
        {
            String connectionSting = jobProps.getConnection(ConnectionClass.SYSADMIN);
            
            List<String> usersList = new ArrayList<String>();
            usersList.addAll(getUserList(connectionSting));
            
            SelectTypeDef typeDefPriv =
                (SelectTypeDef)data.getPageData(getPage()).getDef().getTypeDef("existingPriv");
            SelectTypeDef typeDefPub =
                (SelectTypeDef)data.getPageData(getPage()).getDef().getTypeDef("existingPub");
            SelectTypeDef typeDefPxrpt =
                (SelectTypeDef)data.getPageData(getPage()).getDef().getTypeDef("existingPxrpt");
            
            typeDefPriv.reset();
            typeDefPub.reset();
            typeDefPxrpt.reset();
            
            for (String username : usersList)
            {
                typeDefPriv.addValue(new EnumDataEntry(username, username, username, ""));
                typeDefPub.addValue(new EnumDataEntry(username, username, username, ""));
                typeDefPxrpt.addValue(new EnumDataEntry(username, username, username, ""));
            }

            // set the default values as the first listing values found
            if (typeDefPriv.getValues().size() > 0)
            {
                data.getPageData(getPage()).setValue("existingPriv", typeDefPriv.getValues().get(0).getId());
                data.getPageData(getPage()).setValue("existingPub", typeDefPub.getValues().get(0).getId());
                data.getPageData(getPage()).setValue("existingPxrpt", typeDefPxrpt.getValues().get(0).getId());
            }
        }

        /**
         * Same open, list and close pattern as getExistingUsers, except that a SQLException while
         * listing is thrown unchanged.
         */
        private List<String> getUserList(String connectionSting) throws SQLException
        {
            DatabaseConnection connection = null;

            try
            {
            	connection = new DatabaseConnection(connectionSting);
                List<String> rawList = SqlServerLogic.getDatabaseUsers(connection);

                return processRawList(rawList);
            }

            finally
            {
                if (connection != null)
                {
                    try
                    {
                        connection.close();
                    }
                    catch (SQLException e)
                    {
                        DBMTLogger.warn(Channel.USER,e.getLocalizedMessage());
                    }
                }
            }
        }

        /**
         * Passes the list through unchanged, so the dropdowns show the users in the order the
         * server returned them.
         */
        private List<String> processRawList(List<String> rawList)
        {
            return rawList;
        }
        
        /**
         * Builds an existing-user and a new-user field table for each of the three users, then
         * runs the validator and the three parameter setters in order. The first non-null message
         * is returned and the later steps are skipped; an exception is printed and returned as
         * toString().
         */
        @Override
        public String proceed(WizardRunner runner, WizardInteractorData data, JobProperties jobProps)
        {
        	
        	
            FieldTable privuserNew =  createPrivuserNew();
            FieldTable privuserExist = createPrivuserExist();
            FieldTable pubuserNew =  createPubuserNew();
            FieldTable pubuserExist = createPubuserExist();
            FieldTable pxrptNew =  createPxrptuserNew();
            FieldTable pxrptExist = createPxrptuserExist();
            
            // Each setter gets a flag field (useexistingpriv, useexistingpub,
            // useexistingpxrptuser) together with the existing-user and new-user tables; the
            // validator checks against the SYSADMIN connection.
            TransitionMap.TransitionValidator validator = new SSDatabasePrivPubPxrptUsersValid(ConnectionClass.SYSADMIN);
            TransitionMap.TransitionOperation privOperation = new ConditionalGenericScriptParameterSetter
            ("useexistingpriv", privuserExist, privuserNew);
            TransitionMap.TransitionOperation pubOperation = new ConditionalGenericScriptParameterSetter("useexistingpub", pubuserExist, pubuserNew);
            TransitionMap.TransitionOperation pxrptOperation = new ConditionalGenericScriptParameterSetter("useexistingpxrptuser", pxrptExist, pxrptNew);
            
            try
            {
                 String errorMsg = validator.validate(data, jobProps,getPage());
                 if (errorMsg != null)
                     return errorMsg;
    
                 errorMsg = privOperation.process(runner, data, getPage(), jobProps);
                 if (errorMsg != null)
                     return errorMsg;
    
                 errorMsg = pubOperation.process(runner, data, getPage(), jobProps);
                 if (errorMsg != null)
                     return errorMsg;
                 
                 errorMsg = pxrptOperation.process(runner, data, getPage(), jobProps);
                 if (errorMsg != null)
                     return errorMsg;

                 
     		}
            catch (Exception e)
            {
            	e.printStackTrace();
                return e.toString();
            }
    
            return null; 
        }
        
        /**
         * Maps script keys to page fields. The encrypted key reads the same privpass field through
         * EncryptAndEscapeValueProc, so the plain and encrypted values always come from one entry.
         */
        private FieldTable createPrivuserNew() {
            FieldTable map = new FieldTable();
            
            ParamValueProc encryptAndEscape = new InstallSuitePropertyAction.EncryptAndEscapeValueProc(); 
            map.addParam("pm.ss.privileged_password", "privpass");
            map.addParam("pm.ss.privileged_password_encrypted", "privpass", encryptAndEscape);
            map.addParam("pm.ss.privileged_user", "privuser");
            
            return map;
        }
        /**
         * For an existing privileged user, the name comes from the existingPriv dropdown and both
         * password keys come from privpasslist.
         */
        private FieldTable createPrivuserExist() {
            FieldTable map = new FieldTable();
            
            ParamValueProc encryptAndEscape = new InstallSuitePropertyAction.EncryptAndEscapeValueProc(); 
            map.addParam("pm.ss.privileged_user","existingPriv");
            map.addParam("pm.ss.privileged_password","privpasslist");
            map.addParam("pm.ss.privileged_password_encrypted","privpasslist", encryptAndEscape);
            return map;
        }
        private FieldTable createPubuserNew() {
            FieldTable map = new FieldTable();
            
            ParamValueProc encryptAndEscape = new InstallSuitePropertyAction.EncryptAndEscapeValueProc(); 
            map.addParam("pm.ss.public_password", "pubpass");
            map.addParam("pm.ss.public_password_encrypted", "pubpass", encryptAndEscape);
            map.addParam("pm.ss.public_user", "pubuser");
            return map;
        }
        /**
         * For an existing public user only the name is set; no public password keys are mapped.
         */
        private FieldTable createPubuserExist() {
            FieldTable map = new FieldTable();
            map.addParam("pm.ss.public_user","existingPub");
            return map;
        }
        private FieldTable createPxrptuserNew() {
            FieldTable map = new FieldTable();
            
            map.addParam("pm.ss.odsplus_user", "pxrptuser");
            map.addParam("pm.ss.odsplus_password", "pxrptpass");
            return map;
        }
        /**
         * The existing reporting user takes its name from the dropdown but its password from the
         * same pxrptpass field as a new one.
         */
        private FieldTable createPxrptuserExist() {
            FieldTable map = new FieldTable();
            map.addParam("pm.ss.odsplus_user","existingPxrpt");
            map.addParam("pm.ss.odsplus_password","pxrptpass");
            return map;
        }
        

        @Override
        public void undo(WizardRunner runner, WizardInteractorData data, JobProperties jobProps)
        {
            // nothing to undo
        }
    }
    
private static class FinishPage extends BaseWizardProgressor<MigrateDatabaseWizardAction>
{
    public FinishPage(MigrateDatabaseWizardAction action, String page)
    {
        super(action, page);
    }

    /**
     * Fills the description text from the accumulated job properties, giving the summary shown on
     * the last page.
     */
    @Override
    public void prepare(WizardRunner runner, WizardInteractorData data, JobProperties jobProps) throws InteractorDataError
    {
        // get the full summary of the changes from the job properties
        List<String> ids = new ArrayList<String>();
        ids.add("description");

        data.getPageData(getPage()).setText(ids, jobProps);
    }

    /**
     * Clears the dbname so the next run of the wizard proposes a fresh default; a data error is
     * returned as the page message.
     */
    @Override
    public String proceed(WizardRunner runner, WizardInteractorData data, JobProperties jobProps)
    {
        try
        {
            // reset the dialog for the next use
            resetWizardData(data);
    
            return null;
        }
        catch (InteractorDataError e)
        {
            return e.getLocalizedMessage();
        }
    }

    @Override
    public void undo(WizardRunner runner, WizardInteractorData data, JobProperties jobProps)
    {
        // nothing to undo
    }
    
    private static void resetWizardData(WizardInteractorData data) throws InteractorDataError
    {
        // careful with this method.. the PageData properties are cached,
        //   and resetting something that has already been loaded can break
        //   later pages.  Only the main dbname is cleared, since that one
        //   is set in the middle of the execution.
        data.getPageData("config_ss_db").setValue("dbname", null);
    }
}
    /**
     * Returns null and logs a warning when the key is missing, so callers that cast or dereference
     * the result must handle null.
     */
    public static Object getPropertyFromJobProperties(Object key,
			JobProperties jobProps) {
		Object prop = null;
        try
        {
        	prop = jobProps.getJobProperty(key);
        }
        catch (JobPropertyNotFound e)
        {
        	DBMTLogger.warn(e.getLocalizedMessage());
        }
		return prop;
	}

	    /**
	     * Evaluates the root element /PrimaveraDatabaseSchema of the schema spec and returns its
	     * VERSION attribute. An XPath error returns null, while a missing root element or
	     * attribute throws NullPointerException, which the connection page reports as its error.
	     */
	    private static String getToBeInstalledVersion(SchemaInfo schema) {
        try
        {
            XPathFactory factory = XPathFactory.newInstance();
            XPath currentVersionPath = factory.newXPath();
            XPathExpression currentVersionExpr =
                currentVersionPath.compile("/PrimaveraDatabaseSchema");
            Node currentVersionResult = (Node)currentVersionExpr.evaluate(
                    getSchemaXMLInputSource(schema),
                    XPathConstants.NODE);

            return currentVersionResult.getAttributes().getNamedItem(
                    "VERSION").getNodeValue();
        }
        catch (XPathExpressionException e)
        {
            return null;
        }
    }
    /**
     * Resolves the spec file's resource path in the schema's install folder and opens it through
     * the system class loader. The reader uses the platform default charset, and a missing
     * resource makes the InputStreamReader constructor throw NullPointerException.
     */
    private static InputSource getSchemaXMLInputSource(SchemaInfo schema) {
        String resource = SchemaJarUtil.getResource(schema,
                                                    "install",
                                                    SchemaJarUtil.
                                                    getSchemaSpecFilename(schema));
        InputSource in = new InputSource(
            new InputStreamReader(ClassLoader.getSystemResourceAsStream(resource)));
        return in;
    }
}
