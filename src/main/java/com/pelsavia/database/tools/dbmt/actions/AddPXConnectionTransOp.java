package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.connection.ConnectStringParse;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.BaseServerInfo;
import com.pelsavia.database.tools.dbmt.dbservers.oracle.OracleServerInfo;

import java.util.Properties;

/**
 * Sets the connection properties in the wizard properties.
 * <p>
 * This operation connects using the Administrative connection properties.
 */
public class AddPXConnectionTransOp extends SetConnectStringTransOp
{
    /**
     * Creates a PXTransOp.
     * 
     * @param verify
     *            If it is necessary to verify the new user with the default verification query.
     * @param fieldOverrides
     *            Mapping of default wizard property key names to new names.
     */
    public AddPXConnectionTransOp(final boolean verify, final Properties fieldOverrides)
    {
        super(ConnectionClass.PX, verify, fieldOverrides);
    }

    /**
     * Creates a PXTransOp with no field overrides.
     * 
     * @param verify
     *            If it is necessary to verify the new user with the default verification query.
     */
    public AddPXConnectionTransOp(final boolean verify)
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
        // Only the PX user name and password come from the page; these field names are fixed here.
        final String pxUserName = data.getPageData(pageId).getValue("pxdmuser");
        final String pxPassword = data.getPageData(pageId).getValue("pxdmpass");

        /*
         * All of the connection properties are taken from the existing administrative connection; only the
         * username and password of the replacement connection change.
         */
        final String adminConnection = jobProps.getConnection(ConnectionClass.ADMINISTRATIVE);
        // Host, port, database and other settings are copied from the administrative connection,
        // so that connection must already be stored in the job properties before this runs.
        return createConnectionFromExistingConnectionForNewUser(adminConnection, pxUserName, pxPassword);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected String createConnectStringATP(final WizardInteractorData data, final String pageId,
            final JobProperties jobProps) throws InteractorDataError, Exception
    {
        // The ATP path reads the same two page fields as the standard path.
        final String pxUserName = data.getPageData(pageId).getValue("pxdmuser");
        final String pxPassword = data.getPageData(pageId).getValue("pxdmpass");

        /*
         * The connection properties are taken from the administrative connection.
         */
        final String adminConnection = jobProps.getConnection(ConnectionClass.ADMINISTRATIVE);
        final ConnectStringParse parsedConnection = new ConnectStringParse(adminConnection);
        // For ATP only the database name and the raw connect string are reused; host and port are
        // not set.
        final String instance = parsedConnection.getDatabase();
        
        // The empty constructor arguments are replaced by the setters below; only database and
        // user are filled in.
        final BaseServerInfo info = new OracleServerInfo("", "", "");
        info.setDatabase(instance);
        info.setUsername(pxUserName);
        
        final String connectionString = info.createATPConnectString(pxPassword,
                parsedConnection.getConnectstring());
        return connectionString;
    }
}
