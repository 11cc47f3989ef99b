/*
 * Holds an Add Server entry's name, host, port and type; the type starts as null because
 * getDefaultServerType returns null.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.ServerType;

public class AddServerData
{
	public String m_name = "";
	public String m_hostname = "";
	public int m_port = 420;
	public ServerType m_type = getDefaultServerType();

	public static ServerType getDefaultServerType()
	{
		return null;

	}
}
