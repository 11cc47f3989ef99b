/*
 * Holds the state that links a two-step check. buildSchemaDocument turns the connection's catalog
 * metadata into an in-memory document, which saveCompareFile writes out. Later, run or
 * runForMigration parses the document named by setSourceURL together with the specification
 * resource of the chosen schema jar, compares them by table and column, and keeps an HTML report
 * for getHTMLReport. The setters must come first: the connection for building and for finding the
 * schema, the source URL for comparing, and the three user names, which only filter the compared
 * document. saveCompareFile, the comparison and getHTMLReport throw DatabaseToolException when the
 * document, source URL or report they need is absent.
 */
package com.pelsavia.database.tools.SchemaValidation;

import com.pelsavia.database.common.ProductSuiteType;
import com.pelsavia.database.common.SchemaInfo;
import com.pelsavia.database.common.SchemaJarUtil;
import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.tools.DatabaseToolException;
import com.pelsavia.database.tools.dbmt.DBMTException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.BiConsumer;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Checks a live schema against the specification in its schema jar.
 *
 * buildSchemaDocument reads the tables and columns of the connection's schema into a document
 * &lt;DatabaseSchema&gt;&lt;TABLE NAME OWNER&gt;&lt;COLUMN NAME TYPE/&gt;... with generic types
 * STRING, NUMBER, DATE, BLOB, CLOB; saveCompareFile writes it to COMPARE_TEMP_FILE. run compares
 * the document at the source URL with the &lt;PrimaveraDatabaseSchema&gt; specification of the
 * database's schema (names upper case) and builds the HTML report.
 */
public class SchemaValidation {

    /**
     * Both paths sit in the JVM temp directory, so separate runs on one machine share and
     * overwrite the same files.
     */
    public static final String COMPARE_TEMP_FILE = new File(System.getProperty("java.io.tmpdir"), "dbmt_schema_compare.xml").getPath();
    public static final String REPORT_FILE = new File(System.getProperty("java.io.tmpdir"), "dbmt_schema_report.html").getPath();

    private static final String MATCH_TEXT = "The schema matches its specification.";

    /**
     * Finds the schema (jar) that describes a database.
     */
    public interface SchemaInfoRetriever {
        SchemaInfo loadSchemaInfo(DatabaseConnection conn) throws DBMTException;

        /** @return the schema of the other product type the database was migrated to */
        SchemaInfo loadSchemaInfoForMigration(DatabaseConnection conn) throws DBMTException;

        /** @return the BUILD_VERSION_ID of a database version in the given schema spec resource */
        String getBuildVersion(String schemaFile, String version)
            throws XPathException, ParserConfigurationException, SAXException, IOException;
    }

    private DatabaseConnection m_connection;
    private SchemaBuilderListener m_listener;
    private Document m_schemaDocument;
    private Document m_report;
    private URL m_sourceURL;
    private ProductSuiteType m_suite;
    /**
     * Index 0 holds the privileged user, 1 the public user and 2 the reporting user; an unset slot
     * stays null and filters nothing.
     */
    private final String[] m_users = new String[3];

    public void setConnection(DatabaseConnection connection) {
        m_connection = connection;
    }

    public void setBuildListener(SchemaBuilderListener listener) {
        m_listener = listener;
    }

    public void setPrivilegedUser(String user) {
        m_users[0] = user;
    }

    public void setPublicUser(String user) {
        m_users[1] = user;
    }

    public void setPxrptUser(String user) {
        m_users[2] = user;
    }

    public void setSuite(ProductSuiteType suite) {
        m_suite = suite;
    }

    public ProductSuiteType getSuite() {
        return m_suite;
    }

    /** The schema document to validate, normally COMPARE_TEMP_FILE. */
    public void setSourceURL(URL url) {
        m_sourceURL = url;
    }

