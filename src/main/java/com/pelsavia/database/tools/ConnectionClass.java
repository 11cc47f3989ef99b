package com.pelsavia.database.tools;

/**
 * The kinds of database connection a workflow step can run on; toString gives the constant name,
 * which fromString reads back.
 */
public enum ConnectionClass {
    SYSADMIN,
    ADMINISTRATIVE,
    SYSUSER,
    PRIVILEGED,
    PUBUSER,
    UTILITY,
    REPORTING,
    PX;

    /**
     * Case-insensitive lookup of a constant name, surrounding blanks ignored.
     *
     * @throws IllegalArgumentException for null or unknown text
     */
    public static ConnectionClass fromString(String text) {
        if (text != null) {
            for (ConnectionClass c : values()) {
                // The text is trimmed and compared ignoring case, so " sysuser " resolves to
                // SYSUSER.
                if (c.name().equalsIgnoreCase(text.trim())) return c;
            }
        }
        // Null input also ends up here, so callers get the same exception for null and unknown
        // text.
        throw new IllegalArgumentException("Unknown connection class: " + text);
    }
}
