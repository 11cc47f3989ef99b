/*
 * Gives every ApplicationListener callback an empty body, so a subclass overrides only the server
 * or database events it cares about. The events it does not override are ignored without error.
 */
package com.pelsavia.database.tools.dbmt;

import java.util.Collection;

/**
 * An application listener that ignores every event; extend it to handle only some.
 */
public abstract class ApplicationAdaptor implements ApplicationListener
{
    @Override
    public void serversAdded(Collection<ServerInfo> servers)
    {
    }

    @Override
    public void serversDeleted(Collection<ServerInfo> servers)
    {
    }

    @Override
    public void serversAltered(Collection<ServerInfo> servers)
    {
    }

    @Override
    public void databasesAdded(Collection<DatabaseInfo> databases)
    {
    }

    @Override
    public void databasesDeleted(Collection<DatabaseInfo> databases)
    {
    }

    @Override
    public void databasesAltered(Collection<DatabaseInfo> databases)
    {
    }
}
