package com.pelsavia.database.tools.dbmt.xml.util;

import com.pelsavia.database.common.logging.DBMTLogger;

public class LogFileUtil {

    /**
     * The log file name used when the log file name property isn't set
     */
    public static final String DEFAULT_LOG_FILE_NAME = "PrimaveraDatabaseSetup.log";

    /**
     * The property that defines the log file name for this application
     */
    public static final String LOG_FILE_NAME_PROPERTY = "com.pelsavia.database.logfile";
    /**
     * @return the name of the file that we're logging to
     */
    public static String getLogFileName() {
        // Set the system property to log to another file; otherwise the default name in the
        // working directory is used.
        String logFile = System.getProperty(LOG_FILE_NAME_PROPERTY, DEFAULT_LOG_FILE_NAME);

        return logFile;
    }

    /**
     * Reads DBMT_DEV_LOG_LEVEL case-insensitively; unset or unknown values turn developer logging
     * OFF.
     */
    public static DBMTLogger.LogLevel getDevLogLevel() {
        String devLogLevelEnvValue = System.getenv("DBMT_DEV_LOG_LEVEL");
        if (devLogLevelEnvValue == null) {
            return DBMTLogger.LogLevel.OFF;
        }
        try {
            return DBMTLogger.LogLevel.valueOf(devLogLevelEnvValue.toUpperCase());
        } catch (Throwable th) {
            return DBMTLogger.LogLevel.OFF;
        }
    }
}
