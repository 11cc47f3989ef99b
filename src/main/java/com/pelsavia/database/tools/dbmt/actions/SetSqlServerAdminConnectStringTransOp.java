/*
 * Builds a SQL Server connect string whose host, port, username and password are read from a fixed
 * connection-information page rather than the page being left. The database name is still read
 * from the current page, because the inherited getDatabaseName uses the page argument and not
 * getPageId.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.tools.ConnectionClass;

import java.util.Properties;

public class SetSqlServerAdminConnectStringTransOp
	extends SetSqlServerConnectStringTransOp
{
	private final String m_connectionInfoPage;

	public SetSqlServerAdminConnectStringTransOp(ConnectionClass connectionId,
		String connectionInfoPage, boolean verify, Properties fieldOverrides)
	{
		super(connectionId, verify, fieldOverrides);
		m_connectionInfoPage = connectionInfoPage;
	}

	public SetSqlServerAdminConnectStringTransOp(ConnectionClass connectionId,
		String connectionInfoPage, boolean verify)
	{
		this(connectionId, connectionInfoPage, verify, new Properties());
	}

	public String process(WizardRunner runner, WizardInteractorData data, String page,
		JobProperties jobProps) throws InteractorDataError
	{
		return super.process(runner, data, page, jobProps);
	}

	@Override
	protected String getPageId(String page)
	{
		return m_connectionInfoPage;

	}

}
