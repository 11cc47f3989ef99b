package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.PrimaveraDatabaseException;
import com.pelsavia.database.common.ProductSuiteType;
import com.pelsavia.database.common.SchemaInfo;
import com.pelsavia.database.common.SchemaType;
import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.DatabaseToolException;
import com.pelsavia.database.tools.dbmt.ApplicationContextLogic;
import com.pelsavia.database.tools.dbmt.DBMTException;
import com.pelsavia.database.tools.dbmt.ProductUpgradeVersionInfo;
import com.pelsavia.database.tools.dbmt.ProductUpgradeVersionMap;
import com.pelsavia.database.tools.dbmt.SchemaUpgradeVersionInfoMap;
import com.pelsavia.database.tools.dbmt.dbservers.SchemaTypeNotFoundError;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * Class that tries to determine which pm schema (PM or PPM) is installed and sets the appropriate version
 * of the upgrade file depending on that schema. Based on this information it also sets the <tt>list of Schema Info</tt> for
 * which the upgrade operation will be carried outed. It also sets this list in the Job Properties. <br>
 * <br>
 * This class should be run as early as possible when running an upgrade scenario so that the rest of the functions work
 * for the procedure steps on the correct <tt>shcema info</tt>.
 * 
 */
public abstract class SetUpgradeVersionFileString implements TransitionMap.TransitionOperation
{
    private final ApplicationContextLogic m_contextLogic ;
    /**
     * Static state is shared by every instance and overwritten on each upgrade check, so the last
     * run decides the value.
     */
    private static boolean currentVersionSameAsInstalledVersion = false;

    public SetUpgradeVersionFileString(ApplicationContextLogic contextLogic)
    {
        m_contextLogic = contextLogic;
    }

    /**
     * Returns if the current version detected for upgrade is the same as the installed version.
     * 
     * @return true if the current version detected for upgrade is the same as the installed version, false otherwise
     */
    public static boolean isCurrentVersionSameAsInstalledVersion()
    {
        return currentVersionSameAsInstalledVersion;
    }
    
