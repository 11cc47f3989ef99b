package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.DBMTException;
import com.pelsavia.database.tools.dbmt.dbservers.mssql.SqlServerLogic;

import java.sql.SQLException;

/**
 * Perform an existing public user look up for an existing database, and
 * store it in jobproperties.
 */
public class SetExistingPubUser implements TransitionMap.TransitionOperation
{
    private final String m_pageId;
    private final String m_fieldId;
    private final ConnectionClass m_connectionClassMaster;
    
    /**
     * Create an SetExistingPubUser object.
     *
     * @param connection the connection ID property used to locate the
     * appropriate connection string.  
     * @param pageId  the wizard page's ID
     * @param fieldId the wizard page's field ID associated with the user field.
     */
    public SetExistingPubUser(ConnectionClass connection, String pageId, String fieldId)
    {
        m_connectionClassMaster = connection;
        m_pageId = pageId;
        m_fieldId = fieldId;
    }

    @Override
    public String process(
        WizardRunner runner,
        WizardInteractorData data, 
        String page,
        JobProperties jobProps)
        throws InteractorDataError,
            ValueNotFound,
            ConnectionNotFoundException,
            DBMTException
    {

        // The connection string is looked up by connection class, so the master connection must
        // already be set by an earlier page.
        String connectionString = jobProps.getConnection(m_connectionClassMaster);
        DatabaseConnection conn = null;
        try
        {
            // If construction fails the stack trace is printed and conn stays null; the lookup
            // below still runs with that null.
            conn = new DatabaseConnection(connectionString);
        }
        catch ( SQLException e )
        {
            e.printStackTrace();
        }
        
        String dbName = data.getValue(m_pageId, m_fieldId);
    
        String pubUser;
        try
        {
            pubUser = SqlServerLogic.getPublicUser(conn, dbName);
        }
        finally
        {
            if ( conn != null )
            {
                try
                {
                    conn.close();
                }
                catch ( Exception e )
                {
                    e.printStackTrace();
                }
            }
        }
        // Stored twice: once as a script property for the scripts, once as a job property for
        // schema validation.
        jobProps.getScriptProperties().setProperty("pm.ss.public_user", pubUser);
        jobProps.setJobProperty(SchemaValidationOptionKeys.PUBLIC_USER_NAME_KEY, pubUser);        
        return null;        
    }

    @Override
    public void unProcess(WizardRunner runner, JobProperties properties)
        throws InteractorDataError
    {
        // Only the script property is removed here; the job property set in process stays in
        // place.
        properties.getScriptProperties().remove("pm.ss.public_user");
    }
}
