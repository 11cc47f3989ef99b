/*
 * Background job that writes the schema compare file through the shared RunSchemaVal instance,
 * logging its localized name to the user channel first; it reports indeterminate progress because
 * the save gives no step counts.
 */
package com.pelsavia.database.tools.dbmt.schemaval;

import com.pelsavia.database.common.job.JobListener;
import com.pelsavia.database.common.job.JobWatcher;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.AbstractJob;

public class CompareFileSaveJob extends AbstractJob {

    @Override
    public boolean doJob(JobListener listener, JobWatcher watcher) throws Exception {
        DBMTLogger.info(Channel.USER, toString());
        RunSchemaVal rsv = RunSchemaVal.getRunSchemaVal();
        // An exception from saveCompareFile leaves doJob unhandled; true is returned only after
        // the save call has returned.
        rsv.saveCompareFile();
        return true;
    }

    public boolean isIndeterminateProgress() {
        return true;
    }

    @Override
    public String toString() {
        return StringLocalizer.get("dbmt.schemavalidation.jobs.saveschema.name");
    }

}
