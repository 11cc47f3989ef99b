package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.SchemaType;
import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.DBMTException;
import com.pelsavia.database.tools.dbmt.InvalidSchemaType;
import com.pelsavia.database.tools.dbmt.JobPropertyNotFound;

import java.util.Properties;

/**
 *  Interactor map operation to set the connect string to the administrative unit discovered
 *  on the connection page or users for exp only page.
 */
public class SetOracleExpConnectStringFromPageTransOp extends SetOracleConnectStringTransOp
{
   /**
     * The page where the connection information should be specified.
     */
    private final String m_connectionPage;

    /**
     * The page where the user we are interested in can be discovered.
     */
    private final String m_usersPage;

    /**
     * Constructor.  Data and results are stored in a JobProperties.
     *
     * @param page  The pageID of the page to look for connection information
     * @param connClass  The connection class to set
     */
 
    public SetOracleExpConnectStringFromPageTransOp(
        final String page,
        final ConnectionClass connClass)
    {
        // Connection details and the user are both read from the same page.
        this(page, page, connClass);
    }

    /**
     * Constructor.  Data and results are stored in a JobProperties.
     *
     * @param connectionPage  The pageID of the page to look for connection information
     * @param usersPage  The page where the user is to be discovered
     * @param connClass  The connection class to set
     */
    public SetOracleExpConnectStringFromPageTransOp(
        final String connectionPage,
        final String usersPage,
        final ConnectionClass connClass)
    {
        // An empty override set makes getFieldId use default field names; the password is not
        // encrypted.
        super(connClass, false, new Properties());
        m_connectionPage = connectionPage;
        m_usersPage = usersPage;
    }

    /**
     * Create the connection string for the connection
     *
     * @param interData  interactor data
     * @param currentPage  The interactor landmark of the current interactor page
     * @param props  the job properties
     */
    @Override
    public String process(
        final WizardRunner wizRunner,
        final WizardInteractorData interData,
        final String currentPage,
        final JobProperties props)
        throws InteractorDataError
    {
       try {
            
            // The server type must already be in the job properties; if it is missing, its message
            // is returned as the error.
            final Object dbServerType =
              props.getJobProperty(InstallSuiteOptionKeys.SERVER_TYPE_KEY);
            // Compared by identity, so only the ORACLE constant passes; for any other server the
            // operation does nothing and reports success with null.
            if(dbServerType != ServerType.ORACLE)
            {
                return null;
            }
            return super.process(wizRunner, interData, currentPage, props);
           
            
        } catch (JobPropertyNotFound jpnfe) {
            return jpnfe.getLocalizedMessage();
        }
    }


    /**
     * Retrieves the user name from the users page
     */
    @Override
    protected String getUsername(
        final String page,
        final WizardInteractorData interData,
        final JobProperties props)
        throws DBMTException, InteractorDataError
    {
        // The user is read only for the EXP and EXPADM schema types; any other value, including
        // null, raises InvalidSchemaType.
        final Object schemaType = props.getJobProperty(InstallSuiteOptionKeys.EXPEDITION_SCHEMA_KEY);
        if((schemaType == SchemaType.EXP) || (schemaType == SchemaType.EXPADM))
        {
            // The page argument is ignored; the user comes from the users page given at
            // construction.
            return interData.getValue(m_usersPage, "username");
        }
        throw new InvalidSchemaType(schemaType);
    }


    /***
     * Retrieves the password from the users page
     */
    @Override
    protected String getPassword(
        final String page,
        final WizardInteractorData interData,
        final JobProperties props)
        throws DBMTException, InteractorDataError
    {
        // Uses the same schema check as getUsername, so both always succeed or fail together.
        final Object schemaType = props.getJobProperty(InstallSuiteOptionKeys.EXPEDITION_SCHEMA_KEY);

        if((schemaType == SchemaType.EXP) || (schemaType == SchemaType.EXPADM))
        {
            return interData.getValue(m_usersPage, "password");
        }
        throw new InvalidSchemaType(schemaType);
    }

    /**
     * Retrieves the id of the page on which the connection
     *   string is to be created.
     *
     * @param currentPage  The ID of the current interactor page
     * @return  The connect string's owning page
     */
    @Override
    public String getPage(
        final String currentPage)
    {
        // The owning page is always the connection page, whatever the current page is.
        return m_connectionPage;
    }
}
