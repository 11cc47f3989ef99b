/*
 * Passes the single-server context check only when that one server is currently connected.
 */
package com.pelsavia.database.tools.dbmt;

public class SingleConnectedServerContextLogic extends SingleServerContextLogic {


    @Override
    public boolean resetFromContext(ActionContext context) {
        boolean possible = super.resetFromContext(context);
        if (!possible) {
            return false;
        }
        
        return getServer().isConnected();
    }

}
