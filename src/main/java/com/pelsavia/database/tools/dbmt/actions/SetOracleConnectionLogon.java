package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.BaseServerInfo;
import com.pelsavia.database.tools.dbmt.DBMTException;
import com.pelsavia.database.tools.dbmt.dbservers.oracle.OracleServerInfo;

/**
 * Interactor map operation to set an Oracle
 * connection based on what is in the data of the administrative logon page.
 */

public class SetOracleConnectionLogon extends SetConnectStringTransOp
{

    /**
     * Page ID for the connection attributes page.
     */
    private final String m_connectionPageId;

    /**
     * Constructor.  Data and results are stored in a JobProperties.
     *
     * @param connection  The connection class to set
     * @param connectionPageId  The ID of the page storing the database
     *     connection attributes.
     */
    public SetOracleConnectionLogon(
        final ConnectionClass connection,
        final String connectionPageId)
    {
        // Passwords are never encrypted by this operation; it always passes false.
        super(connection, false);
        m_connectionPageId = connectionPageId;
    }

    /**
     *  Creates the real connect string for Oracle from the connection
     *     attributes page and the logon user name and password.
     *
     * @param interData  interactor data
     * @param currentPage  The current interactor page.
     * @param props  job properties
     * @return  The Oracle client connect string (not the display string, but
     *     rather the actual connect string used by code on the backend).
     */
    @Override
    protected String createConnectString(
        final WizardInteractorData interData,
        final String currentPage,
        final JobProperties props)
        throws InteractorDataError
    {
        // These field names are fixed rather than looked up through getFieldId, so they must match
        // the connection page exactly.
        String hostID = "host";
        String portID = "port";
        String instanceID = "instance";


        // Connection attributes come from the connection page given at construction, while the
        // user name and password come from the current page.
        String host = interData.getValue(m_connectionPageId, hostID);
        String port = interData.getValue(m_connectionPageId, portID);
        String instance = interData.getValue(m_connectionPageId, instanceID);

        BaseServerInfo server = new OracleServerInfo("", "", "");
        server.setHost(host);
        // A non-numeric port throws NumberFormatException, which is not declared.
        server.setPort(Integer.parseInt(port));
        server.setDatabase(instance);
        // The logon credentials replace any credentials entered on the connection page; no SYSDBA
        // flag is set here.
        server.setUsername(getUsername(currentPage, interData));
        server.setService(
            interData.getValue(m_connectionPageId, "ctype")
                .equalsIgnoreCase("SERVICE"));
        String connectString = server.createConnectString(getPassword(currentPage, interData));
        return connectString;
    }

    
    @Override
    protected String createConnectStringATP(
        WizardInteractorData interData, 
        String currentPage, 
        JobProperties props) 
        throws InteractorDataError,
        DBMTException {

        // Field IDs are looked up through getFieldId, but the values are read from the connection
        // page, not the current page.
        String dbConfigFileID = getFieldId("dbwallet");
        String dbServiceID = getFieldId("service");

        String dbUsername = getUsername(currentPage, interData);
        String dbService = interData.getValue(m_connectionPageId, dbServiceID);
        String dbPassword = getPassword(currentPage, interData);
        String dbConfigFilePath = interData.getValue(m_connectionPageId, dbConfigFileID);
        
        //Form connect string for Oracle ATP using Oracle's Instant client API.
        //The connect string should have admin username, password, protocol used by the client, wallet alias name and TNS service name
        //"username/password@wallet_alias:TNSName"
      
        String connectString = "";
        // A wallet path holding ".zip" is cut at the first occurrence, so "/w/Wallet_db.zip:svc"
        // uses "/w/Wallet_db"; other paths are kept as they are.
        if( dbConfigFilePath.contains(".zip")) {        	    
        	    connectString = dbUsername + "/" + dbPassword + "@" + "oracle_atp" + ":" + dbConfigFilePath.substring(0,dbConfigFilePath.indexOf(".zip"))  +  ":" + dbService;	     
        }else {
        	    connectString = dbUsername + "/" + dbPassword + "@" + "oracle_atp" + ":" + dbConfigFilePath  +  ":" + dbService;
        }
      
        return connectString;
    }

    /**
     * Uses the administration user from the administrative logon page.  Adapted
     *     from SetOracleConnectStringTransOp.getUsername.
     */
    protected String getUsername(
        final String page,
        final WizardInteractorData interData)
        throws InteractorDataError
    {
        // Both the page argument and the field name "admuser" are fixed; the admin page must use
        // this field name.
        return interData.getValue(page, "admuser");
    }

    /**
     * Uses the administration password from the administrative logon
     *     page.  Adapted from SetOracleConnectStringTransOp.getPassword.
     */
    protected String getPassword(
        final String page,
        final WizardInteractorData interData)
        throws InteractorDataError
    {
        return interData.getValue(page, "admpass");
    }

}
