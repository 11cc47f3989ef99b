/*
 * Tests the private database login updater three ways: silent mode through main against SQL Server
 * on host loginstest, the window's table against Oracle through enter, and connection errors
 * through SilentDBConfiguration. setUp recreates PUBUSER and USERS on both servers with one admin
 * row. Only Oracle's PUBUSER is seeded, with groups 1 and 2 and encrypted passwords. The window
 * tests share that Oracle table: the table test deletes a seeded row and adds group 3, while the
 * stored-password test reads only its last row and removes its own group 7 afterwards.
 */
package com.pelsavia.database.tools.dbmt.updatelogins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelsavia.common.util.EntryPoint;
import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.tools.dbmt.updatelogins.ui.LoginTablePanel;
import com.pelsavia.database.tools.dbmt.util.DevelopmentStringLocalizer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The private database login updater: silent mode through its main on the SQL Server stand-in, the
 * window's table path (LoginTablePanel, PrivateDatabaseLoginsTableModel, LoginTableDelta) on the
 * Oracle stand-in, stored passwords through EntryPoint.
 */
class UpdatePrivateDatabaseLoginsTest
{
    /**
     * Oracle connection by SID ORCL; the window tests and the stored-password test use it.
     */
    private static final String OR = "SYSTEM/manager@oracle:loginstest:1521:ORCL";
    /**
     * SQL Server connection to master, where the silent-mode file also points.
     */
    private static final String SS = "sa/manager@sqlserver:loginstest:1433:master";

    @BeforeAll
    static void setUp() throws Exception
    {
        // The development localizer is installed before any code below produces a message.
        StringLocalizer.setInstance(new DevelopmentStringLocalizer());
        for (String cs : new String[] { OR, SS }) {
            // Drop-then-create lets every run start from the same two tables on each server,
            // whatever an earlier run left.
            sql(cs, "DROP TABLE IF EXISTS PUBUSER", "DROP TABLE IF EXISTS USERS",
                "CREATE TABLE PUBUSER (PUBLIC_GROUP_ID NUMERIC(10) NOT NULL PRIMARY KEY,"
                    + " PRIVATE_DB_USER_NAME VARCHAR(30) NOT NULL, PRIVATE_DB_PASSWD VARCHAR(255))",
                "CREATE TABLE USERS (USER_ID NUMERIC(10) NOT NULL PRIMARY KEY, USER_NAME VARCHAR(255) NOT NULL,"
                    + " PASSWD VARCHAR(255))",
                "INSERT INTO USERS VALUES (1, 'admin', NULL)");
        }
        // Encrypted with EntryPoint, as the program stores them; SQL Server's PUBUSER stays empty,
        // so the silent test sees only rows its own commands create.
        sql(OR, "INSERT INTO PUBUSER VALUES (1, 'privuser', '" + EntryPoint.encrypt("privpw") + "')",
            "INSERT INTO PUBUSER VALUES (2, 'olduser', '" + EntryPoint.encrypt("oldpw") + "')");
    }

