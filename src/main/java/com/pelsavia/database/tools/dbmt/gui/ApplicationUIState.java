package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.gui.model.ConnectionTreeModel;
import com.pelsavia.database.tools.dbmt.gui.model.ConnectionTreeSelectionModel;

/**
 * Holds transient UI state. As an example for state it may hold some
 * Selection Model.
 * 
 */
public interface ApplicationUIState {

    /**
     * The Connection Tree model.
     * 
     * @return tree
     */
    public ConnectionTreeModel getConnectionTreeModel();

    /**
     * The connection tree selection model.
     * 
     * @return the Selection Model
     */
    public ConnectionTreeSelectionModel getConnectionTreeSelectionModel();

    /**
     * May be null when no workspace is active.
     */
    public Workspace getWorkspace();

    /**
     * Only stores the value; connecting and disconnecting the workspace is the caller's job.
     */
    public void setWorkspace(Workspace wkspc);
}
