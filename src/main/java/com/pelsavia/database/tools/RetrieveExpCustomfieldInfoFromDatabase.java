/*
 * Gives two record sources over one connect string: each getRecords call opens a new
 * DatabaseConnection and selects the table name, column name, data type and data length from the
 * CSDF or GCDF table in DEF_ID order. It turns each row into a record through the factory, then
 * closes the connection. The retrievers share only the connect string, so they can be called in
 * any order and more than once, and each call reads its table afresh.
 */
package com.pelsavia.database.tools;

import com.pelsavia.database.common.connection.DatabaseConnection;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Reads the CSDF and GCDF custom column definitions of an existing EXP database; the connection is
 * opened only when records are requested.
 */
public class RetrieveExpCustomfieldInfoFromDatabase {

    public final RetrieveExpCustomFieldInfo<CSDFRecord> m_csdfRecordRetriever;
    public final RetrieveExpCustomFieldInfo<GCDFRecord> m_gcdfRecordRetriever;

    private final String m_connectString;

    public RetrieveExpCustomfieldInfoFromDatabase(String connectString) {
        m_connectString = connectString;
        // Constructor references serve as the factory, so one read method serves both tables, and
        // the lambda holds off the query until getRecords.
        m_csdfRecordRetriever = () -> read("CSDF", CSDFRecord::new);
        m_gcdfRecordRetriever = () -> read("GCDF", GCDFRecord::new);
    }

    private <T> Collection<T> read(String definitionTable, CustomFieldRecord.Factory<T> factory) throws Exception {
        List<T> records = new ArrayList<T>();
        DatabaseConnection conn = new DatabaseConnection(m_connectString);
        try (Statement st = conn.getConnection().createStatement();
             ResultSet rs = st.executeQuery("SELECT TABLE_NAME, COLUMN_NAME, DATA_TYPE, DATA_LENGTH FROM "
                                            + definitionTable + " ORDER BY DEF_ID")) {
            while (rs.next()) {
                // DATA_LENGTH is read as BigDecimal so that NULL can be told apart from a number:
                // NULL becomes 0, and intValue drops any fraction, so 12.7 gives 12.
                BigDecimal length = rs.getBigDecimal(4);
                records.add(factory.create(rs.getString(1), rs.getString(2), rs.getString(3),
                                           length == null ? 0 : length.intValue()));
            }
        }
        finally {
            // The statement and result set are already closed by try-with-resources when this
            // runs, and the connection is closed even when the query or a factory call throws.
            conn.close();
        }
        return records;
    }
}
