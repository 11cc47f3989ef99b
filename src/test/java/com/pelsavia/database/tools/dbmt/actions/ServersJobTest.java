/*
 * Starts the main window's server actions the way a menu click does, then checks their effects on
 * the application. The setup replaces both runner factories with runners that copy s_input into
 * the dialog or wizard data and then ask the action whether it accepts. Refusals and displayed
 * messages land in s_message. run resets both statics before each action, so a runner always reads
 * the current call's input. The single test is ordered: servers are added, connected, refreshed,
 * used, disconnected and deleted, and finally the saved state is written and read back; each step
 * relies on the ones before it.
 */
package com.pelsavia.database.tools.dbmt.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.tools.dbmt.ActionContext;
import com.pelsavia.database.tools.dbmt.ActionLogicManagerImpl;
import com.pelsavia.database.tools.dbmt.Application;
import com.pelsavia.database.tools.dbmt.ApplicationHelper;
import com.pelsavia.database.tools.dbmt.DatabaseInfo;
import com.pelsavia.database.tools.dbmt.ProgramFixture;
import com.pelsavia.database.tools.dbmt.ServerInfo;
import com.pelsavia.database.tools.dbmt.gui.ActionLogicAction;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The server actions of the main window, started as its menus start them (ActionLogicAction of the action found
 * by its path, enabled by the selection's context), on the stand-ins (host serverstest). The dialogs and the
 * wizard are filled as a user fills them; OK closes a dialog only when the action accepts the data.
 */
class ServersJobTest
{
    /**
     * Input for the next dialog or wizard, as field name to value; run sets it, and passes null
     * for actions given no input.
     */
    private static Map<String, String> s_input;
    /**
     * The last refusal from canAccept or the last displayed message; null after an accepted
     * dialog.
     */
    private static String s_message;

    @BeforeAll
    static void start() throws Exception
    {
        // Clears only one level: matching plain files, and the entries of matching directories,
        // while those directories stay.
        File[] old = new File(System.getProperty("dbmt.standin.dir")).listFiles((d, n) -> n.contains("_serverstest_"));
        for (File f : old == null ? new File[0] : old)
            for (File g : f.isDirectory() ? f.listFiles() : new File[] {f})
                g.delete();
        // The test calls ProgramFixture.start again and works with the Application that call
        // returns.
        ProgramFixture.start();
        // OK copies every input entry with setValue and asks the action's canAccept. A null answer
        // means accepted, while a message is kept and makes the dialog report failure.
        RunnerFactoryManager.inst().setDialogRunnerFactory((data, path) -> new BaseDialogRunner(data, path) {
            @Override
            protected boolean performDialogAction()
            {
                try {
                    s_input.forEach(getData()::setValue);
                    s_message = getAction().canAccept(getData());
                    return s_message == null;
                } catch (InteractorDataError e) {
                    // Rethrown unchecked so a bad field name fails the test, because
                    // performDialogAction cannot declare the exception.
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public void displayMessage(String message)
            {
                s_message = message;
            }
        });
        RunnerFactoryManager.inst().setWizardRunnerFactory((data, path) -> new BaseWizardRunner(data, path) {
            @Override
            protected boolean performWizardAction()
            {
                try {
                    // Only the wizard's start page is filled, and finishing is allowed exactly
                    // when canFinish accepts that page.
                    s_input.forEach(getData().getPageData(getData().getStart())::setValue);
                    return getData().canFinish(getData().getStart());
                } catch (InvalidWizardPageData e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            public void displayMessage(String message)
            {
                s_message = message;
            }
        });
    }

    @Test
    void serversAreAddedConnectedListedDisconnectedDeletedAndKeptAcrossARestart() throws Exception
    {
        Application app = ProgramFixture.start();
        // Added through the dialog: an Oracle server with an instance, then a SQL Server one
        // without.
        run("addserver", Map.of("display", "srv-or", "login", "SYSTEM", "hostname", "serverstest", "instance", "orcl",
            "port", "1521", "vendor", "ORACLE"));
        run("addserver", Map.of("display", "srv-ss", "login", "sa", "hostname", "serverstest", "port", "1433",
            "vendor", "MSSQL"));
        // The wizard path adds a third server, which is removed directly on the next line, so only
        // the two dialog-added servers remain.
        run("addserverwizard", Map.of("display", "srv-wiz", "login", "sa", "hostname", "elsewhere", "port", "1433",
            "vendor", "MSSQL"));
        app.deleteServers(List.of(find(app, "srv-wiz")));
        ServerInfo or = find(app, "srv-or"), ss = find(app, "srv-ss");
        assertEquals("serverstest", ss.getHost());
        List<ServerInfo> tree = new ArrayList<>(); // the server tree finds its nodes by equals
        app.getConnections().forEach(tree::add);
        assertTrue(tree.contains(or) && tree.contains(ss));

        // A wrong password is refused, and the login failure text reaches s_message through
        // displayMessage or canAccept.
        run("connect", Map.of("password", "wrong"), ss);
        assertTrue(s_message.contains("Login failed"), s_message);
        run("connect", Map.of("password", "manager"), ss);
        run("connect", Map.of("password", "manager"), or);
        assertTrue(ss.isConnected() && or.isConnected());

        // A database is created directly on master so the refresh has exactly one database to
        // list.
        try (Connection c = new DatabaseConnection("sa/manager@sqlserver:serverstest:1433:master").getConnection();
             Statement st = c.createStatement()) {
            st.execute("CREATE DATABASE SRVDB");
        }
        run("refresh", null, ss);
        List<String> names = new ArrayList<>();
        // Polls up to 100 times, sleeping 100 ms after each pass (about ten seconds), and stops as
        // soon as any database name is seen.
        for (int i = 0; i < 100 && names.isEmpty(); i++, Thread.sleep(100))
            for (DatabaseInfo db : app.getDatabases(ss))
                names.add(db.getName());
        assertEquals(List.of("SRVDB"), names);

        // System.out is swapped for a buffer while the action runs and restored in finally, so a
        // failing action does not leave output captured.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            run("installcostmanager", Map.of("username", "SYSTEM", "password", "manager"), or);
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("Server: srv-or"), printed.toString());

        // After disconnect, the server reports not connected and lists no databases.
        run("disconnect", null, ss);
        assertFalse(ss.isConnected());
        assertFalse(app.getDatabases(ss).iterator().hasNext());
        // srv-or is deleted before the state is written, so the saved state must not contain it.
        run("deleteserver", null, or);

        // Closing the window writes the state, the next start reads it.
        File state = new File(System.getProperty("user.home"), ".dbmt/application.xml");
        // Writes the state, removes srv-ss in memory, then reads the state back: srv-ss must
        // return and srv-or must stay absent. The finally removes the file and srv-ss so no later
        // start sees them.
        try {
            ApplicationHelper.writeApplicationState();
            app.deleteServers(List.of(ss));
            ApplicationHelper.readApplicationState();
            assertNotNull(find(app, "srv-ss"));
            for (ServerInfo s : app.getConnections())
                assertFalse(s.getName().equals("srv-or"));
        } finally {
            state.delete();
            app.deleteServers(List.of(find(app, "srv-ss")));
        }
    }

    /** What a click on the menu item does, with the servers selected in the tree. */
    private static void run(String id, Map<String, String> input, ServerInfo... selected) throws Exception
    {
        // Both statics are reset here, so a message left from an earlier action cannot satisfy a
        // later assertion.
        s_input = input;
        s_message = null;
        ActionContext context = new ActionContext(ApplicationHelper.app());
        context.getServers().addAll(List.of(selected));
        // The action is looked up by its path, /application/ plus the id, and wrapped as a menu
        // item would wrap it.
        ActionLogicAction item = new ActionLogicAction(ActionLogicManagerImpl.inst().findAction("/application/" + id));
        // Enablement comes from the context's selected servers, and a disabled item fails the test
        // before it is clicked.
        item.onContextChanged(context);
        assertTrue(item.isEnabled(), id);
        item.actionPerformed(null);
    }

    /**
     * Requires exactly one server with that name: a second match fails the assertEquals(null,
     * found) check, and no match fails assertNotNull.
     */
    private static ServerInfo find(Application app, String name)
    {
        ServerInfo found = null;
        for (ServerInfo s : app.getConnections())
            if (s.getName().equals(name)) {
                assertEquals(null, found, name);
                found = s;
            }
        assertNotNull(found, name);
        return found;
    }
}
