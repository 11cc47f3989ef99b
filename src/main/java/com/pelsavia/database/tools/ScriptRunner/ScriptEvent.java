package com.pelsavia.database.tools.ScriptRunner;

import java.util.EventObject;

/**
 * State of a running script: statements processed so far out of the total, and the current
 * statement (null for the script-level events).
 */
public class ScriptEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final int m_processed;
    private final int m_total;
    private final ScriptStatement m_statement;

    /**
     * processed counts the statements finished before the event and equals total at
     * scriptComplete. Metadata events carry the header line as the statement.
     */
    public ScriptEvent(Object source, int processed, int total, ScriptStatement statement) {
        super(source);
        m_processed = processed;
        m_total = total;
        m_statement = statement;
    }

    public int getProcessedStatements() {
        return m_processed;
    }

    public int getTotalStatements() {
        return m_total;
    }

    public ScriptStatement getScriptStatement() {
        return m_statement;
    }
}
