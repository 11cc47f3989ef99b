package com.pelsavia.database.tools.dbmt;

import com.pelsavia.database.common.job.Job;
import com.pelsavia.database.common.job.JobFailedEvent;
import com.pelsavia.database.common.job.JobFinishedEvent;
import com.pelsavia.database.common.job.JobListener;
import com.pelsavia.database.common.job.JobListenerAdaptor;
import com.pelsavia.database.common.job.JobStartingEvent;
import com.pelsavia.database.common.job.JobWatcher;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collections;
import java.util.List;

/**
 * Base of the jobs: execute() runs doJob() and reports the start, the end or the failure to the
 * listener. toString() is the job name shown to the user.
 */
public abstract class AbstractJob implements Job
{
    /**
     * Volatile so a thread other than the one that ran the job reads the latest reason.
     */
    private volatile String m_failureReason;

    /**
     * Does the work of the job.
     *
     * @param listener receives the progress; never null when called from execute.
     * @param watcher tells whether the job is to go on; never null when called from execute.
     * @return true on success.
     */
    public abstract boolean doJob(JobListener listener, JobWatcher watcher) throws Exception;

    /**
     * @return true when the job cannot report its progress as processed/total.
     */
    public abstract boolean isIndeterminateProgress();

    /**
     * Runs the job unless the watcher says stop. Any exception of doJob is caught: the job then
     * fails with the exception's stack trace as failure reason. A job that returns false fails
     * with the reason of its first failed child job, if any. The listener and the watcher may be
     * null.
     */
    @Override
    public boolean execute(JobListener listener, JobWatcher watcher)
    {
        // Defaults so doJob always receives a non-null listener and watcher.
        final JobListener l = listener != null ? listener : new JobListenerAdaptor();
        final JobWatcher w = watcher != null ? watcher : new JobWatcher();

        // A stopped watcher ends the run before any event is sent and leaves the previous failure
        // reason untouched.
        if (!w.isContinue())
            return false;

        // Cleared so a reason from an earlier run is not reported for this one.
        m_failureReason = null;
        l.jobStarting(new JobStartingEvent(this), isIndeterminateProgress());

        final boolean ok;
        try
        {
            ok = doJob(l, w);
        }
        catch (Exception e)
        {
            // The listener gets the short message, or the exception's class and text when there is
            // no message, while getFailureReason gets the full stack trace.
            final String reason = e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString();
            m_failureReason = stackTrace(e);
            DBMTLogger.error(Channel.USER, toString() + ": " + reason, e);
            l.jobFailed(new JobFailedEvent(this, reason));
            return false;
        }

        if (ok)
        {
            l.jobFinished(new JobFinishedEvent(this));
            return true;
        }

        // The listener is always given this generic localized text; only getFailureReason carries
        // a child's reason.
        final String reason = StringLocalizer.get("dbmt.error.commandline.jobfailed", new String[] { toString() });
        m_failureReason = reason;
        // A step that failed because of a child job keeps the child's reason as details.
        for (Job subjob : subjobs())
        {
            if (subjob.getFailureReason() != null)
            {
                m_failureReason = subjob.getFailureReason();
                break;
            }
        }

        l.jobFailed(new JobFailedEvent(this, reason));
        return false;
    }

    /**
     * The reason of the last failure (a stack trace when an exception ended the job), or null.
     */
    @Override
    public String getFailureReason()
    {
        return m_failureReason;
    }

    /**
     * @return null: the job runs whatever version is installed.
     */
    @Override
    public String getMaxVersion()
    {
        return null;
    }

    /**
     * @return an empty list: the job has no child jobs.
     */
    @Override
    public List<Job> subjobs()
    {
        // Subclasses with child jobs override this so that a failure can carry the first failed
        // child's reason.
        return Collections.emptyList();
    }

    private static String stackTrace(Throwable t)
    {
        final StringWriter writer = new StringWriter();
        t.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