    /**
     * Reads the live schema of the connection into memory; failures fire schemaBuilderError and
     * are rethrown.
     */
    public void buildSchemaDocument() throws SQLException, DatabaseToolException {
        try {
            Connection conn = m_connection.getConnection();
            DatabaseMetaData meta = conn.getMetaData();
            // The schema name restricts both metadata queries below to the connection's own schema
            // rather than the whole catalog.
            String schema = getSchemaName(m_connection);

            Document doc = newDocument();
            Element root = doc.createElement("DatabaseSchema");
            doc.appendChild(root);
            // A TreeMap keyed by upper-case name keeps the tables sorted, so the table events and
            // the document follow name order.
            Map<String, Element> tables = new TreeMap<String, Element>();
            try (ResultSet rs = meta.getTables(null, schema, "%", new String[] {"TABLE"})) {
                while (rs.next()) {
                    String name = rs.getString("TABLE_NAME");
                    // Names beginning with BIN$ are left out; on Oracle these are dropped tables
                    // kept in the recycle bin.
                    if (name.startsWith("BIN$")) continue;
                    Element table = doc.createElement("TABLE");
                    table.setAttribute("NAME", name.toUpperCase(Locale.ROOT));
                    // TABLE_SCHEM may be null, and String.valueOf stores it as the text "null"
                    // instead of failing.
                    table.setAttribute("OWNER", String.valueOf(rs.getString("TABLE_SCHEM")));
                    tables.put(name.toUpperCase(Locale.ROOT), table);
                }
            }
            Map<String, List<Element>> columns = new TreeMap<String, List<Element>>();
            // The custom column set is read before the column scan so that those columns can be
            // dropped as they stream past.
            Set<String> customColumns = customColumns(conn);
            try (ResultSet rs = meta.getColumns(null, schema, "%", "%")) {
                while (rs.next()) {
                    String table = rs.getString("TABLE_NAME").toUpperCase(Locale.ROOT);
                    // Columns of anything not listed as a TABLE above, such as views or BIN$
                    // tables, are skipped.
                    if (!tables.containsKey(table)) continue;
                    // Custom columns are the user's own, so their specification has no place for them.
                    if (customColumns.contains(table + "." + rs.getString("COLUMN_NAME").toUpperCase(Locale.ROOT))) continue;
                    Element column = doc.createElement("COLUMN");
                    column.setAttribute("NAME", rs.getString("COLUMN_NAME").toUpperCase(Locale.ROOT));
                    // The spec compares generic types only, so each JDBC type is folded by
                    // genericType, for example VARCHAR of size 40 to STRING.
                    column.setAttribute("TYPE", genericType(rs.getInt("DATA_TYPE"), rs.getString("TYPE_NAME"), rs.getInt("COLUMN_SIZE")));
                    // Columns are grouped per upper-case table name in the order the driver
                    // returns them.
                    columns.computeIfAbsent(table, k -> new ArrayList<Element>()).add(column);
                }
            }

            int total = tables.size();
            int processed = 0;
            // Begin is fired only after both metadata queries succeed, so a failure while reading
            // metadata fires error without any begin.
            fire(SchemaBuilderListener::schemaBuilderBegin, null, 0, total, null);
            for (Map.Entry<String, Element> table : tables.entrySet()) {
                fire(SchemaBuilderListener::tableBegin, table.getKey(), processed, total, null);
                // A table with no columns left after filtering still gets an empty TABLE element.
                for (Element column : columns.getOrDefault(table.getKey(), new ArrayList<Element>())) {
                    table.getValue().appendChild(column);
                }
                root.appendChild(table.getValue());
                processed++;
                fire(SchemaBuilderListener::tableComplete, table.getKey(), processed, total, null);
            }
            // The document is stored only after every table is appended, so a failed build leaves
            // the previous document, or null, in place.
            m_schemaDocument = doc;
            fire(SchemaBuilderListener::schemaBuilderComplete, null, processed, total, null);
        }
        catch (SQLException | DatabaseToolException | RuntimeException e) {
            // The error event carries zero counts, and the same exception is rethrown unchanged
            // through the multi-catch.
            fire(SchemaBuilderListener::schemaBuilderError, null, 0, 0, e);
            throw e;
        }
    }

