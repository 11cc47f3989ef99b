/*
 * Describes a SQL Server host that reports ServerType.SQLSERVER. It also builds SQL Server JDBC
 * URLs from credentials, host and port, optionally naming a database.
 */
package com.pelsavia.database.tools.dbmt.dbservers.mssql;

import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.tools.dbmt.BaseServerInfo;

public class MSSqlServerInfo extends BaseServerInfo
{
	public MSSqlServerInfo(final String name, final String host)
	{
		super(name, host);
	}





	@Override // OVERRIDE!!!
	public ServerType getType()
	{
		return ServerType.SQLSERVER;
	}





	public static String  createJdbcUrl(final String username, final String password, final String host, final int port)
	{
		return ("jdbc:sqlserver://" + host + ":" + port + ";" + "username=" + username + ";" + "password=" + password + ";");
	}

	/**
	 * Same layout, with "database=<name>;" appended as the last property.
	 */
	public static String  createJdbcUrl(final String username, final String password, final String host, final int port, final String database)
	{
		return ("jdbc:sqlserver://" + host + ":" + port + ";" + "username=" + username + ";" + "password=" + password + ";" + "database=" + database + ";");
	}
}
