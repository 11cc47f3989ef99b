/*
 * Runs the two schema validation commands end to end against SQL Server databases on host
 * svaltest. The one-time setup first clears earlier files whose names contain _svaltest_. It then
 * starts the application and builds SVPM and SVPPM at version 8.1.0 by running the packaged
 * scripts through SqlScriptJob. Each test calls validate, which drives CmdLineApplicationRunner as
 * a command line would and returns the report file's text. All tests share s_app and the SVPM
 * database, and the dropped START_DATE column is never restored, so any later run on SVPM finds it
 * missing.
 */
package com.pelsavia.database.tools.dbmt.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelsavia.database.common.SchemaInfoImpl;
import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.job.JobListenerAdaptor;
import com.pelsavia.database.common.job.JobWatcher;
import com.pelsavia.database.tools.SchemaValidation.SchemaValidation;
import com.pelsavia.database.tools.dbmt.ActionClass;
import com.pelsavia.database.tools.dbmt.ActionType;
import com.pelsavia.database.tools.dbmt.Application;
import com.pelsavia.database.tools.dbmt.ProgramFixture;
import com.pelsavia.database.tools.dbmt.cmd.CmdLineApplicationRunner;
import com.pelsavia.database.tools.dbmt.workflow.SqlScriptJob;

import java.io.File;
import java.nio.file.Files;
import java.sql.Statement;
import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The schema validation wizards walked by the command runner on a SQL Server stand-in (host svaltest): a PM database
 * that matches its specification, then with a column dropped by hand; a PPM database, started without a suite set.
 */
class SchemaValidationJobTest
{
    /**
     * Connection string prefix; every use appends a database name, as in SS + "SVPM", or "master"
     * when creating a database.
     */
    private static final String SS = "sa/manager@sqlserver:svaltest:1433:";
    /**
     * Set once in start and handed to every runner's initialize and start in validate.
     */
    private static Application s_app;

    @BeforeAll
    static void start() throws Exception
    {
        // listFiles returns null when the path is not a readable directory, and the next line
        // turns that into an empty loop.
        File[] old = new File(System.getProperty("dbmt.standin.dir")).listFiles((d, n) -> n.contains("_svaltest_"));
        for (File f : old == null ? new File[0] : old)
            delete(f);
        // The application is started before install and before any runner, because validate
        // initializes each runner with it.
        s_app = ProgramFixture.start();
        // Both databases are installed once for the whole class, PM first, then PPM, each from the
        // 8.1.0 scripts.
        install("PM", "SVPM");
        install("PPM", "SVPPM");
    }

    @Test
    void validateReportsTheMatchThenTheDroppedColumn() throws Exception
    {
        // This first run sees the schema exactly as the scripts created it, so the report must say
        // it matches.
        String report = validate("validate", "SVPM");
        assertTrue(report.contains("Schema: PM, version 8.1.0") && report.contains("The schema matches its specification."), report);

        // The column is dropped over a direct connection, outside the program, so only validation
        // can notice the difference from the specification.
        DatabaseConnection dbconn = new DatabaseConnection(SS + "SVPM");
        try (Statement st = dbconn.getConnection().createStatement())
        {
            st.execute("ALTER TABLE TASKX DROP COLUMN START_DATE");
        }
        dbconn.close();
        report = validate("validate", "SVPM");
        assertTrue(report.contains("TASKX") && report.contains("START_DATE") && report.contains("Column missing from the database"), report);
    }

    @Test
    void validateFallsBackToTheSpecificationVersionForAnUnlistedDatabaseVersion() throws Throwable
    {
        DatabaseConnection dbconn = new DatabaseConnection(SS + "SVPM");
        try (Statement st = dbconn.getConnection().createStatement())
        {
            // 8.1.1 is written as the database version, and the report must still name the 8.1.0
            // specification.
            st.execute("UPDATE PREFER SET DATABASE_VERSION = 'PMDB,8.1.1'");
            StringBuilder out = new StringBuilder();
            String[] report = {""};
            // exitStatus returns -1 when the run does not exit, as CommandRunnerTest reads it. The
            // one-element array lets the lambda hand back the report, since a lambda can only
            // capture effectively final locals.
            assertEquals(-1, ProgramFixture.exitStatus(out, () -> report[0] = validate("validate", "SVPM")), out.toString());
            assertTrue(report[0].contains("Schema: PM, version 8.1.0"), report[0]);
        }
        finally
        {
            // Runs even when the assertions fail, restoring 8.1.0 so the other tests on SVPM read
            // the installed version.
            try (Statement st = dbconn.getConnection().createStatement())
            {
                st.execute("UPDATE PREFER SET DATABASE_VERSION = 'PMDB,8.1.0'");
            }
            dbconn.close();
        }
    }

