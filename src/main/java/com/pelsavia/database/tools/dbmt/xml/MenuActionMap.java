/*
 * Singleton map from menu ids to ActionLogicAction wrappers, built from ActionOperations through
 * createNew, that tracks the current action context. Context changes are stored and passed to
 * every registered action, and server and database events resend the stored context.
 */
package com.pelsavia.database.tools.dbmt.xml;

import com.pelsavia.database.tools.dbmt.ActionContext;
import com.pelsavia.database.tools.dbmt.ActionOperation;
import com.pelsavia.database.tools.dbmt.ApplicationHelper;
import com.pelsavia.database.tools.dbmt.ApplicationListener;
import com.pelsavia.database.tools.dbmt.ContextChangedListener;
import com.pelsavia.database.tools.dbmt.DatabaseInfo;
import com.pelsavia.database.tools.dbmt.ServerInfo;
import com.pelsavia.database.tools.dbmt.gui.ActionLogicAction;

import java.util.Collection;

/**
 * Maps MenuIDs to Action logic.
 *
 * A listener enabler action controller.
 */
public class MenuActionMap
    extends BaseActionMap<ActionLogicAction>
    implements ContextChangedListener, ApplicationListener
{

    /**
     * Created when the class initialises, and its constructor registers it as an application
     * listener, so inst() returns an instance that already receives events.
     */
    private final static MenuActionMap s_inst = new MenuActionMap();

    /**
     * Holds a context built from null until the first call to onContextChanged.
     */
    private ActionContext m_context = new ActionContext(null);
    /**
     * Every instance, not only s_inst, adds itself to the application's listeners.
     */
    public MenuActionMap() {
        ApplicationHelper.app().addApplicationListener(this);
    }

    public static MenuActionMap inst() {
        return s_inst;
    }

    @Override
    protected ActionLogicAction createNew(ActionOperation iActionLogic) {
        return new ActionLogicAction(iActionLogic);
    }

    @Override
    public void onContextChanged(ActionContext context) {
        m_context = context;
        for (ActionLogicAction act: m_actionMap.values()) {
            act.onContextChanged(context);
        }
    }

    @Override
    public void databasesAdded(Collection<DatabaseInfo> databases) {
        // Database and server events leave the context unchanged and resend the stored one, so
        // every action gets onContextChanged again.
        onContextChanged(m_context);
    }

    @Override
    public void databasesAltered(Collection<DatabaseInfo> databases) {
        onContextChanged(m_context);
    }

    @Override
    public void databasesDeleted(Collection<DatabaseInfo> databases) {
        onContextChanged(m_context);
    }

    @Override
    public void serversAdded(Collection<ServerInfo> servers) {
        onContextChanged(m_context);
    }

    @Override
    public void serversAltered(Collection<ServerInfo> servers) {
        onContextChanged(m_context);
    }

    @Override
    public void serversDeleted(Collection<ServerInfo> servers) {
        onContextChanged(m_context);
    }
}
