/*
 * Checks that an action context holds exactly one server and, if so, keeps the application and
 * that server for subclasses to read through the final getters.
 */
package com.pelsavia.database.tools.dbmt;

public class SingleServerContextLogic implements ContextLogic {
    private Application m_app;
    private ServerInfo  m_server;

    @Override
    public boolean resetFromContext(ActionContext context) {
        // Both fields are cleared first, so a failed check never leaves values from an earlier
        // context behind.
        m_app = null;
        m_server = null;
        
        if (context.getServers().size() != 1) {
            return false;
        }
        
        m_app = context.getApp();
        m_server = context.getServers().get(0);
        
        return true;
    }
    
    
    public final Application getApp() {
        return m_app;
    }
    
    public final ServerInfo getServer() {
        return m_server;
    }
}
