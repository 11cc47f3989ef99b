package com.pelsavia.database.tools.dbmt;

import java.util.ArrayList;
import java.util.List;

/**
 * What an action may act on: the application and the servers selected in it.
 */
public class ActionContext
{
    private final Application m_app;
    /**
     * Starts empty; servers stay in the order callers add them, and the same list object is
     * returned every time.
     */
    private final List<ServerInfo> m_servers = new ArrayList<ServerInfo>();

    /**
     * @param app the application; may be null, as in the context used before any selection.
     */
    public ActionContext(Application app)
    {
        m_app = app;
    }

    public Application getApp()
    {
        return m_app;
    }

    /**
     * The live list of selected servers; callers add to it while building the context.
     */
    public List<ServerInfo> getServers()
    {
        return m_servers;
    }
}
