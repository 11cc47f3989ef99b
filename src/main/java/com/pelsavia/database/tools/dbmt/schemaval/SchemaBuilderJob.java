/*
 * Background job that builds the schema document for the database named by a connect string,
 * reporting progress in tables. doJob opens its own connection, hands it and a progress listener
 * to the shared RunSchemaVal instance, then builds the document and closes the connection. The
 * listener turns builder events into log lines and into processed-of-total counts for the job
 * listener.
 */
package com.pelsavia.database.tools.dbmt.schemaval;

import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.connection.DatabaseMetaData;
import com.pelsavia.database.common.job.JobListener;
import com.pelsavia.database.common.job.JobWatcher;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.SchemaValidation.SchemaBuilderEvent;
import com.pelsavia.database.tools.SchemaValidation.SchemaBuilderListener;
import com.pelsavia.database.tools.dbmt.AbstractJob;

public class SchemaBuilderJob extends AbstractJob {

    private final String m_connectString;



    public SchemaBuilderJob(String connectstring) {
        // Only the string is kept here; no connection is opened until doJob runs.
        m_connectString = connectstring;
    }



    public boolean isIndeterminateProgress() {
         // Progress is determinate because the builder listener reports processed and total table
         // counts.
         return false;
    }

    @Override
    public boolean doJob(JobListener listener, JobWatcher watcher) throws Exception {
            DatabaseConnection connection = new DatabaseConnection(m_connectString);
            DatabaseMetaData meta = new DatabaseMetaData();
            meta.setDatabaseConnection(connection);
            RunSchemaVal rsv = RunSchemaVal.getRunSchemaVal();
            // Connection and listener are set on the shared instance, so they replace whatever an
            // earlier job left there.
            rsv.setConnection(connection);
            rsv.setBuildListener(getSchemaBuilderListener(listener));

            try{ 
                // Cancellation is checked once, before the build; returning false skips the build,
                // and the finally block still closes the connection.
                if(!watcher.isContinue()) {
                    return false;
                }
               rsv.buildSchemaDocument();

            }
            finally {
              connection.close();
              connection = null;
            }

        return true;
    }


     private SchemaBuilderListener getSchemaBuilderListener(final JobListener listener) {
         return new SchemaBuilderListener() {

            public void schemaBuilderBegin(SchemaBuilderEvent event) {
                DBMTLogger.info(Channel.DEV, "Schema Builder Start");
                // Starts the progress at zero of the total table count, e.g. 0 of 40.
                listener.jobProgressed(0, event.getTotalTables());
            }

            public void schemaBuilderComplete(SchemaBuilderEvent event) {
                DBMTLogger.info(Channel.DEV, "Schema Builder Complete");
                listener.jobProgressed(event.getProcessedTables(), event.getTotalTables());
            }

            public void schemaBuilderError(SchemaBuilderEvent event) {
                // Errors are only logged on the developer channel; this listener neither stops nor
                // fails the job.
                DBMTLogger.error(Channel.DEV, event.getException().getMessage());
            }

            public void tableBegin(SchemaBuilderEvent event) {
                 DBMTLogger.info(Channel.DEV, "SchemaBuilder: Begin table " + event.getTableName());
            }

            public void tableComplete(SchemaBuilderEvent event) {

                DBMTLogger.info(Channel.DEV, "SchemaBuilder: Completed table " + event.getTableName());
                // Each finished table moves progress forward, e.g. 12 of 40 after the twelfth
                // table.
                listener.jobProgressed(event.getProcessedTables(), event.getTotalTables());
            }

         };
  }



    @Override
    public String toString() {
        return StringLocalizer.get("dbmt.schemavalidation.jobs.buildschema.name");
    }


}
