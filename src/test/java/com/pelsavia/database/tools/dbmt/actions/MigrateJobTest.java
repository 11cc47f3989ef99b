/*
 * Runs the migration commands end to end and judges them by comparing database contents. The
 * @BeforeAll step removes files from earlier runs, starts the program once, and builds three
 * source databases from schema scripts and sample data. It makes a fourth with the installexp
 * command. All tests share these through s_app and fixed connect strings. A migration is launched
 * either through the command runner with arguments or by wiring a wizard runner by hand. rows
 * turns every table into sorted text rows, so source and target compare as maps.
 */
package com.pelsavia.database.tools.dbmt.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelsavia.database.common.SchemaInfo;
import com.pelsavia.database.common.SchemaInfoImpl;
import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.job.JobListenerAdaptor;
import com.pelsavia.database.common.job.JobWatcher;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.SchemaValidation.SchemaValidation;
import com.pelsavia.database.tools.dbmt.AbstractJob;
import com.pelsavia.database.tools.dbmt.ActionContext;
import com.pelsavia.database.tools.dbmt.ActionClass;
import com.pelsavia.database.tools.dbmt.ActionLogicManagerImpl;
import com.pelsavia.database.tools.dbmt.ActionType;
import com.pelsavia.database.tools.dbmt.Application;
import com.pelsavia.database.tools.dbmt.ProgramFixture;
import com.pelsavia.database.tools.dbmt.cmd.CmdLineApplicationRunner;
import com.pelsavia.database.tools.dbmt.cmd.CmdLineWizardRunnerFactory;
import com.pelsavia.database.tools.dbmt.cmd.CommandLineActionMap;
import com.pelsavia.database.tools.dbmt.cmd.CommandLineActionObject;
import com.pelsavia.database.tools.dbmt.cmd.CommandlineUI;
import com.pelsavia.database.tools.dbmt.workflow.DatapumpJob;
import com.pelsavia.database.tools.dbmt.workflow.SqlScriptJob;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The migration wizards walked by the command runner on the stand-ins (host migratetest): a PM database from SQL
 * Server to Oracle (migrate), a PPM database from Oracle to SQL Server (migrateppm); then the refusals of their pages.
 */
class MigrateJobTest
{
    /**
     * Connect prefix; a database name is appended.
     */
    private static final String SS = "sa/manager@sqlserver:migratetest:1433:";
    /**
     * Connect suffix; a user and password are put in front of it.
     */
    private static final String OR = "@oracle:migratetest:1521:orcl";
    private static Application s_app;

    @BeforeAll
    static void start() throws Exception
    {
        // The system property must be set; new File with a null name throws NullPointerException.
        File dir = new File(System.getProperty("dbmt.standin.dir"));
        // Every file whose name holds the tag is removed, so databases from an earlier run are
        // made afresh; listFiles gives null when the path is no directory.
        File[] old = dir.listFiles((d, n) -> n.contains("_migratetest_"));
        for (File f : old == null ? new File[0] : old)
            delete(f);
        // Must come before the installexp run below, which hands s_app to the command runner.
        s_app = ProgramFixture.start();
        // Three sources at version 8.1.0: PM and PPM on SQLSERVER, and PPM on ORACLE. Each name is
        // the database name or, on ORACLE, the owning user.
        install(ServerType.SQLSERVER, "PM", "MIGPM");
        install(ServerType.ORACLE, "PPM", "migppm");
        install(ServerType.SQLSERVER, "PPM", "MIGPPMSS");
        // A database that neither P6 migration accepts, used by
        // p6MigrationsRefuseASourceThatIsNoPmOrPpmDatabase.
        run("installexp", "-connection", SS + "MIGEXP");
    }

    @Test
    void migrateCopiesEveryRowOfAPmDatabaseFromSqlServerToOracle() throws Exception
    {
        run("migrate", "-source", SS + "MIGPM", "-target", "SYSTEM/manager" + OR, "-admuser", "migadm/Adm1pass",
            "-privuser", "migpriv/Pw1pass", "-pubuser", "migpub/Pw1pass", "-bgjobuser", "migbg/Pw1pass",
            "-pxrptuser", "migrpt/Pw1pass");
        // The target is read as the admin user given on the command line, because rows lists only
        // the tables of the connection's own schema.
        assertSameRows(SS + "MIGPM", "migadm/Adm1pass" + OR);
    }

