/*
 * Immutable snapshot handed to each listener by Dataloader.fire, with the Dataloader as event
 * source; a listener reads the progress counts and any failure through the getters.
 */
package com.pelsavia.database.tools.Dataloader;

import java.util.EventObject;

/**
 * State of a Dataloader run. Rows and elapsed seconds refer to the current table, or to the whole
 * load for dataLoadComplete.
 */
public class DataloaderEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final String m_tableName;
    /**
     * Tables finished so far. For errors while clearing, it is instead the table's position in the
     * load list.
     */
    private final int m_tablesProcessed;
    private final int m_totalTables;
    /**
     * Committed rows, except in rowComplete, which also counts rows batched but not yet committed.
     */
    private final long m_rowsProcessed;
    private final double m_elapsedSeconds;
    /**
     * Null except for dataLoadError events.
     */
    private final Throwable m_exception;

    public DataloaderEvent(Object source, String tableName, int tablesProcessed, int totalTables,
                           long rowsProcessed, double elapsedSeconds, Throwable exception) {
        super(source);
        m_tableName = tableName;
        m_tablesProcessed = tablesProcessed;
        m_totalTables = totalTables;
        m_rowsProcessed = rowsProcessed;
        m_elapsedSeconds = elapsedSeconds;
        m_exception = exception;
    }

    public String getTableName() {
        return m_tableName;
    }

    public int getTablesProcessed() {
        return m_tablesProcessed;
    }

    public int getTotalTables() {
        return m_totalTables;
    }

    public long getRowsProcessed() {
        return m_rowsProcessed;
    }

    public double getElapsedSeconds() {
        return m_elapsedSeconds;
    }

    public Throwable getException() {
        return m_exception;
    }
}
