/*
 * Receives the servers and databases that the application registry has added, deleted or altered,
 * one collection per call.
 */
package com.pelsavia.database.tools.dbmt;

import java.util.Collection;

public interface ApplicationListener
{
	public void serversAdded(Collection<ServerInfo> servers);

	public void serversDeleted(Collection<ServerInfo> servers);

	public void serversAltered(Collection<ServerInfo> servers);
	
	public void databasesAdded(Collection<DatabaseInfo> databases);

	public void databasesDeleted(Collection<DatabaseInfo> databases);

	public void databasesAltered(Collection<DatabaseInfo> databases);
}
