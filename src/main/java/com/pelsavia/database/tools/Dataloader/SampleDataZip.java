package com.pelsavia.database.tools.Dataloader;

import com.pelsavia.database.common.SchemaInfo;
import com.pelsavia.database.common.SchemaJarUtil;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A sample-data zip: one entry &lt;TABLE&gt;.csv per table, whose first line holds the column
 * names; values are separated by commas, double-quoted values may hold commas, line breaks and ""
 * for a quote, and an empty unquoted value is NULL. An optional entry tables.txt (one table per
 * line) gives the load order, else the zip order applies.
 */
public class SampleDataZip implements Closeable {

    /**
     * getZipName matches this prefix ignoring case.
     */
    public static final String PREFIX = "sample:";

    private final Path m_file;
    private final ZipFile m_zip;
    private final Map<String, ZipEntry> m_tables = new LinkedHashMap<String, ZipEntry>();
    private final List<String> m_order = new ArrayList<String>();

    /**
     * Copies the zip behind the URL to a temporary file, deleted on close.
     */
    public SampleDataZip(URL url) throws IOException {
        // The URL may point into a jar, but ZipFile needs a real file, hence the copy.
        m_file = Files.createTempFile("dbmt_sample", ".zip");
        try (InputStream in = url.openStream()) {
            Files.copy(in, m_file, StandardCopyOption.REPLACE_EXISTING);
        }
        m_zip = new ZipFile(m_file.toFile());
        ZipEntry order = null;
        for (Enumeration<? extends ZipEntry> e = m_zip.entries(); e.hasMoreElements(); ) {
            ZipEntry entry = e.nextElement();
            // Directory parts are dropped, so a/B.csv and B.csv both map to table B; for the same
            // table the later entry wins.
            String name = entry.getName().substring(entry.getName().lastIndexOf('/') + 1);
            // tables.txt may sit in any directory; when there are several, the last one is used.
            if (name.equalsIgnoreCase("tables.txt")) order = entry;
            else if (!entry.isDirectory() && name.toLowerCase(Locale.ROOT).endsWith(".csv")) {
                // Removes ".csv" (4 chars) and upper-cases the rest, so orders.csv becomes ORDERS.
                m_tables.put(name.substring(0, name.length() - 4).toUpperCase(Locale.ROOT), entry);
            }
        }
        if (order == null) {
            // Without tables.txt, the zip entry order is the load order.
            m_order.addAll(m_tables.keySet());
            return;
        }
        try (BufferedReader r = new BufferedReader(new InputStreamReader(m_zip.getInputStream(order), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                // A byte-order mark is removed and each name is trimmed and upper-cased.
                String table = line.replace("\uFEFF", "").trim().toUpperCase(Locale.ROOT);
                // Unknown names and duplicates are dropped, and tables not listed in tables.txt
                // are never loaded.
                if (m_tables.containsKey(table) && !m_order.contains(table)) m_order.add(table);
            }
        }
    }

    /**
     * @return the zip name of a "sample:&lt;zip&gt;" data source (prefix case-insensitive)
     */
    public static String getZipName(String source) {
        String s = source.trim();
        // Without the prefix, the whole trimmed text is the name; "SAMPLE: demo.zip" gives
        // "demo.zip".
        return s.regionMatches(true, 0, PREFIX, 0, PREFIX.length()) ? s.substring(PREFIX.length()).trim() : s;
    }

    /**
     * Finds a sample zip on the system class path: the name taken as a full resource path first,
     * then sampledata/&lt;version dir&gt;/name inside the jar of the given schema (may be null).
     */
    public static URL find(String zipName, SchemaInfo schema) throws FileNotFoundException {
        URL url = ClassLoader.getSystemResource(zipName);
        if (url == null && schema != null) {
            url = ClassLoader.getSystemResource(SchemaJarUtil.getResource(schema, "sampledata", zipName));
        }
        if (url == null) {
            throw new FileNotFoundException("sample data not found: " + zipName + (schema != null ? " (schema " + schema + ")" : ""));
        }
        return url;
    }

    /**
     * @return the upper-case table names in load order
     */
    public List<String> getTables() {
        // Returns the live list, so changing it changes this zip's load order.
        return m_order;
    }

    public boolean hasTable(String table) {
        // Keys are upper case, so the lookup ignores case.
        return m_tables.containsKey(table.toUpperCase(Locale.ROOT));
    }

    /**
     * @return a reader over the table's CSV entry, header line first
     */
    public CsvReader openTable(String table) throws IOException {
        ZipEntry entry = m_tables.get(table.toUpperCase(Locale.ROOT));
        if (entry == null) throw new FileNotFoundException("no sample data for table " + table);
        // Each call opens a new stream, and the caller must close the reader.
        return new CsvReader(m_zip.getInputStream(entry));
    }

    public void close() throws IOException {
        try {
            m_zip.close();
        }
        finally {
            // The temp file is deleted even when closing the zip fails.
            Files.deleteIfExists(m_file);
        }
    }

    /**
     * Reads one CSV record at a time.
     */
    public static class CsvReader implements Closeable {

        private final BufferedReader m_reader;

        public CsvReader(InputStream in) {
            m_reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        }

        /**
         * @return the next record (null entries for NULL values), or null at the end; blank lines
         *         are skipped
         */
        public String[] readRecord() throws IOException {
            List<String> values = new ArrayList<String>();
            StringBuilder value = new StringBuilder();
            boolean quoted = false;
            boolean inQuotes = false;
            // Characters after a closing quote are added to the same value, so "ab"c reads as abc.
            for (int c; ; ) {
                c = m_reader.read();
                if (c == -1) {
                    // End of input with nothing read means no more records; a last line without a
                    // newline still forms a record.
                    if (values.isEmpty() && value.length() == 0 && !quoted) return null;
                    break;
                }
                if (inQuotes) {
                    if (c != '"') {
                        value.append((char) c);
                        continue;
                    }
                    // Peeks one char: "" inside quotes is a literal quote, and anything else ends
                    // the quoted part.
                    m_reader.mark(1);
                    if (m_reader.read() == '"') value.append('"');
                    else {
                        m_reader.reset();
                        inQuotes = false;
                    }
                }
                else if (c == '"') {
                    inQuotes = true;
                    // Marks the value as present, so "" gives an empty string rather than NULL.
                    quoted = true;
                }
                else if (c == ',') {
                    // An empty unquoted value is NULL, so a,,b gives a, null, b.
                    values.add(quoted || value.length() > 0 ? value.toString() : null);
                    value.setLength(0);
                    quoted = false;
                }
                else if (c == '\n') {
                    // Blank lines are skipped. A newline inside quotes never reaches here, because
                    // inQuotes is checked first.
                    if (values.isEmpty() && value.length() == 0 && !quoted) continue;
                    break;
                }
                else if (c != '\r' && c != '\uFEFF') {
                    value.append((char) c);
                }
            }
            // Adds the last value of the record; a trailing comma gives a final NULL.
            values.add(quoted || value.length() > 0 ? value.toString() : null);
            return values.toArray(new String[values.size()]);
        }

        public void close() throws IOException {
            m_reader.close();
        }
    }
}
