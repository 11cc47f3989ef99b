/*
 * Exception holding an unrecognized schema type string. It supplies an English message, a
 * localization key, and that string as the only message parameter.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.tools.dbmt.DBMTException;

/**
 * Thrown if a schema type that is not known is discovered.
 * 
 */
public final class UknownSchemaTypeException extends DBMTException {

    private static final long serialVersionUID = 4895975075096214576L;

    private final String m_string;

    /**
     * Package-private, so it can only be created from within this package.
     */
    UknownSchemaTypeException(String string) {
        m_string = string;
    }

    protected String getEnglishMessage() {
        return "Unknown Schema Type: " + m_string;
    }

    protected String getMessageKey() {
        return "dmbt.job.unknowns.schema";
    }

    protected String[] getMessageParams() {
        return new String[] { m_string };
    }
}
