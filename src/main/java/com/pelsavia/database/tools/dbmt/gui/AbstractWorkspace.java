/*
 * Gives Workspace implementations empty handlers for the six database and server change events, so
 * subclasses override only the events they react to and still supply the rest of Workspace
 * themselves.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.DatabaseInfo;
import com.pelsavia.database.tools.dbmt.ServerInfo;

import java.util.Collection;

/**
 * A default (non operative) implementation of Workspace.
 * 
 */
public abstract class AbstractWorkspace implements Workspace {

    /**
     * None of these handlers reads its collection argument.
     */
    @Override
    public void databasesAdded(Collection<DatabaseInfo> databases) {
    }

    @Override
    public void databasesAltered(Collection<DatabaseInfo> databases) {
    }

    @Override
    public void databasesDeleted(Collection<DatabaseInfo> databases) {
    }

    @Override
    public void serversAdded(Collection<ServerInfo> servers) {
    }

    @Override
    public void serversAltered(Collection<ServerInfo> servers) {
    }

    @Override
    public void serversDeleted(Collection<ServerInfo> servers) {
    }

}
