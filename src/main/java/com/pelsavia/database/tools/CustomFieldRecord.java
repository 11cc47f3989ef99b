package com.pelsavia.database.tools;

/**
 * One EXP custom column definition (a CSDF or GCDF row): the table and column to add, the data
 * type (TEXT, NUMBER or DATE) and the length of a TEXT column.
 */
public abstract class CustomFieldRecord {

    /** Creates a record of a concrete kind from one definition row. */
    public interface Factory<T> {
        /**
         * Lets callers build CSDF or GCDF records from the same row-reading code.
         */
        T create(String table, String column, String type, int length);
    }

    private final String m_table;
    private final String m_column;
    private final String m_type;
    /**
     * Only meaningful for TEXT columns, yet it is always written to the worklist.
     */
    private final int m_length;

    /**
     * All fields are final, so a record cannot change after it is created.
     */
    protected CustomFieldRecord(String table, String column, String type, int length) {
        m_table = table;
        m_column = column;
        m_type = type;
        m_length = length;
    }

    public String getTable() {
        return m_table;
    }

    public String getColumn() {
        return m_column;
    }

    public String getType() {
        return m_type;
    }

    public int getLength() {
        return m_length;
    }
}
