/*
 * Server logic for the Sybase type in which the query, SQL, database and pubuser methods return
 * null and the two fill methods add no names. As a result, the inherited
 * getSortedPossiblePrivusers and getSortedPossiblePxrptusers sort an empty array and return empty
 * lists, while getSortedPossiblePubusers and getDatabases return null.
 */
package com.pelsavia.database.tools.dbmt;

import com.pelsavia.database.common.connection.DatabaseConnection;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Set;

/**
 * Package-private, so it can only be created within this package, as ServerOperationHelper does.
 */
class SybaseLogic extends ServerLogic {
    
    @Override
    public Set<DatabaseInfo> getDatabases(ServerInfo server) {
        return null;
    }

    @Override
    protected ResultSet getPrivUsersResultSet(DatabaseConnection conn) throws SQLException {
        return null;
    }

    @Override
    protected ResultSet getPubUsersResultSet(DatabaseConnection conn) throws SQLException {
        return null;
    }

    @Override
    protected ResultSet getPxrptUsersResultSet(DatabaseConnection conn) throws SQLException {
        return null;
    }


    @Override
    protected void getPossiblePxrptusers(DatabaseConnection dbconn, List<String> usernames) throws SQLException {
        
    }

    @Override
    protected void getPossiblePrivusers(DatabaseConnection dbconn, List<String> usernames) throws SQLException {
        
    }

    @Override
    protected String getPrivUsersSQL() {
        return null;
    }

    @Override
    protected String getPxtUsersSQL() {
        return null;
    }

    @Override
    protected String getPubUsersSQL() {
        return null;
    }

    @Override
    public List<String> getSortedPossiblePubusers(DatabaseConnection dbconn) {
        return null;
    }



}
