/*
 * Runs commands through CmdLineApplicationRunner the way run wires it, and calls
 * PrepScriptRunner.main, against databases on host cmdtest. Results are checked over plain JDBC in
 * rows, not through the program. exitStatus reports 1 for a refused command and -1 when the run
 * never exits. Files whose names contain _cmdtest_ are removed once before the tests.
 */
package com.pelsavia.database.tools.dbmt.cmd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelsavia.database.tools.dbmt.Application;
import com.pelsavia.database.tools.dbmt.PrepScriptRunner;
import com.pelsavia.database.tools.dbmt.ProgramFixture;
import com.pelsavia.database.tools.dbmt.actions.RunnerFactoryManager;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The command runner started as Main starts it, and PrepScriptRunner, on the stand-ins (host cmdtest). */
class CommandRunnerTest
{
    /**
     * Started once and shared by every run call.
     */
    static Application s_app;

    @BeforeAll
    static void start() throws Exception
    {
        s_app = ProgramFixture.start();
        File[] old = new File(System.getProperty("dbmt.standin.dir")).listFiles((d, n) -> n.contains("_cmdtest_"));
        for (File f : old == null ? new File[0] : old)
            delete(f);
    }

    @Test
    void runsACommandFromDbsetupPropertiesAsMainStartsIt() throws Throwable
    {
        // -readfromfile takes the connection and options from dbsetup.properties in the working
        // directory; the file is deleted in finally even if the run fails.
        File props = new File("dbsetup.properties");
        Files.write(props.toPath(), Arrays.asList("connection=sa/manager@sqlserver:cmdtest:1433:CMDEXP", "sampledata=no"));
        try
        {
            assertEquals(-1, ProgramFixture.exitStatus(new StringBuilder(), () -> run("installexp", "-readfromfile")), "no exit on success");
        }
        finally
        {
            props.delete();
        }
        // The list's toString "[EXP,8.1.0]" means exactly one row, holding that version.
        assertEquals("[EXP,8.1.0]", rows("jdbc:sqlserver://cmdtest:1433;databaseName=CMDEXP", "sa",
            "SELECT DATABASE_VERSION FROM PREFER", null).toString());
    }

    @Test
    void refusesAnUnknownCommandAndAWrongOrMissingParameter() throws Throwable
    {
        StringBuilder out = new StringBuilder();
        // Each of the three refusals exits with status 1, and its message is checked in out, which
        // is cleared between cases.
        assertEquals(1, ProgramFixture.exitStatus(out, () -> run("installexp", "-nosuch", "x")));
        assertTrue(out.toString().contains("Invalid argument -nosuch"), out.toString());

        out.setLength(0);
        // Without -connection the connection page stays incomplete, and the error names that page.
        assertEquals(1, ProgramFixture.exitStatus(out, () -> run("installexp", "-sampledata", "yes")));
        assertTrue(out.toString().contains("Page Database connection (connect_install_or) is not complete"), out.toString());

        out.setLength(0);
        assertEquals(1, ProgramFixture.exitStatus(out, () -> run("nosuchcommand")));
        assertTrue(out.toString().contains("Unknown command nosuchcommand"), out.toString());
        // With no arguments at all, the run throws CommandNotSpecified instead of exiting.
        assertThrows(CommandNotSpecified.class, () -> run());
    }

    @Test
    void prepScriptRunnerGrantsOnlyForAnUpgradeWithAServiceConnectString() throws Exception
    {
        // An upgrade with the service form host:port/PREP must grant SYSTEM 9 grantable privileges
        // on SYS objects.
        PrepScriptRunner.main(new String[] {"upgradepm", "-connection", "SYSTEM/manager@oracle:cmdtest:1521/PREP"});
        assertEquals(9, rows("jdbc:oracle:thin:@//cmdtest:1521/PREP", "SYSTEM",
            "SELECT PRIVILEGE FROM DBA_TAB_PRIVS WHERE GRANTEE = ? AND OWNER = 'SYS' AND GRANTABLE = 'YES'", "SYSTEM").size());

        // An install, and an upgrade with the SID form host:port:SID, must grant SYSTEM nothing.
        // The URLs checked below use the matching thin forms, @//host:port/name and
        // @host:port:SID.
        PrepScriptRunner.main(new String[] {"installpm", "-connection", "SYSTEM/manager@oracle:cmdtest:1521/NOUPG"});
        PrepScriptRunner.main(new String[] {"upgradepm", "-connection", "SYSTEM/manager@oracle:cmdtest:1521:SID"});
        for (String url : new String[] {"jdbc:oracle:thin:@//cmdtest:1521/NOUPG", "jdbc:oracle:thin:@cmdtest:1521:SID"})
            assertEquals(0, rows(url, "SYSTEM", "SELECT PRIVILEGE FROM DBA_TAB_PRIVS WHERE GRANTEE = ?", "SYSTEM").size(), url);
    }

    /** What Main does with the runner. */
    private static void run(String... args) throws Exception
    {
        // The order matters: initialize, then parse the arguments, then install this runner's
        // factories, then start.
        CmdLineApplicationRunner runner = new CmdLineApplicationRunner();
        runner.initialize(s_app);
        runner.processCmdLineParameters(args);
        RunnerFactoryManager.inst().setWizardRunnerFactory(runner.createWizardRunnerFactory());
        RunnerFactoryManager.inst().setDialogRunnerFactory(runner.createDialogRunnerFactory());
        runner.start(s_app);
    }

    /**
     * Returns the first column of every row as a string, with the password fixed; a non-null param
     * is bound to the single placeholder.
     */
    private static List<String> rows(String url, String user, String sql, String param) throws Exception
    {
        Properties p = new Properties();
        p.put("user", user);
        p.put("password", "manager");
        List<String> rows = new ArrayList<String>();
        try (Connection c = DriverManager.getConnection(url, p); PreparedStatement st = c.prepareStatement(sql))
        {
            if (param != null)
                st.setString(1, param);
            try (ResultSet rs = st.executeQuery())
            {
                while (rs.next())
                    rows.add(rs.getString(1));
            }
        }
        return rows;
    }

    /**
     * Deletes depth first, because File.delete does not remove a non-empty directory.
     */
    private static void delete(File f)
    {
        File[] children = f.listFiles();
        for (File c : children == null ? new File[0] : children)
            delete(c);
        f.delete();
    }
}
