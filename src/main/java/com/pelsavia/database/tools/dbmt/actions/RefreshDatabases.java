/*
 * Brings the application's stored list of databases for the connected server in line with what the
 * server currently reports. perform only starts a background thread and returns at once, so an
 * exception inside the thread never reaches its caller. The thread compares the server's set with
 * the app's list, deletes the entries the server no longer reports, then adds the ones the app did
 * not have.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.tools.dbmt.ActionFailed;
import com.pelsavia.database.tools.dbmt.DatabaseInfo;
import com.pelsavia.database.tools.dbmt.ServerInfo;
import com.pelsavia.database.tools.dbmt.ServerLogic;
import com.pelsavia.database.tools.dbmt.ServerOperationHelper;
import com.pelsavia.database.tools.dbmt.SingleConnectedServerContextLogic;

import java.util.HashSet;
import java.util.Set;

public class RefreshDatabases extends SimpleActionOperation<SingleConnectedServerContextLogic>
{

    public RefreshDatabases(SingleConnectedServerContextLogic contextLogic)
    {
        super(contextLogic);
    }

    @Override
    public void perform() throws ActionFailed
    {
        // Refresh happens in a separate thread.
        Thread thread = new Thread(new Runnable() {
            public void run()
            {
                ServerInfo server = contextLogic().getServer();
                ServerLogic logic = ServerOperationHelper.getServerLogic(server.getType());
                
                Set<DatabaseInfo> previousDatabaseSet = new HashSet<DatabaseInfo>();
                // contains and removeAll below depend on DatabaseInfo equality and hashing to
                // match the server's entries with the app's entries.
                Set<DatabaseInfo> currentDatabaseSet = logic.getDatabases(server);
                // Oracle servers list no databases (null).
                if (currentDatabaseSet == null)
                    return;
                Set<DatabaseInfo> deleted = new HashSet<DatabaseInfo>();
                
                for (DatabaseInfo database : contextLogic().getApp().getDatabases(server))
                {
                    previousDatabaseSet.add(database);
                    if (!currentDatabaseSet.contains(database))
                        deleted.add(database);
                }
                
                // Remove out of date databases before adding
                currentDatabaseSet.removeAll(previousDatabaseSet);
                // At this point currentDatabaseSet holds only databases that are new to the app:
                // with server {A, B, C} and app {B, D}, D is deleted and A and C are added.
                contextLogic().getApp().deleteDatabases(deleted);
                contextLogic().getApp().addDatabases(server, currentDatabaseSet);
            }
        });
        
        thread.start();
    }
}