    @Test
    void migrateppmCopiesEveryRowOfAPpmDatabaseFromOracleToSqlServer() throws Exception
    {
        run("migrateppm", "-source", "migppm/Adm1pass" + OR, "-target", SS + "MIGPPMCOPY",
            "-privuser", "mcpriv/Pw1pass", "-pubuser", "mcpub/Pw1pass");
        // Same comparison in the opposite direction; the source is read as the user that owns it.
        assertSameRows("migppm/Adm1pass" + OR, SS + "MIGPPMCOPY");
    }

    @Test
    void migrateppmMovesAPmDatabaseToThePpmSchema() throws Exception
    {
        // Deleted first so the isFile check below proves this run wrote the report.
        new File(SchemaValidation.REPORT_FILE).delete();
        run("migrateppm", "-type", "P6", "-source", SS + "MIGPM", "-target", SS + "MIGTOPPM",
            "-privuser", "mtpriv/Pw1pass", "-pubuser", "mtpub/Pw1pass", "-pxrptuser", "mtrpt/Pw1pass");
        Map<String, List<String>> source = rows(SS + "MIGPM");
        Map<String, List<String>> target = rows(SS + "MIGTOPPM");
        // Only TASKX and USERS are compared, since the two schemas differ elsewhere.
        assertEquals(source.get("TASKX"), target.get("TASKX"));
        assertEquals(source.get("USERS"), target.get("USERS"));
        // rows puts a bar before each column, so the first PREFER row reads like |PPMDB,… when the
        // version record names the new database.
        assertTrue(target.get("PREFER").get(0).startsWith("|PPMDB,"), target.get("PREFER").toString());
        // The validation that ends the migration wrote its report.
        assertTrue(new File(SchemaValidation.REPORT_FILE).isFile());
    }

    @Test
    void migrateMovesAPpmDatabaseToThePmSchemaAndItsValidationPasses() throws Throwable
    {
        new File(SchemaValidation.REPORT_FILE).delete();
        StringBuilder out = new StringBuilder();
        // -1 means the command never called System.exit; the captured output becomes the failure
        // message.
        assertEquals(-1, ProgramFixture.exitStatus(out, () -> run("migrate", "-type", "P6", "-source", SS + "MIGPPMSS",
            "-target", SS + "MIGTOPM", "-privuser", "tmpriv/Pw1pass", "-pubuser", "tmpub/Pw1pass", "-pxrptuser",
            "tmrpt/Pw1pass")), out.toString());
        String report = new String(java.nio.file.Files.readAllBytes(new File(SchemaValidation.REPORT_FILE).toPath()));
        assertTrue(report.contains("Schema: PM, version 8.1.0") && report.contains("matches its specification"), report);
    }

    @Test
    void migrationsToOracleIntoExistingTablespacesCreateTheUsersThere() throws Throwable
    {
        // Different prefixes keep the users of the two migrations apart on the same ORACLE target.
        intoExistingTablespaces("migrateppm", SS + "MIGPPMSS", "mx");
        intoExistingTablespaces("migrate", SS + "MIGPM", "my");
    }

