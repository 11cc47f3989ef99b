package com.pelsavia.database.tools.dbmt;

/**
 * Something that tells application listeners about changes to servers and databases.
 */
public interface ApplicationEventSource
{
    /**
     * Registered listeners are told of server and database changes.
     */
    void addApplicationListener(ApplicationListener l);

    void removeApplicationListener(ApplicationListener l);
}
