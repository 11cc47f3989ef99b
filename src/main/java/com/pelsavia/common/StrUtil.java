package com.pelsavia.common;

import org.apache.commons.lang3.StringUtils;

/**
 * Null-safe string helpers.
 */
public final class StrUtil
{
    private StrUtil()
    {
    }

    /** True for null or "". */
    public static boolean isEmpty(String s)
    {
        return StringUtils.isEmpty(s);
    }

    /** Trims s; null stays null. */
    public static String trim(String s)
    {
        return StringUtils.trim(s);
    }
}
