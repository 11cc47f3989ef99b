/*
 * For an EXP suite upgrade, checks whether the column read by the schema's SQL Server version
 * query is of type nvarchar, and stores "_nvarchar" or "" in the "unicode" job property. Other
 * suites leave the job untouched. process finds the schema info from the upgrade schema type and
 * suite and takes its version query. isVersionFieldUnicode runs that query and reads the first
 * column's type from the result metadata. Any failure there counts as not unicode, and unProcess
 * clears the property.
 */
package com.pelsavia.database.tools.dbmt.actions;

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
import com.pelsavia.database.tools.dbmt.ApplicationContextLogic;
import com.pelsavia.database.tools.dbmt.DBMTException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

/**
 * Find and set what is the code page of the database.  This has
 * to correspond with the data files being used to upgrade it.
 * 
 *
 */
public class SetSSUpgradeExpUseUnicode implements TransitionMap.TransitionOperation
{
    /**
     * Passed to InstallSuitePropertyAction to look up the schema definitions.
     */
    private final ApplicationContextLogic m_context;

    /**
     * Construct a new transition.
     * @param context - the context for this upgrade wizard.
     */
    public SetSSUpgradeExpUseUnicode(final ApplicationContextLogic context)
    {
        m_context = context;
    }

    /**
     * {@inheritDoc}
     */
    public String process(WizardRunner runner, WizardInteractorData data,
                          String page, JobProperties jobProps)
        throws InteractorDataError, ValueNotFound,
        ConnectionNotFoundException, DBMTException
    {
        Object productSuite = jobProps.getJobProperty(InstallSuiteOptionKeys.PRODUCT_SUITE_KEY);
        // A non-EXP suite returns before "unicode" is set.
        if (productSuite != ProductSuiteType.EXP)
        {
            return null;
        }

        // Get the schema type from the selected product
        SchemaType schemaType = (SchemaType)jobProps.getJobProperty(InstallSuiteOptionKeys.PRODUCT_UPGRADE_KEY);
        List<SchemaInfo> schemas = InstallSuitePropertyAction.getSchemaInfo(m_context, schemaType,
                                                                            (ProductSuiteType)jobProps.getJobProperty(InstallSuiteOptionKeys.PRODUCT_SUITE_KEY));
        SchemaInfo productSchema = InstallSuitePropertyAction.getProductSchema(schemas, schemaType);
        // The SQL Server form of the query is used because the type check below compares against a
        // SQL Server type name.
        String versionQuery = productSchema.getVersionQuery(ServerType.SQLSERVER);
        
        // See what the VERSION column used to be set up as on it
        boolean useUnicode = isVersionFieldUnicode(jobProps.getConnection(ConnectionClass.ADMINISTRATIVE), versionQuery);
        // For example, a column type "NVARCHAR" gives true and "_nvarchar", while "varchar" gives
        // false and "".
        jobProps.setJobProperty("unicode", getUseUnicodeDataSuffix(useUnicode));
        return null;
    }
    
    private boolean isVersionFieldUnicode(String connectString, String versionQuery)
    {
        PreparedStatement stmt = null;
        ResultSet resultSet = null;
        
        DatabaseConnection connection = null;
        try
        {
            connection = new DatabaseConnection(connectString);
                         
            stmt = connection.getConnection().prepareStatement(versionQuery);
            // No rows are read; only the metadata of the first result column matters.
            stmt.execute();
            resultSet = stmt.getResultSet();
            // If the statement produced no result set, resultSet is null and the call throws,
            // which the catch below turns into false.
            String columnType = resultSet.getMetaData().getColumnTypeName(1);
            DBMTLogger.info(Channel.DEV, "The VERSION column has type "
                                                                  + columnType);
            return "nvarchar".equalsIgnoreCase(columnType);
        }
        catch (Exception e)
        {
            // The database name is reported only when the connection was created; otherwise an
            // empty string fills the message.
            DBMTLogger.error(Channel.USER,
                             StringLocalizer.get("dbmt.error.schematypecannotbedetermined",
                                                 new String[] { connection != null ? connection.getDatabase() : "" }),
                             e);
            // Default to the ASCII version
            e.printStackTrace();
            // Any failure falls back to false, which yields an empty suffix.
            return false;
        }
        finally
        {
            // Resources are closed in reverse order of creation, and nulls stand for those never
            // created.
            closeDBResources(connection, stmt, resultSet);
        }
    }
    
    /**
     * Each close is attempted on its own and its SQLException is swallowed, so one failed close
     * does not skip the rest.
     */
    private void closeDBResources(DatabaseConnection connection, PreparedStatement stmt,
                                  ResultSet resultSet)
    {
        if (resultSet != null)
        {
            try
            {
                resultSet.close();
            }
            catch (SQLException e){ /* Do nothing */}
        }

        if (stmt != null)
        {
            try
            {
                stmt.close();
            }
            catch (SQLException e){ /* Do nothing */}
        }

        if (connection != null)
        {
            try
            {
                connection.close();
            }
            catch (SQLException e){ /* Do nothing */}
        }
    }

    private String getUseUnicodeDataSuffix(boolean useUnicode)
    {
        if (useUnicode)
        {
            return "_nvarchar";
        }
        else
        {
            return "";
        }
    }

    /**
     * {@inheritDoc}
     */
    public void unProcess(WizardRunner runner, JobProperties properties)
        throws InteractorDataError
    {
        properties.clearJobProperty("unicode");
    }
}
