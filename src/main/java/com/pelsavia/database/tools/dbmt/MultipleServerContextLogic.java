package com.pelsavia.database.tools.dbmt;

import java.util.HashSet;
import java.util.Set;

/**
 * A helper to logic implementation which indicates the need for at least one
 * Server defined.
 *
 */
public class MultipleServerContextLogic implements ContextLogic {

    private Application m_app;
    private final Set<ServerInfo> m_servers = new HashSet<ServerInfo>();

    public boolean resetFromContext(ActionContext context) {
        // State is cleared first, so a failed reset leaves no app and no servers from an earlier
        // context.
        m_app = null;
        m_servers.clear();

        // Needs at least one server. With none, the reset fails and getApp returns null.
        if (context.getServers().isEmpty()) {
			return false;
		}

        m_app = context.getApp();
        m_servers.addAll(context.getServers());

        return true;
    }

    public final Application getApp() {
        return m_app;
    }

    /**
     * Returns the live internal set, so callers see the next reset's contents.
     */
    public final Set<ServerInfo> getServers() {
        return m_servers;
    }
}
