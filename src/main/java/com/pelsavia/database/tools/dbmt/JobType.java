/*
 * Factory contract producing a Job through createJob.
 */
package com.pelsavia.database.tools.dbmt;

import com.pelsavia.database.common.job.Job;

public interface JobType {

    public Job createJob();
}
