package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.common.P6KeyManager;
import com.pelsavia.common.util.EntryPoint;
import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.common.connection.ConnectStringParse;
import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.BaseServerInfo;
import com.pelsavia.database.tools.dbmt.JobPropertyNotFound;
import com.pelsavia.database.tools.dbmt.dbservers.mssql.MSSqlServerInfo;
import com.pelsavia.database.tools.dbmt.dbservers.oracle.OracleServerInfo;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public abstract class SetConnectStringTransOp 
    implements TransitionMap.TransitionOperation
{
    /**
     * Represents an empty properties object that acts as an empty field 
     * override set
     */
    private static final Properties EMPTY_FIELD_OVERRIDES = new Properties();
    
    /**
     * The connection class (schemas) that this transition operation is setup to
     * establish a connection with.
     */
    private final ConnectionClass m_connectionClass;
    
    /**
     * Overrides mapping canonical field ids to the actual field ids.
     */
    private final Properties m_fieldOverrides;
    
    /**
     * Whether the connection string is verified against the database.
     */
    protected boolean m_verify;
    
    public SetConnectStringTransOp(
            ConnectionClass connectionClass, boolean verify)
    {
        // All instances built with this constructor share one empty Properties, so getFieldId
        // returns every canonical name unchanged.
        this(connectionClass, verify, EMPTY_FIELD_OVERRIDES);
    }
    
    public SetConnectStringTransOp(
            ConnectionClass connectionClass, boolean verify, Properties fieldOverrides)
    {
        this.m_connectionClass = connectionClass;
        this.m_verify = verify;
        this.m_fieldOverrides = fieldOverrides;
    }
    
    @Override
    public void unProcess(WizardRunner runner, JobProperties properties)
        throws InteractorDataError
    {
        properties.clearConnection(m_connectionClass);
    }

    
    
    
    /** 
     * Function to create a connection string based on the given wizard 
     * interactor data.
     * 
     * @param data The entered connection screen data
     * @param page The current page
     * @param p The properties object 
     * @return The connection string to database defined in the given data
     * @throws Exception If there is any error creating the connection string
     */
    protected abstract String createConnectString(
            WizardInteractorData data, String page, JobProperties p)
        throws InteractorDataError, Exception;
    
    
    /** 
     * Function to create a connection string for an ATP server.
     * 
     * @param data The entered connection screen data
     * @param page The current page
     * @param p The properties object 
     * @return The connection string to database defined in the given data
     * @throws Exception If there is any error creating the connection string
     */
    protected abstract String createConnectStringATP(
            WizardInteractorData data, String page, JobProperties p)
        throws InteractorDataError, Exception;
    
    
    /** 
     * A sub class can override this function to specify a set of custom pages
     * to use when setting the connection string. By default the current 
     * connection page is used. Should not return NULL.
     * 
     * @param currentPage The current page
     * @return The page to find the connection string data stored in a wizard.
     */    
    public String getPage(String currentPage)
    {
        return currentPage;
    }
    
    
    @Override
    public String process(
            WizardRunner runner, WizardInteractorData data, String currentPage, JobProperties p)
        throws InteractorDataError
    {
        // Field values are read from the page chosen by getPage, while the upgrade checks further
        // down use the unmapped currentPage.
        String connectionPage = getPage(currentPage);
        final String productKey;
        try
        		{
        	// Without a product suite the process stops here and returns the exception text as the
        	// error, before any connection is set.
        	productKey = p.getJobProperty(InstallSuiteOptionKeys.PRODUCT_SUITE_KEY).toString();
        }
        catch (JobPropertyNotFound e)
        {
        	return e.getClass().getSimpleName() + ": " + 
		    	 e.getLocalizedMessage() + " (" + e.getMessage() + ")";
        }
        try
        {
        		List<String>pageIds = new ArrayList<String>();
        		pageIds.addAll(data.getPageIds());
        		// The server type is read only when the wizard has an operation_pm page. Otherwise
        		// the regular connection string is always built.
        		if(pageIds.contains("operation_pm")) {
        			// the server type decides between the ATP and the regular connection string
        			String server = data.getValue("operation_pm", getFieldId("servertype"));
        			// A null servertype value would throw here; the catch below turns that into
        			// the returned error text.
        			if (server.equalsIgnoreCase("OR_ATP")) {
        				p.setConnection(m_connectionClass, createConnectStringATP(data, connectionPage, p));
        			} else {
        				p.setConnection(m_connectionClass, createConnectString(data, connectionPage, p));
        			}
        			// checking ssl if this is install or upgrade on oracle or sql server
        			if (productKey.equals("PM") && (connectionPage.equals("connect_install_or")  || connectionPage.equals("connect_upgrade_or") ||
        					connectionPage.equals("connect_install_ss")  || connectionPage.equals("connect_upgrade_ss"))) {
        				String isSSLfield = getFieldId("checkSSL");
        				String isSSLvalue = data.getValue(connectionPage, isSSLfield);
        				// Only the text TRUE, in any case and with surrounding whitespace ignored,
        				// turns SSL on; any other value turns it off.
        				boolean isSSL = isSSLvalue.toUpperCase().trim().equals("TRUE");
        				// This sets a JVM-wide system property, so it affects every later
        				// connection in the process, not just this one.
        				setSSLenv(isSSL); 
        			}

        		} else {
        			p.setConnection(m_connectionClass, createConnectString(data, connectionPage, p));
        		}

        }
        catch (Exception e)
        {
            return e.getClass().getSimpleName() + ": " + 
               e.getLocalizedMessage() + " (" + e.getMessage() + ")"; 
        }


        
        String connectString = null;
        try
        {
        		// Reading the string back also makes sure setConnection stored a value for this
        		// connection class.
        		connectString = p.getConnection(m_connectionClass);
        }
        catch (ConnectionNotFoundException ex)
        {
        		return StringLocalizer.get(
        				"dbmt.error.connection.not.defined", 
        				new String[] { m_connectionClass.toString() });
        }
        
        // if we're not doing verification, then just return a null error
        // to indicate success
        if (!m_verify) return null;
        
        try
        {
            // Opens and closes a connection only to prove the string works; a failure is returned
            // as the error text.
            verifyConnection(connectString);
        }
        catch(SQLException e)
        {
            return e.getClass().getSimpleName() + ": " + 
                            e.getLocalizedMessage(); 
        }
        
        //On upgrade, verify the private user password can be decrypted.
        if(currentPage.equalsIgnoreCase("connect_upgrade_or_user") 
           ||  currentPage.equalsIgnoreCase("connect_upgrade_ss"))
        {
            try
            {
                // Cached keys are cleared before the check so it does not use keys left from an
                // earlier connection, and cleared again on failure so a failed attempt leaves none
                // behind.
                P6KeyManager.getInstance().clearAllCachedKeys();
                verifyPrivuserforDecryption(connectString);
            }
            catch(Exception e)
            {
                P6KeyManager.getInstance().clearAllCachedKeys();
                return StringLocalizer.get("dbmt.error.keystore.encryption.failed");
            }
        }
        
        //everything ok!
        return null;
    }

    
    /**
     * Throws SQLException if the connection cannot be opened. A failure while closing is only
     * logged, so it does not hide the result of the open.
     */
    private void verifyConnection(String connectString)
    throws SQLException
    {
        DatabaseConnection connection = null;
        
        try
        {
            connection = new DatabaseConnection(connectString);
            connection.getConnection();
        }
        finally
        {
            if (connection != null)
            {
                try { connection.close(); }
                catch (SQLException e) { 
                    DBMTLogger.warn(
                    Channel.USER, e.getLocalizedMessage()); }
            }
        }
    }
    
    /**
     * Throws if the private password of the row for public group 1 decrypts to null. When no row
     * is found the check passes. The user name column is read but not used, and the result is
     * always null.
     */
    private String verifyPrivuserforDecryption(String connectString)
    throws Exception 
    {
        DatabaseConnection connection = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        try
        {
            connection = new DatabaseConnection(connectString);
            ps = connection.getConnection().prepareStatement("select private_db_user_name, private_db_passwd from pubuser where public_group_id = ?");
            ps.setInt(1, Integer.parseInt("1"));
            rs = ps.executeQuery();
            if(rs.next()) 
            {
                // The value is read but not used.
                rs.getString(1);
                String privPass = EntryPoint.decrypt(rs.getString(2));
                if(privPass == null) 
                {
                    throw new Exception();
                }
            }
        }
        finally
        {
            if (connection != null)
            {
                try { connection.close(); }
                catch (SQLException e) { 
                    DBMTLogger.warn(
                    Channel.USER, e.getLocalizedMessage()); }
            }
        }
        return null;
    }
    
    
    /**
     * Function to get the identifier for the field as its corresponding
     * to the data entered by the user in the UI. Returns the original
     * field name of no override was set in this class. This is required to be
     * exposed as several connection pages use the same logic and data as the 
     * base connection page with that data instead under a different name.
     * 
     * @param fieldCanonicalName The field id in the field canonical form.
     * @return The actual field identifier of the data
     */
    protected String getFieldId(String fieldCanonicalName)
    {
        // look inside the overrides table
        String fieldOverride = this.m_fieldOverrides.getProperty(fieldCanonicalName);
        
        // if null, then return the field (we do not need to override)
        if (fieldOverride == null)
        {
            return fieldCanonicalName;
        }
        else
        {
            return fieldOverride;
        }
    }
    
    
    /**
     * Create a new connection string from an existing connection string for the 
     * installation of a new user in the database.
     * @param existingConnection The connection string of the existing user
     * @param userName           The new user for the new connection string
     * @param password           The password of the new user for the connection
     * @return The new connection string
     * @throws ConnectionNotFoundException If this initializer is used in a wrong
     * order, the required connection strings are not detected and an exception
     * is thrown.
     */
    protected String createConnectionFromExistingConnectionForNewUser(
            String existingConnection, String userName, String password)
            throws ConnectionNotFoundException
    {
        ConnectStringParse parsedConnection = new ConnectStringParse(existingConnection);
        
        String host = parsedConnection.getServer();
        String port = parsedConnection.getPort();
        String instance = parsedConnection.getDatabase();
        
        BaseServerInfo info = null;
        
        // match types
        if (parsedConnection.getDbtype() == ServerType.ORACLE)
        {
            // Only ORACLE and SQLSERVER produce server info; for any other type info stays null
            // and the calls below throw NullPointerException.
            info = new OracleServerInfo("", "", "");
        }
        
        if (parsedConnection.getDbtype() == ServerType.SQLSERVER)
        {
            info = new MSSqlServerInfo("", "");
        }
        info.setHost(host);
        // A port that is not numeric throws NumberFormatException.
        info.setPort(Integer.parseInt(port));
        info.setDatabase(instance);
        info.setUsername(userName);
        info.setService(parsedConnection.isOracleService());
        
        String connectionString = info.createConnectString(password);
        
        return connectionString;
    }
    
    /**
     * Writes the literal string true or false to PRM_SSL_CONNECTION, so the property is always
     * replaced, never cleared.
     */
    protected void setSSLenv(boolean isSSL) {
    		if (isSSL) {
    			System.setProperty("PRM_SSL_CONNECTION", "true");
    		} else {
    			System.setProperty("PRM_SSL_CONNECTION", "false");
    		}
    }
}
