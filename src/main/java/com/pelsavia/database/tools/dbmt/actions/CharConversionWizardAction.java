/*
 * Drives a character conversion wizard as a set of page progressors, and the constructor registers
 * an application page and an Oracle connection page. On proceed, the connection page builds and
 * connects an OracleServerInfo from its fields and stores it in the owning action's m_serverInfo.
 * getConnectionString later reads that field together with values from the server type page, so it
 * needs a successful connection first. A failure while connecting becomes an error string returned
 * from proceed, and success returns null.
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

public class CharConversionWizardAction extends NavigationalWizardAction<ApplicationContextLogic> implements CharConversionPages
{
	// The server information (source).
	private ServerInfo m_serverInfo;

	public CharConversionWizardAction(ApplicationContextLogic contextLogic)
	{
		super(contextLogic);
		addPage(new ProductChooseApplicationPage(this, PAGE_APPLICATION));
		addPage(new CreateOracleServerConnectionPageForSource(this, PAGE_CONNECT_OR));

	}

	@Override
	public void performWizardAction(WizardInteractorData wd) throws ActionFailed, InteractorDataError
	{

	}

	private static class ProductChooseApplicationPage extends BaseWizardProgressor<CharConversionWizardAction>
	{

		public ProductChooseApplicationPage(CharConversionWizardAction action, String page)
		{
			super(action, page);
		}

		@Override
		public String proceed(WizardRunner r, WizardInteractorData data, JobProperties properties)
		{
			// Null is the result the connection page gives on success, so this page never blocks
			// the wizard.
			return null;
		}

		@Override
		public void undo(WizardRunner r, WizardInteractorData data, JobProperties properties)
		{

		}
	}

	private static class CreateOracleServerConnectionPageForSource extends CreateServerConnectionPage
	{

		public CreateOracleServerConnectionPageForSource(CharConversionWizardAction action, String page)
		{
			super(action, page);
		}

		@Override
		public String proceed(WizardRunner r, WizardInteractorData data, JobProperties properties)
		{
			return super.proceed(r, data, properties);
		}

		/**
		 * Retrieving the script properties for this page
		 * 
		 * @param type
		 * @param data
		 * @return the script properties
		 */
		protected Properties getScriptProperties(ServerType type, WizardInteractorData data) throws InteractorDataError
		{
			Properties props = new Properties();
			props.put("pm.ss.privileged_user", "privuser");
			return props;
		}

		/**
		 * Return the connection string based on the action's current values
		 * 
		 * @param action
		 * @param data
		 * @return the connection string
		 */
		protected String getConnectionString(CharConversionWizardAction action, WizardInteractorData data)
				throws InteractorDataError, SQLException
		{
			String serverType = data.getValue(PAGE_SELECT_SERVER_TYPE, "servertype");

			// The check ignores case: a server type of "ss" or "SS" uses the stored server info
			// directly with its own password and the chosen database, and any other value builds a
			// temporary Oracle info on the stored host.
			if (serverType.toUpperCase().equals("SS"))
			{

				return action.m_serverInfo.createConnectString(action.m_serverInfo.getPassword(), data.getValue(
						PAGE_SELECT_SERVER_TYPE,
						"database"));

			}

			OracleServerInfo serverInfo = new OracleServerInfo("temp", action.m_serverInfo.getHost(), data.getValue(
					PAGE_SELECT_SERVER_TYPE, "database"));

			return serverInfo.createConnectString(data.getValue(PAGE_CONNECT_OR, "admuser"), data.getValue(
					PAGE_SELECT_SERVER_TYPE, "database"));

		}

		@Override
		protected ServerInfo createServer(WizardInteractorData data) throws InteractorDataError, NumberFormatException,
				SQLException
		{
			// The instance field supplies both the Oracle instance and the database, and a ctype
			// of "SERVICE" in any case sets the service flag.
			OracleServerInfo oracleServerInfo = new OracleServerInfo("temp", data.getValue(getPage(), "host"),
					data.getValue(getPage(), "instance"));

			// A non-numeric port throws NumberFormatException here, and proceed turns it into an
			// error message.
			oracleServerInfo.setPort(Integer.parseInt(data.getValue(getPage(), "port")));
			oracleServerInfo.setUsername(data.getValue(getPage(), "username"));
			oracleServerInfo.setPassword(data.getValue(getPage(), "password"));
			oracleServerInfo.setDatabase(data.getValue(getPage(), "instance"));
			oracleServerInfo.setService("SERVICE".equalsIgnoreCase(data.getValue(getPage(), "ctype")));
			// m_serverInfo is assigned only after connect returns, so a failed connection leaves
			// the previous value in place.
			oracleServerInfo.connect(data.getValue(getPage(), "password"), data.getValue(getPage(), "instance"));

			getAction().m_serverInfo = oracleServerInfo;

			return oracleServerInfo;
		}

		@Override
		protected void doPostConnectionLogic() throws Exception
		{
		}
	}

	private static abstract class CreateServerConnectionPage extends BaseWizardProgressor<CharConversionWizardAction>
	{

		public CreateServerConnectionPage(CharConversionWizardAction action, String page)
		{
			super(action, page);
		}

		/**
		 * undo is final and empty, so going back from a connection page keeps the stored server
		 * info.
		 */
		@Override
		public final void undo(WizardRunner r, WizardInteractorData d, JobProperties p)
		{
		}

		@Override
		public void prepare(WizardRunner r, WizardInteractorData data, JobProperties properties) throws InteractorDataError
		{
			String currentHostValue = data.getValue(getPage(), "host");
			// An existing host value, including one the user typed, is left alone; only a missing
			// value is defaulted.
			if (currentHostValue != null) return;
			// Default the host to the local machine's name
			try
			{
				InetAddress inetAddress = InetAddress.getLocalHost();
				data.getPageData(getPage()).setValue("host", inetAddress.getHostName());
			}
			catch (UnknownHostException e)
			{
				// If the local name cannot be resolved, the host stays unset and only a warning is
				// logged.
				DBMTLogger.warn(Channel.DEV, "Unable to get hostname?  " + e.getClass().getSimpleName() + ": "
						+ e.getMessage());
			}
		}

		/**
		 * Create the server info object to set a connection to
		 * 
		 * @param d
		 * @return the connected server info
		 */
		protected abstract ServerInfo createServer(WizardInteractorData d) throws InteractorDataError, NumberFormatException,
				SQLException;

		protected abstract void doPostConnectionLogic() throws Exception;

		@Override
		public String proceed(WizardRunner r, WizardInteractorData data, JobProperties properties)
		{
			try
			{
				// The return value of createServer is ignored, because the connected server is
				// reached through the action's field instead.
				createServer(data);
				doPostConnectionLogic();
				return null;
			}
			catch (Throwable ex)
			{
				// Catching Throwable turns any failure, checked or not, into a message such as
				// "SQLException: <text>" that is returned to the runner instead of being
				// propagated.
				return ex.getClass().getSimpleName() + ": " + ex.getLocalizedMessage();
			}
		}
	}
}
