/*
 * Runs two data copy jobs against live connect strings and checks the rows they leave behind. Each
 * test first calls ProgramFixture.start(), then sets up tables with run, executes the job with a
 * fresh listener and watcher, and reads results back through count.
 */
package com.pelsavia.database.tools.dbmt.workflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelsavia.database.common.SchemaInfoImpl;
import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.job.JobListenerAdaptor;
import com.pelsavia.database.common.job.JobWatcher;
import com.pelsavia.database.tools.RetrieveExpCustomfieldInfoFromSampleDataZip;
import com.pelsavia.database.tools.dbmt.ProgramFixture;

import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

/** The data pump between two servers, and custom columns made from a package's sample data. */
class DataCopyJobsTest
{
    /**
     * Each run gets a new host name built from the current time in milliseconds, so runs started
     * in different milliseconds address different hosts.
     */
    private static final String HOST = "copy" + System.currentTimeMillis();

    /**
     * Opens one connection per call and runs the statements in the given order. The first
     * statement that throws stops the rest. The finally block closes the connection on success and
     * on failure.
     */
    private static void run(String connectString, String... sql) throws Exception
    {
        final DatabaseConnection conn = new DatabaseConnection(connectString);
        try (Statement stmt = conn.getConnection().createStatement()) {
            for (String s : sql)
                stmt.execute(s);
        } finally {
            conn.close();
        }
    }

    /**
     * Reads only the first column of the first row, so it suits single-value queries such as
     * count(*). The connection is closed in finally, even when the query throws.
     */
    private static int count(String connectString, String sql) throws Exception
    {
        final DatabaseConnection conn = new DatabaseConnection(connectString);
        try (ResultSet rs = conn.getConnection().createStatement().executeQuery(sql)) {
            rs.next();
            return rs.getInt(1);
        } finally {
            conn.close();
        }
    }

    @Test
    void datapumpCopiesRowsFromSqlServerToOracle() throws Exception
    {
        ProgramFixture.start();
        // The database is created through a connection to master because the source connect string
        // names srcdb, and that database must exist before it can be connected to.
        run("sa/manager@sqlserver:" + HOST + ":1433:master", "CREATE DATABASE srcdb");
        final String source = "sa/manager@sqlserver:" + HOST + ":1433:srcdb";
        // The third row has a NULL name, so the check at the end of this test can show that NULL
        // values cross from the source to the target unchanged.
        run(source, "CREATE TABLE TASKX (TASK_ID NUMERIC(10) NOT NULL PRIMARY KEY, TASK_NAME NVARCHAR(120))",
            "INSERT INTO TASKX VALUES (1, 'one')", "INSERT INTO TASKX VALUES (2, 'two')",
            "INSERT INTO TASKX VALUES (3, NULL)");
        final String target = "SYSTEM/manager@oracle:" + HOST + ":1521:ORCL";
        run(target, "CREATE TABLE TASKX (TASK_ID NUMBER(10) NOT NULL PRIMARY KEY, TASK_NAME VARCHAR2(120))");

        // execute returns true only when the job reports success. The copy must then leave all
        // three source rows, including exactly one with a NULL TASK_NAME.
        assertTrue(new DatapumpJob(source, target, 2).execute(new JobListenerAdaptor(), new JobWatcher()));
        assertEquals(3, count(target, "select count(*) from TASKX"));
        assertEquals(1, count(target, "select count(*) from TASKX where TASK_NAME is null"));
    }

    @Test
    void customColumnsComeFromTheSampleData() throws Exception
    {
        ProgramFixture.start();
        final String target = "SYSTEM/manager@oracle:" + HOST + ":1521:EXPDB";
        // The target table starts with only its key column and no rows. The job has to add the
        // custom columns.
        run(target, "CREATE TABLE TASKX (TASK_ID NUMBER(10) NOT NULL PRIMARY KEY)");
        final RetrieveExpCustomfieldInfoFromSampleDataZip sample = new RetrieveExpCustomfieldInfoFromSampleDataZip(
            "sample:sampledata/EXP_8_0_0/exp.zip", SchemaInfoImpl.create("EXP", "8.0.0"));

        final ExpeditionCSDFCustomColumnJob job = new ExpeditionCSDFCustomColumnJob(sample.m_csdfRecordRetriever, target);
        // On failure, the job's own failure reason becomes the assertion message.
        assertTrue(job.execute(new JobListenerAdaptor(), new JobWatcher()), job.getFailureReason());
        // The query would fail if the job had not added CS_TEXT1. count(CS_TEXT1) counts non-null
        // values, so 0 on an empty table confirms the column exists.
        assertEquals(0, count(target, "select count(CS_TEXT1) from TASKX"));
    }
}