    /** Walks the command with the tablespace page set to the existing tablespace USERS, as a user of the window does. */
    private static void intoExistingTablespaces(String command, String source, String prefix) throws Throwable
    {
        // The command map may still be empty; the actions are registered and the lookup repeated,
        // and a second null fails at asWizardAction.
        CommandLineActionObject cmd = CommandLineActionMap.inst().findAction(command);
        if (cmd == null)
        {
            CommandlineUI.initializeActionLogicActions(s_app);
            cmd = CommandLineActionMap.inst().findAction(command);
        }
        WizardActionOperation<?> action = cmd.asWizardAction();
        action.contextLogic().resetFromContext(new ActionContext(s_app));
        Map<String, String> params = new HashMap<String, String>();
        params.put("source", source);
        params.put("target", "SYSTEM/manager" + OR);
        // Gives the keys admuser, privuser, pubuser, bgjobuser and pxrptuser; prefix mx makes the
        // users mxadm, mxpriv and so on.
        for (String user : new String[] {"adm", "priv", "pub", "bgjob", "pxrpt"})
            params.put(user + "user", prefix + user + "/Pw1pass");
        CmdLineWizardRunnerFactory factory = new CmdLineWizardRunnerFactory(cmd, params);
        // Installed globally, so the runner made below and anything it launches read the same
        // parameters.
        RunnerFactoryManager.inst().setWizardRunnerFactory(factory);
        WizardInteractorData data = new WizardInteractorData(action.getDataDef());
        // Values are set on the data before the runner is made from it, so the runner starts with
        // these pages filled.
        InteractorData tblsp = data.getPageData("config_or_tblsp");
        tblsp.setValue("useexisting", "true");
        String[] kinds = {"Dat", "Ndx", "Lob", "Px"};
        String[] names = {"data", "ndx", "lob", "px"};
        for (int i = 0; i < kinds.length; i++)
        {
            // Each wizard's page defines only some of these fields, hence the checks; for i = 0
            // and prefix mx it sets existingDatTbsp to USERS, datafile to MX_DAT and dataloc to
            // mxdata.dbf.
            if (tblsp.getDef().doesFieldExit("existing" + kinds[i] + "Tbsp"))
                tblsp.setValue("existing" + kinds[i] + "Tbsp", "USERS");
            // new tablespaces and files of its own, should any be made (PMDB_* belong to the other migrations)
            if (tblsp.getDef().doesFieldExit(names[i] + "file"))
                tblsp.setValue(names[i] + "file", prefix.toUpperCase() + "_" + kinds[i].toUpperCase());
            // The file locations sit on a separate page, config_or_tblsp_loc.
            if (data.getPageData("config_or_tblsp_loc").getDef().doesFieldExit(names[i] + "loc"))
                data.getPageData("config_or_tblsp_loc").setValue(names[i] + "loc", prefix + names[i] + ".dbf");
        }
        BaseWizardRunner runner = (BaseWizardRunner) factory.createWizardRunner(data, action.getActionPath());
        StringBuilder out = new StringBuilder();
        // An array so the lambda can record runWizard's result.
        boolean[] ran = {false};
        // Both must hold: no exit call, and runWizard returned true.
        assertEquals(-1, ProgramFixture.exitStatus(out, () -> ran[0] = runner.runWizard(action)), command + ": " + out);
        assertTrue(ran[0], command + " refused a page: " + out);
        // Looks up the admin user by its upper-case name, e.g. MXADM for prefix mx, and expects
        // USERS as its default tablespace.
        assertEquals("[USERS]", InstallSuiteJobTest.rows("SYSTEM/manager" + OR,
            "SELECT DEFAULT_TABLESPACE FROM DBA_USERS WHERE USERNAME = '" + prefix.toUpperCase() + "ADM'").toString(), command);
        // Read as the admin user, whose schema holds the copied tables.
        assertSameRows(source, prefix + "adm/Pw1pass" + OR);
    }

    @Test
    void p6MigrationsRefuseASourceThatIsNoPmOrPpmDatabase() throws Throwable
    {
        for (String command : new String[] {"migrateppm", "migrate"})
        {
            StringBuilder out = new StringBuilder();
            // Expects exit status 1, and the refusal text in the captured output; targets are
            // named per command, e.g. EXPTOmigrate.
            assertEquals(1, ProgramFixture.exitStatus(out, () -> run(command, "-type", "P6", "-source", SS + "MIGEXP",
                "-target", SS + "EXPTO" + command, "-privuser", "expriv/Pw1pass", "-pubuser", "expub/Pw1pass")));
            assertTrue(out.toString().contains("Version string Not found"), out.toString());
        }
    }

