/*
 * Holds the settings for one database server and turns them into connect strings, adjusted per
 * server type through getType(). It keeps at most one open DatabaseConnection. connect closes any
 * previous connection before opening the new one, and disconnect closes it and clears the
 * reference. Equality and hashing use type, host, port and user only, so two entries that differ
 * only in name, database or password count as the same server.
 */
package com.pelsavia.database.tools.dbmt;

import com.pelsavia.database.common.connection.DatabaseConnection;

import java.sql.SQLException;
import java.util.Properties;

public abstract class BaseServerInfo implements ServerInfo
{
	private String m_name;

	private String m_host;

	private int m_port;

	private String m_user;
	
	private String m_password;

	private String m_database;
	
	private Boolean m_service;
	
	private DatabaseConnection m_connection;
	
	private boolean m_sysdba=false;

	public void setSysdba(boolean sysdba)
	{
		m_sysdba = sysdba;
	}
	
	/**
	 * Defaults come from getType(), which runs before the subclass constructor body, so a
	 * subclass's getType must not depend on its own fields.
	 */
	protected BaseServerInfo(String name, String host)
	{
		m_name = name;
		m_host = host;
		m_port = getType().getDefaultPortNumber();
		m_user = getType().getAdministratorName();
		m_service = false;
		m_password = "";
		m_database = getType().getDefaultDb();
	}
	
	protected static final String quote(String str, char quoteChar)
	{
		return Character.toString(quoteChar) + str + Character.toString(quoteChar);
	}
	
	@Override
	public final String createConnectString(String password, String database)
	{
		String username =  getType().getUsername(getUsername());
		// Appends ":sysdba" to the login name only when setSysdba(true) was called.
		if(m_sysdba) {
			username+=":sysdba";
		}
		String server = getHost();
		String port = Integer.toString(getType().getPort(getPort()));

		// The separator before the database is "/" when service is set and ":" otherwise. For
		// example, user "admin", password "pw", type name "t", host "h", port 5000, database "d"
		// and service false give "admin/pw@t:h:5000:d", assuming the type returns user and port
		// unchanged.
		String connectString = username + "/" + password + "@" + getType().getConnectionTypeName() + ":" + server + ":" + port	+ (m_service ? "/" : ":") + database;
		
		// Only the "sqlserver" connection type gets ";encrypt=true" appended.
		if ("sqlserver".equals(getType().getConnectionTypeName())) {
			connectString += ";encrypt=true";
		}

		return connectString;
	}

	@Override
	public final String createConnectString(String password)
	{
		// Uses the stored database but the password argument, not the stored m_password.
		return createConnectString(password, m_database);
	}
	
	@Override
	public final String createATPConnectString(String password) {
		String connectString = "";
		try {
			String username =  getType().getUsername(getUsername());
			// In this form the host field holds the configuration file name.
			String configFile = getHost();
			connectString = username + "/" + password + "@oracle_atp:" + configFile	+ ":" + m_database;
		} catch(Exception e) {
			throw new RuntimeException("Error while retriving wallet file name");
		}	

		return connectString;
	}
	
	@Override
	public final String createATPConnectString(String password, String baseConnectString) {
		String connectString = "";
		try {
			String username =  getType().getUsername(getUsername());
			// The file name lies between the last "oracle_atp:" and the last colon. For example,
			// "u/p@oracle_atp:/w/cfg:DB" gives "/w/cfg". Any exception from the parsing becomes a
			// RuntimeException with a fixed message.
			int startIndex = baseConnectString.lastIndexOf("oracle_atp:");
			int endIndex = baseConnectString.lastIndexOf(":");
			String configFile = baseConnectString.substring(startIndex+"oracle_atp:".length(), endIndex);
			connectString = username + "/" + password + "@oracle_atp:" + configFile	+ ":" + m_database;
		} catch(Exception e) {
			throw new RuntimeException("Error while retriving wallet file name");
		}
		return connectString;
	}
	
	@Override
	public final DatabaseConnection getConnection()
	{
		return m_connection;
	}

	@Override
	public final String getHost()
	{
		return m_host;
	}

	@Override
	public final String getName()
	{
		return m_name;
	}

	@Override
	public final int getPort()
	{
		return m_port;
	}

	@Override
	public final String getUsername()
	{
		return m_user;
	}

	public final void setHost(String host)
	{
		m_host = host;
	}

	public final void setName(String name)
	{
		m_name = name;
	}

	public final void setPort(int port)
	{
		m_port = port;
	}

	public final void setUsername(String user)
	{
		m_user = user;
	}
	
	public final void setService(Boolean service)
	{
		m_service = service;
	}
	
	@Override
	public final boolean getService()
	{
		return m_service;
	}

	@Override
	public final boolean isConnected()
	{
		return m_connection != null;
	}

	@Override
	public int hashCode()
	{
		// Combines the same fields that equals compares, so equal servers hash alike.
		return (getType().hashCode() + m_host.hashCode() + m_port + m_user.hashCode()) % Integer.MAX_VALUE;
	}

	@Override
	public final void connect(String password) throws SQLException
	{
		setConnection(createConnectString(password));
	}

	private void setConnection(String connectString) throws SQLException
	{
		if(m_connection != null)
			m_connection.close();

		m_connection = new DatabaseConnection(connectString);
	}

	@Override
	public final void connect(String password, String database) throws SQLException
	{
		setConnection(createConnectString(password, database));
	}

	@Override
	public void disconnect()
	{
		// Calling this when not connected does nothing.
		if(m_connection == null)
			return;

		try
		{
			m_connection.close();
			m_connection = null;
		}
		catch(SQLException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public boolean equals(Object obj)
	{
		if(obj instanceof ServerInfo)
		{
			ServerInfo server = (ServerInfo) obj;

			// Types are compared by reference, so both servers must return the same type instance.
			if(getType() != server.getType())
				return false;

			if(!m_host.equals(server.getHost()))
				return false;

			if(m_port != server.getPort())
				return false;

			if(!m_user.equals(server.getUsername()))
				return false;

			return true;
		}

		return false;
	}

	@Override
	public String toString()
	{
		return m_name + " (" + m_user + "@" + m_host + ":" + m_port + ")";
	}

	@Override
	public Properties serverProperties()
	{
		// The password is left out of these properties.
		Properties props = new Properties();
		
		props.put("name", m_name);
		props.put("host", m_host);
		props.put("port", Integer.toString(m_port));
		props.put("user", m_user);
		props.put("database", m_database);
		
		return props;
	}

	@Override
	public String getDatabase()
	{
		return m_database;
	}
	
	public final void setDatabase(String database)
	{
		m_database = database;
	}

	@Override
	public String getPassword()
	{
		return m_password;
	}

	public void setPassword(String password)
	{
		this.m_password = password;
	}
}
