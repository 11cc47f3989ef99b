/*
 * Filters log messages by channel and level, and sends them to the console or to the application
 * log file. A message is written only if its channel has been added. Each added appender then
 * checks the level stored for that channel and appender pair. LOG4J lines go through Log.append,
 * which writes nothing until a file name is set. All state is static and is changed and read under
 * the class lock. To log to the file, callers need addAppender(LOG4J) and a setLogLevel for the
 * channel, because every LOG4J level starts at OFF; USER messages also need addChannel(USER).
 */
package com.pelsavia.database.common.logging;

import java.io.PrintStream;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

/**
 * Static logger. Each (channel, appender) pair has its own level. At start only DEV goes to the
 * console, at the level named by the environment variable DBMT_DEV_LOG_LEVEL (default WARN).
 * Calls without a channel go to DEV.
 */
public final class DBMTLogger
{
    /**
     * Ordered from least to most verbose; log compares ordinals, so a level set for a pair admits
     * itself and every level declared before it.
     */
    public enum LogLevel
    {
        OFF,
        ERROR,
        WARN,
        INFO,
        DEBUG
    }

    /** Where log lines go: the console, or the file set by Log.setLogFileName. */
    public enum Appender
    {
        CONSOLE,
        LOG4J
    }

    public static final Appender CONSOLE_APPENDER = Appender.CONSOLE;
    public static final Appender LOG4J_APPENDER = Appender.LOG4J;

    /**
     * Appenders are kept in a set, so adding one twice has no effect; this class never removes
     * one.
     */
    private static final Set<Appender> s_appenders = EnumSet.of(Appender.CONSOLE);
    private static final Set<Channel> s_channels = EnumSet.of(Channel.DEV);
    /**
     * For each channel and appender, the most verbose level still written; the static block fills
     * every pair, so the lookups in log never return null.
     */
    private static final Map<Channel, Map<Appender, LogLevel>> s_levels = new EnumMap<>(Channel.class);

    static
    {
        for (Channel channel : Channel.values())
        {
            Map<Appender, LogLevel> levels = new EnumMap<>(Appender.class);
            for (Appender appender : Appender.values())
            {
                levels.put(appender, LogLevel.OFF);
            }
            s_levels.put(channel, levels);
        }
        // Only the DEV console pair starts above OFF; the other three pairs stay OFF until
        // setLogLevel changes them.
        s_levels.get(Channel.DEV).put(Appender.CONSOLE, envLevel());
    }

    private DBMTLogger()
    {
    }

    private static LogLevel envLevel()
    {
        String value = System.getenv("DBMT_DEV_LOG_LEVEL");
        try
        {
            // Case and surrounding spaces are ignored, so " debug " gives DEBUG; an unknown name
            // falls back to WARN rather than throwing from class initialisation.
            return value == null ? LogLevel.WARN : LogLevel.valueOf(value.trim().toUpperCase());
        }
        catch (IllegalArgumentException e)
        {
            return LogLevel.WARN;
        }
    }

    public static synchronized void addAppender(Appender appender)
    {
        s_appenders.add(appender);
    }

    public static synchronized void addChannel(Channel channel)
    {
        s_channels.add(channel);
    }

    public static synchronized void setLogLevel(Channel channel, Appender appender, LogLevel level)
    {
        s_levels.get(channel).put(appender, level);
    }

    public static void error(String message)
    {
        log(Channel.DEV, LogLevel.ERROR, message, null);
    }

    public static void error(String message, Throwable t)
    {
        log(Channel.DEV, LogLevel.ERROR, message, t);
    }

    /** Logs "source: message" on DEV. */
    public static void error(String source, String message)
    {
        log(Channel.DEV, LogLevel.ERROR, source + ": " + message, null);
    }

    public static void error(Channel channel, String message)
    {
        log(channel, LogLevel.ERROR, message, null);
    }

    public static void error(Channel channel, String message, Throwable t)
    {
        log(channel, LogLevel.ERROR, message, t);
    }

    public static void warn(String message)
    {
        log(Channel.DEV, LogLevel.WARN, message, null);
    }

    public static void warn(Channel channel, String message)
    {
        log(channel, LogLevel.WARN, message, null);
    }

    public static void warn(Channel channel, String message, Throwable t)
    {
        log(channel, LogLevel.WARN, message, t);
    }

    public static void info(String message)
    {
        log(Channel.DEV, LogLevel.INFO, message, null);
    }

    public static void info(Channel channel, String message)
    {
        log(channel, LogLevel.INFO, message, null);
    }

    public static void info(Channel channel, String message, Throwable t)
    {
        log(channel, LogLevel.INFO, message, t);
    }

    public static void debug(Channel channel, String message)
    {
        log(channel, LogLevel.DEBUG, message, null);
    }

    /**
     * Sends the message to every added appender whose level for this channel admits it. Console
     * lines for ERROR and WARN go to System.err, the others to System.out.
     */
    private static synchronized void log(Channel channel, LogLevel level, String message, Throwable t)
    {
        if (!s_channels.contains(channel))
        {
            return;
        }
        for (Appender appender : s_appenders)
        {
            LogLevel max = s_levels.get(channel).get(appender);
            // Example: with max INFO (ordinal 3), DEBUG (4) is skipped, while WARN (2) and INFO
            // (3) are written.
            if (max == LogLevel.OFF || level.compareTo(max) > 0)
            {
                continue;
            }
            if (appender == Appender.CONSOLE)
            {
                // ERROR and WARN, the ordinals up to WARN, go to System.err; INFO and DEBUG go to
                // System.out.
                PrintStream out = level.compareTo(LogLevel.WARN) <= 0 ? System.err : System.out;
                out.println(level + " [" + channel + "] " + message);
                if (t != null)
                {
                    t.printStackTrace(out);
                }
            }
            else
            {
                // The file line gets the same level and channel prefix; Log adds the time stamp in
                // front of it.
                Log.append(level + " [" + channel + "]", message, t);
            }
        }
    }
}