    @Test
    void pagesRefuseWhatCannotBeMigrated() throws Exception
    {
        // The pages are checked one by one with tryToLeavePage, which gives null when the page may
        // be left and the error text otherwise.
        WizardActionOperation<?> action = (WizardActionOperation<?>) ActionLogicManagerImpl.inst().findAction("/application/migrate");
        action.contextLogic().resetFromContext(new ActionContext(s_app));
        WizardInteractorData data = new WizardInteractorData(action.getDataDef());
        // performWizardAction returns false and displayMessage discards its text, so only the page
        // checks run.
        WizardRunner runner = new BaseWizardRunner(data, action.getActionPath())
        {
            @Override
            protected boolean performWizardAction()
            {
                return false;
            }

            @Override
            public void displayMessage(String message)
            {
            }
        };
        JobProperties props = new JobProperties();
        data.getPageData("select_pump_source").setValue("sourcetype", "SS");
        // Choosing SS as the source type leads to the SQLSERVER connection page.
        assertNull(action.tryToLeavePage(runner, data, props, "select_pump_source", "connect_source_ss"));

        // a source database that does not exist
        InteractorData page = data.getPageData("connect_source_ss");
        page.setValue("host", "migratetest");
        page.setValue("password", "manager");
        page.setValue("database", "NOSUCHDB");
        // The error must name the database that is missing.
        assertTrue(action.tryToLeavePage(runner, data, props, "connect_source_ss", "select_pump_target").contains("NOSUCHDB"));

        // a PPM database given to the PM wizard
        page = data.getPageData("connect_source_or");
        page.setValue("username", "migppm");
        page.setValue("password", "Adm1pass");
        page.setValue("host", "migratetest");
        // The ORACLE source page is given the PPM owner, and the PM wizard's error must mention
        // PPM.
        assertTrue(action.tryToLeavePage(runner, data, props, "connect_source_or", "select_pump_target").contains("PPM"));

        // a schema migration between server types
        data.getPageData("select_migration_type").setValue("migrationtype", "P6");
        data.getPageData("select_pump_target").setValue("targettype", "OR");
        // With the source type still SS from above, a P6 migration to an ORACLE target is refused.
        String error = action.tryToLeavePage(runner, data, props, "select_pump_target", "connect_target_or");
        assertTrue(error.contains("different RDBMS"), error);

        // a password confirmation that differs in case only
        page = data.getPageData("config_ss_users");
        // All three users get a matching confirmation first, so only the priv user's differs after
        // the next change.
        for (String u : new String[] {"priv", "pub", "pxrpt"})
        {
            page.setValue(u + "user", "case" + u);
            page.setValue(u + "pass", "Pw1pass");
            page.setValue(u + "passconfirm", "Pw1pass");
        }
        page.setValue("privpassconfirm", "pW1PASS");
        props.setConnection(ConnectionClass.SYSADMIN, SS + "master");
        // The expected text is built from the same localized key, with casepriv as its argument.
        assertEquals(StringLocalizer.get("dbmt.error.install.passwordnotmatchconfirm", new String[] {"casepriv"}),
            action.tryToLeavePage(runner, data, props, "config_ss_users", "config_ss_db"));
    }

    private static void run(String... args) throws Exception
    {
        // Order matters: initialize with the program, parse the arguments, install the runner's
        // wizard factory, then start.
        CmdLineApplicationRunner runner = new CmdLineApplicationRunner();
        runner.initialize(s_app);
        runner.processCmdLineParameters(args);
        RunnerFactoryManager.inst().setWizardRunnerFactory(runner.createWizardRunnerFactory());
        runner.start(s_app);
    }

    /** Every table of the source with its rows on the target; NEXTKEY's counters are recomputed by POST_MIGRATE. */
    private static void assertSameRows(String source, String target) throws Exception
    {
        Map<String, List<String>> expected = rows(source);
        Map<String, List<String>> actual = rows(target);
        // A non-empty TASKX shows the sample data loaded, so two empty databases cannot pass.
        assertFalse(expected.get("TASKX").isEmpty());
        assertEquals(expected.keySet(), actual.keySet());
        for (String table : expected.keySet())
        {
            // NEXTKEY is compared by row count only, since its counter values differ after
            // migration.
            if (table.equals("NEXTKEY"))
                assertEquals(expected.get(table).size(), actual.get(table).size());
            else
                assertEquals(expected.get(table), actual.get(table), table);
        }
    }

    private static Map<String, List<String>> rows(String connectString) throws Exception
    {
        // A TreeMap keeps the table names sorted, so the maps print in a stable order when an
        // assertion fails.
        Map<String, List<String>> tables = new TreeMap<String, List<String>>();
        DatabaseConnection dbconn = new DatabaseConnection(connectString);
        try
        {
            Connection c = dbconn.getConnection();
            // Lists only the tables of the connection's current schema; names are upper-cased so
            // both server types give the same keys.
            try (ResultSet rs = c.getMetaData().getTables(null, c.getSchema(), "%", new String[] {"TABLE"}))
            {
                while (rs.next())
                    tables.put(rs.getString("TABLE_NAME").toUpperCase(), new ArrayList<String>());
            }
            for (Map.Entry<String, List<String>> table : tables.entrySet())
            {
                try (Statement st = c.createStatement(); ResultSet rs = st.executeQuery("SELECT * FROM " + table.getKey()))
                {
                    while (rs.next())
                    {
                        StringBuilder row = new StringBuilder();
                        for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
                        {
                            Object value = rs.getObject(i);
                            // Numbers drop trailing zeros, so 5.00 and 5 both give 5; dates become
                            // epoch milliseconds; anything else, null included, goes through
                            // string conversion.
                            row.append('|').append(value instanceof BigDecimal ? ((BigDecimal) value).stripTrailingZeros().toPlainString()
                                : value instanceof java.util.Date ? Long.toString(((java.util.Date) value).getTime()) : value);
                        }
                        table.getValue().add(row.toString());
                    }
                }
                // Sorted so the order in which SELECT returns rows does not matter.
                Collections.sort(table.getValue());
            }
        }
        finally
        {
            // Closes the connection even when a query fails.
            dbconn.close();
        }
        return tables;
    }

