package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.SchemaType;
import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.DBMTException;
import com.pelsavia.database.tools.dbmt.dbservers.TablespaceNotFoundException;
import com.pelsavia.database.tools.dbmt.dbservers.oracle.OracleLogic;

import java.sql.SQLException;

/**
 *  Interactor map operation to set exp tablespace information into script properties
 *     for use in the upgrade.
 */
public class SetOracleTablespacesForExpUpgrade
    implements TransitionMap.TransitionOperation
{

    /**
     * Constructor.
     */
    public SetOracleTablespacesForExpUpgrade()
    {
    }

    /**
     * Retrieve the requested information from the database
     *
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
        // Kept outside the try block so the finally block can close the connection if it was
        // opened.
        DatabaseConnection admConn = null;
        try {
            admConn = new DatabaseConnection(props.getConnection(ConnectionClass.ADMINISTRATIVE));
            // Any value other than SchemaType.EXP, including a missing or unknown one, falls
            // through to the EXPADM branch.
            final Object schemaType = props.getJobProperty(InstallSuiteOptionKeys.EXP_SCHEMA_NAME_STRING_KEY);
            if(schemaType == SchemaType.EXP)
            {
                // The EXP schema needs data, index and LOB tablespaces; EXPADM needs only a data
                // tablespace.
                OracleLogic.TablespaceSet ts = OracleLogic.getExpTablespaces(admConn);
                props.getScriptProperties().setProperty(
                    "exp.data_tablespace",
                    ts.getDataTablespaceName());
                props.getScriptProperties().setProperty(
                    "exp.index_tablespace",
                    ts.getIndexTablespaceName());
                props.getScriptProperties().setProperty(
                    "exp.lob_tablespace",
                    ts.getLobTablespaceName());
            } else {
                props.getScriptProperties().setProperty(
                    "expadm.data_tablespace",
                    OracleLogic.getExpAdminTablespace(admConn));
            }
        } catch (SQLException sqle) {
            // Database and tablespace failures are returned as the page's error message instead of
            // being thrown.
            return sqle.getClass().getSimpleName() + ": " + sqle.getMessage() +
                " (" + sqle.getLocalizedMessage() + ")";
        } catch (TablespaceNotFoundException tnfe) {
            return tnfe.getClass().getSimpleName() + ": " + tnfe.getLocalizedMessage();
        } finally {
            if(null != admConn)
            {
                try {
                    // A failure to close is only logged, so it never replaces the result of the
                    // operation.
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
     *  This operation is not reversible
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
