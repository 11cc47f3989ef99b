package com.pelsavia.database.tools.ScriptRunner;

/**
 * Receives the progress of a ScriptRunner: script begin/complete/error, each statement, and
 * scriptEvent for every "--METADATA" header line of the script.
 */
public interface ScriptListener {

    void scriptBegin(ScriptEvent event);

    void scriptComplete(ScriptEvent event);

    void scriptError(ScriptEvent event);

    /**
     * Fired once per --METADATA line before scriptBegin, with the line as the event's statement.
     */
    void scriptEvent(ScriptEvent event);

    void statementBegin(ScriptEvent event);

    void statementComplete(ScriptEvent event);
}
