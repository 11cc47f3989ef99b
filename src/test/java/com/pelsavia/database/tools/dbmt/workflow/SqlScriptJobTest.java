/*
 * Runs a schema package's Oracle install script as a workflow job twice against the same schema.
 * The first run must succeed and leave the PUBUSER table. The second run hits tables that already
 * exist, so it must fail and report through the listener an event naming the statement that
 * failed.
 */
package com.pelsavia.database.tools.dbmt.workflow;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelsavia.database.common.SchemaInfoImpl;
import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.job.JobFailedEvent;
import com.pelsavia.database.common.job.JobListenerAdaptor;
import com.pelsavia.database.common.job.JobWatcher;
import com.pelsavia.database.tools.dbmt.ActionClass;
import com.pelsavia.database.tools.dbmt.ActionType;
import com.pelsavia.database.tools.dbmt.ProgramFixture;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/** A schema package's script run as a workflow step, and a failing one reported to the listener. */
class SqlScriptJobTest
{
    /**
     * The host part carries the current time in milliseconds, so separate runs use different host
     * names.
     */
    private static final String SYSTEM = "SYSTEM/manager@oracle:script" + System.currentTimeMillis() + ":1521:ORCL";

    @Test
    void scriptCreatesItsTablesAndAFailureNamesTheStatement() throws Exception
    {
        ProgramFixture.start();
        final ActionClass install = new ActionClass(ActionType.INSTALL, ServerType.ORACLE);
        final SqlScriptJob job = new SqlScriptJob(install, SchemaInfoImpl.create("PM", "8.0.0"), "or_tables.sql",
            null, SYSTEM, new Properties());
        assertTrue(job.execute(new JobListenerAdaptor(), new JobWatcher()), job.getFailureReason());

        final DatabaseConnection conn = new DatabaseConnection(SYSTEM);
        // user_tables lists only tables owned by the connected user, so this checks that the
        // script created PUBUSER in the SYSTEM schema.
        try (ResultSet rs = conn.getConnection().createStatement().executeQuery(
                "select table_name from user_tables where table_name = 'PUBUSER'")) {
            assertTrue(rs.next());
        } finally {
            conn.close();
        }

        // The same script again fails at its first CREATE TABLE.
        final List<JobFailedEvent> failed = new ArrayList<>();
        final SqlScriptJob again = new SqlScriptJob(install, SchemaInfoImpl.create("PM", "8.0.0"), "or_tables.sql",
            null, SYSTEM, new Properties());
        // This listener overrides only jobFailed and collects each failure event, so the test can
        // inspect what was reported after execute returns false.
        assertFalse(again.execute(new JobListenerAdaptor() {
            @Override
            public void jobFailed(JobFailedEvent e)
            {
                failed.add(e);
            }
        }, new JobWatcher()));
        // failed.get(0) throws if no event arrived, so this line also asserts that at least one
        // failure was reported.
        assertNotNull(failed.get(0));
        // The event text serves both as the value checked and as the assertion message, so a
        // mismatch shows what was actually reported.
        assertTrue(failed.get(0).toString().contains("CREATE TABLE PREFER"), failed.get(0).toString());
    }
}
