package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.connection.ConnectStringParse;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.BaseServerInfo;
import com.pelsavia.database.tools.dbmt.dbservers.oracle.OracleServerInfo;

import java.util.Properties;

/**
 * Sets the public connection properties in the wizard properties.
 * <p>
 * This operation connects using the Administrative connection properties.
 */
public class AddPubUserTransOp extends SetConnectStringTransOp
{
    /**
     * Creates a AddPubUserTransOp.
     * 
     * @param verify
     *            If it is necessary to verify the new user with the default verification query.
     * @param fieldOverrides
     *            Mapping of default wizard property key names to new names.
     */
    public AddPubUserTransOp(final boolean verify, final Properties fieldOverrides)
    {
        super(ConnectionClass.PUBUSER, verify, fieldOverrides);
    }

    /**
     * Creates a AddPubUserTransOp with no field overrides.
     * 
     * @param verify
     *            If it is necessary to verify the new user with the default verification query.
     */
    public AddPubUserTransOp(final boolean verify)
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
        // Only the public user's name and password come from the page; all other settings follow
        // the admin connection.
        final String pubUserName = data.getPageData(pageId).getValue("pubuser");
        final String pubPassword = data.getPageData(pageId).getValue("pubpass");

        final String adminConnectionString = jobProps.getConnection(ConnectionClass.ADMINISTRATIVE);
        final ConnectStringParse parsedAdminConnection = new ConnectStringParse(adminConnectionString);
        final String host = parsedAdminConnection.getServer();
        final String port = parsedAdminConnection.getPort();
        final String instance = parsedAdminConnection.getDatabase(); // this is the sid/dbname/service

        final BaseServerInfo info = new OracleServerInfo("", "", "");
        info.setHost(host);
        // A missing or non-numeric port in the admin connection makes parseInt throw before any
        // connect string is built.
        info.setPort(Integer.parseInt(port));
        info.setDatabase(instance);
        info.setUsername(pubUserName);
        // Copies whether the admin connection used a service name so the public user connects the
        // same way.
        info.setService(parsedAdminConnection.isOracleService());
        return info.createConnectString(pubPassword);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected String createConnectStringATP(final WizardInteractorData data, final String pageId,
            final JobProperties jobProps) throws InteractorDataError, Exception
    {
        final String pubUserName = data.getPageData(pageId).getValue("pubuser");
        final String pubPassword = data.getPageData(pageId).getValue("pubpass");

        final String adminConnectionString = jobProps.getConnection(ConnectionClass.ADMINISTRATIVE);
        final ConnectStringParse parsedAdminConnection = new ConnectStringParse(adminConnectionString);
        // The ATP string reuses the admin connect string, so host and port are never set on this
        // path.
        final String dbService = parsedAdminConnection.getDatabase(); // this is the sid/dbname/service

        final BaseServerInfo info = new OracleServerInfo("", "", "");
        info.setDatabase(dbService);
        info.setUsername(pubUserName);
        final String connectString = parsedAdminConnection.getConnectstring();
        // The public password is combined with the admin connect string to form the ATP
        // connection.
        return info.createATPConnectString(pubPassword, connectString);
    }
}
