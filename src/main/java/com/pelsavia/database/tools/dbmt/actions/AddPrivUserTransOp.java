package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.connection.ConnectStringParse;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.BaseServerInfo;
import com.pelsavia.database.tools.dbmt.dbservers.oracle.OracleServerInfo;

import java.util.Properties;

/**
 * Sets the privileged connection properties in the wizard properties.
 * <p>
 * This operation connects using the Administrative connection properties.
 */
public class AddPrivUserTransOp extends SetConnectStringTransOp
{

    /**
     * Creates a AddPrivUserTransOp.
     * 
     * @param verify
     *            If it is necessary to verify the new user with the default verification query.
     * @param fieldOverrides
     *            Mapping of default wizard property key names to new names.
     */
    public AddPrivUserTransOp(final boolean verify, final Properties fieldOverrides)
    {
        super(ConnectionClass.PRIVILEGED, verify, fieldOverrides);
    }

    /**
     * Creates a AddPrivUserTransOp with no field overrides.
     * 
     * @param verify
     *            If it is necessary to verify the new user with the default verification query.
     */
    public AddPrivUserTransOp(final boolean verify)
    {
        this(verify, new Properties());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String createConnectString(final WizardInteractorData data, final String pageId,
            final JobProperties jobProps) throws InteractorDataError, Exception
    {
        // Credentials come from the page, while everything else is copied from the administrative
        // connection stored earlier.
        final String privUserName = data.getPageData(pageId).getValue("privuser");
        final String privPassword = data.getPageData(pageId).getValue("privpass");
        
        final String adminConnectionString = jobProps.getConnection(ConnectionClass.ADMINISTRATIVE);
        final ConnectStringParse parsedAdminConnection = new ConnectStringParse(adminConnectionString);
        final String host = parsedAdminConnection.getServer();
        final String port = parsedAdminConnection.getPort();
        final String instance = parsedAdminConnection.getDatabase();
    
        final BaseServerInfo info = new OracleServerInfo("", "", "");
        info.setHost(host);
        // The port is parsed as an integer, so an admin connection with a missing or non-numeric
        // port throws NumberFormatException here.
        info.setPort(Integer.parseInt(port));
        info.setDatabase(instance);
        info.setUsername(privUserName);
        // Keeps the admin connection's choice between service name and SID so the new connection
        // addresses the database the same way.
        info.setService(parsedAdminConnection.isOracleService());
        return info.createConnectString(privPassword);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected String createConnectStringATP(final WizardInteractorData data, final String pageId,
            final JobProperties jobProps) throws InteractorDataError, Exception
    {
        final String privUserName = data.getPageData(pageId).getValue("privuser");
        final String privPassword = data.getPageData(pageId).getValue("privpass");
        
        final String adminConnectionString = jobProps.getConnection(ConnectionClass.ADMINISTRATIVE);
        final ConnectStringParse parsedAdminConnection = new ConnectStringParse(adminConnectionString);
        // For ATP only the database name and the admin connect string are carried over; host, port
        // and service flag are not set.
        final String dbService = parsedAdminConnection.getDatabase();
    
        final BaseServerInfo info = new OracleServerInfo("", "", "");
        info.setDatabase(dbService);
        info.setUsername(privUserName);
        final String connectString = parsedAdminConnection.getConnectstring();
        
        // The privileged password is passed separately; the admin connect string supplies the rest
        // of the ATP details.
        return info.createATPConnectString(privPassword, connectString);
    }
}
