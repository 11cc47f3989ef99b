package com.pelsavia.database.tools.dbmt;

public class DatabaseInfoImpl implements DatabaseInfo {

    private ServerInfo  m_server;
    private String      m_name;
    private SuiteInfo   m_suite;

    /**
     * Override of equals to compare servers and names against current 
     * instance for comparison.  If they match, then this is the same
     * as the other instance.
     * 
     * @param obj      Object to compare to
     * @return boolean flag indicating if objects are equal
     */
    public boolean equals(Object obj) {
        // Equality uses only the server and the name, and the suite is ignored, so two instances
        // with different suites compare equal.
        if(obj instanceof DatabaseInfo) {
            DatabaseInfo database = (DatabaseInfo) obj;
            if (!m_server.equals(database.getServer())) {
				return false;
			}
            return database.getName().equals(this.getName());
        }
        return false;
    }

    /**
     * Override of hashCode to make sure this class can be included correctly 
     * in collections.   
     * 
     * @return the generated hashCode.
     */
    public int hashCode() {
        // Agrees with equals by hashing only the server and the name. Addition can overflow, and %
        // Integer.MAX_VALUE does not stop a negative result, which is still a valid hash.
        return (m_server.hashCode() + m_name.hashCode()) % Integer.MAX_VALUE;
    }
    
    /**
     * This will return the username information for the server associated with 
     * this application.   This is simply a convenience method for getting the
     * same information from the server.  
     * 
     * @return userName for this database.
     */
    public final String getUsername() {
        return m_server.getUsername();
    }
    
    public DatabaseInfoImpl(ServerInfo server, String name) {
        m_server = server;
        m_name = name;
    }
    
    /**
     * @see com.pelsavia.database.tools.dbmt.DatabaseInfo#getServer()
     */
    public ServerInfo getServer() {
        return m_server;
    }

    /**
     * @see com.pelsavia.database.tools.dbmt.DatabaseInfo#getName()
     */
    public String getName() {
        return m_name;
    }
     
    public SuiteInfo getApplicationSuite() {
        return m_suite;
    }
    
    public void setApplicationSuite(SuiteInfo applicationSuite) {
        m_suite = applicationSuite;
    }

    /**
     * Reads the same field as getApplicationSuite, so both getter pairs share one value.
     */
    public SuiteInfo getSuite() {
        return m_suite;
    }
    
    public void setSuite(SuiteInfo suite) {
        m_suite = suite;
    }
    
    public String toString() {
        return m_server.toString() + " (" + m_name + ")";
    }

}
