package com.pelsavia.database.common.job;

/**
 * Cancellation flag shared by the job thread and the UI thread.
 */
public class JobWatcher
{
    /**
     * Volatile, so a stop() on the UI thread is seen by the job thread's next isContinue(). It is
     * never reset to true.
     */
    private volatile boolean m_continue = true;

    public boolean isContinue()
    {
        return m_continue;
    }

    public void stop()
    {
        m_continue = false;
    }
}