    @Test
    void silentModeRunsEachCommandOfTheFile() throws Exception
    {
        final File file = new File("target/test-home/logins-silent.properties");
        // Trace: two users are added, the first one's password becomes pw3, the second is renamed
        // and moved to group 9, the list is printed, the renamed user is deleted, and the admin
        // password is set. The tenth add uses a name longer than PRIVATE_DB_USER_NAME's 30
        // characters.
        Files.writeString(file.toPath(), String.join("\n", "dbtype=SQLSERVER", "host=loginstest", "port=1433",
            "username=sa", "password=manager", "dbname=master",
            "command1=adduser alice pw1", "command2=adduser bob pw2", "command3=updatepassword alice pw3",
            "command4=updateuser bob carol", "command5=updatepublicgroupId 2 9", "command6=listuser",
            "command7=deleteuser carol", "command8=updateP6UserPassword admin Adm1n",
            "command9=listuser", "command10=adduser a_name_longer_than_the_thirty_chars pw"));
        final PrintStream out = System.out;
        final ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            UpdatePrivateDatabaseLogins.main(new String[] { "-file", file.getPath(), "-deletefile" });
        } finally {
            System.setOut(out);
        }
        final String printed = buf.toString();
        assertTrue(printed.matches("(?s).*\\s9\\s+carol\\s.*"), printed);
        // Splitting with limit -1 counts every occurrence, so exactly two "User added" lines means
        // the over-long name was not reported as added.
        assertEquals(2, printed.split("User added", -1).length - 1, printed);
        // -deletefile removes the command file after the run.
        assertFalse(file.exists());
        // Only the first added user remains, with pw3 stored encrypted.
        final List<String[]> rows = rows(SS, "SELECT PUBLIC_GROUP_ID, PRIVATE_DB_USER_NAME, PRIVATE_DB_PASSWD FROM PUBUSER");
        assertEquals(1, rows.size());
        assertEquals("alice", rows.get(0)[1]);
        assertEquals("pw3", EntryPoint.decrypt(rows.get(0)[2]));
        // The admin password is stored as a digest that starts with EntryPoint.DIGEST_PREFIX.
        assertTrue(rows(SS, "SELECT PASSWD FROM USERS").get(0)[0].startsWith(EntryPoint.DIGEST_PREFIX));
    }

    @Test
    void windowTableAddsChangesAndDeletesLogins() throws Exception
    {
        final UpdatePrivateDabaseLoginsModel model = new UpdatePrivateDabaseLoginsModel();
        final LoginTablePanel panel = new LoginTablePanel(model, null);
        panel.initialize();
        final PrivateDatabaseLoginsTableModel table = enter(panel, model);
        // The two rows are the Oracle seeds, groups 1 and 2.
        assertEquals(2, table.getRowCount());

        // Add, then the user name cell, the password field's Set, Delete, Save: as the buttons do.
        final int row = table.getRowCount();
        table.addNewRecord(table.generateUniqueGroupId(), "", "");
        table.setValueAt("newuser", row, 1);
        // A row with a name but no password is not yet savable.
        assertFalse(table.isInSavableState());
        table.setNewPassword(row, EntryPoint.encrypt("first"));
        // Deleting row 1 moves the new record from index 2 to index 1, which is why the second
        // password goes to row - 1.
        table.deleteRecord(1);
        model.saveStateToDatabase();
        // No edits remain after a save, so the next password change starts a fresh set of edits.
        assertEquals(0, table.editCount());
        table.setNewPassword(row - 1, EntryPoint.encrypt("second"));
        model.saveStateToDatabase();

        // The result of this second enter is not taken, so the assertions below rely on onEnter
        // refilling the same table model object read from the database.
        enter(panel, model);
        assertEquals(2, table.getRowCount());
        assertEquals("newuser", table.getValueAt(1, 1));
        // The new record kept the id generateUniqueGroupId gave it, 3 here, since groups 1 and 2
        // already existed.
        assertEquals(3, table.getValueAt(1, 0));
        assertEquals("second", EntryPoint.decrypt(table.getPassword(1)));
    }

    @Test
    void storedPasswordsAreDecryptedAndReEncryptedWhenTheWindowReadsThem() throws Exception
    {
        final String stored = EntryPoint.encrypt("secret");
        // The seeded value is encrypted here, so the check below can tell whether reading it
        // rewrote the column.
        sql(OR, "INSERT INTO PUBUSER VALUES (7, 'keyuser', '" + stored + "')");
        final UpdatePrivateDabaseLoginsModel model = new UpdatePrivateDabaseLoginsModel();
        final PrivateDatabaseLoginsTableModel table = enter(new LoginTablePanel(model, null), model);
        // The inserted group 7 is the last row, so this test does not depend on what the other
        // window test left behind.
        final int row = table.getRowCount() - 1;
        assertEquals("keyuser", table.getValueAt(row, 1));
        assertEquals("secret", EntryPoint.decrypt(table.getPassword(row)));
        assertTrue(table.isInSavableState());
        final String now = rows(OR, "SELECT PRIVATE_DB_PASSWD FROM PUBUSER WHERE PUBLIC_GROUP_ID = 7").get(0)[0];
        // Reading the row rewrites the stored text, and it still decrypts to the same password.
        assertNotEquals(stored, now);
        assertEquals("secret", EntryPoint.decrypt(now));
        // Group 7 is removed so the shared Oracle table holds only what the other tests expect.
        sql(OR, "DELETE FROM PUBUSER WHERE PUBLIC_GROUP_ID = 7");
    }

    @Test
    void aRefusedConnectionDoesNotShowThePassword() throws Exception
    {
        final Properties p = new Properties();
        // A wrong password against the Oracle SID; the Oracle error code must appear in the
        // message while the password itself must not.
        p.setProperty("dbtype", "Oracle");
        p.setProperty("host", "loginstest");
        p.setProperty("port", "1521");
        p.setProperty("dbname", "ORCL");
        p.setProperty("type", "SID");
        p.setProperty("username", "SYSTEM");
        p.setProperty("password", "wrongpw");
        final String msg = assertThrows(Exception.class, () -> new SilentDBConfiguration(p).createConnection()).getMessage();
        assertTrue(msg.contains("ORA-01017") && !msg.contains("wrongpw"), msg);
    }

    /** (Re)connects as the connection page does on Next and enters the logins page. */
    private static PrivateDatabaseLoginsTableModel enter(LoginTablePanel panel, UpdatePrivateDabaseLoginsModel model)
        throws Exception
    {
        // Any earlier connection is closed before a new one is opened to OR, as the connection
        // page does on Next.
        if (model.m_connection != null)
            model.m_connection.close();
        model.m_connection = new DatabaseConnection(OR);
        panel.onEnter(model);
        return model.getTableModel();
    }

    /**
     * Runs the statements in order on one connection and closes it in finally, even when a
     * statement fails.
     */
    private static void sql(String cs, String... statements) throws Exception
    {
        final DatabaseConnection c = new DatabaseConnection(cs);
        try (Statement s = c.getConnection().createStatement()) {
            for (String q : statements)
                s.execute(q);
        } finally {
            c.close();
        }
    }

    /**
     * Returns every row as an array of all its columns read as strings, sized from the result's
     * column count.
     */
    private static List<String[]> rows(String cs, String query) throws Exception
    {
        final DatabaseConnection c = new DatabaseConnection(cs);
        final List<String[]> rows = new ArrayList<String[]>();
        try (Statement s = c.getConnection().createStatement(); ResultSet r = s.executeQuery(query)) {
            while (r.next()) {
                final String[] row = new String[r.getMetaData().getColumnCount()];
                for (int i = 0; i < row.length; i++)
                    row[i] = r.getString(i + 1);
                rows.add(row);
            }
        } finally {
            c.close();
        }
        return rows;
    }
}
