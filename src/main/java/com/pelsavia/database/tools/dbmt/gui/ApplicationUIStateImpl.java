/*
 * Holds one connection tree model and one selection model, both created together with the object,
 * plus a current Workspace that stays null until setWorkspace is called. ApplicationUI reads these
 * models to set up its tree and keeps the workspace here when it changes.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.gui.model.ConnectionTreeModel;
import com.pelsavia.database.tools.dbmt.gui.model.ConnectionTreeSelectionModel;

/**
 * An implementation of ApplicationUIState which is essentially a container of
 * useful Swing code.
 * 
 */
public class ApplicationUIStateImpl implements ApplicationUIState {

    ConnectionTreeSelectionModel m_connectionTreeSelectionModel;

    ConnectionTreeModel m_connectionTreeModel;

    /**
     * ApplicationUI.workspaceChanged stores each new workspace here, including null.
     */
    Workspace m_workspace;

    public ApplicationUIStateImpl() {
        m_connectionTreeSelectionModel = new ConnectionTreeSelectionModel();
        m_connectionTreeModel = new ConnectionTreeModel();
    }

    @Override
    public Workspace getWorkspace() {
        return m_workspace;
    }

    @Override
    public void setWorkspace(Workspace wkspc) {
        m_workspace = wkspc;
    }

    @Override
    public ConnectionTreeModel getConnectionTreeModel() {
        return m_connectionTreeModel;
    }

    @Override
    public ConnectionTreeSelectionModel getConnectionTreeSelectionModel() {
        return m_connectionTreeSelectionModel;
    }
}
