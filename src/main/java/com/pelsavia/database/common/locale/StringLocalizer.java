package com.pelsavia.database.common.locale;

import java.text.MessageFormat;

/**
 * Looks up the user-visible strings. One instance is installed with setInstance; the static
 * methods delegate to it. A missing key (or no instance) gives the key itself back.
 */
public abstract class StringLocalizer
{
    /**
     * Thrown by lookup when the localizer has no string for a key.
     */
    public static class LocalizedStringNotFound extends Exception
    {
        private static final long serialVersionUID = 1L;

        public LocalizedStringNotFound(StringLocalizer localizer, String key)
        {
            super("No localized string for key " + key + " in " + localizer.getClass().getName());
        }
    }

    private static volatile StringLocalizer s_instance;

    public static void setInstance(StringLocalizer localizer)
    {
        s_instance = localizer;
    }

    public static String get(String key)
    {
        return get(key, true);
    }

    /**
     * @param keyIfMissing when the key has no string: true gives the key back, false gives null.
     */
    public static String get(String key, boolean keyIfMissing)
    {
        // Read once into a local, so a concurrent setInstance cannot switch localizers mid-call.
        StringLocalizer localizer = s_instance;
        // A null key skips the lookup and returns null whatever keyIfMissing is.
        if (localizer != null && key != null)
        {
            try
            {
                return localizer.lookup(key);
            }
            catch (LocalizedStringNotFound e)
            {
                // fall through to the missing-key result
            }
        }
        return keyIfMissing ? key : null;
    }

    /**
     * The string for key with {0}, {1}, ... replaced by params (java.text.MessageFormat rules, so
     * a literal single quote is written ''). Without params the string is returned unformatted.
     */
    public static String get(String key, String[] params)
    {
        String pattern = get(key);
        // A pattern is null only for a null key.
        if (pattern == null || params == null || params.length == 0)
        {
            return pattern;
        }
        try
        {
            // "Table {0} missing" with ["T1"] gives "Table T1 missing". A lone quote, as in
            // "can't", is consumed by MessageFormat.
            return MessageFormat.format(pattern, (Object[]) params);
        }
        catch (IllegalArgumentException e)
        {
            // A malformed pattern gives the raw pattern back unformatted.
            return pattern;
        }
    }

    /** Registers s as the translation of itself, so names from the database show unchanged. */
    public static void setAsOwnTranslation(String s)
    {
        StringLocalizer localizer = s_instance;
        if (localizer != null && s != null)
        {
            // Without an installed localizer this does nothing and the string is not remembered.
            localizer.setString(s, s);
        }
    }

    /** Adds the strings of a properties resource to the installed localizer. */
    public static void importStrings(String resource)
    {
        StringLocalizer localizer = s_instance;
        if (localizer != null)
        {
            // Strings imported before setInstance are lost, not queued.
            localizer.importProperties(resource);
        }
    }

    public abstract String lookup(String key) throws LocalizedStringNotFound;

    public abstract void importProperties(String resource);

    public abstract void setString(String key, String value);
}
