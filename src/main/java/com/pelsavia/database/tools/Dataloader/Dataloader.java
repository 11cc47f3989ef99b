/*
 * Copies rows from a database or a sample zip into a target connection. run opens the target with
 * auto-commit off and picks the source kind from the connect string. Each path builds an ordered
 * list of upper-case table names and a factory that opens a RowSource per table, then hands both
 * to loadTables. loadTables optionally deletes rows in reverse order, then loads each table
 * through loadTable, which matches columns by name, converts values by target JDBC type and
 * commits in batches. fire wraps every callback in a DataloaderEvent that carries m_totalTables,
 * set by loadTables.
 */
package com.pelsavia.database.tools.Dataloader;

import com.pelsavia.database.common.SchemaInfo;
import com.pelsavia.database.common.SchemaInfoImpl;
import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.common.connection.ConnectStringParse;
import com.pelsavia.database.common.connection.DSType;
import com.pelsavia.database.common.connection.DatabaseConnection;

import java.io.StringReader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

/**
 * Copies table data into a target database, from another database (tables of the source user's
 * schema that also exist in the target, columns matched by name, loaded parents first) or from a
 * sample-data zip ("sample:&lt;zip&gt;", see SampleDataZip). A failing table is rolled back,
 * reported through dataLoadError, and the load goes on.
 */
public class Dataloader {

    private final List<DataloaderListener> m_listeners = new ArrayList<DataloaderListener>();
    private final Set<String> m_tables = new LinkedHashSet<String>();
    private String m_source;
    private String m_target;
    /**
     * Batch size and commit interval; setCommitPoint keeps it at 1 or more.
     */
    private int m_commitPoint = 1000;
    private boolean m_clearTables;
    /**
     * Set by loadTables before any table event, so every event reports the same total.
     */
    private int m_totalTables;

    public void setSourceConnectString(String source) {
        m_source = source;
    }

    public void setTargetConnectString(String target) {
        m_target = target;
    }

    public void addListener(DataloaderListener listener) {
        m_listeners.add(listener);
    }

    /** Rows inserted per batch and commit. */
    public void setCommitPoint(int rows) {
        // Clamping matters because loadTable commits when pending equals this value, and pending
        // starts counting at 1. With 0 or a negative value, no commit would happen until the end
        // of the table.
        m_commitPoint = Math.max(1, rows);
    }

    /** Deletes the rows of the loaded tables (children first) before loading. */
    public void setClearTables(boolean clear) {
        m_clearTables = clear;
    }

    /** Restricts the load to the added tables (case-insensitive); with none added all tables load. */
    public void addTable(String table) {
        // Stored upper case to match the upper-case keys from listTables and
        // SampleDataZip.getTables.
        m_tables.add(table.trim().toUpperCase(Locale.ROOT));
    }

    public void run() throws Exception {
        long start = System.currentTimeMillis();
        DatabaseConnection target = new DatabaseConnection(m_target);
        try {
            Connection tc = target.getConnection();
            boolean autoCommit = tc.getAutoCommit();
            // Turned off so that the commits in loadTable decide what a rollback can undo; the
            // previous mode is restored in the finally block.
            tc.setAutoCommit(false);
            try {
                if (new ConnectStringParse(m_source).getConnectionType() == DSType.SAMPLE) loadSample(tc);
                else loadDatabase(target);
            }
            finally {
                tc.setAutoCommit(autoCommit);
            }
        }
        finally {
            target.close();
        }
        // Reached only when no exception escaped. It reports all tables as processed, with elapsed
        // time since run began.
        fire(DataloaderListener::dataLoadComplete, null, m_totalTables, 0, start, null);
    }

    private void loadSample(Connection tc) throws Exception {
        String name = SampleDataZip.getZipName(m_source);
        URL url = ClassLoader.getSystemResource(name);
        // find tries the name on the class path again, then the schema jar path. With a null
        // schema it throws FileNotFoundException.
        if (url == null) url = SampleDataZip.find(name, getInstalledSchema(tc));

        try (SampleDataZip zip = new SampleDataZip(url)) {
            List<String> tables = new ArrayList<String>();
            for (String table : zip.getTables()) {
                // Keeps the zip's own order (tables.txt, else entry order); no foreign-key
                // ordering is applied to sample data.
                if (m_tables.isEmpty() || m_tables.contains(table)) tables.add(table);
            }
            // The zip stays open until every table has loaded, because this call sits inside the
            // try-with-resources.
            loadTables(tables, tc, table -> new CsvRowSource(zip.openTable(table)));
        }
    }

