/*
 * Returns the display name for ServerInfo and DatabaseInfo nodes and toString for anything else. A
 * null input throws NullPointerException at the final call.
 */
package com.pelsavia.database.tools.dbmt.gui.renderers;

import com.pelsavia.database.tools.dbmt.DatabaseInfo;
import com.pelsavia.database.tools.dbmt.ServerInfo;

public class DefaultTreeNodeFormatter implements ObjectToTreeNodeLabelStringFormatter
{
    
    @Override
    public String format(Object o) {
        if (o instanceof ServerInfo){
            final ServerInfo server = (ServerInfo) o;
            return server.getName();
        }
        if (o instanceof DatabaseInfo){
            final DatabaseInfo database = (DatabaseInfo) o;
            return database.getName();
        }
        return o.toString();
    }
    
}