    @Test
    void validateppmComparesWithThePpmSpecification() throws Exception
    {
        // validateppm checks SVPPM against the PPM specification instead of PM.
        String report = validate("validateppm", "SVPPM");
        assertTrue(report.contains("Schema: PPM, version 8.1.0") && report.contains("The schema matches its specification."), report);
    }

    /** Runs the command as the command runner does and returns the report it wrote. */
    private static String validate(String command, String database) throws Exception
    {
        // The old report is deleted first, so a run that writes none makes readAllBytes throw
        // instead of returning the previous report.
        File report = new File(SchemaValidation.REPORT_FILE);
        report.delete();
        CmdLineApplicationRunner runner = new CmdLineApplicationRunner();
        runner.initialize(s_app);
        // The arguments look like a command line: the command name, then -db and the full
        // connection string.
        runner.processCmdLineParameters(new String[] {command, "-db", SS + database});
        // The wizard runner factory comes from this runner after its parameters are processed, and
        // it is installed before start runs the command's wizard.
        RunnerFactoryManager.inst().setWizardRunnerFactory(runner.createWizardRunnerFactory());
        runner.start(s_app);
        // The report file is read as UTF-8.
        return new String(Files.readAllBytes(report.toPath()), "UTF-8");
    }

    /** Creates the database with the schema package's create and install scripts (version 8.1.0). */
    private static void install(String type, String name) throws Exception
    {
        // The values are put under two prefixes, pm and the lower-cased type. For PM both prefixes
        // are "pm", so the keys are written twice. For PPM, both pm.ss.* and ppm.ss.* get the same
        // names, for example ppm.ss.database_name = SVPPM.
        Properties props = new Properties();
        for (String q : new String[] {"pm", type.toLowerCase()})
        {
            props.put(q + ".ss.database_name", name);
            props.put(q + ".ss.data_path", name + "_DAT.MDF");
            props.put(q + ".ss.log_path", name + "_LOG.LDF");
            props.put(q + ".ss.privileged_user", name + "priv");
            props.put(q + ".ss.privileged_password", "Pw1pass");
            props.put(q + ".ss.privileged_password_encrypted", "x");
            props.put(q + ".ss.public_user", name + "pub");
            props.put(q + ".ss.public_password", "Pw1pass");
            props.put(q + ".ss.odsplus_user", name + "rpt");
            props.put(q + ".ss.odsplus_password", "Pw1pass");
        }
        // The order matters: create the database while connected to master, then the logins inside
        // it, then tables, data and grants.
        script(ActionType.DBCREATE, type, "ss_database.sql", "master", props);
        script(ActionType.DBUSERS, type, "ss_logins.sql", name, props);
        for (String file : new String[] {"ss_tables.sql", "ss_data.sql", "ss_grants.sql"})
            script(ActionType.INSTALL, type, file, name, props);
    }

    private static void script(ActionType step, String type, String file, String database, Properties props)
    {
        // The job combines the step with ServerType.SQLSERVER and uses the scripts of the given
        // schema type at 8.1.0.
        SqlScriptJob job = new SqlScriptJob(new ActionClass(step, ServerType.SQLSERVER), SchemaInfoImpl.create(type, "8.1.0"),
            file, null, SS + database, props);
        // When execute returns false, the assertion fails and shows the job's failure reason.
        assertTrue(job.execute(new JobListenerAdaptor(), new JobWatcher()), job.getFailureReason());
    }

    /**
     * Deletes depth first, because File.delete does not remove a directory that still has entries;
     * for a plain file, listFiles returns null and nothing is recursed.
     */
    private static void delete(File f)
    {
        File[] children = f.listFiles();
        for (File c : children == null ? new File[0] : children)
            delete(c);
        f.delete();
    }
}
