package com.pelsavia.database.common.logging;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The application log file. Nothing is written until a file name is set.
 */
public final class Log
{
    private static volatile String s_fileName;

    private Log()
    {
    }

    public static void setLogFileName(String fileName)
    {
        s_fileName = fileName;
    }

    public static void info(String message)
    {
        append("INFO", message, null);
    }

    /**
     * Appends one time-stamped line (and the stack trace of t, if any) to the log file.
     */
    static synchronized void append(String level, String message, Throwable t)
    {
        String fileName = s_fileName;
        // Lines logged before a file name is set are dropped, not buffered.
        if (fileName == null)
        {
            return;
        }
        // The file is opened in append mode and closed for every line, so other writers' lines are
        // not overwritten.
        try (PrintWriter out = new PrintWriter(new FileWriter(fileName, true)))
        {
            // Local time, formatted with a new SimpleDateFormat on each call.
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            out.println(time + " " + level + " " + message);
            if (t != null)
            {
                t.printStackTrace(out);
            }
        }
        catch (IOException e)
        {
            // A write failure is reported on stderr and never thrown to the caller.
            System.err.println("Unable to write to log file " + fileName + ": " + e.getLocalizedMessage());
        }
    }
}