    /** The TABLE.COLUMN names of the custom columns defined in the CSDF and GCDF tables, where the schema has them. */
    private static Set<String> customColumns(Connection conn) {
        // A table name plus column name key, both upper case, matching the key built in the column
        // scan.
        Set<String> names = new HashSet<String>();
        for (String definitions : new String[] {"CSDF", "GCDF"}) {
            // Each definition table gets its own statement, so a missing CSDF table does not stop
            // the GCDF read, and a schema with neither yields an empty set.
            try (Statement stmt = conn.createStatement();
                 ResultSet rs = stmt.executeQuery("SELECT TABLE_NAME, COLUMN_NAME FROM " + definitions)) {
                while (rs.next()) {
                    names.add(rs.getString(1).toUpperCase(Locale.ROOT) + "." + rs.getString(2).toUpperCase(Locale.ROOT));
                }
            }
            catch (SQLException e) {
                // no custom column definitions in this schema
            }
        }
        return names;
    }

    /** Writes the built schema document to COMPARE_TEMP_FILE. */
    public void saveCompareFile() throws DatabaseToolException {
        // buildSchemaDocument must have succeeded first.
        if (m_schemaDocument == null) throw new DatabaseToolException("The schema document has not been built");
        docToFile(m_schemaDocument, new File(COMPARE_TEMP_FILE));
    }

    /** Validates the source document against the specification of the database's schema. */
    public void run(SchemaInfoRetriever retriever) throws DBMTException, DatabaseToolException {
        // Needs setSourceURL to have been called; the schema is looked up through the connection,
        // so that must be set as well.
        compare(retriever.loadSchemaInfo(m_connection));
    }

    /** Validates the source document against the specification of the migration target schema. */
    public void runForMigration(SchemaInfoRetriever retriever) throws DBMTException, DatabaseToolException {
        compare(retriever.loadSchemaInfoForMigration(m_connection));
    }

    /** @return the HTML report of the last run */
    public DOMResult getHTMLReport() throws DatabaseToolException {
        if (m_report == null) throw new DatabaseToolException("No schema validation report is available");
        // The DOMResult wraps the stored report document itself.
        return new DOMResult(m_report);
    }

    /** Writes a document to a file, as HTML when its root is &lt;html&gt;, else as XML. */
    public void docToFile(Document doc, File file) throws DatabaseToolException {
        try {
            Transformer t = TransformerFactory.newInstance().newTransformer();
            // The output method follows the root element: an <html> root, as from createReport, is
            // written as HTML, and any other root as indented XML.
            boolean html = "html".equalsIgnoreCase(doc.getDocumentElement().getNodeName());
            t.setOutputProperty(OutputKeys.METHOD, html ? "html" : "xml");
            t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            // Missing parent directories are created so that the write does not fail on a fresh
            // path.
            if (file.getAbsoluteFile().getParentFile() != null) file.getAbsoluteFile().getParentFile().mkdirs();
            t.transform(new DOMSource(doc), new StreamResult(file));
        }
        catch (Exception e) {
            // Every failure, including a transformer configuration error, is wrapped with the
            // target file in the message.
            throw new DatabaseToolException("Cannot write " + file + ": " + e.getMessage(), e);
        }
    }

