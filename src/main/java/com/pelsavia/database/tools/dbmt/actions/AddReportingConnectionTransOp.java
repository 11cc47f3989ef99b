package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.connection.ConnectStringParse;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.BaseServerInfo;
import com.pelsavia.database.tools.dbmt.dbservers.oracle.OracleServerInfo;

import java.util.Properties;

/**
 * Sets the Reporting connection properties in the wizard properties.
 * <p>
 * This operation connects using the Administrative connection properties.
 */
public class AddReportingConnectionTransOp extends SetConnectStringTransOp
{
    /**
     * Creates a AddReportingConnectionTransOp.
     * 
     * @param verify
     *            If it is necessary to verify the new user with the default verification query.
     * @param fieldOverrides
     *            Mapping of default wizard property key names to new names.
     */
    public AddReportingConnectionTransOp(final boolean verify, final Properties fieldOverrides)
    {
        super(ConnectionClass.REPORTING, verify, fieldOverrides);
    }

    /**
     * Creates a AddReportingConnectionTransOp with no field overrides.
     * 
     * @param verify
     *            If it is necessary to verify the new user with the default verification query.
     */
    public AddReportingConnectionTransOp(final boolean verify)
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
        String reportingUserName = null;
        String reportingPassword = null;
        
        // An existing reporting user is chosen from a list; otherwise a new name and password are
        // typed in.
        if ("true".equalsIgnoreCase(data.getPageData(pageId).getValue("useexistingpxrptuser")))
        {
            // TODO clean up
            reportingUserName = data.getPageData(pageId).<String> getValue("existingPxrpt");
            // On the configure_px_users page the password of an existing user is read from a
            // separate field; every other page uses pxrptpass for both cases.
            if ("configure_px_users".equals(pageId))
                reportingPassword = data.getPageData(pageId).<String> getValue("pxrptpasslist");
            else
                reportingPassword = data.getPageData(pageId).<String> getValue("pxrptpass");
        }
        else
        {
            reportingUserName = data.getPageData(pageId).<String> getValue("pxrptuser");
            reportingPassword = data.getPageData(pageId).<String> getValue("pxrptpass");
        }
        
        // Defaults to false so a page without the exists field turns verification off.
        String sExists = Boolean.FALSE.toString();
        try
        { sExists = data.getPageData(pageId).getValue("pxrptuser_exists"); }
        catch (final InvalidDialogField idf) { /* ignore, page field doesn't exist */ }
        
        // Verification is skipped unless the page reports the reporting user already exists. This
        // changes m_verify on the instance, so the flag stays off for later calls that reuse this
        // operation.
        if (!Boolean.parseBoolean(sExists))
            m_verify = false;
        
        /*
         * The connection properties are taken from the administrative connection.
         */
        final String adminConnection = jobProps.getConnection(ConnectionClass.ADMINISTRATIVE);
        // All connection settings other than the user and password come from the administrative
        // connection.
        return createConnectionFromExistingConnectionForNewUser(adminConnection, reportingUserName,
                reportingPassword);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected String createConnectStringATP(final WizardInteractorData data, final String pageId,
            final JobProperties jobProps) throws InteractorDataError, Exception
    {
        String reportingUserName = null;
        String reportingPassword = null;
        
        // Chooses the user and password the same way as the standard path, so both paths must be
        // kept in step.
        if ("true".equalsIgnoreCase(data.getPageData(pageId).getValue("useexistingpxrptuser")))
        {
            // TODO clean up
            reportingUserName = data.getPageData(pageId).<String> getValue("existingPxrpt");
            if ("configure_px_users".equals(pageId))
                reportingPassword = data.getPageData(pageId).<String> getValue("pxrptpasslist");
            else
                reportingPassword = data.getPageData(pageId).<String> getValue("pxrptpass");
        }
        else
        {
            reportingUserName = data.getPageData(pageId).<String> getValue("pxrptuser");
            reportingPassword = data.getPageData(pageId).<String> getValue("pxrptpass");
        }
        
        String sExists = Boolean.FALSE.toString();
        try
        { sExists = data.getPageData(pageId).getValue("pxrptuser_exists"); }
        catch (final InvalidDialogField idf) { /* ignore, page field doesn't exist */ }
        
        // The same rule as the standard path: a user not reported as existing is never verified,
        // and the change stays on the instance.
        if (!Boolean.parseBoolean(sExists))
            m_verify = false;
        
        /*
         * The connection properties are taken from the administrative connection.
         */
        final String adminConnection = jobProps.getConnection(ConnectionClass.ADMINISTRATIVE);
        final ConnectStringParse parsedAdminConnection = new ConnectStringParse(adminConnection);
        // Only the database name and admin connect string are reused for ATP; host and port are
        // not set.
        final String dbService = parsedAdminConnection.getDatabase();
        
        final BaseServerInfo info = new OracleServerInfo("", "", "");
        info.setDatabase(dbService);
        info.setUsername(reportingUserName);
        final String connectString = parsedAdminConnection.getConnectstring();
        return info.createATPConnectString(reportingPassword, connectString);
    }
}
