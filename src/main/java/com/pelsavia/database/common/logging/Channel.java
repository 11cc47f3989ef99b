package com.pelsavia.database.common.logging;

/**
 * Log channels: DEV for developer diagnostics, USER for messages meant for the user.
 */
public enum Channel
{
    DEV,
    /**
     * Silent until addChannel(USER) and a level other than OFF are set for an appender.
     */
    USER
}
