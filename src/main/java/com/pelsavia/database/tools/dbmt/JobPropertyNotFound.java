/*
 * Exception for a property that could not be found, carrying the looked-up key as the English
 * message and as the single localized message parameter.
 */
package com.pelsavia.database.tools.dbmt;

public class JobPropertyNotFound extends DBMTException {

    /**
     * Default Serial Version UID.
     */
    private static final long serialVersionUID = 7339650623481910350L;
    private final Object m_key;

    public JobPropertyNotFound(Object key) {
        m_key = key;
    }

    protected String getEnglishMessage() {
        return "Could not find property " + m_key;
    }

    protected String getMessageKey() {
        return "dmbt.job.properties.not.found";
    }

    protected String[] getMessageParams() {
        return new String[] { m_key.toString() };
    }
}
