/*
 * Builds a two-page navigational wizard for schema validation: an application page whose proceed
 * returns null, and an Oracle connect page named connect_or. On the connect page, prepare fills
 * the host field with the local machine name when it has no value. Proceed then builds an Oracle
 * server description from the page fields, connects with it and stores it in the action's
 * m_serverInfo field, which the connection string builder reads later. Failures in proceed come
 * back as a message string rather than an exception, and a null return lets the page advance.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.ActionFailed;
import com.pelsavia.database.tools.dbmt.ApplicationContextLogic;
import com.pelsavia.database.tools.dbmt.ServerInfo;
import com.pelsavia.database.tools.dbmt.dbservers.oracle.OracleServerInfo;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.SQLException;
import java.util.Properties;

public class SchemaValidationWizardAction extends NavigationalWizardAction<ApplicationContextLogic>
        implements SchemaValidationPages {
    /**
     * Null until createServer succeeds, so getConnectionString must not run before a successful
     * connect on the connect page.
     */
    private ServerInfo m_serverInfo;

    public SchemaValidationWizardAction(ApplicationContextLogic app) {
        super(app);
        addPage(new ProductChooseApplicationPage(this, "application"));
        addPage(new CreateOracleServerConnectionPageForSource(this, "connect_or"));
    }

    @Override
    public void performWizardAction(WizardInteractorData data) throws ActionFailed, InteractorDataError {
    }

    /**
     * Base for connect pages: subclasses supply how the server is built and any follow-up work,
     * and this class turns a failure in either into the page's error message.
     */
    private static abstract class CreateServerConnectionPage
            extends BaseWizardProgressor<SchemaValidationWizardAction> {
        public CreateServerConnectionPage(SchemaValidationWizardAction action, String page) {
            super(action, page);
        }

        @Override
        public void prepare(WizardRunner runner, WizardInteractorData data, JobProperties jobProps)
                throws InteractorDataError {
            // A value already in the host field is kept; only a null value is replaced by the
            // local host name.
            String currentHostValue = data.getValue(getPage(), "host");
            if (currentHostValue != null) {
                return;
            }
            try {
                InetAddress localMachine = InetAddress.getLocalHost();
                data.getPageData(getPage()).setValue("host", localMachine.getHostName());
            } catch (UnknownHostException e) {
                DBMTLogger.warn(Channel.DEV,
                        "Unable to get hostname?  " + e.getClass().getSimpleName() + ": " + e.getMessage());
            }
        }

        @Override
        public String proceed(WizardRunner runner, WizardInteractorData data, JobProperties jobProps) {
            try {
                this.createServer(data);
                doPostConnectionLogic();
                return null;
            } catch (Throwable e) {
                return e.getClass().getSimpleName() + ": " + e.getLocalizedMessage();
            }
        }

        protected abstract void doPostConnectionLogic() throws Exception;

        protected abstract ServerInfo createServer(WizardInteractorData data)
                throws InteractorDataError, NumberFormatException, SQLException;

        @Override
        public final void undo(WizardRunner runner, WizardInteractorData data, JobProperties jobProps) {

        }
    }

    private static class CreateOracleServerConnectionPageForSource extends CreateServerConnectionPage {
        public CreateOracleServerConnectionPageForSource(SchemaValidationWizardAction action, String page) {
            super(action, page);
        }

        @Override
        public String proceed(WizardRunner runner, WizardInteractorData data, JobProperties jobProps) {
            return super.proceed(runner, data, jobProps);
        }

        protected Properties getScriptProperties(ServerType type, WizardInteractorData data)
                throws InteractorDataError {
            Properties props = new Properties();
            // The only property set is the privileged user key with a fixed value; neither
            // argument is read.
            props.put("pm.ss.privileged_user", "privuser");
            return props;
        }

        /**
         * Gets the connection string.
         * 
         * @return the connection string for the source database
         * @throws SQLException
         */
        protected String getConnectionString(SchemaValidationWizardAction action, WizardInteractorData data)
                throws InteractorDataError, SQLException {
            // If the type from the server type page equals SS in any case, the string comes from
            // the stored server info and its password. Otherwise a new Oracle description is made
            // from the stored host, and its string is built from the admuser field of connect_or.
            // Both paths take the database name from the server type page. A null servertype value
            // makes toUpperCase throw NullPointerException.
            String serverType = data.getValue("select_server_type_source", "servertype");
            if (serverType.toUpperCase().equals("SS")) {
                return action.m_serverInfo.createConnectString(action.m_serverInfo.getPassword(),
                        data.getValue("select_server_type_source", "database"));
            }

            OracleServerInfo serverInfo = new OracleServerInfo("temp", action.m_serverInfo.getHost(),
                    data.getValue("select_server_type_source", "database"));
            return serverInfo.createConnectString(data.getValue("connect_or", "admuser"),
                    data.getValue("select_server_type_source", "database"));
        }

        @Override
        protected ServerInfo createServer(WizardInteractorData data)
                throws InteractorDataError, NumberFormatException, SQLException {
            // The instance field serves as both the Oracle instance and the database name; the
            // port must parse as an integer or NumberFormatException ends the step.
            OracleServerInfo oracleServerInfo = new OracleServerInfo("temp", data.getValue(getPage(), "host"),
                    data.getValue(getPage(), "instance"));
            oracleServerInfo.setPort(Integer.parseInt(data.getValue(getPage(), "port")));
            oracleServerInfo.setUsername(data.getValue(getPage(), "username"));
            oracleServerInfo.setPassword(data.getValue(getPage(), "password"));
            oracleServerInfo.setDatabase(data.getValue(getPage(), "instance"));

            // Service mode is on only when ctype equals SERVICE ignoring case; any other value,
            // null included, turns it off.
            oracleServerInfo.setService("SERVICE".equalsIgnoreCase(data.getValue(getPage(), "ctype")));

            // Attempt to establish a connection.
            oracleServerInfo.connect(data.getValue(getPage(), "password"), data.getValue(getPage(), "instance"));

            // Assigned only after connect returns, so a failed connection leaves any earlier
            // server info in place.
            getAction().m_serverInfo = oracleServerInfo;
            return oracleServerInfo;
        }

        @Override
        protected void doPostConnectionLogic() throws Exception {
        }
    }

    /**
     * Application page whose proceed always returns null, so it never blocks navigation, and whose
     * undo does nothing.
     */
    private static class ProductChooseApplicationPage
            extends BaseWizardProgressor<SchemaValidationWizardAction> {
        public ProductChooseApplicationPage(SchemaValidationWizardAction action, String page) {
            super(action, page);
        }

        @Override
        public void undo(WizardRunner runner, WizardInteractorData data, JobProperties jobProps) {
        }

        @Override
        public String proceed(WizardRunner runner, WizardInteractorData data, JobProperties jobProps) {
            return null;
        }
    }

}