    /**
     * {@inheritDoc}
     */
    public String process(WizardRunner runner, WizardInteractorData data, String page,
            JobProperties jobProps) throws InteractorDataError, ValueNotFound,
            ConnectionNotFoundException, DBMTException
    {
        // Read before the connection is opened so that the installed schema type can be checked
        // against the user's choice.
        ProductSuiteType suiteType = (ProductSuiteType) jobProps
                .getJobProperty(InstallSuiteOptionKeys.PRODUCT_SUITE_KEY);

        //if we find a PPM attempting to be upgraded by the PM Even if PM is chosen by user
        //that's unsupported and not possible and so we need to error out on this
        //or
        //if the user selects PPM but we run on PM we need to translate this
        DatabaseConnection connection = null;
        SchemaType installedDBType = null;
        try
        {
            // This connection is used only to detect the schema type and is closed in the finally
            // block; the version query opens its own connection.
            connection = new DatabaseConnection(jobProps.getConnection(ConnectionClass.ADMINISTRATIVE));
            installedDBType = getSchemaTypefromDatabase(connection, suiteType);
            //upgrade from PPM TO PM.. which is unsupported
            if (suiteType == ProductSuiteType.PM && installedDBType == SchemaType.PPM)
            {
                // Returning a message stops the transition before any job properties are set.
                return StringLocalizer
                        .get("dbmt.info.upgrade.ppm.to.pm.error");
            }
            //upgrade from PM to PPM is supported
            if (suiteType == ProductSuiteType.PPM && installedDBType == SchemaType.PM)
            {
                // A PM schema upgraded as PPM is treated as PPM from here on, so the schema list
                // and version lookup below use PPM.
                installedDBType = SchemaType.PPM;
            }       
            //knowing the new schema and having valid configuration we set this on the context to the runner to use.
            jobProps.setJobProperty(InstallSuiteOptionKeys.PM_PRODUCT_KEY, installedDBType);
            //we know what installed state we have before we upgrade
            jobProps.setJobProperty(InstallSuiteOptionKeys.EXP_SCHEMA_NAME_STRING_KEY, installedDBType);
        }
        catch (SQLException e)
        {
            //any SQL error or problem connecting during this step is fatal
            return e.getClass().getSimpleName()+": "+e.getMessage()+" ("+e.getLocalizedMessage()+")";
        }
        catch (SchemaTypeNotFoundError e)
        {
            // Like the SQL error, returning the message keeps the wizard from moving on.
            return e.getClass().getSimpleName()+": "+e.getMessage()+" ("+e.getLocalizedMessage()+")";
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
                    // A close failure is only logged, so it never hides the result of the try
                    // block.
                    DBMTLogger.warn(Channel.USER, e.getLocalizedMessage());
                }
            }
        }
        
        // Read again because it is the same key read at the start; the PPM branch uses the PPM
        // schema list.
        ProductSuiteType productSuiteType = (ProductSuiteType) jobProps.getJobProperty(InstallSuiteOptionKeys.PRODUCT_SUITE_KEY);
        List<SchemaInfo> schemas = null;
        if(productSuiteType == ProductSuiteType.PPM)
        {
           schemas = InstallPPMSuitePropertyAction.getSchemaInfo(m_contextLogic, installedDBType, productSuiteType);
        }
        else
        {
           schemas = InstallSuitePropertyAction.getSchemaInfo(m_contextLogic, installedDBType, productSuiteType);
        }
        
        // Stored before the version lookup, so the schema list stays set even when that lookup
        // fails.
        jobProps.setJobProperty(InstallSuiteOptionKeys.SCHEMA_INFO_LIST_KEY, schemas);
        try
        {
            // On success, also stores the installed version under PRODUCT_INSTALLED_VERSION_KEY,
            // which the web user and background job user operations read.
            jobProps.setJobProperty("version", resetUpgradeInformation(data, schemas, installedDBType, jobProps, jobProps.getConnection(ConnectionClass.ADMINISTRATIVE)));
        } 
        // a missing upgrade path marks the page as not needing an upgrade
        catch (NoUpgradePathFromVersion e)
        {
            // The transition still returns null so the wizard carries on.
            data.getPageData(page).setValue("needs_upgrade", "false");
        }
        catch (Exception e)
        {
            // Any other failure stops the transition, like the errors above.
            return e.getClass().getSimpleName()+": "+e.getMessage()+" ("+e.getLocalizedMessage()+")";
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public void unProcess(WizardRunner runner, JobProperties properties)
        throws InteractorDataError
    {
        // The schema type and version properties set in process stay set after stepping back.
        properties.clearJobProperty(InstallSuiteOptionKeys.SCHEMA_INFO_LIST_KEY);
    }
    
    /**
     * Reads the installed schema version from the database, stores it in the job properties and
     * returns the upgrade file to run from that version.
     * 
     * @param data
     * @param schemas
     * @param type
     * @param jobProps
     * @param connectionString
     * @return the upgrade file for the installed version
     * @throws Exception
     */
    private String resetUpgradeInformation(WizardInteractorData data, List<SchemaInfo> schemas, SchemaType type,
            JobProperties jobProps, String connectionString) throws Exception
    {
    	DatabaseConnection connection = null;
        // Uses the schema list just stored, so its schema type must match the type passed in.
        SchemaUpgradeVersionInfoMap schemaUpgradeMap = SchemaUpgradeVersionInfoMap.create(schemas);
        SchemaInfo productSchema = InstallSuitePropertyAction.getProductSchema(schemas, type);
        //get the upgrade schemas for this product (pm, ppm, etc)
        ProductUpgradeVersionMap productMap = schemaUpgradeMap.get(type);
        // get the schema that is installed in the database
        String versionQuery = productSchema.getVersionQuery(getServerType());

        String currentInstalledVersion = null;
        try {
			connection = new DatabaseConnection(connectionString);
			// get it from whatever server it pulls the information
			currentInstalledVersion = getInstalledVersion(versionQuery, connection);
			// Stored before the upgrade path is checked, so it stays set even when
			// NoUpgradePathFromVersion is thrown.
			jobProps.setJobProperty(InstallSuiteOptionKeys.PRODUCT_INSTALLED_VERSION_KEY, currentInstalledVersion);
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
                    DBMTLogger.warn(Channel.USER, e.getLocalizedMessage());
                }
            }
        }

        // this is the current version for upgrade (this is, the last upgrade version).
        ProductUpgradeVersionInfo currentVersion = productMap.getLastest();
        // get the upgrade information for the server version found in the administrative user
        ProductUpgradeVersionInfo installedVersion = productMap.get(currentInstalledVersion);

        // A version missing from the upgrade map, including one newer than the latest, has no
        // upgrade path.
        if (installedVersion == null)
        {
            throw new NoUpgradePathFromVersion(currentVersion.getSchemaVersion(),
                    currentInstalledVersion);
        }
        
        // Equal to the latest version means there is nothing to upgrade; the static flag records
        // this for later steps.
        if (currentInstalledVersion.equals(currentVersion.getSchemaVersion()))
        {
            currentVersionSameAsInstalledVersion = true;
        }
        else
        {
            currentVersionSameAsInstalledVersion = false;
        }

        String localizedLogString  = StringLocalizer.get("dbmt.info.upgrade.version.fromandto",
                new String[] { installedVersion.getSchemaVersion(),
                        currentVersion.getSchemaVersion() });
        DBMTLogger.info(Channel.USER,localizedLogString);
        // The upgrade_confirm page's text names both versions.
        jobProps.setJobProperty("installedversion", installedVersion.getSchemaVersion());
        jobProps.setJobProperty("upgradeversion", currentVersion.getSchemaVersion());
        //returning the variable of the upgrade file for this product
        return installedVersion.getUpgradeFile();
    }

    /**
     * Gets the server type to be used by the given implementation of this class.
     * 
     * @return the ServerType
     */
    protected abstract ServerType getServerType();

    /**
     * This method tries to connect to the repository by some means and determine which PM product was selected during the
     * installation (the one that owns the tables).
     * 
     * @param connection
     *            the admin database connection
     * @param productSuite
     *            the selected product in the gui
     * @return a {@link SchemaType} object that defines the PM product owning the tables.
     * @throws SchemaTypeNotFoundError
     *             if fails to retrieve the SchemaType from the database.
     */
    protected abstract SchemaType getSchemaTypefromDatabase(DatabaseConnection connection,ProductSuiteType productSuite)
            throws SchemaTypeNotFoundError;

    

    /**
     * Runs the version query on the given connection and returns the installed database version.
     * 
     * @param versionQuery
     *            the version query
     * @param connection
     *            the connection
     * @return the dabase version
     * @throws InteractorDataError
     * @throws SQLException
     * @throws PrimaveraDatabaseException
     */
    private String getInstalledVersion(String versionQuery, DatabaseConnection connection) 
    		throws InteractorDataError, SQLException, PrimaveraDatabaseException
    {
      PreparedStatement stmt = null;
      try 
      {
    	  // The query must return a column named VERSION; only the first row is read.
    	  stmt = connection.getConnection().prepareStatement(versionQuery);
    	  stmt.execute();
    	  ResultSet resultSet = stmt.getResultSet();
    	  
    	  if (resultSet.next()) 
    	  {
    		  return resultSet.getString("VERSION");
    	  } 
    	  else 
    	  {
    		  // An empty result is an error, not a null version.
    		  throw new DatabaseToolException("Version string Not found");
    	  }
      } 
      finally 
      {
    	  if (stmt != null) 
    	  {
    		  stmt.close();
    	  }
      }

    }
   
}
