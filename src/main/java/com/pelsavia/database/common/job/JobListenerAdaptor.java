package com.pelsavia.database.common.job;

/**
 * A JobListener that ignores every event; extend it to handle only some.
 */
public class JobListenerAdaptor implements JobListener
{
    public void jobStarting(JobStartingEvent evt, boolean isIndeterminate)
    {
    }

    public void jobProgressed(int processed, int total)
    {
    }

    public void jobFinished(JobFinishedEvent evt)
    {
    }

    /**
     * Failures are ignored too; a subclass that does not override this never sees one.
     */
    public void jobFailed(JobFailedEvent evt)
    {
    }
}
