/*
 * Read-only view of a database: its server, name and application suite.
 */
package com.pelsavia.database.tools.dbmt;

public interface DatabaseInfo {

    public ServerInfo getServer();
	
    public String getName();
    
    public SuiteInfo getApplicationSuite();
    
}
