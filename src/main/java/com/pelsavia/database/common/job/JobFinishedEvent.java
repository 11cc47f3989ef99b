/*
 * Carries the finished job to JobListener.jobFinished; toString gives the job's own text, or
 * "null" when no job was given.
 */
package com.pelsavia.database.common.job;

/**
 * Fired when a job has finished.
 */
public class JobFinishedEvent
{
    private final Job m_job;

    public JobFinishedEvent(Job job)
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
