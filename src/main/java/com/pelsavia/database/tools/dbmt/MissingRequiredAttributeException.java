package com.pelsavia.database.tools.dbmt;

/**
 * Exception used to indicate that an action was created without the required
 * attributes to successfully identify the action.
 */
public class MissingRequiredAttributeException extends Exception {

    private static final long serialVersionUID = 7915579531156255350L;

    // The missing attribute.
    private final String m_attribute;

    /**
     * @return the missing attribute.
     */
    public final String getAttribute() {
        return m_attribute;
    }

    /**
     * Create a MissingRequiredAttributeException via the specified missing
     * attribute.
     *
     * @param attribute
     *            the missing attribute.
     */
    public MissingRequiredAttributeException(String attribute) {
        m_attribute = attribute;

    }
}
