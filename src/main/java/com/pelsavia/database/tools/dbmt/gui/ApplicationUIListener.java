/*
 * Callback for a change of the current Workspace; ApplicationUI treats a null argument as no
 * workspace.
 */
package com.pelsavia.database.tools.dbmt.gui;

public interface ApplicationUIListener {
    public void workspaceChanged(Workspace newWorkspace);
}
