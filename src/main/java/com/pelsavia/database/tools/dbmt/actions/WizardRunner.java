/*
 * Declares what a wizard driver offers: running the wizard with a callback, showing messages,
 * keeping jobs grouped by page id, exposing the page stack, and committing a job list with a
 * listener and watcher.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.job.Job;
import com.pelsavia.database.common.job.JobListener;
import com.pelsavia.database.common.job.JobWatcher;

import java.util.List;

public interface WizardRunner {

    boolean runWizard(WizardActionOperation callback);

    void displayMessage(String m);
    void displayLocalizedMessage(String m);

    void addJob(String pageId, Job job);

    void removePageJobs(String pageId);

    Iterable<Job> currentJobs(Iterable<String> ids);

    void clearAllJobs();

    List<String> stack();

    void commit(JobListener finalListener, List<Job> jobs, JobWatcher jobWatcher);

    boolean inializePages();

    boolean commitAsync();

    Job getRunningJob();

}
