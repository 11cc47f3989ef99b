/*
 * Carries the starting job to JobListener.jobStarting; toString gives the job's own text, or
 * "null" when no job was given.
 */
package com.pelsavia.database.common.job;

/**
 * Fired when a job is starting.
 */
public class JobStartingEvent
{
    private final Job m_job;

    public JobStartingEvent(Job job)
    {
        m_job = job;
    }

    public Job getJob()
    {
        return m_job;
    }

    @Override
    public String toString()
    {
        return String.valueOf(m_job);
    }
}
