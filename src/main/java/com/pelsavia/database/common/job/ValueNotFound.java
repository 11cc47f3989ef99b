package com.pelsavia.database.common.job;

import com.pelsavia.database.common.locale.StringLocalizer;

/**
 * Thrown when a required value (job property, page field) is absent.
 */
public class ValueNotFound extends Exception
{
    private static final long serialVersionUID = 1L;

    private final String m_key;

    public ValueNotFound(String key)
    {
        // getMessage stays in English with the key; getLocalizedMessage may translate it.
        super("Value not found: " + key);
        m_key = key;
    }

    /** The text of string key dbmt.error.value.not.found with the key as {0}. */
    @Override
    public String getLocalizedMessage()
    {
        String message = StringLocalizer.get("dbmt.error.value.not.found", new String[] {m_key});
        // StringLocalizer returns the key itself when there is no string or no localizer. In that
        // case the English message is used.
        return "dbmt.error.value.not.found".equals(message) ? getMessage() : message;
    }
}
