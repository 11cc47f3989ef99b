package com.pelsavia.database.common.job;

/**
 * Fired when a job fails. toString() is shown to the user: the job name and the reason.
 */
public class JobFailedEvent
{
    private final Job m_job;
    private final String m_reason;

    public JobFailedEvent(Job job, String reason)
    {
        m_job = job;
        m_reason = reason;
    }

    public Job getJob()
    {
        return m_job;
    }

    @Override
    public String toString()
    {
        // Uses the job's toString as its name; a null job prints "null".
        return m_job + ": " + m_reason;
    }
}
