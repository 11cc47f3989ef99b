package com.pelsavia.database.tools.ScriptRunner;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A script read from a stream factory, with ${key} properties substituted and split into
 * statements.
 *
 * Format: lines starting with "--" are comments. A statement ends at a line ending with ";"
 * (dropped), or at a line holding only "/" or only "GO". A statement starting with
 * CREATE [OR REPLACE] PROCEDURE|FUNCTION|PACKAGE|TRIGGER, BEGIN or DECLARE is a block and ends
 * only at a "/" or "GO" line; its inner ";" are kept.
 */
public class ScriptFile {

    /**
     * Opens the script text; each call returns a fresh stream over the same script, or null
     * when the script does not exist.
     */
    public interface InputStreamFactory {
        InputStream createInputStream() throws IOException;

        String getLocation();
    }

    /**
     * The key is everything up to the first '}', e.g. ${db.user}; "${}" does not match.
     */
    private static final Pattern PROPERTY = Pattern.compile("\\$\\{([^}]+)\\}");
    /**
     * This is matched against the whole first non-empty line of a statement, ignoring case. \b
     * keeps words like BEGINS or DECLARED from starting a block.
     */
    private static final Pattern BLOCK_START = Pattern.compile(
        "(CREATE\\s+(OR\\s+REPLACE\\s+)?(PROCEDURE|FUNCTION|PACKAGE|TRIGGER)|BEGIN|DECLARE)\\b.*",
        Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private final String m_location;
    private final List<String> m_statements = new ArrayList<String>();
    private final List<String> m_metadata = new ArrayList<String>();

    public ScriptFile(InputStreamFactory factory, Properties properties) throws IOException {
        m_location = factory.getLocation();
        InputStream in = factory.createInputStream();
        // A null stream means the script does not exist.
        if (in == null) throw new FileNotFoundException("script not found: " + m_location);

        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            char[] buf = new char[8192];
            // The whole script is read before substitution, so a placeholder may sit anywhere,
            // even across statement boundaries.
            for (int n; (n = reader.read(buf)) > 0; ) text.append(buf, 0, n);
        }
        split(substitute(text.toString(), properties));
    }

    public String getLocation() {
        return m_location;
    }

    /** @return the statements in script order */
    public List<String> getStatements() {
        return Collections.unmodifiableList(m_statements);
    }

    /** @return the "--METADATA" header lines */
    public List<String> getMetadata() {
        return Collections.unmodifiableList(m_metadata);
    }

    /** Replaces ${key} by its property value; unknown keys stay as they are. */
    static String substitute(String text, Properties properties) {
        if (properties == null) return text;
        Matcher m = PROPERTY.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String value = properties.getProperty(m.group(1));
            // quoteReplacement keeps '$' and '\' in values literal instead of treating them as
            // group references.
            m.appendReplacement(out, Matcher.quoteReplacement(value != null ? value : m.group()));
        }
        m.appendTail(out);
        return out.toString();
    }

    private void split(String text) throws IOException {
        BufferedReader reader = new BufferedReader(new StringReader(text));
        StringBuilder current = new StringBuilder();
        boolean block = false;
        for (String line; (line = reader.readLine()) != null; ) {
            String trimmed = line.trim();
            // Comment lines are dropped even inside a block; only the --METADATA ones are kept,
            // trimmed.
            if (trimmed.startsWith("--")) {
                if (trimmed.startsWith("--METADATA")) m_metadata.add(trimmed);
                continue;
            }
            // A "/" or "GO" line ends any statement, block or not, and the line itself is dropped.
            if (trimmed.equals("/") || trimmed.equalsIgnoreCase("GO")) {
                add(current);
                block = false;
                continue;
            }
            // Block mode is decided once per statement, by its first non-empty line; blank lines
            // before a statement are skipped.
            if (current.length() == 0) {
                if (trimmed.isEmpty()) continue;
                block = BLOCK_START.matcher(trimmed).matches();
            }
            if (!block && trimmed.endsWith(";")) {
                // This cuts at the last ';' of the untrimmed line, so anything after it goes too,
                // e.g. "DROP TABLE t;  " gives "DROP TABLE t".
                String stripped = line.substring(0, line.lastIndexOf(';'));
                current.append(stripped);
                add(current);
                continue;
            }
            // Lines keep their own line breaks, so multi-line statements run as written.
            current.append(line).append('\n');
        }
        // A last statement without a terminator is still added.
        add(current);
    }

    private void add(StringBuilder current) {
        String sql = current.toString().trim();
        // Whitespace-only statements, e.g. from two "/" lines in a row, are not added.
        if (!sql.isEmpty()) m_statements.add(sql);
        current.setLength(0);
    }
}
