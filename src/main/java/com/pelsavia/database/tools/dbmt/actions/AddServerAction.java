/*
 * Turns the Add Server form's fields into a server entry. The vendor string selects Oracle or SQL
 * Server, and a matching server info object is built from the display name, the host and, for
 * Oracle, the instance. Port and login are then applied, and the server is handed to the
 * application as a one-element list. An unrecognised vendor ends the call without adding anything.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.tools.dbmt.ApplicationContextLogic;
import com.pelsavia.database.tools.dbmt.BaseServerInfo;
import com.pelsavia.database.tools.dbmt.ServerInfo;
import com.pelsavia.database.tools.dbmt.dbservers.mssql.MSSqlServerInfo;
import com.pelsavia.database.tools.dbmt.dbservers.oracle.OracleServerInfo;

import java.util.ArrayList;

/*------------------------------------------------------------------------------------------------*/
/**
 * Adds a server to the application
 */
public class AddServerAction extends DialogActionOperation<ApplicationContextLogic>
{
	public AddServerAction(ApplicationContextLogic contextLogic)
	{
		super(contextLogic);
	}

	@Override
	public void performDialogAction(InteractorData data) throws InteractorDataError
	{
		addServer(contextLogic(), data);
	}

	/**
	 * Adds the server of the dialog's or the wizard page's fields (AddServerWizardAction).
	 */
	static void addServer(ApplicationContextLogic contextLogic, InteractorData data) throws InteractorDataError
	{
		ArrayList<ServerInfo> servers = new ArrayList<>();
		ServerType type = getType(data.getString("vendor"));
		if (type == null) return;
		BaseServerInfo server = createServerInfo(type, data);
		if (server == null) return;

		// A port that is not a decimal integer throws NumberFormatException after the server
		// object is built but before anything is added.
		server.setPort(Integer.parseInt(data.getString("port")));
		server.setUsername(data.getString("login"));

		servers.add(server);
		contextLogic.getApp().addServers(servers);
	}

	private static BaseServerInfo createServerInfo(ServerType type, InteractorData data) throws InteractorDataError
	{
		if (type == ServerType.SQLSERVER)
			return new MSSqlServerInfo(data.getString("display"), data.getString("hostname"));
		else if (type == ServerType.ORACLE)
			return new OracleServerInfo(data.getString("display"), data.getString("hostname"), data.getString("instance"));
		else
			return null;
	}

	private static ServerType getType(String serverId)
	{
		// Matching ignores case, so "oracle", "Oracle" and "ORACLE" all map to ORACLE, and "mssql"
		// maps to SQLSERVER.
		if (serverId.toUpperCase().equals("ORACLE"))
			return ServerType.ORACLE;
		else if (serverId.toUpperCase().equals("MSSQL"))
			return ServerType.SQLSERVER;
		else
			return null;
	}

}
