package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.tools.dbmt.ActionFailed;
import com.pelsavia.database.tools.dbmt.MultipleServerContextLogic;
import com.pelsavia.database.tools.dbmt.ServerInfo;

/**
 * An operation which disconnects from the connected servers
 *
 */
public class DisconnectFromServer
extends SimpleActionOperation<MultipleServerContextLogic>
{
    /**
     * Create a new DisconnectFromServer object
     * @param contextLogic The multiple server context logic
     */
    public DisconnectFromServer(MultipleServerContextLogic contextLogic)
    {
        super(contextLogic);
    }

    /**
     * Performs the disconnect action
     * @throws ActionFailed if any exception occurs
     */
    @Override
    public void perform()
    throws ActionFailed
    {
        // Servers that are not connected are skipped.
        for (ServerInfo info : contextLogic().getServers())
        {
            if (!info.isConnected())
            {
                continue;
            }
            info.disconnect();
            // Removes this server's databases from the application once the server is
            // disconnected, then reports the state change.
            contextLogic().getApp().deleteDatabases(contextLogic().getApp().getDatabases(info));
            contextLogic().getApp().serverStateChanged(info);
        }
    }
}
