package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.DBMTException;
import com.pelsavia.database.tools.dbmt.JobPropertyNotFound;

import java.util.Properties;

/**
 * Sets the Oracle connect string using the credentials from a wizard page.
 */
public class SetOracleConnectStringFromPageTransOp extends SetOracleConnectStringTransOp
{        
    private final String m_connectionPage;
    private final String m_usersPage;

    /**
     * Creates the post transition processing for updating the connect string 
     * of the given connection class, where the connection details and the 
     * user credentials are on the same page.
     *
     * @param connectionPage the page ID containing the connection and user credential values.
     * @param connectionClass the connection class enumeration value to update
     */
    public SetOracleConnectStringFromPageTransOp(String connectionPage, ConnectionClass connectionClass)
    {
        // Connection details and credentials both come from the one page.
        this(connectionPage, connectionPage, connectionClass);
    }

    /**
     * Creates the post transition processing for updating the connect string 
     * of the given connection class.
     * 
     * @param connectionPage the page ID containing the connection values.
     * @param usersPage the page containing the user credentials.
     * @param connectionClass the connection class enumeration value to update
     */
    public SetOracleConnectStringFromPageTransOp(String connectionPage, String usersPage, ConnectionClass connectionClass)
    {
        // Always verifies, with no field overrides.
        super(connectionClass, true, new Properties());
        m_connectionPage = connectionPage;
        m_usersPage = usersPage;
    }


    /* (non-Javadoc)
     * @see com.pelsavia.database.tools.dbmt.actions.SetOracleConnectStringTransOp#process(com.pelsavia.database.tools.dbmt.actions.WizardRunner, com.pelsavia.database.tools.dbmt.actions.WizardInteractorData, java.lang.String, com.pelsavia.database.tools.dbmt.actions.JobProperties)
     */
    @Override
    public String process(WizardRunner runner, WizardInteractorData data,
            String currentPage, JobProperties properties)
        throws InteractorDataError
    {
        try
        {
            // Does nothing unless the server type is Oracle or Oracle ATP; comparison is by enum
            // identity.
            if ( properties.getJobProperty(InstallSuiteOptionKeys.SERVER_TYPE_KEY) != ServerType.ORACLE 
                && properties.getJobProperty(InstallSuiteOptionKeys.SERVER_TYPE_KEY) != ServerType.ORACLEATP) 
            {
                return null;
            }

            return super.process(runner, data, currentPage, properties);
        }
        catch (JobPropertyNotFound e )
        {
            // A missing server-type property is reported as the page error instead of being
            // thrown.
            return e.getLocalizedMessage();
        }
    }

    /* (non-Javadoc)
     * @see com.pelsavia.database.tools.dbmt.actions.SetOracleConnectStringTransOp#getUsername(java.lang.String, com.pelsavia.database.tools.dbmt.actions.WizardInteractorData, com.pelsavia.database.tools.dbmt.actions.JobProperties)
     */
    @Override
    protected String getUsername(String page, WizardInteractorData data,
            JobProperties jobProps) throws DBMTException, InteractorDataError
    {
        // Credentials always come from the users page, whatever page is current.
        return data.getValue(m_usersPage, "username");
    }

    /* (non-Javadoc)
     * @see com.pelsavia.database.tools.dbmt.actions.SetOracleConnectStringTransOp#getPassword(java.lang.String, com.pelsavia.database.tools.dbmt.actions.WizardInteractorData, com.pelsavia.database.tools.dbmt.actions.JobProperties)
     */
    @Override
    protected String getPassword(String page, WizardInteractorData data,
            JobProperties jobProps) throws DBMTException, InteractorDataError
    {
        return data.getValue(m_usersPage, "password");
    }

    /* (non-Javadoc)
     * @see com.pelsavia.database.tools.dbmt.actions.SetOracleConnectStringTransOp#getPage(java.lang.String)
     */
    @Override
    public String getPage(String currentPage)
    {
        // Makes the parent read connection fields from the connection page, not from the current
        // page.
        return m_connectionPage;
    }
}
