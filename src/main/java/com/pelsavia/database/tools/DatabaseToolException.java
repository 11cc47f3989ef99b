package com.pelsavia.database.tools;

import com.pelsavia.database.PrimaveraDatabaseException;

/**
 * Failure reported by the database tools (schema validation, data loading, version lookups).
 */
public class DatabaseToolException extends PrimaveraDatabaseException {

    /**
     * Fixed serial version; change it only when the serialized form changes.
     */
    private static final long serialVersionUID = 1L;

    public DatabaseToolException(String message) {
        super(message);
    }

    public DatabaseToolException(String message, Throwable cause) {
        super(message, cause);
    }
}
