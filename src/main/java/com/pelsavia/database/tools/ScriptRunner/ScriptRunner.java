package com.pelsavia.database.tools.ScriptRunner;

import com.pelsavia.database.common.connection.DatabaseConnection;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BiConsumer;

/**
 * Runs an SQL script (format in ScriptFile) statement by statement on a DatabaseConnection.
 * The caller opens and closes the connection.
 */
public class ScriptRunner {

    private final List<ScriptListener> m_listeners = new ArrayList<ScriptListener>();
    private boolean m_continueOnError;
    private DatabaseConnection m_dbconn;
    private ScriptFile.InputStreamFactory m_factory;
    private Properties m_properties;

    public void setContinueOnError(boolean continueOnError) {
        m_continueOnError = continueOnError;
    }

    public void setDbconn(DatabaseConnection dbconn) {
        m_dbconn = dbconn;
    }

    public void setScriptInputStreamFactory(ScriptFile.InputStreamFactory factory) {
        m_factory = factory;
    }

    /** Values for the ${key} placeholders of the script. */
    public void setExtendedProperties(Properties properties) {
        m_properties = properties;
    }

    public void addListener(ScriptListener listener) {
        m_listeners.add(listener);
    }

    /**
     * Runs the script. Without continue-on-error the first failing statement fires scriptError and
     * ends the run with an SQLException naming the statement; otherwise failures fire scriptError
     * and the run goes on. With auto-commit off the work is committed at the end (rolled back on
     * failure).
     */
    public void run() throws Exception {
        // The script is read and split first, so a missing script fails before any statement runs.
        ScriptFile script = new ScriptFile(m_factory, m_properties);
        List<String> statements = script.getStatements();
        int total = statements.size();
        Connection conn = m_dbconn.getConnection();

        for (String header : script.getMetadata()) {
            fire(ScriptListener::scriptEvent, new ScriptEvent(this, 0, total, new ScriptStatement(header)));
        }
        fire(ScriptListener::scriptBegin, new ScriptEvent(this, 0, total, null));

        int processed = 0;
        for (String sql : statements) {
            ScriptStatement statement = new ScriptStatement(sql);
            fire(ScriptListener::statementBegin, new ScriptEvent(this, processed, total, statement));
            // Each statement gets its own Statement, which is closed even when execution fails.
            try (Statement stmt = conn.createStatement()) {
                stmt.execute(sql);
            }
            catch (SQLException e) {
                fire(ScriptListener::scriptError, new ScriptEvent(this, processed, total, statement));
                if (!m_continueOnError) {
                    // Rollback only undoes work with auto-commit off; with auto-commit on, earlier
                    // statements stay committed.
                    if (!conn.getAutoCommit()) conn.rollback();
                    // The statement number is 1-based. The message ends with the failing SQL, and
                    // the SQL state and error code of the cause are kept.
                    throw new SQLException("Statement " + (processed + 1) + " of " + script.getLocation()
                        + " failed: " + e.getMessage() + "\n" + sql, e.getSQLState(), e.getErrorCode(), e);
                }
            }
            // With continue-on-error, a failed statement still counts as processed and fires
            // statementComplete after scriptError.
            processed++;
            fire(ScriptListener::statementComplete, new ScriptEvent(this, processed, total, statement));
        }

        // This also commits under continue-on-error when some statements failed, keeping the work
        // of the ones that succeeded.
        if (!conn.getAutoCommit()) conn.commit();
        fire(ScriptListener::scriptComplete, new ScriptEvent(this, processed, total, null));
    }

    private void fire(BiConsumer<ScriptListener, ScriptEvent> callback, ScriptEvent event) {
        for (ScriptListener l : m_listeners) callback.accept(l, event);
    }
}
