/*
 * Supplies a fixed string, trimmed, ignoring the properties passed in.
 */
package com.pelsavia.database.tools.dbmt.workflow;

import java.util.Properties;

public class StaticStringValue implements ScriptStringValue
{
    private final String m_value;
    
    public StaticStringValue(String value)
    {
        m_value = value;
    }

    @Override
    public String getValue(Properties props)
    {
        // Trims on every call, so " a.sql " gives "a.sql".
        return m_value.trim();
    }
    
}
