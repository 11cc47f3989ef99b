package com.pelsavia.database.common.job;

/**
 * Receives the progress events of running jobs.
 */
public interface JobListener
{
    void jobStarting(JobStartingEvent evt, boolean isIndeterminate);

    /**
     * Carries only counts; no job or event is passed.
     */
    void jobProgressed(int processed, int total);

    void jobFinished(JobFinishedEvent evt);

    void jobFailed(JobFailedEvent evt);
}
