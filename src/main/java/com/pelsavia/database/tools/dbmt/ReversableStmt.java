/*
 * Base for a database change that can be undone: a subclass builds both the forward and the undo
 * prepared statement, with getConn giving access to the connection passed in at construction.
 */
package com.pelsavia.database.tools.dbmt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public abstract class ReversableStmt
{
    private final Connection m_conn;

    public ReversableStmt(Connection conn)
    {
        m_conn = conn;
    }
    
    public abstract PreparedStatement createStatement() throws SQLException;
    
    public abstract PreparedStatement createUndoStatement() throws SQLException;
    
    protected final Connection getConn()
    {
        return m_conn;
    }
}