    private void loadDatabase(DatabaseConnection target) throws Exception {
        DatabaseConnection source = new DatabaseConnection(m_source);
        try {
            Connection sc = source.getConnection();
            Map<String, String> sourceTables = listTables(source);
            Map<String, String> targetTables = listTables(target);
            DatabaseMetaData meta = target.getConnection().getMetaData();
            // Schema used for the imported-key lookups in orderParentsFirst.
            String schema = getSchemaName(target);

            List<String> ordered = new ArrayList<String>();
            Set<String> seen = new LinkedHashSet<String>();
            for (String table : sourceTables.keySet()) {
                // Keeps tables found in both schemas that pass the addTable filter, in source
                // listing order.
                if (targetTables.containsKey(table) && (m_tables.isEmpty() || m_tables.contains(table))) {
                    seen.add(table);
                }
            }
            Set<String> visited = new LinkedHashSet<String>();
            // Depth-first, so a parent in the set lands before its child. For example, if CHILD
            // imports PARENT, the result is [PARENT, CHILD] whatever the listing order.
            for (String table : seen) orderParentsFirst(table, seen, visited, ordered, meta, schema, targetTables);

            // Reads use the source's own table name; the target statements use the upper-case key.
            loadTables(ordered, target.getConnection(), table -> new DatabaseRowSource(sc, sourceTables.get(table)));
        }
        finally {
            source.close();
        }
    }

    private interface RowSourceFactory {
        RowSource open(String table) throws Exception;
    }

    private void loadTables(List<String> tables, Connection tc, RowSourceFactory factory) throws SQLException {
        m_totalTables = tables.size();
        fire(DataloaderListener::dataLoadBegin, null, 0, 0, System.currentTimeMillis(), null);

        if (m_clearTables) {
            // Runs from last to first so that children are deleted before their parents. Each
            // delete is committed on its own. A failure is rolled back and reported with the list
            // index, and the next table is still tried.
            for (int i = tables.size() - 1; i >= 0; i--) {
                try (Statement st = tc.createStatement()) {
                    st.executeUpdate("DELETE FROM " + tables.get(i));
                    tc.commit();
                }
                catch (SQLException e) {
                    tc.rollback();
                    fire(DataloaderListener::dataLoadError, tables.get(i), i, 0, System.currentTimeMillis(), e);
                }
            }
        }

        int processed = 0;
        for (String table : tables) {
            long start = System.currentTimeMillis();
            fire(DataloaderListener::tableLoadBegin, table, processed, 0, start, null);
            // A one-element array so that loadTable's committed count is still readable in the
            // catch block for the error event.
            long[] rows = new long[1];
            try (RowSource source = factory.open(table)) {
                loadTable(table, tc, source, rows, start);
            }
            catch (Exception e) {
                // Rollback discards only the uncommitted batch; batches committed earlier for this
                // table stay in place.
                tc.rollback();
                fire(DataloaderListener::dataLoadError, table, processed, rows[0], start, e);
            }
            processed++;
            // Also fired after an error, with the count already advanced.
            fire(DataloaderListener::tableLoadComplete, table, processed, rows[0], start, null);
        }
    }

    private void loadTable(String table, Connection tc, RowSource source, long[] rows, long start) throws Exception {
        Map<String, String> names = new LinkedHashMap<String, String>();
        Map<String, Integer> types = new LinkedHashMap<String, Integer>();
        // The condition returns no rows, so the query yields only the target's column names and
        // JDBC types, keyed by upper-case name.
        try (Statement st = tc.createStatement(); ResultSet rs = st.executeQuery("SELECT * FROM " + table + " WHERE 1=0")) {
            ResultSetMetaData md = rs.getMetaData();
            for (int i = 1; i <= md.getColumnCount(); i++) {
                String upper = md.getColumnName(i).toUpperCase(Locale.ROOT);
                names.put(upper, md.getColumnName(i));
                types.put(upper, md.getColumnType(i));
            }
        }

        String[] columns = source.getColumns();
        List<Integer> used = new ArrayList<Integer>();
        StringBuilder cols = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < columns.length; i++) {
            // Skips unnamed source columns and those missing from the target. For example, source
            // columns [ID, NAME, OLD] against target [ID, NAME] give used [0, 1], cols "ID, NAME"
            // and marks "?, ?".
            if (columns[i] == null || !names.containsKey(columns[i].toUpperCase(Locale.ROOT))) continue;
            used.add(i);
            cols.append(cols.length() > 0 ? ", " : "").append(names.get(columns[i].toUpperCase(Locale.ROOT)));
            marks.append(marks.length() > 0 ? ", " : "").append('?');
        }
        // Thrown to loadTables, which reports it as that table's error.
        if (used.isEmpty()) throw new SQLException("No column of " + table + " matches the target table");

