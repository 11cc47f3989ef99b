package com.pelsavia.database.tools;

/**
 * A custom column definition from the EXP table GCDF.
 */
public class GCDFRecord extends CustomFieldRecord {

    /**
     * Same fields as CSDFRecord; the class only records which table the definition came from.
     */
    public GCDFRecord(String table, String column, String type, int length) {
        super(table, column, type, length);
    }
}
