package com.pelsavia.database.tools.SchemaValidation;

import java.util.EventObject;

/**
 * State of a schema build: the current table (null for builder-level events), tables processed
 * out of the total, and the failure for schemaBuilderError.
 */
public class SchemaBuilderEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final String m_tableName;
    private final int m_processedTables;
    private final int m_totalTables;
    /**
     * Set only for schemaBuilderError events; null otherwise.
     */
    private final Throwable m_exception;

    /**
     * processedTables counts the tables finished before the event. Error events carry 0 of 0
     * together with the failure.
     */
    public SchemaBuilderEvent(Object source, String tableName, int processedTables, int totalTables, Throwable exception) {
        super(source);
        m_tableName = tableName;
        m_processedTables = processedTables;
        m_totalTables = totalTables;
        m_exception = exception;
    }

    public String getTableName() {
        return m_tableName;
    }

    public int getProcessedTables() {
        return m_processedTables;
    }

    public int getTotalTables() {
        return m_totalTables;
    }

    public Throwable getException() {
        return m_exception;
    }
}
