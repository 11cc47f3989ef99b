/*
 * Runs a named list of child jobs, in order, as one job step and stops at the first child whose
 * execute returns false. It reports its progress as indeterminate and returns the children as its
 * subjobs.
 */
package com.pelsavia.database.tools.dbmt;

import com.pelsavia.database.common.job.Job;
import com.pelsavia.database.common.job.JobListener;
import com.pelsavia.database.common.job.JobWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * A Job that does the work of (possibly) several child jobs
 */
public class WorkflowStepJob extends AbstractJob {
    private final List<Job> m_jobs = new ArrayList<Job>();
    private final String    m_name;
    private final String    m_maxVersion;

    public String getMaxVersion() {
        return m_maxVersion;
    }
    
    public WorkflowStepJob(String stepName, String maxVersion, List<Job> jobs) {
        m_name = stepName;
        // The children are copied into this job's own list, so later changes to the caller's list
        // do not affect it; subjobs, however, returns that internal list itself.
        m_jobs.addAll(jobs);
        m_maxVersion = maxVersion;
    }
    
    
    @Override
    public boolean isIndeterminateProgress() {
        return true;
    }
    
    @Override
    public boolean doJob(JobListener listener, JobWatcher watcher) throws Exception {
        for ( Job job : m_jobs) {
            // A false result ends the step at once with false, so later children never run; an
            // exception from a child passes straight out of doJob.
            if ( !job.execute( listener, watcher)) {
                return false;
            }
        }
        
        return true;
    }


    @Override
    public List<Job> subjobs() {
        return m_jobs;
    }
    
    
    @Override
    public String toString() {
        return m_name;
    }
}
