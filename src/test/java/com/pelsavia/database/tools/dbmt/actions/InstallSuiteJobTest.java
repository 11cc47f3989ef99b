/*
 * Walks the install wizard through the command runner's wizard runner against host installtest,
 * then checks the outcome by querying the databases directly with rows. start clears the earlier
 * data of that host, keeps the started Application in s_app for all tests, and gives SYSTEM the
 * grants the install needs. The two @Order tests run first and in order: the upgrade test expects
 * the PM 8.0.0 schema that the Oracle install test leaves behind. JUnit runs the tests without
 * @Order after those two. behindKey and walk preset what the skipped product key page would set,
 * so each run begins on a later page.
 */
package com.pelsavia.database.tools.dbmt.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelsavia.common.KeyStoreInstaller;
import com.pelsavia.database.common.ProductSuiteType;
import com.pelsavia.database.common.SchemaInfoImpl;
import com.pelsavia.database.common.SchemaType;
import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.tools.dbmt.ActionContext;
import com.pelsavia.database.tools.dbmt.ActionLogicManagerImpl;
import com.pelsavia.database.tools.dbmt.ActionType;
import com.pelsavia.database.tools.dbmt.Application;
import com.pelsavia.database.tools.dbmt.ProgramFixture;
import com.pelsavia.database.tools.dbmt.cmd.CmdLineApplicationRunner;
import com.pelsavia.database.tools.dbmt.cmd.CmdLineWizardRunnerFactory;
import com.pelsavia.database.tools.dbmt.cmd.CommandLineActionMap;
import com.pelsavia.database.tools.dbmt.cmd.CommandLineActionObject;
import com.pelsavia.database.tools.dbmt.cmd.CommandlineUI;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The install wizard (/application/installsuite) walked by the command runner's wizard runner on the stand-ins (host
 * installtest). The PM runs begin behind the product key page: the test sets what that page's transition would set.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class InstallSuiteJobTest
{
    static final String OR = "SYSTEM/manager@oracle:installtest:1521:ORCL";
    /**
     * Ends in ':' so callers append the database: SS + "PMDB" parses to database PMDB, and SS
     * alone parses to an empty database.
     */
    static final String SS = "sa/manager@sqlserver:installtest:1433:";
    /**
     * Set once by program in start and read by walk and the command-runner test.
     */
    static Application s_app;

    @BeforeAll
    static void start() throws Exception
    {
        // Deletes every file whose name contains "_installtest_" before the program starts, so no
        // test sees data from an earlier run.
        program("_installtest_");
        // the grants the manual pre-install script gives SYSTEM, run as SYS
        Properties sys = new Properties();
        sys.put("user", "SYS");
        sys.put("password", "manager");
        sys.put("internal_logon", "sysdba");
        // Connects as SYS with internal_logon=sysdba directly through DriverManager, not through
        // DatabaseConnection; the URL is the SID form that OR also yields.
        try (Connection c = DriverManager.getConnection("jdbc:oracle:thin:@installtest:1521:ORCL", sys); Statement st = c.createStatement())
        {
            // WITH GRANT OPTION lets SYSTEM pass these privileges on to other users.
            for (String o : new String[] {"DBMS_JOB", "DBMS_LOB", "DBMS_SQL", "DBMS_RANDOM"})
                st.execute("GRANT EXECUTE ON SYS." + o + " TO SYSTEM WITH GRANT OPTION");
            for (String o : new String[] {"V_$TRANSACTION", "GV_$TRANSACTION", "DBA_VIEWS"})
                st.execute("GRANT SELECT ON SYS." + o + " TO SYSTEM WITH GRANT OPTION");
        }
    }

    @Test
    @Order(1)
    void pmInstallOnOracleCreatesTablespacesUsersAndSchema() throws Exception
    {
        // no licence file: its Oracle step needs an ojdbc OracleConnection (BLOB.createTemporary), which the stand-in is not
        walk("installpm", "connect_install_or", behindKey(ServerType.ORACLE, ActionType.INSTALL, "PM", "8.0.0"), "OR",
            "-connection", OR, "-admuser", "admuser/Adm1pass", "-privuser", "privuser/Priv1pass", "-pubuser", "pubuser/Pub1pass",
            "-bgjobuser", "bgjobuser/Bg1pass", "-pxrptuser", "pxrptuser/Rpt1pass", "-adminuser", "admin/Admin1234",
            "-sampledata", "yes");
        // The list prints as "[a, b]"; ORDER BY 1 makes the order fixed, so exactly these four
        // tablespaces must exist.
        assertEquals("[PMDB_DAT1, PMDB_LOB1, PMDB_NDX1, PMDB_PX_DAT1]",
            rows(OR, "SELECT TABLESPACE_NAME FROM DBA_TABLESPACES WHERE TABLESPACE_NAME LIKE 'PMDB%' ORDER BY 1").toString());
        // Leaves out users whose names begin with SYS, SYSTEM included, so any other user created
        // would make this fail.
        assertEquals("[ADMUSER, BGJOBUSER, PRIVUSER, PUBUSER]",
            rows(OR, "SELECT USERNAME FROM DBA_USERS WHERE USERNAME NOT LIKE 'SYS%' ORDER BY 1").toString());
        // Logs in as the schema owner the install created, which proves its password was set as
        // given.
        assertEquals("[PMDB,8.0.0]", rows("admuser/Adm1pass@oracle:installtest:1521:ORCL", "SELECT DATABASE_VERSION FROM PREFER").toString());
        // A non-empty TASKX shows that -sampledata yes loaded rows.
        assertFalse(rows("admuser/Adm1pass@oracle:installtest:1521:ORCL", "SELECT TASK_ID FROM TASKX").isEmpty());
    }

    @Test
    @Order(2)
    void pmUpgradeWhoseScriptFailsOffersTheRollbackAndStartsIt() throws Throwable
    {
        // the upgrade script adds USERS.EMAIL_ADDR: a column already there makes it fail
        String adm = "admuser/Adm1pass@oracle:installtest:1521:ORCL";
        // rows on a DDL statement: execute returns false, so nothing is read and an empty list
        // comes back.
        rows(adm, "ALTER TABLE USERS ADD EMAIL_ADDR VARCHAR2(10)");
        // No product or version: behindKey then leaves out the product and schema list keys.
        Map<Object, Object> props = behindKey(ServerType.ORACLE, ActionType.UPGRADE, null, null);
        InputStream in = System.in;
        // Answers the roll-back prompt with Y; System.in is restored in finally so later tests do
        // not read this input.
        System.setIn(new ByteArrayInputStream("Y\n".getBytes()));
        StringBuilder out = new StringBuilder();
        int exit;
        try
        {
            // out collects what the run prints, which the asserts below search.
            exit = ProgramFixture.exitStatus(out, () -> walk("upgradepm", "connect_upgrade_or", props, "OR",
                "-connection", OR, "-admuser", "admuser/Adm1pass", "-bgjobuser", "bgjobuser/Bg1pass",
                "-privuser", "privuser/Priv1pass", "-pubuser", "pubuser/Pub1pass", "-pxrptuser", "pxrptuser/Rpt1pass"));
        }
        finally
        {
            System.setIn(in);
        }
        assertEquals(0, exit, "the rollback ends the run as aborted (0), not failed");
        assertTrue(out.toString().contains("Enter Y to roll the database back to version 8.0.0"), out.toString());
        // the rollback starts; the stand-in refuses its PL/SQL, so it does not complete
        assertTrue(out.toString().contains("The rollback did not complete"), out.toString());
        // The version is still the 8.0.0 that the Order(1) install wrote, so the failed upgrade
        // left no new version behind.
        assertEquals("[PMDB,8.0.0]", rows(adm, "SELECT DATABASE_VERSION FROM PREFER").toString());
    }

    @Test
    void pmInstallOnSqlServerCreatesDatabaseLoginsSchemaAndLicence() throws Exception
    {
        // SS + "PMDB" names the database the install creates; licence() writes the file that
        // -licensefile points to.
        walk("installpm", "connect_install_ss", behindKey(ServerType.SQLSERVER, ActionType.INSTALL, "PM", "8.1.0"), "SS",
            "-connection", SS + "PMDB", "-privuser", "privuser/Priv1pass", "-pubuser", "pubuser/Pub1pass",
            "-pxrptuser", "pxrptuser/Rpt1pass", "-adminuser", "admin/Admin1234", "-licensefile", licence());
        // Queried through master; contains, not equals, because the server holds other databases
        // as well.
        assertTrue(rows(SS + "master", "SELECT NAME FROM SYSDATABASES").contains("PMDB"));
        assertTrue(rows(SS + "master", "SELECT NAME FROM SYS.SQL_LOGINS").containsAll(Arrays.asList("privuser", "pubuser")));
        // T-SQL '+' joins the version with 'true' or 'false', so a single row shows both the
        // version and whether licence data was stored.
        assertEquals("[PMDB,8.1.0 true]", rows("privuser/Priv1pass@sqlserver:installtest:1433:PMDB",
            "SELECT DATABASE_VERSION + ' ' + CASE WHEN LICENSE_DATA IS NULL THEN 'false' ELSE 'true' END FROM PREFER").toString());
    }

    @Test
    void expInstallThroughTheCommandRunnerLoadsSampleDataAndCustomColumns() throws Exception
    {
        // The whole command-runner path, not walk: parameters are parsed, the runner's own
        // wizard-runner factory is registered, then start runs installexp on database CMPROJ.
        CmdLineApplicationRunner runner = new CmdLineApplicationRunner();
        runner.initialize(s_app);
        runner.processCmdLineParameters(new String[] {"installexp", "-connection", SS + "CMPROJ", "-sampledata", "yes"});
        RunnerFactoryManager.inst().setWizardRunnerFactory(runner.createWizardRunnerFactory());
        runner.start(s_app);
        String exp = SS + "CMPROJ";
        assertEquals("[EXP,8.1.0]", rows(exp, "SELECT DATABASE_VERSION FROM PREFER").toString());
        assertFalse(rows(exp, "SELECT TASK_ID FROM TASKX").isEmpty());
        // Only custom columns whose names begin with CS or GC on TASKX and USERS; the sorted list
        // must match exactly.
        assertEquals("[CS_NUM1, CS_TEXT1, GC_DATE1]", rows(exp, "SELECT COLUMN_NAME FROM INFORMATION_SCHEMA.COLUMNS"
            + " WHERE TABLE_NAME IN ('TASKX', 'USERS') AND (COLUMN_NAME LIKE 'CS%' OR COLUMN_NAME LIKE 'GC%') ORDER BY 1").toString());
    }

    @Test
    void theProductKeyPageRefusesEveryKey() throws Exception
    {
        WizardActionOperation<?> action = (WizardActionOperation<?>) ActionLogicManagerImpl.inst().findAction("/application/installsuite");
        WizardInteractorData data = new WizardInteractorData(action.getDataDef());
        InteractorData page = data.getPageData("operation_pm");
        page.setValue("key", "PD12-3456-7890");
        // Every next-validator of operation_pm is ANDed together; an empty validator list would
        // leave passes true and fail the assert.
        boolean passes = true;
        for (FieldTester tester : data.getNextValidators("operation_pm"))
            passes &= tester.doTest(page);
        assertFalse(passes);
    }

    @Test
    void theKeyStorePageOpensAnExistingKeyStoreWithItsPasswordOnly() throws Exception
    {
        // a key store as the packages' keystore step writes it, in a folder of its own
        File folder = Files.createTempDirectory("keystore").toFile();
        String userDir = System.getProperty("user.dir");
        // user.dir points at the temporary folder only while the key store is created, and is
        // restored in finally even if that fails.
        System.setProperty("user.dir", folder.getPath());
        try
        {
            new KeyStoreInstaller().createKeyStore(folder.getPath(), "true", "false", "false", "true", "secret1");
        }
        finally
        {
            System.setProperty("user.dir", userDir);
        }
        // A factory that builds no runner is registered in place of one that an earlier test may
        // have left.
        RunnerFactoryManager.inst().setWizardRunnerFactory((data, page) -> null);
        WizardActionOperation<?> action = (WizardActionOperation<?>) ActionLogicManagerImpl.inst().findAction("/application/installsuite");
        WizardInteractorData data = new WizardInteractorData(action.getDataDef());
        JobProperties jobProps = new JobProperties();
        jobProps.setJobProperty("keyStoreFolder", folder.getPath());
        data.getPageData("create_keyStore").setValue("oldKsPassword", "wrong");
        // A wrong password gives the localized validation error as the result of process.
        assertEquals(StringLocalizer.get("dbmt.error.keystore.password.validation.failed"),
            new CreateKeyStoreTransOp().process(null, data, "create_keyStore", jobProps));
        data.getPageData("create_keyStore").setValue("oldKsPassword", "secret1");
        // The right password gives null and sets useExisting to "true" in the job properties.
        assertEquals(null, new CreateKeyStoreTransOp().process(null, data, "create_keyStore", jobProps));
        assertEquals("true", jobProps.getJobProperty("useExisting"));
    }

    @Test
    void theSqlServerWorkflowDatabasePageSetsNoRepositoryPassword() throws Exception
    {
        WizardActionOperation<?> action = (WizardActionOperation<?>) ActionLogicManagerImpl.inst().findAction("/application/installsuite");
        WizardInteractorData data = new WizardInteractorData(action.getDataDef());
        data.getPageData("config_ss_db_workflow").setValue("datafile", "repo.mdf");
        data.getPageData("config_ss_db_workflow").setValue("logfile", "repo.ldf");
        JobProperties jobProps = new JobProperties();
        // Data file repo.mdf is expected to give database name REPO, and no cr.ss.password is set.
        assertEquals(null, new SetCROnlySSProperties().process(null, data, "config_ss_db_workflow", jobProps));
        assertEquals("REPO", jobProps.getScriptProperties().getProperty("pm.ss.database_name"));
        assertEquals(null, jobProps.getScriptProperties().getProperty("cr.ss.password"));
    }

    /** What the product key page's transition sets; a null product is the one the upgrade finds in the database. */
    static Map<Object, Object> behindKey(ServerType server, ActionType action, String product, String version)
    {
        // Uses the PM suite.
        return behindKey(ProductSuiteType.PM, server, action, product, version);
    }

    static Map<Object, Object> behindKey(ProductSuiteType suite, ServerType server, ActionType action, String product,
        String version)
    {
        Map<Object, Object> props = new HashMap<Object, Object>();
        props.put(InstallSuiteOptionKeys.PRODUCT_SUITE_KEY, suite);
        props.put(InstallSuiteOptionKeys.SERVER_TYPE_KEY, server);
        props.put(SetActionTypeTransOp.ACTION_TYPE_KEY, action);
        // ro_users is set empty.
        props.put("ro_users", "");
        if (product != null)
        {
            props.put(InstallSuiteOptionKeys.PM_PRODUCT_KEY, SchemaType.valueOf(product));
            // Wrapped in an ArrayList because Arrays.asList returns a fixed-size list, so the list
            // stays resizable.
            props.put(InstallSuiteOptionKeys.SCHEMA_INFO_LIST_KEY,
                new ArrayList<Object>(Arrays.asList(SchemaInfoImpl.create(product, version))));
        }
        return props;
    }

    /**
     * Runs a command of CommandDefinitions.xml with the command runner's wizard runner from the given page on, with
     * the job settings and the key page's server type given; fails when the runner refuses a page.
     */
    static void walk(String command, String startPage, Map<Object, Object> jobProps, String serverType, String... args)
        throws Exception
    {
        CommandLineActionObject cmd = CommandLineActionMap.inst().findAction(command);
        WizardActionOperation<?> action = cmd.asWizardAction();
        action.contextLogic().resetFromContext(new ActionContext(s_app));
        Map<String, String> params = new HashMap<String, String>();
        // Strips the leading '-' from each flag: "-connection", OR becomes connection → OR. An odd
        // number of args throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < args.length; i += 2)
            params.put(args[i].substring(1), args[i + 1]);
        CmdLineWizardRunnerFactory factory = new CmdLineWizardRunnerFactory(cmd, params);
        RunnerFactoryManager.inst().setWizardRunnerFactory(factory);
        String start = action.getDataDef().getStart();
        // The start page is changed on the shared action definition; the finally block puts the
        // original back so later tests and runs start where they should.
        action.getDataDef().setStart(startPage);
        try
        {
            WizardInteractorData data = new WizardInteractorData(action.getDataDef());
            InteractorData keyPage = data.getPageData("operation_pm");
            // Fills the key page's servertype and operation; operation is the ActionType from
            // jobProps as text, so jobProps must hold ACTION_TYPE_KEY or this throws
            // NullPointerException.
            keyPage.setValue("servertype", serverType);
            keyPage.setValue("operation", jobProps.get(SetActionTypeTransOp.ACTION_TYPE_KEY).toString());
            BaseWizardRunner runner = (BaseWizardRunner) factory.createWizardRunner(data, action.getActionPath());
            // m_jobProps is private to BaseWizardRunner, so reflection is used to copy every
            // preset entry into the runner before it starts.
            Field f = BaseWizardRunner.class.getDeclaredField("m_jobProps");
            f.setAccessible(true);
            for (Map.Entry<Object, Object> e : jobProps.entrySet())
                ((JobProperties) f.get(runner)).setJobProperty(e.getKey(), e.getValue());
            assertTrue(runner.runWizard(action), command + " refused a page");
        }
        finally
        {
            action.getDataDef().setStart(start);
        }
    }

    static List<String> rows(String connectString, String sql) throws Exception
    {
        List<String> rows = new ArrayList<String>();
        // Opens a new connection for each query; a malformed string or failed login throws
        // SQLException.
        DatabaseConnection c = new DatabaseConnection(connectString);
        try (Statement st = c.getConnection().createStatement())
        {
            // Only the first column of each row is read, as a string.
            if (st.execute(sql))
                try (ResultSet rs = st.getResultSet())
                {
                    while (rs.next())
                        rows.add(rs.getString(1));
                }
        }
        finally
        {
            // Closed in finally, so a failing statement does not leave the connection open.
            c.close();
        }
        return rows;
    }

    /** A licence file in the format LoadLicenseFileJob reads. */
    static String licence() throws Exception
    {
        // Written under the folder named by the dbmt.standin.dir property, which is also the
        // folder program clears.
        File lic = new File(System.getProperty("dbmt.standin.dir"), "installtest.lic");
        lic.getParentFile().mkdirs();
        Files.write(lic.toPath(), Arrays.asList(constant("STR_LIC_FORMAT_HEADER"),
            constant("STR_LIC_FORMAT_BODY") + "0123456789ABCDEF", constant("STR_LIC_FORMAT_FOOTER")));
        return lic.getPath();
    }

    private static String constant(String name) throws Exception
    {
        // The format's header, body prefix and footer are private static fields of
        // LoadLicenseFileJob, read by reflection so the file matches what it parses.
        Field f = LoadLicenseFileJob.class.getDeclaredField(name);
        f.setAccessible(true);
        return (String) f.get(null);
    }

    /** Starts the program with its commands, after removing the stand-in data of the host named. */
    static void program(String host) throws Exception
    {
        // listFiles returns null when the folder does not exist; that case is treated as no files.
        File[] old = new File(System.getProperty("dbmt.standin.dir")).listFiles((d, n) -> n.contains(host));
        for (File f : old == null ? new File[0] : old)
            delete(f);
        s_app = ProgramFixture.start();
        // The command-line actions are registered only once: a later call finds installpm already
        // there and skips this.
        if (CommandLineActionMap.inst().findAction("installpm") == null)
            CommandlineUI.initializeActionLogicActions(s_app);
    }

    static void delete(File f)
    {
        // Children are deleted first because File.delete does not remove a non-empty directory;
        // for a plain file listFiles returns null.
        File[] children = f.listFiles();
        for (File c : children == null ? new File[0] : children)
            delete(c);
        f.delete();
    }
}
