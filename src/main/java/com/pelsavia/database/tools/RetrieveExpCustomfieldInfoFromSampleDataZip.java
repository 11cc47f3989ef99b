/*
 * Serves the same two record sources as the database reader, but from CSV entries of a sample-data
 * zip. The constructor only turns the connect string into a zip name. Each getRecords call finds
 * the zip for the schema and opens it, then finds the definition columns by their header names and
 * builds one record per remaining row. The zip is reopened on each call and nothing is cached.
 */
package com.pelsavia.database.tools;

import com.pelsavia.database.common.SchemaInfo;
import com.pelsavia.database.tools.Dataloader.SampleDataZip;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Reads the CSDF and GCDF custom column definitions from CSDF.csv and GCDF.csv of the sample-data
 * zip named by a "sample:&lt;zip&gt;" source, found in the given schema's jar; the zip is read
 * only when records are requested. A zip without the entry gives no records.
 */
public class RetrieveExpCustomfieldInfoFromSampleDataZip {

    public final RetrieveExpCustomFieldInfo<CSDFRecord> m_csdfRecordRetriever;
    public final RetrieveExpCustomFieldInfo<GCDFRecord> m_gcdfRecordRetriever;

    private final String m_zipName;
    private final SchemaInfo m_schema;

    public RetrieveExpCustomfieldInfoFromSampleDataZip(String connectString, SchemaInfo schema) {
        // Only the name is resolved here; finding and opening the zip waits until getRecords, so
        // nothing is opened at construction.
        m_zipName = SampleDataZip.getZipName(connectString);
        m_schema = schema;
        m_csdfRecordRetriever = () -> read("CSDF", CSDFRecord::new);
        m_gcdfRecordRetriever = () -> read("GCDF", GCDFRecord::new);
    }

    private <T> Collection<T> read(String definitionTable, CustomFieldRecord.Factory<T> factory) throws Exception {
        List<T> records = new ArrayList<T>();
        try (SampleDataZip zip = new SampleDataZip(SampleDataZip.find(m_zipName, m_schema))) {
            if (!zip.hasTable(definitionTable)) return records;
            try (SampleDataZip.CsvReader reader = zip.openTable(definitionTable)) {
                String[] header = reader.readRecord();
                if (header == null) return records;
                List<String> columns = new ArrayList<String>();
                // Header names are trimmed and upper-cased in the root locale, so " table_name"
                // matches TABLE_NAME whatever the default locale is; a null name becomes empty so
                // indexOf can still scan the list.
                for (String name : header) columns.add(name == null ? "" : name.trim().toUpperCase(Locale.ROOT));
                int table = columns.indexOf("TABLE_NAME");
                int column = columns.indexOf("COLUMN_NAME");
                int type = columns.indexOf("DATA_TYPE");
                int length = columns.indexOf("DATA_LENGTH");
                // TABLE_NAME, COLUMN_NAME and DATA_TYPE are required, but DATA_LENGTH may be
                // absent, in which case every length is 0.
                if (table < 0 || column < 0 || type < 0) {
                    throw new IllegalStateException(definitionTable + ".csv lacks a definition column: " + Arrays.toString(header));
                }
                for (String[] row; (row = reader.readRecord()) != null; ) {
                    // A blank or missing length gives 0, "10.5" gives 10, and a non-numeric length
                    // makes the BigDecimal constructor throw NumberFormatException, which ends the
                    // read.
                    String len = value(row, length);
                    records.add(factory.create(value(row, table), value(row, column), value(row, type),
                                               len == null || len.isEmpty() ? 0 : new BigDecimal(len).intValue()));
                }
            }
        }
        return records;
    }

    /**
     * Returns null for an absent column (index -1) or a row shorter than the header, and otherwise
     * the trimmed cell.
     */
    private static String value(String[] row, int index) {
        return index >= 0 && index < row.length && row[index] != null ? row[index].trim() : null;
    }
}
