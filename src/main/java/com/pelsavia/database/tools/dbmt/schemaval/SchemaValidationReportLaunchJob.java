/*
 * Background job that writes the validation HTML report to its fixed report file and opens it in a
 * browser through the shared RunSchemaVal instance, after logging its localized name.
 */
package com.pelsavia.database.tools.dbmt.schemaval;

import com.pelsavia.database.common.job.JobListener;
import com.pelsavia.database.common.job.JobWatcher;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.AbstractJob;

public class SchemaValidationReportLaunchJob extends AbstractJob {

    @Override
    public boolean doJob(JobListener listener, JobWatcher watcher) throws Exception {
        DBMTLogger.info(Channel.USER, toString());
        RunSchemaVal rsv = RunSchemaVal.getRunSchemaVal();
        // An IOException from writing or launching leaves doJob unhandled; true is returned only
        // after the launch call has returned.
        rsv.launchReport();
        return true;
        
    }

    public boolean isIndeterminateProgress() {
        return true;
    }

    @Override
    public String toString() {
        return StringLocalizer.get("dbmt.schemavalidation.jobs.launch.name");
    }

}
