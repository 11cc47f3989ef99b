package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.connection.ConnectStringParse;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.BaseServerInfo;
import com.pelsavia.database.tools.dbmt.dbservers.oracle.OracleServerInfo;

import java.util.Properties;

/**
 * This transition operation updates the utility connection property
 * based on the settings entered by the user on the 'Background Job User'
 * mini-wizard page.
 * 
 */
public class AddBGUserTransOp extends SetConnectStringTransOp
{
    // Constructors ////////////////////////////////////////////////////////////

    public AddBGUserTransOp(boolean verify, Properties fieldOverrides)
    {
        super(ConnectionClass.UTILITY, verify, fieldOverrides);
    }

    public AddBGUserTransOp(boolean verify)
    {
        this(verify, new Properties());
    }

    // Protected methods ///////////////////////////////////////////////////////

    /**
     * @see com.pelsavia.database.tools.dbmt.actions.SetConnectStringTransOp#createConnectString(com.pelsavia.database.tools.dbmt.actions.WizardInteractorData,
     *      java.lang.String,
     *      com.pelsavia.database.tools.dbmt.actions.JobProperties)
     */
    protected String createConnectString(WizardInteractorData data,
        String page, JobProperties jobProps) throws InteractorDataError,
        Exception
    {
        String bgUserName = null;
        String bgPassword = null;

        //
        // Get connection info from the mini-wizard page
        //

        bgUserName = data.getPageData(page).getValue("bgjobuser");
        // Page field names must match those defined on the Background Job User page.
        bgPassword = data.getPageData(page).getValue("bgjobpass");

        //
        // According to business rules for setting up the 'Background Job User',
        // we need to get/set the correct VALUES in our BaseServerInfo object
        // to create proper URL. 
        // Use the 'SYSTEM' connection that is provided in the 'JobProperties' object.
        // 'SYSTEM' connection is already in connect string format. Use the
        // 'ConnectStringParse' class to parse and get host information.
        //
        String adminConnectionString = jobProps.getConnection(ConnectionClass.ADMINISTRATIVE);
        ConnectStringParse parsedAdminConnection = new ConnectStringParse(adminConnectionString);
        String host = parsedAdminConnection.getServer();
        String port = parsedAdminConnection.getPort();
        String instance = parsedAdminConnection.getDatabase();

        // The empty constructor arguments are replaced by the setters below; only the user name
        // and password come from the page.
        BaseServerInfo info = new OracleServerInfo("", "", "");
        info.setHost(host);
        // Throws NumberFormatException if the admin connect string has no numeric port.
        info.setPort(Integer.parseInt(port));
        info.setDatabase(instance);
        info.setUsername(bgUserName);
        // Keeps the admin connection's choice between service name and SID.
        info.setService(parsedAdminConnection.isOracleService());

        return info.createConnectString(bgPassword);
    }

    /**
     * For ATP the full admin connect string is reused rather than rebuilt from host and port, so
     * only the user and database are changed.
     */
    protected String createConnectStringATP(WizardInteractorData data,
        String page, JobProperties jobProps) throws InteractorDataError,
        Exception
    {
        String bgUserName = null;
        String bgPassword = null;
        bgUserName = data.getPageData(page).getValue("bgjobuser");
        bgPassword = data.getPageData(page).getValue("bgjobpass");
        
        String adminConnectionString = jobProps.getConnection(ConnectionClass.ADMINISTRATIVE);
        ConnectStringParse parsedAdminConnection = new ConnectStringParse(adminConnectionString);
        
        BaseServerInfo info = new OracleServerInfo("", "", "");
        String dbService = parsedAdminConnection.getDatabase();
        info.setDatabase(dbService);
        info.setUsername(bgUserName);
        
        String connectString = parsedAdminConnection.getConnectstring();
        return info.createATPConnectString(bgPassword, connectString);
    }
}
