package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.ProductSuiteType;
import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.DBMTException;
import com.pelsavia.database.tools.dbmt.JobPropertyNotFound;
import com.pelsavia.database.tools.dbmt.dbservers.TablespaceNotFoundException;
import com.pelsavia.database.tools.dbmt.dbservers.oracle.OracleLogic;

import java.sql.SQLException;

/**
 * Interactor map operation to set PMDB tablespace information into script properties
 * for use in the upgrade.
 */
public class SetOracleTablespacesForUpgrade
    implements TransitionMap.TransitionOperation
{

    /**
     * Constructor.
     */
    public SetOracleTablespacesForUpgrade()
    {
    }

    /**
     * Retrieve the requested information from the database
     *
     * @param wizRunner  Calling wizard runner (if applicable)
     * @param interData  interactor data
     * @param currentPage  The interactor landmark of the current interactor page
     * @param props  the job properties
     * @return  null on success, an error message otherwise.
     */
    @Override
    public String process(
        final WizardRunner wizRunner,
        final WizardInteractorData interData,
        final String currentPage,
        final JobProperties props)
        throws InteractorDataError, ValueNotFound, ConnectionNotFoundException,
            DBMTException
    {
        DatabaseConnection admConn = null;
        try {
            // Read before the connection is opened, so an unknown product suite fails without
            // opening a database connection.
            String dbAppAbrev = getApplicationAbreviation(props);
            admConn = new DatabaseConnection(props.getConnection(ConnectionClass.ADMINISTRATIVE));

            // All four tablespace names are stored under the product prefix, e.g.
            // "pm.data_tablespace" for product PM.
            OracleLogic.TablespaceSet ts = OracleLogic.getPmdbTablespaces(admConn);
            props.getScriptProperties().setProperty(
                dbAppAbrev + ".data_tablespace",
                ts.getDataTablespaceName());
            props.getScriptProperties().setProperty(
                dbAppAbrev + ".index_tablespace",
                ts.getIndexTablespaceName());
            props.getScriptProperties().setProperty(
                dbAppAbrev + ".lob_tablespace",
                ts.getLobTablespaceName());
            props.getScriptProperties().setProperty(
                dbAppAbrev + ".px_tablespace",
                ts.getPxTablespaceName());
        } catch (SQLException sqle) {
            return sqle.getClass().getSimpleName() + ": " + sqle.getMessage() +
                " (" + sqle.getLocalizedMessage() + ")";
        } catch (TablespaceNotFoundException tnfe) {
            return tnfe.getClass().getSimpleName() + ": " + tnfe.getLocalizedMessage();
        } catch (UnknownProductSuiteException e) {
            return e.getClass().getSimpleName() + ": " + e.getLocalizedMessage();
        } finally {
            // The connection may still be null if the product lookup or the connection itself
            // failed.
            if(null != admConn)
            {
                try {
                    // Close errors are logged as warnings and do not change the returned result.
                    admConn.close();
                } catch (SQLException sqle) {
                    DBMTLogger.warn(Channel.USER,
                        sqle.getClass().getSimpleName() + ": " + sqle.getMessage() +
                            " (" + sqle.getLocalizedMessage() + ")");
                }
            }
        }
        return null;
    }

    /**
     * Gets the application abbreviation
     * @param props  the job properties
     * @return the application abbreviation
     */
    private String getApplicationAbreviation(
        final JobProperties props)
        throws JobPropertyNotFound, UnknownProductSuiteException
    {
        final Object productSuiteType =
            props.getJobProperty(InstallSuiteOptionKeys.PRODUCT_SUITE_KEY);
        // The PM, PPM and EXP suites are supported; the prefix is the PM product value in lower
        // case (for EXP the schema type found in the database).
        if(productSuiteType == ProductSuiteType.PM || productSuiteType == ProductSuiteType.PPM
            || productSuiteType == ProductSuiteType.EXP) {
            return props.getJobProperty(InstallSuiteOptionKeys.PM_PRODUCT_KEY).toString().toLowerCase();
        }
        else
        {
            // Reads the suite property a second time only so the exception can report the value.
            throw new UnknownProductSuiteException(
                props.getJobProperty(InstallSuiteOptionKeys.PRODUCT_SUITE_KEY));
        }
    }



    /**
     *  This operation is not reversible.
     *
     * @param wizRunner  Calling wizard runner (if applicable)
     * @param props  the job properties
     */
    @Override
    public void unProcess(
        final WizardRunner wizRunner,
        final JobProperties props)
        throws InteractorDataError
    {
    }

}