    /** Installs a source database with the schema package's create and install scripts and its sample data. */
    private static void install(ServerType type, String schemaType, String name) throws Exception
    {
        SchemaInfo schema = SchemaInfoImpl.create(schemaType, "8.1.0");
        String p = schemaType.toLowerCase();
        Properties props = new Properties();
        // Writes each key under pm and under the schema's own prefix. For PPM that gives both
        // pm.ss.database_name and ppm.ss.database_name; for PM the two loops write the same keys.
        for (String q : new String[] {"pm", p})
        {
            props.put(q + ".ss.database_name", name);
            props.put(q + ".ss.data_path", name + "_DAT.MDF");
            props.put(q + ".ss.log_path", name + "_LOG.LDF");
            props.put(q + ".or.administrative_user", name);
            props.put(q + ".or.administrative_password", "Adm1pass");
            props.put(q + ".data_tablespace", "USERS");
            props.put(q + ".index_tablespace", "USERS");
            props.put(q + ".lob_tablespace", "USERS");
            props.put(q + ".px_tablespace", "USERS");
            for (String user : new String[] {"privileged", "public", "bgjob"})
            {
                // The first three letters of the role are appended: privileged gives pri, public
                // gives pub, bgjob gives bgj, so MIGPM has the user MIGPMpri.
                props.put(q + ".ss." + user + "_user", name + user.substring(0, 3));
                props.put(q + ".ss." + user + "_password", "Pw1pass");
                props.put(q + ".or." + user + "_user", name + user.substring(0, 3));
                props.put(q + ".or." + user + "_password", "Pw1pass");
            }
            props.put(q + ".ss.privileged_password_encrypted", "x");
            props.put(q + ".or.privileged_password_encrypted", "x");
        }
        props.put("temporary_tablespace", "TEMP");
        // The admin connection reaches the server as a whole; the owner connection reaches the new
        // database or, on ORACLE, the new user.
        String admin = type == ServerType.ORACLE ? "SYSTEM/manager" + OR : SS + "master";
        String owner = type == ServerType.ORACLE ? name + "/Adm1pass" + OR : SS + name;
        String prefix = type == ServerType.ORACLE ? "or_" : "ss_";
        // Only SQLSERVER creates a database first.
        if (type == ServerType.SQLSERVER)
            run(new SqlScriptJob(new ActionClass(ActionType.DBCREATE, type), schema, "ss_database.sql", null, admin, props));
        // On ORACLE, or_users.sql runs through the admin connection; on SQLSERVER, ss_logins.sql
        // runs through the owner connection.
        run(new SqlScriptJob(new ActionClass(ActionType.DBUSERS, type), schema, prefix + (type == ServerType.ORACLE ? "users.sql" : "logins.sql"),
            null, type == ServerType.ORACLE ? admin : owner, props));
        // Tables, then data, then grants, each through the owner connection.
        for (String script : new String[] {"tables.sql", "data.sql", "grants.sql"})
            run(new SqlScriptJob(new ActionClass(ActionType.INSTALL, type), schema, prefix + script, null, owner, props));
        // Loads the sample data for this schema type and version from the zip into the owner's
        // database.
        run(new DatapumpJob("sample:sampledata/" + schemaType + "_8_1_0/" + p + ".zip", owner, 1000));
    }

    private static void run(AbstractJob job)
    {
        // execute reports success as a boolean; the job's text names it when the assertion fails.
        assertTrue(job.execute(new JobListenerAdaptor(), new JobWatcher()), job.toString());
    }

    private static void delete(File f)
    {
        // Children go first, since a directory must be empty to be deleted; listFiles gives null
        // for a plain file.
        File[] children = f.listFiles();
        for (File child : children == null ? new File[0] : children)
            delete(child);
        f.delete();
    }
}