    private void compare(SchemaInfo info) throws DatabaseToolException {
        if (info == null) throw new DatabaseToolException("No schema package found for the database");
        if (m_sourceURL == null) throw new DatabaseToolException("No schema document to validate");
        String resource = SchemaJarUtil.getResource(info, "install", SchemaJarUtil.getSchemaSpecFilename(info));
        Document spec;
        Document source;
        // The specification is looked up on the system class path, so the schema jar must be
        // reachable through the system class loader.
        try (InputStream in = ClassLoader.getSystemResourceAsStream(resource)) {
            if (in == null) throw new DatabaseToolException("Schema specification not found: " + resource);
            spec = parse(in);
        }
        catch (IOException e) {
            throw new DatabaseToolException("Cannot read " + resource + ": " + e.getMessage(), e);
        }
        try (InputStream in = m_sourceURL.openStream()) {
            source = parse(in);
        }
        catch (IOException e) {
            throw new DatabaseToolException("Cannot read " + m_sourceURL + ": " + e.getMessage(), e);
        }

        // Only the source document is filtered by owner; the spec has no owners to filter.
        Map<String, Map<String, String>> expected = readTables(spec, false);
        Map<String, Map<String, String>> actual = readTables(source, true);
        List<String[]> differences = new ArrayList<String[]>();
        // Each expected table is checked for presence, then for its columns and their types in
        // both directions; tables found only in the database are reported after this loop.
        for (Map.Entry<String, Map<String, String>> table : expected.entrySet()) {
            Map<String, String> found = actual.get(table.getKey());
            if (found == null) {
                differences.add(new String[] {table.getKey(), "", "Table missing from the database"});
                continue;
            }
            for (Map.Entry<String, String> column : table.getValue().entrySet()) {
                String type = found.get(column.getKey());
                if (type == null) {
                    differences.add(new String[] {table.getKey(), column.getKey(), "Column missing from the database"});
                }
                else if (!column.getValue().isEmpty() && !column.getValue().equals(type)) {
                    differences.add(new String[] {table.getKey(), column.getKey(),
                        "Type differs: expected " + column.getValue() + ", found " + type});
                }
            }
            // Columns present in the database but not in the spec are reported as extras.
            for (String column : found.keySet()) {
                if (!table.getValue().containsKey(column)) {
                    differences.add(new String[] {table.getKey(), column, "Column not in the specification"});
                }
            }
        }
        for (String table : actual.keySet()) {
            if (!expected.containsKey(table)) differences.add(new String[] {table, "", "Table not in the specification"});
        }
        // The report shows the VERSION attribute of the spec root, which is empty when the
        // attribute is absent.
        m_report = createReport(info, spec.getDocumentElement().getAttribute("VERSION"), differences);
    }

    /**
     * @return upper-case table name to (column name to type); with skipUsers, tables owned by the
     *         privileged, public or reporting user are left out
     */
    private Map<String, Map<String, String>> readTables(Document doc, boolean skipUsers) {
        Map<String, Map<String, String>> tables = new TreeMap<String, Map<String, String>>();
        // getElementsByTagName finds TABLE elements at any depth, so both the spec and the built
        // document can be read by the same code.
        NodeList list = doc.getElementsByTagName("TABLE");
        for (int i = 0; i < list.getLength(); i++) {
            Element table = (Element) list.item(i);
            if (skipUsers && isIgnoredOwner(table.getAttribute("OWNER"))) continue;
            Map<String, String> columns = new TreeMap<String, String>();
            NodeList cols = table.getElementsByTagName("COLUMN");
            for (int j = 0; j < cols.getLength(); j++) {
                Element column = (Element) cols.item(j);
                // Names and types are upper-cased so that case does not matter; a repeated column
                // name keeps the last type.
                columns.put(column.getAttribute("NAME").toUpperCase(Locale.ROOT), column.getAttribute("TYPE").toUpperCase(Locale.ROOT));
            }
            // A later TABLE with the same upper-case name replaces the earlier one's columns.
            tables.put(table.getAttribute("NAME").toUpperCase(Locale.ROOT), columns);
        }
        return tables;
    }

    private boolean isIgnoredOwner(String owner) {
        for (String user : m_users) {
            // Null or empty user settings are skipped; the match ignores case, so an owner of
            // "pxrpt" matches a user set as "PXRPT".
            if (user != null && !user.isEmpty() && user.equalsIgnoreCase(owner)) return true;
        }
        return false;
    }

    private Document createReport(SchemaInfo info, String version, List<String[]> differences) throws DatabaseToolException {
        Document doc = newDocument();
        Element html = append(doc, doc, "html", null);
        append(doc, append(doc, html, "head", null), "title", "Schema Validation Report");
        Element body = append(doc, html, "body", null);
        append(doc, body, "h1", "Schema Validation Report");
        append(doc, body, "p", "Schema: " + info.getSchemaType() + ", version " + version);
        // With no differences the report holds only the heading, the schema line and the match
        // sentence, without a table.
        if (differences.isEmpty()) {
            append(doc, body, "p", MATCH_TEXT);
            return doc;
        }
        append(doc, body, "p", differences.size() + " difference(s) from the specification were found.");
        Element table = append(doc, body, "table", null);
        table.setAttribute("border", "1");
        Element header = append(doc, table, "tr", null);
        for (String title : new String[] {"Table", "Column", "Difference"}) append(doc, header, "th", title);
        for (String[] difference : differences) {
            Element row = append(doc, table, "tr", null);
            // Each difference has exactly three cells: table, column (empty for table-level rows)
            // and text.
            for (String value : difference) append(doc, row, "td", value);
        }
        return doc;
    }

