/*
 * Runs a Dataloader that copies table data from a source connection to a target connection with a
 * set commit interval, and turns the loader's callbacks into JobListener progress and user-channel
 * log messages. A static flag decides whether the loader clears tables; every instance shares it,
 * and it is set through toLoad, so it must be set before doJob runs. An optional dataloader.tables
 * system property limits the load to the tables it lists. toString gives a display title that
 * hides the source password.
 */
package com.pelsavia.database.tools.dbmt.workflow;

import com.pelsavia.database.common.connection.ConnectStringParse;
import com.pelsavia.database.common.connection.DSType;
import com.pelsavia.database.common.job.Job;
import com.pelsavia.database.common.job.JobFinishedEvent;
import com.pelsavia.database.common.job.JobListener;
import com.pelsavia.database.common.job.JobStartingEvent;
import com.pelsavia.database.common.job.JobWatcher;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.Dataloader.Dataloader;
import com.pelsavia.database.tools.Dataloader.DataloaderEvent;
import com.pelsavia.database.tools.Dataloader.DataloaderListener;
import com.pelsavia.database.tools.dbmt.AbstractJob;

public class DatapumpJob extends AbstractJob {
    
    private final String m_connectSourceString;
    private final String m_connectTargetString;
    
    private final int m_commitRows;
    
    /**
     * Static rather than per job, so the value last passed to toLoad applies to every DatapumpJob
     * that runs afterwards; it is false until toLoad is first called.
     */
    private static boolean m_isinstall;
    
    public DatapumpJob(String sourceString, String connectString, int commitRows) {
        m_connectSourceString = sourceString;
        m_connectTargetString = connectString;
        
        m_commitRows = commitRows;
    }

    public boolean doJob(final JobListener listener,
                         final JobWatcher watcher) throws Exception {

        Dataloader loader = new Dataloader();
        loader.setTargetConnectString(m_connectTargetString);
        loader.setSourceConnectString(m_connectSourceString);
        loader.addListener(getDataloaderListener(listener));
        loader.setCommitPoint(m_commitRows);

        loader.setClearTables(m_isinstall);

        // Comma-separated table list read from the JVM system properties; names are upper-cased
        // before they are added, so "orders,items" adds ORDERS and ITEMS. When the property is
        // absent or empty, no table is added to the loader.
        String tables = System.getProperty("dataloader.tables");
        if (tables != null && tables.length() > 0) {
          DBMTLogger.info(Channel.DEV, "Tables to pump: " + tables.toLowerCase());
          String[] tabs = tables.toUpperCase().split(",");

          for (int j=0; j < tabs.length; j++) {
            loader.addTable(tabs[j]);
          }
        }

        // Checked once, after the loader is configured and before it runs; a stop request returns
        // false without loading anything, and doJob makes no further check once run starts.
        if (!watcher.isContinue())
            return false;

        loader.run();

        return true;
    }


    public boolean isIndeterminateProgress() {
        return false;
    }


    private DataloaderListener getDataloaderListener(final JobListener listener) {
        final Job datapumpJob = this;

        return new DataloaderListener() {
            public void dataLoadBegin(final DataloaderEvent event) {
                // The listener hears that the job has started only from this loader event, and
                // that it has finished only from dataLoadComplete; doJob itself sends neither.
                listener.jobStarting(new JobStartingEvent(datapumpJob), true);
            }

            public void rowBegin(final DataloaderEvent event) {
                //No-op
            }

            public void rowComplete(final DataloaderEvent event) {
                //No-op
            }

            public void tableLoadBegin(final DataloaderEvent event) {
                DBMTLogger.info(Channel.USER,
                    StringLocalizer.get("dbmt.dataloader.progress.tableloading.begin",
                                        new String[] {event.getTableName()} ));
            }

            public void tableLoadComplete(final DataloaderEvent event) {
                // Progress counts tables, not rows: after the third of ten tables the listener
                // receives 3 of 10.
                listener.jobProgressed(event.getTablesProcessed(), event.getTotalTables());
                DBMTLogger.info(Channel.USER,
                    StringLocalizer.get("dbmt.dataloader.progress.tableloading.complete",
                                        new String[] {event.getTableName(),
                                                      String.valueOf(event.getRowsProcessed()),
                                                      String.valueOf(event.getElapsedSeconds())} ));
            }

            public void dataLoadComplete(final DataloaderEvent event) {
                listener.jobFinished(new JobFinishedEvent(datapumpJob));
                DBMTLogger.info(Channel.USER,
                    StringLocalizer.get("dbmt.dataloader.progress.complete.elapsed",
                                        new String[] {String.valueOf(event.getElapsedSeconds())} ));
            }

            public void tableProgress(final DataloaderEvent event) {
                DBMTLogger.info(Channel.USER,
                    StringLocalizer.get("dbmt.dataloader.progress.tableloading.progress",
                                        new String[] {String.valueOf(event.getRowsProcessed())} ));
            }

            public void dataLoadError(final DataloaderEvent event) {
                // Logs the exception's localized message together with the exception itself on the
                // user channel.
                DBMTLogger.info(Channel.USER,
                   StringLocalizer.get("dbmt.dataloader.progress.error",
                       new String[] {event.getException().getLocalizedMessage()} ),
                   event.getException() );
            }
        };
    }


    public String toString() {

        ConnectStringParse parsedString = new ConnectStringParse(m_connectSourceString);
        String connectionName = m_connectSourceString;

        if (parsedString.getConnectionType() == DSType.DATABASE) {
          connectionName = parsedString.getUsername() + "/******" + "@" + parsedString.getDbtype() + ":" + parsedString.getServer() +
                           ":" + parsedString.getPort() + ":" + parsedString.getDatabase();
        }


        return StringLocalizer.get("dbmt.dataloader.display.title", new String[] { connectionName });
    }

        /**
         * Sets the shared flag to the value passed, so a later run that is no install does not
         * clear tables.
         */
        public static void toLoad(boolean IsInstall) {
          m_isinstall = IsInstall;
        }
}
