package com.pelsavia.database.tools;

/**
 * A custom column definition from the EXP table CSDF.
 */
public class CSDFRecord extends CustomFieldRecord {

    /**
     * Values are stored as given; nothing checks the type against TEXT, NUMBER or DATE.
     */
    public CSDFRecord(String table, String column, String type, int length) {
        super(table, column, type, length);
    }
}
