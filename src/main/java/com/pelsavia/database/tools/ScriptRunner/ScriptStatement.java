package com.pelsavia.database.tools.ScriptRunner;

/**
 * One statement of a script, after property substitution.
 */
public class ScriptStatement {

    private final String m_sql;

    public ScriptStatement(String sql) {
        m_sql = sql;
    }

    /**
     * @return the SQL text sent to the database (or the header line for a scriptEvent)
     */
    public String getLastSQL() {
        // Returned exactly as given to the constructor, so it may be null.
        return m_sql;
    }
}
