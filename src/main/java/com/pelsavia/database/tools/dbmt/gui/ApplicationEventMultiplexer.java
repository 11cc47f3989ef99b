/*
 * Fans out database and server change events. Registered on an Application through connect, it
 * forwards each event, with the same collection, to every listener in m_listeners in list order;
 * disconnect removes it from the application again. Subclasses add and remove the downstream
 * listeners directly on m_listeners.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.Application;
import com.pelsavia.database.tools.dbmt.ApplicationListener;
import com.pelsavia.database.tools.dbmt.DatabaseInfo;
import com.pelsavia.database.tools.dbmt.ServerInfo;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An Application Listener which multiplexes to a bunch of other application
 * listeners.
 * 
 * 
 */
public class ApplicationEventMultiplexer implements ApplicationListener {

    /**
     * Package-visible so subclasses can change it; an ArrayList keeps insertion order and accepts
     * the same listener twice, which would deliver each event to it twice.
     */
    Collection<ApplicationListener> m_listeners = new ArrayList<ApplicationListener>();
    
    protected void connect(Application app) {
        app.addApplicationListener(this);
    }

    protected void disconnect(Application app) {
        app.removeApplicationListener(this);
    }
    @Override
    public void databasesAltered(Collection<DatabaseInfo> databases) {
        // Listeners must not add or remove entries in m_listeners while being notified, because
        // the ArrayList iterator fails fast on modification.
        for (ApplicationListener listener : m_listeners) {
            listener.databasesAltered(databases);
        }
    }

    @Override
    public void databasesAdded(Collection<DatabaseInfo> databases) {
        for (ApplicationListener listener : m_listeners) {
            listener.databasesAdded(databases);
        }
    }

    @Override
    public void databasesDeleted(Collection<DatabaseInfo> databases) {
        for (ApplicationListener listener : m_listeners) {
            listener.databasesDeleted(databases);
        }
    }

    @Override
    public void serversAdded(Collection<ServerInfo> servers) {
        for (ApplicationListener listener : m_listeners) {
            listener.serversAdded(servers);
        }

    }

    @Override
    public void serversAltered(Collection<ServerInfo> servers) {
        for (ApplicationListener listener : m_listeners) {
            listener.serversAltered(servers);
        }
    }

    @Override
    public void serversDeleted(Collection<ServerInfo> servers) {
        for (ApplicationListener listener : m_listeners) {
            listener.serversDeleted(servers);
        }
    }
}
