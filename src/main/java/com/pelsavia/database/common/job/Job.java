package com.pelsavia.database.common.job;

import java.util.List;

/**
 * A unit of work run by the job framework. toString() is the display name.
 */
public interface Job
{
    /**
     * Runs the job, reporting to the listener and checking the watcher for cancellation.
     * @return true on success.
     */
    boolean execute(JobListener listener, JobWatcher watcher);

    /** The reason of the last failure, or null. */
    String getFailureReason();

    /** The highest installed version for which the job still runs; null means always. */
    String getMaxVersion();

    /** The child jobs, run in order. */
    List<Job> subjobs();
}
