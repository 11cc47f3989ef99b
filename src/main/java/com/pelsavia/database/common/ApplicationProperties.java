package com.pelsavia.database.common;

import java.util.Properties;

/**
 * The global application properties.
 */
public final class ApplicationProperties
{
    /**
     * One shared, mutable set for the whole process.
     */
    private static final Properties s_props = new Properties();

    private ApplicationProperties()
    {
    }

    public static Properties getProps()
    {
        return s_props;
    }

    /** The value of key in the set, else in the global properties; null if in neither. */
    public static Object get(PropSet set, String key)
    {
        // A value in the set shadows the global one. Raw get ignores Properties defaults.
        Object value = set.getProps().get(key);
        return value != null ? value : s_props.get(key);
    }
}