        try (PreparedStatement ps = tc.prepareStatement("INSERT INTO " + table + " (" + cols + ") VALUES (" + marks + ")")) {
            int pending = 0;
            while (source.next()) {
                fire(DataloaderListener::rowBegin, table, 0, rows[0], start, null);
                for (int p = 0; p < used.size(); p++) {
                    // The target column type drives both the source conversion and the binding,
                    // and parameter p+1 corresponds to source column used.get(p).
                    int type = types.get(columns[used.get(p)].toUpperCase(Locale.ROOT));
                    bind(ps, p + 1, type, source.getValue(used.get(p), type));
                }
                ps.addBatch();
                pending++;
                // With commit point 1000 and 2500 rows, two batches are committed (tableProgress
                // reports 1000 and 2000) and the last 500 go in after the loop.
                if (pending == m_commitPoint) {
                    ps.executeBatch();
                    tc.commit();
                    rows[0] += pending;
                    pending = 0;
                    fire(DataloaderListener::tableProgress, table, 0, rows[0], start, null);
                }
                // Counts include uncommitted rows here, while rowBegin reports only committed
                // rows.
                fire(DataloaderListener::rowComplete, table, 0, rows[0] + pending, start, null);
            }
            if (pending > 0) ps.executeBatch();
            // Commits even with no pending rows, so an empty source still ends its transaction.
            tc.commit();
            rows[0] += pending;
        }
    }

    private static void bind(PreparedStatement ps, int index, int type, Object value) throws SQLException {
        // A null value is bound with the target's type. Strings for character LOB columns are
        // streamed with their length; any other value goes through setObject.
        if (value == null) ps.setNull(index, type);
        else if (value instanceof byte[]) ps.setBytes(index, (byte[]) value);
        else if (value instanceof Timestamp) ps.setTimestamp(index, (Timestamp) value);
        else if (value instanceof String && isCharacterLob(type)) {
            String s = (String) value;
            ps.setCharacterStream(index, new StringReader(s), s.length());
        }
        else ps.setObject(index, value);
    }

    /**
     * The type-group checks below are shared by both row sources and bind.
     */
    private static boolean isBinary(int type) {
        return type == Types.BLOB || type == Types.BINARY || type == Types.VARBINARY || type == Types.LONGVARBINARY;
    }

    private static boolean isCharacterLob(int type) {
        return type == Types.CLOB || type == Types.NCLOB || type == Types.LONGVARCHAR || type == Types.LONGNVARCHAR;
    }

    private static boolean isTemporal(int type) {
        return type == Types.DATE || type == Types.TIME || type == Types.TIMESTAMP;
    }

    private static boolean isNumeric(int type) {
        switch (type) {
            case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER: case Types.BIGINT:
            case Types.FLOAT: case Types.REAL: case Types.DOUBLE: case Types.NUMERIC: case Types.DECIMAL:
                return true;
            default:
                return false;
        }
    }

    /** Rows of one table; values are returned converted for the target column type. */
    private interface RowSource extends AutoCloseable {
        String[] getColumns() throws Exception;

        boolean next() throws Exception;

        Object getValue(int column, int targetType) throws Exception;
    }

    private static class DatabaseRowSource implements RowSource {
        private final Statement m_statement;
        private final ResultSet m_rs;

        DatabaseRowSource(Connection sc, String table) throws SQLException {
            m_statement = sc.createStatement();
            // Fetch size hint only; it does not limit the rows read.
            m_statement.setFetchSize(500);
            m_rs = m_statement.executeQuery("SELECT * FROM " + table);
        }

        public String[] getColumns() throws SQLException {
            ResultSetMetaData md = m_rs.getMetaData();
            String[] columns = new String[md.getColumnCount()];
            for (int i = 0; i < columns.length; i++) columns[i] = md.getColumnName(i + 1);
            return columns;
        }

        public boolean next() throws SQLException {
            return m_rs.next();
        }

        public Object getValue(int column, int type) throws SQLException {
            // The column index counts from 0 (from used), while JDBC counts from 1.
            int c = column + 1;
            if (isBinary(type)) return m_rs.getBytes(c);
            if (isCharacterLob(type)) return m_rs.getString(c);
            if (isTemporal(type)) return m_rs.getTimestamp(c);
            Object value = m_rs.getObject(c);
            // wasNull turns a value that reads as SQL NULL into null.
            return m_rs.wasNull() ? null : value;
        }

        public void close() throws SQLException {
            m_statement.close();
        }
    }

    /** CSV text converted by target type: hex for binary, JDBC escape format for dates. */
    private static class CsvRowSource implements RowSource {
        private final SampleDataZip.CsvReader m_reader;
        private final String[] m_columns;
        private String[] m_row;

        CsvRowSource(SampleDataZip.CsvReader reader) throws Exception {
            m_reader = reader;
            String[] header = reader.readRecord();
            // A CSV entry with no header gives no columns, so loadTable fails with its
            // no-matching-column error.
            m_columns = header != null ? header : new String[0];
            for (int i = 0; i < m_columns.length; i++) if (m_columns[i] != null) m_columns[i] = m_columns[i].trim();
        }

        public String[] getColumns() {
            return m_columns;
        }

        public boolean next() throws Exception {
            m_row = m_reader.readRecord();
            return m_row != null;
        }

        public Object getValue(int column, int type) {
            // Rows shorter than the header give null for the missing trailing columns.
            String v = column < m_row.length ? m_row[column] : null;
            if (v == null) return null;
            if (isBinary(type)) return HexFormat.of().parseHex(v.trim());
            // A time with no date part gets the fixed date from the code prepended, so
            // Timestamp.valueOf accepts it.
            if (type == Types.TIME && v.trim().indexOf('-') < 0) return Timestamp.valueOf("1970-01-01 " + v.trim());
            // A value of 10 characters or fewer is taken as date-only and gets midnight appended.
            if (isTemporal(type)) return Timestamp.valueOf(v.trim().length() <= 10 ? v.trim() + " 00:00:00" : v.trim());
            // Blank numeric text becomes NULL. Text for other types keeps an empty quoted value as
            // an empty string.
            if (isNumeric(type)) return v.trim().isEmpty() ? null : new BigDecimal(v.trim());
            return v;
        }

        public void close() throws Exception {
            m_reader.close();
        }
    }

    /**
     * @return the schema of the installed product from PREFER.DATABASE_VERSION ("TYPE,maj.min.rel"),
     *         or null when it cannot be read
     */
    private static SchemaInfo getInstalledSchema(Connection tc) {
        try (Statement st = tc.createStatement(); ResultSet rs = st.executeQuery("SELECT DATABASE_VERSION FROM PREFER")) {
            if (rs.next() && rs.getString(1) != null) {
                String[] v = rs.getString(1).split(",");
                // Only a value with exactly one comma yields a schema; anything else, or any
                // exception, gives null.
                if (v.length == 2) return SchemaInfoImpl.create(v[0].trim(), v[1].trim());
            }
        }
        catch (Exception e) {
            // no version table: only full resource paths resolve
        }
        return null;
    }

    /** Oracle: the user's schema; SQL Server: the default schema (dbo). */
    private static String getSchemaName(DatabaseConnection dbconn) throws SQLException {
        Connection c = dbconn.getConnection();
        String schema = c.getSchema();
        // The connection's own schema wins; the server-type fallback applies only when it is null
        // or empty.
        if (schema != null && !schema.isEmpty()) return schema;
        ServerType type = dbconn.getServerType();
        return type == ServerType.ORACLE || type == ServerType.ORACLEATP ? c.getMetaData().getUserName().toUpperCase(Locale.ROOT) : "dbo";
    }

    /** @return upper-case table name to the name in the database */
    private static Map<String, String> listTables(DatabaseConnection dbconn) throws SQLException {
        Map<String, String> tables = new LinkedHashMap<String, String>();
        try (ResultSet rs = dbconn.getConnection().getMetaData().getTables(null, getSchemaName(dbconn), "%", new String[] {"TABLE"})) {
            while (rs.next()) {
                String name = rs.getString("TABLE_NAME");
                // Names starting with BIN$ are Oracle recycle-bin entries and are left out.
                if (!name.startsWith("BIN$")) tables.put(name.toUpperCase(Locale.ROOT), name);
            }
        }
        return tables;
    }

    private static void orderParentsFirst(String table, Set<String> tables, Set<String> visited, List<String> ordered,
                                          DatabaseMetaData meta, String schema, Map<String, String> names) throws SQLException {
        // A false result from add means the table is already placed or still on the stack, which
        // also stops recursion on foreign-key cycles.
        if (!visited.add(table)) return;
        List<String> parents = new ArrayList<String>();
        // Looks up keys under the target's real table name. Parent names are upper-cased to match
        // the set's keys.
        try (ResultSet rs = meta.getImportedKeys(null, schema, names.get(table))) {
            while (rs.next()) parents.add(rs.getString("PKTABLE_NAME").toUpperCase(Locale.ROOT));
        }
        for (String parent : parents) {
            if (tables.contains(parent)) orderParentsFirst(parent, tables, visited, ordered, meta, schema, names);
        }
        ordered.add(table);
    }

    private void fire(BiConsumer<DataloaderListener, DataloaderEvent> callback, String table, int tablesProcessed,
                      long rows, long start, Throwable exception) {
        // Elapsed time runs from the given start, so a start 2500 ms ago gives 2.5.
        DataloaderEvent event = new DataloaderEvent(this, table, tablesProcessed, m_totalTables, rows,
                                                    (System.currentTimeMillis() - start) / 1000.0, exception);
        // Listeners run in the order they were added, on the loading thread; an exception from one
        // stops the rest and leaves the load.
        for (DataloaderListener l : m_listeners) callback.accept(l, event);
    }
}
