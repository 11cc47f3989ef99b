/*
 * Turns wizard page values into a SQL Server JDBC connect string. createConnectString reads the
 * host, port, username and password fields from the page chosen by getPageId, and it gets the
 * database name from getDatabaseName. It fills an MSSqlServerInfo with these values and asks it
 * for the string. Subclasses change only the page or database lookup by overriding these hooks,
 * and the active/passive variant reuses the same string.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.BaseServerInfo;
import com.pelsavia.database.tools.dbmt.dbservers.mssql.MSSqlServerInfo;

import java.util.Properties;

/**
 * This defines the JobProperties operation for SQL Server JDBC connect string.
 */
public class SetSqlServerConnectStringTransOp
	extends SetConnectStringTransOp
{


	public SetSqlServerConnectStringTransOp(ConnectionClass connectionId, boolean verify,
		Properties fieldOverrides)
	{
		super(connectionId, verify, fieldOverrides);
	}

	public SetSqlServerConnectStringTransOp(ConnectionClass connectionId, boolean verify)
	{
		super(connectionId, verify);
	}

	protected String getDatabaseName(WizardInteractorData data, String page) throws
		InteractorDataError
	{
		// Reads from the given page, not getPageId, so subclasses that move the connection page
		// still take the database from here.
		String instance = getFieldId("database");
		return data.getValue(page, instance);
	}

	protected String createConnectString(WizardInteractorData data, String page,
		JobProperties jobProperties) throws InteractorDataError
	{
		String pageId = getPageId(page);
		String host = getFieldId("host");
		String port = getFieldId("port");
		String username = getUsername();
		String password = getPassword();

		BaseServerInfo info = new MSSqlServerInfo("", "");
		info.setHost(data.getValue(pageId, host));
		// An empty or non-numeric port field makes parseInt throw NumberFormatException, which is
		// not declared and leaves the method.
		info.setPort(Integer.parseInt(data.getValue(pageId, port)));
		info.setUsername(data.getValue(pageId, username));
		info.setDatabase(getDatabaseName(data, page));

		// The password value is passed only to the string builder and is not set on the info
		// object.
		return info.createConnectString(data.getValue(pageId, password));
	}

	protected String getPassword()
	{
		return getFieldId("password");
	}

	protected String getUsername()
	{
		return getFieldId("username");
	}

	protected String getPageId(String page)
	{
		return page;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected String createConnectStringATP(WizardInteractorData data, String page,
		JobProperties jobProps) throws InteractorDataError, Exception
	{
		//SQL server has the same connect string for Active Passive
		return createConnectString(data, page, jobProps);
	}
}
