/*
 * Exception for an unrecognized product suite. getMessage gives English text, while
 * getLocalizedMessage looks up a localized string with the value as its parameter.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.locale.StringLocalizer;

public class UnknownProductSuiteException extends Exception {
    private static final long serialVersionUID = 8732123009839382412L;
    private final Object m_obj;
    
    public UnknownProductSuiteException(Object obj)
    {
        m_obj = obj;
    }
    
    public String getMessage() {
        return "Unknown Product Suite: " + m_obj;
    }
    
    public String getLocalizedMessage()
    {
        // A null value is passed as the text "null" so the lookup always gets one parameter.
        return StringLocalizer.get("dbmt.action.error.setavailabletablespaces.unknownproductsuite", new String[] {m_obj == null ? "null" : m_obj.toString()});
    }
}
