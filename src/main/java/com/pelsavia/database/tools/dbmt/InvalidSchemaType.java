package com.pelsavia.database.tools.dbmt;

/**
 * Exception indicating that an object of an invalid schema type was given.
 */
public class InvalidSchemaType extends DBMTException {

    /**
     * Default Serial Version UID.
     */
    private static final long serialVersionUID = -628653447149982805L;
    private final Object m_invalidObject;

    /**
     * invalidObject must not be null, because getMessageParams calls toString on it.
     */
    public InvalidSchemaType(Object invalidObject) {
        m_invalidObject = invalidObject;
    }

    protected String getEnglishMessage() {
        return "Invalid Schema Type Object: " + m_invalidObject;
    }

    protected String getMessageKey() {
        return "dbmt.action.error.invalidschematype";
    }

    protected String[] getMessageParams() {
        return new String[] { m_invalidObject.toString() };
    }
}