    /**
     * Creates the element in doc and appends it under parent, setting text only when it is not
     * null.
     */
    private static Element append(Document doc, org.w3c.dom.Node parent, String name, String text) {
        Element e = doc.createElement(name);
        if (text != null) e.setTextContent(text);
        parent.appendChild(e);
        return e;
    }

    private static Document newDocument() throws DatabaseToolException {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        }
        catch (ParserConfigurationException e) {
            throw new DatabaseToolException(e.getMessage(), e);
        }
    }

    /**
     * IOException is passed through so the caller can name the resource or URL that failed; parser
     * and SAX errors become DatabaseToolException.
     */
    private static Document parse(InputStream in) throws DatabaseToolException, IOException {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        }
        catch (ParserConfigurationException | SAXException e) {
            throw new DatabaseToolException("Invalid schema document: " + e.getMessage(), e);
        }
    }

    /** Maps a JDBC column type to the generic type of the schema specification. */
    private static String genericType(int type, String typeName, int size) {
        switch (type) {
            case Types.CHAR: case Types.VARCHAR: case Types.NCHAR: case Types.NVARCHAR:
                // A character column longer than 32767 is treated as CLOB, so a VARCHAR of size
                // 40000 gives CLOB while one of 4000 gives STRING.
                return size > 32767 ? "CLOB" : "STRING";
            case Types.CLOB: case Types.NCLOB: case Types.LONGVARCHAR: case Types.LONGNVARCHAR:
                return "CLOB";
            case Types.BLOB: case Types.BINARY: case Types.VARBINARY: case Types.LONGVARBINARY:
                return "BLOB";
            case Types.DATE: case Types.TIME: case Types.TIMESTAMP:
            case Types.TIME_WITH_TIMEZONE: case Types.TIMESTAMP_WITH_TIMEZONE:
                return "DATE";
            case Types.BIT: case Types.BOOLEAN: case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER:
            case Types.BIGINT: case Types.FLOAT: case Types.REAL: case Types.DOUBLE: case Types.NUMERIC:
            case Types.DECIMAL:
                return "NUMBER";
            default:
                // Unlisted types fall back to the driver's type name upper-cased; a name
                // containing DATE or TIMESTAMP gives DATE, so DATETIME2 maps to DATE, and a null
                // name becomes "NULL".
                String name = String.valueOf(typeName).toUpperCase(Locale.ROOT);
                return name.contains("TIMESTAMP") || name.contains("DATE") ? "DATE" : name;
        }
    }

    /** Oracle: the user's schema; SQL Server: the default schema (dbo). */
    private static String getSchemaName(DatabaseConnection dbconn) throws SQLException {
        Connection c = dbconn.getConnection();
        String schema = c.getSchema();
        // The driver's current schema is used when it reports one.
        if (schema != null && !schema.isEmpty()) return schema;
        ServerType type = dbconn.getServerType();
        // Otherwise Oracle uses the upper-case user name, and any other server type falls back to
        // "dbo".
        return type == ServerType.ORACLE || type == ServerType.ORACLEATP ? c.getMetaData().getUserName().toUpperCase(Locale.ROOT) : "dbo";
    }

    private void fire(BiConsumer<SchemaBuilderListener, SchemaBuilderEvent> callback, String table, int processed,
                      int total, Throwable exception) {
        // Without a listener nothing is created or called; exceptions thrown by the listener
        // propagate into the build.
        if (m_listener != null) callback.accept(m_listener, new SchemaBuilderEvent(this, table, processed, total, exception));
    }
}
