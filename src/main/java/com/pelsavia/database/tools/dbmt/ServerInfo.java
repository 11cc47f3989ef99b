/*
 * Describes a registered database server: its name, type, credentials and address, plus a live
 * connection that callers open with connect, check with isConnected and close with disconnect. It
 * also builds connect strings and a Properties view of the server's settings.
 */
package com.pelsavia.database.tools.dbmt;

import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.common.connection.DatabaseConnection;

import java.sql.SQLException;
import java.util.Properties;

public interface ServerInfo {
    String getName();
    ServerType getType();
    
    String getUsername();
    String getPassword();
    
    int getPort();
    String getHost();
    
    String getDatabase();
    boolean getService();
    
    DatabaseConnection getConnection();
    
    boolean isConnected();
    void connect(String username) throws SQLException;
    void connect(String username, String password) throws SQLException;
    void disconnect();
    
    String createConnectString(String username);
    String createConnectString(String username, String password) throws SQLException;
    
    String createATPConnectString(String username);
    String createATPConnectString(String username, String password);
    Properties serverProperties();
    
}
