/*
 * Stand-in for the SQL Server server, for tests and trial runs only: per host and port one H2 file database for
 * master (MODE=MSSQLServer) holding the logins and the database list, plus one H2 file database per CREATE DATABASE.
 */
package standin;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.h2.tools.DeleteDbFiles;

/** SQL Server stand-in session (tests and trial runs only). */
final class SqlServerStandIn extends StandInDriver.Session {

    private static final Pattern URL = Pattern.compile("jdbc:sqlserver://([^;:\\\\]*)(?:\\\\([^;:]*))?(?::(\\d+))?(;.*)?",
        Pattern.CASE_INSENSITIVE);
    private static final String SETTINGS = "MODE=MSSQLServer;IGNORECASE=TRUE";
    private static final String GRANTEES = "\\s+(?:TO|FROM)\\s+(.+?)(\\s+WITH\\s+GRANT\\s+OPTION)?(?:\\s+CASCADE)?(?:\\s+AS\\s+" + ID + ")?";

    private final Connection master;
    private final File folder;
    private final String db;
    private final boolean sysadmin;

    static SqlServerStandIn open(String url, Properties info) throws SQLException {
        Matcher m = URL.matcher(url);
        if (!m.matches()) {
            throw new SQLException("The TCP/IP connection to the host has failed: stand-in cannot read " + url, "08S01");
        }
        Map<String, String> p = new HashMap<>();
        for (String kv : (m.group(4) == null ? "" : m.group(4)).split(";")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                p.put(kv.substring(0, i).trim().toLowerCase(Locale.ROOT), kv.substring(i + 1).trim());
            }
        }
        for (String k : info.stringPropertyNames()) {
            p.put(k.toLowerCase(Locale.ROOT), info.getProperty(k));
        }
        String host = m.group(1).isEmpty() ? p.getOrDefault("servername", "localhost") : m.group(1);
        String inst = m.group(2) != null ? m.group(2) : p.get("instancename");
        String port = m.group(3) != null ? m.group(3) : p.getOrDefault("portnumber", p.getOrDefault("port", "1433"));
        File folder = new File(dir(), "sqlserver_" + fileName(host + (inst == null ? "" : "_" + inst) + "_" + port));
        String user = p.getOrDefault("user", p.getOrDefault("username", "")), pw = p.getOrDefault("password", "");
        Connection master;
        synchronized (StandInDriver.class) {
            master = openH2(new File(folder, "master"), SETTINGS);
            if (one(master, "SELECT 1 FROM INFORMATION_SCHEMA.SCHEMATA WHERE SCHEMA_NAME = 'STANDIN'") == null) {
                initDb(master, "sa");
                update(master, "INSERT INTO STANDIN.LOGINS VALUES ('sa', RAWTOHEX(HASH('SHA-256', ?)), 1, 1, 0, 'master',"
                    + " CURRENT_TIMESTAMP)", adminPassword());
                update(master, "INSERT INTO STANDIN.DATABASES VALUES ('master', 1, ?, CURRENT_TIMESTAMP)",
                    windows(folder) + "\\master.mdf");
            }
        }
        try {
            List<String[]> l = rows(master, "SELECT NAME, SYSADMIN, DEFAULT_DATABASE FROM STANDIN.LOGINS WHERE NAME = ?"
                + " AND PWHASH = RAWTOHEX(HASH('SHA-256', ?)) AND IS_DISABLED = 0", user, pw);
            if (l.isEmpty()) {
                throw ss("Login failed for user '" + user + "'.", 18456);
            }
            String want = p.getOrDefault("databasename", p.getOrDefault("database", ""));
            want = want.isEmpty() ? l.get(0)[2] : want;
            String db = one(master, "SELECT NAME FROM STANDIN.DATABASES WHERE NAME = ?", want);
            boolean admin = "1".equals(l.get(0)[1]);
            Connection c = db == null ? null : db.equalsIgnoreCase("master") ? master : openH2(new File(folder, fileName(db)), SETTINGS);
            if (c != null && c != master && !admin
                && one(c, "SELECT 1 FROM STANDIN.PRINCIPALS WHERE LOGIN_NAME = ? AND TYPE = 'S'", l.get(0)[0]) == null) {
                c.close();
                c = null;
            }
            if (c == null) {
                throw ss("Cannot open database \"" + want + "\" requested by the login. The login failed.", 4060);
            }
            return new SqlServerStandIn(master, c, folder, db, l.get(0)[0], admin);
        } catch (SQLException e) {
            master.close();
            throw e;
        }
    }

    /** Catalog of a database; in master LOGINS and DATABASES are the server's, elsewhere copies of them. */
    private static void initDb(Connection c, String owner) throws SQLException {
        String v = "CREATE VIEW SYS.";
        run(c, "CREATE SCHEMA STANDIN", "CREATE SCHEMA SYS",
            "CREATE TABLE STANDIN.LOGINS(NAME VARCHAR(128) PRIMARY KEY, PWHASH VARCHAR(64), SYSADMIN INT, SERVERADMIN INT,"
                + " IS_DISABLED INT, DEFAULT_DATABASE VARCHAR(128), CREATE_DATE TIMESTAMP)",
            "CREATE TABLE STANDIN.DATABASES(NAME VARCHAR(128) PRIMARY KEY, DBID INT, FILENAME VARCHAR(1024), CRDATE TIMESTAMP)",
            "CREATE TABLE STANDIN.PRINCIPALS(NAME VARCHAR(128) PRIMARY KEY, LOGIN_NAME VARCHAR(128), TYPE CHAR(1),"
                + " DEFAULT_SCHEMA VARCHAR(128))",
            "CREATE TABLE STANDIN.ROLE_MEMBERS(ROLE_NAME VARCHAR(128), MEMBER_NAME VARCHAR(128), PRIMARY KEY(ROLE_NAME, MEMBER_NAME))",
            "CREATE TABLE STANDIN.PERMS(GRANTOR VARCHAR(128), GRANTEE VARCHAR(128), TABLE_CATALOG VARCHAR(128),"
                + " TABLE_SCHEMA VARCHAR(128), TABLE_NAME VARCHAR(128), PRIVILEGE_TYPE VARCHAR(64), IS_GRANTABLE VARCHAR(3))",
            "CREATE TABLE STANDIN.MODULES(SCHEMA_NAME VARCHAR(128), NAME VARCHAR(128), TYPE VARCHAR(16), DEFINITION CLOB,"
                + " CREATE_DATE TIMESTAMP)",
            v + "SQL_LOGINS AS SELECT NAME, 'S' TYPE, 'SQL_LOGIN' TYPE_DESC, IS_DISABLED, CREATE_DATE,"
                + " DEFAULT_DATABASE DEFAULT_DATABASE_NAME FROM STANDIN.LOGINS",
            v + "SYSLOGINS AS SELECT NAME, NAME LOGINNAME, DEFAULT_DATABASE DBNAME, CREATE_DATE CREATEDATE, SYSADMIN, SERVERADMIN,"
                + " 1 HASACCESS, 0 ISNTNAME FROM STANDIN.LOGINS",
            v + "SYSDATABASES AS SELECT NAME, DBID, FILENAME, CRDATE FROM STANDIN.DATABASES",
            "CREATE VIEW STANDIN.TABLE_PRIVILEGES AS SELECT GRANTOR, GRANTEE, TABLE_CATALOG, TABLE_SCHEMA, TABLE_NAME,"
                + " PRIVILEGE_TYPE, IS_GRANTABLE FROM STANDIN.PERMS WHERE TABLE_NAME IS NOT NULL"
                + " AND PRIVILEGE_TYPE IN ('SELECT', 'INSERT', 'UPDATE', 'DELETE', 'REFERENCES')",
            "CREATE ALIAS PATINDEX FOR 'standin.StandInDriver.patindex'",
            "INSERT INTO STANDIN.PRINCIPALS VALUES ('dbo', NULL, 'S', 'dbo'), ('db_owner', NULL, 'R', NULL),"
                + " ('db_datareader', NULL, 'R', NULL), ('db_datawriter', NULL, 'R', NULL), ('db_ddladmin', NULL, 'R', NULL)",
            "INSERT INTO STANDIN.ROLE_MEMBERS VALUES ('db_owner', 'dbo')");
        update(c, "UPDATE STANDIN.PRINCIPALS SET LOGIN_NAME = ? WHERE NAME = 'dbo'", owner);
    }

    private SqlServerStandIn(Connection master, Connection c, File folder, String db, String login, boolean admin)
        throws SQLException {
        this.master = master;
        this.folder = folder;
        this.db = db;
        this.sysadmin = admin;
        this.login = login;
        catalog = db;
        product = "Microsoft SQL Server";
        version = "15.00.4000 (stand-in)";
        major = 15;
        h2 = c;
        run(c, "SET SCHEMA PUBLIC", "SET SCHEMA_SEARCH_PATH PUBLIC, SYS");
        String sp = "EXEC(?:UTE)?\\s+(?:(?:dbo|sys)\\s*\\.\\s*)?";
        String two = "\\s+N?'([^']*)'\\s*,\\s*N?'([^']*)'\\s*";
        rule(sp + "sp_(add|drop)rolemember" + two, m -> act(() -> roleMember(m.group(2), m.group(3), m.group(1))));
        rule("ALTER\\s+ROLE\\s+(" + ID + ")\\s+(ADD|DROP)\\s+MEMBER\\s+(" + ID + ")",
            m -> act(() -> roleMember(sid(m.group(1)), sid(m.group(3)), m.group(2))));
        // Procedural T-SQL such as DECLARE, BEGIN, IF, EXEC, PRINT or SET @variable is always
        // refused here with an error, while SQL Server runs these statements as part of a batch.
        rule("(?:DECLARE|BEGIN|IF|WHILE|PRINT|EXEC|EXECUTE|CALL|RAISERROR|THROW|RETURN|GOTO)\\b.*|SET\\s+@.*|\\{.*", m -> {
            throw procedural(m.group());
        });
        rule("(CREATE(?:\\s+OR\\s+ALTER)?|ALTER)\\s+(PROC|PROCEDURE|FUNCTION|TRIGGER)\\s+(" + QN + ").*",
            m -> act(() -> module(m.group(1), m.group(2), m.group(3), m.group())));
        rule("DROP\\s+(PROC|PROCEDURE|FUNCTION|TRIGGER)\\s+(IF\\s+EXISTS\\s+)?(" + QN + ")", m -> act(() -> {
            String[] o = split(m.group(3));
            if (update(h2, "DELETE FROM STANDIN.MODULES WHERE SCHEMA_NAME = ? AND NAME = ?", o[0] == null ? "dbo" : sid(o[0]),
                sid(o[1])) == 0 && m.group(2) == null) {
                throw ss("Cannot drop the " + m.group(1).toLowerCase(Locale.ROOT) + " '" + sid(o[1])
                    + "', because it does not exist or you do not have permission.", 3701);
            }
        }));
        // Any SET option statement is accepted and does nothing, while SQL Server applies the
        // option to the session.
        rule("SET\\s+\\w+.*", m -> act(() -> { }));
        // USE is accepted only for the database already connected to. Any other name throws, while
        // SQL Server would switch the session's current database.
        rule("USE\\s+(" + ID + ")", m -> {
            if (!sid(m.group(1)).equalsIgnoreCase(db)) {
                throw unsupported(m.group() + " (connect with databaseName=" + sid(m.group(1)) + ")");
            }
            return act(() -> { });
        });
        rule("CREATE\\s+DATABASE\\s+(" + ID + ")(.*)", m -> act(() -> createDatabase(sid(m.group(1)), m.group(2))));
        rule("DROP\\s+DATABASE\\s+(?:IF\\s+EXISTS\\s+)?(" + ID + ")", m -> act(() -> dropDatabase(sid(m.group(1)))));
        rule("CREATE\\s+LOGIN\\s+(" + ID + ")\\s+WITH\\s+PASSWORD\\s*=\\s*N?'((?:[^']|'')*)'(.*)",
            m -> act(() -> createLogin(sid(m.group(1)), m.group(2).replace("''", "'"), m.group(3))));
        rule("ALTER\\s+LOGIN\\s+(" + ID + ")\\s+(.*)", m -> act(() -> alterLogin(sid(m.group(1)), m.group(2))));
        rule("DROP\\s+LOGIN\\s+(" + ID + ")", m -> act(() -> {
            needAdmin("Cannot drop the login '" + sid(m.group(1)) + "', because it does not exist or you do not have permission.",
                15151);
            if (update(master, "DELETE FROM STANDIN.LOGINS WHERE NAME = ?", sid(m.group(1))) == 0) {
                throw ss("Cannot drop the login '" + sid(m.group(1))
                    + "', because it does not exist or you do not have permission.", 15151);
            }
        }));
        rule("CREATE\\s+USER\\s+(" + ID + ")(?:\\s+(?:FOR|FROM)\\s+LOGIN\\s+(" + ID + ")|\\s+(WITHOUT)\\s+LOGIN)?"
            + "(?:\\s+WITH\\s+DEFAULT_SCHEMA\\s*=\\s*(" + ID + "))?", m -> act(() -> createUser(m)));
        rule("DROP\\s+(USER|ROLE)\\s+(IF\\s+EXISTS\\s+)?(" + ID + ")", m -> act(() -> {
            String n = sid(m.group(3));
            if (update(h2, "DELETE FROM STANDIN.PRINCIPALS WHERE NAME = ? AND TYPE = ?", n,
                m.group(1).substring(0, 1).toUpperCase(Locale.ROOT).replace('U', 'S')) == 0) {
                if (m.group(2) != null) {
                    return;
                }
                throw ss("Cannot drop the " + m.group(1).toLowerCase(Locale.ROOT) + " '" + n
                    + "', because it does not exist or you do not have permission.", 15151);
            }
            update(h2, "DELETE FROM STANDIN.ROLE_MEMBERS WHERE ROLE_NAME = ? OR MEMBER_NAME = ?", n, n);
            update(h2, "DELETE FROM STANDIN.PERMS WHERE GRANTEE = ?", n);
        }));
        rule("CREATE\\s+ROLE\\s+(" + ID + ")(?:\\s+AUTHORIZATION\\s+" + ID + ")?", m -> act(() -> {
            String n = sid(m.group(1));
            if (one(h2, "SELECT 1 FROM STANDIN.PRINCIPALS WHERE NAME = ?", n) != null) {
                throw ss("User, group, or role '" + n + "' already exists in the current database.", 15023);
            }
            update(h2, "INSERT INTO STANDIN.PRINCIPALS VALUES (?, NULL, 'R', NULL)", n);
        }));
        // The AUTHORIZATION clause is dropped, so the schema is created without the owner that SQL
        // Server would record for it.
        rule("CREATE\\s+SCHEMA\\s+(" + ID + ")(?:\\s+AUTHORIZATION\\s+" + ID + ")?", m -> "CREATE SCHEMA " + m.group(1));
        for (String verb : new String[] {"GRANT", "REVOKE"}) {
            String v = verb.equals("GRANT") ? "GRANT" : "REVOKE\\s+(?!GRANT\\s+OPTION)";
            boolean g = verb.equals("GRANT");
            rule(v + "\\s*(.+?)\\s+ON\\s+(?:(SCHEMA|DATABASE)\\s*::\\s*|OBJECT\\s*::\\s*)?(" + QN + ")" + GRANTEES, m -> act(() ->
                perms(m.group(1), m.group(2) == null ? object(m.group(3)) : new String[] {sid(m.group(3)), null}, m.group(4),
                    g && m.group(5) != null, g)));
            rule(v + "\\s*(.+?)" + GRANTEES, m -> act(() -> perms(m.group(1), new String[2], m.group(2), g && m.group(3) != null, g)));
        }
        // DENY, BACKUP and the other statements listed here always throw as unsupported, while SQL
        // Server executes them.
        rule("(?:CREATE|ALTER|DROP)\\s+(?:ALIAS|LINKED|DOMAIN|CONSTANT|AGGREGATE|LOGIN|USER|ROLE|DATABASE)\\b.*"
            + "|(?:SHUTDOWN|RUNSCRIPT|SCRIPT|BACKUP|DENY|GRANT|REVOKE)\\b.*", m -> {
                throw unsupported(m.group());
            });
    }

    /** SQL Server name: [bracketed] or "quoted" without delimiters, case as written. */
    static String sid(String s) {
        return s.startsWith("[") || s.startsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    static SQLException ss(String msg, int code) {
        return new SQLException(msg, "S0001", code);
    }

    private static String windows(File f) {
        return f.getAbsolutePath().replace('/', '\\');
    }

    private void needAdmin(String msg, int code) throws SQLException {
        if (!sysadmin) {
            throw ss(msg, code);
        }
    }

    /** Pass-through SQL: drops dbo/database qualifiers, maps information_schema.table_privileges to the record. */
    @Override
    String rewrite(String sql) throws SQLException {
        String s = outside(sql, "\\bmaster\\s*\\.\\s*sys\\s*\\.", "sys.");
        s = outside(s, "(?:\\[[^\\]]*\\]|\\b\\w+)\\s*\\.\\s*\\.", "");
        s = outside(s, "(?:(?:\\[[^\\]]*\\]|\\b\\w+)\\s*\\.\\s*)?(?:\\[dbo\\]|\\bdbo)\\s*\\.\\s*", "");
        s = outside(s, "\\binformation_schema\\s*\\.\\s*table_privileges\\b", "STANDIN.TABLE_PRIVILEGES");
        // Filegroup placement clauses (ON PRIMARY, TEXTIMAGE_ON PRIMARY) are removed and have no
        // effect, while SQL Server stores the table on that filegroup.
        s = outside(s, "\\b(?:TEXTIMAGE_ON|ON)\\s+\\[?PRIMARY\\]?(?![\\w.])", " ");
        if (h2 != master && find("sql_logins|syslogins|sysdatabases", s) != null) {
            for (String t : new String[] {"STANDIN.LOGINS", "STANDIN.DATABASES"}) {
                copy(t);
            }
        }
        return s;
    }

    /** Refreshes this database's copy of a master table. */
    private void copy(String table) throws SQLException {
        run(h2, "DELETE FROM " + table);
        try (Statement st = master.createStatement(); ResultSet r = st.executeQuery("SELECT * FROM " + table)) {
            int n = r.getMetaData().getColumnCount();
            try (PreparedStatement p = h2.prepareStatement("INSERT INTO " + table + " VALUES (" + "?, ".repeat(n - 1) + "?)")) {
                while (r.next()) {
                    for (int i = 1; i <= n; i++) {
                        p.setObject(i, r.getObject(i));
                    }
                    p.addBatch();
                }
                p.executeBatch();
            }
        }
    }

    private void createDatabase(String name, String rest) throws SQLException {
        needAdmin("CREATE DATABASE permission denied in database 'master'.", 262);
        if (one(master, "SELECT 1 FROM STANDIN.DATABASES WHERE NAME = ?", name) != null) {
            throw ss("Database '" + name + "' already exists. Choose a different database name.", 1801);
        }
        Matcher f = find("FILENAME\\s*=\\s*N?'([^']*)'", rest);
        // The database files always go into this server's folder. A FILENAME option is only
        // recorded in the database list, while SQL Server would create the data file at that path.
        DeleteDbFiles.execute(folder.getPath(), fileName(name), true);
        try (Connection c = openH2(new File(folder, fileName(name)), SETTINGS)) {
            initDb(c, login);
        }
        update(master, "INSERT INTO STANDIN.DATABASES SELECT ?, MAX(DBID) + 1, ?, CURRENT_TIMESTAMP FROM STANDIN.DATABASES",
            name, f != null ? f.group(1) : windows(folder) + "\\" + name + ".mdf");
    }

    private void dropDatabase(String name) throws SQLException {
        String n = one(master, "SELECT NAME FROM STANDIN.DATABASES WHERE NAME = ?", name);
        if (!sysadmin || n == null || n.equalsIgnoreCase("master")) {
            throw ss("Cannot drop the database '" + name + "', because it does not exist or you do not have permission.", 3701);
        }
        if (n.equalsIgnoreCase(db)) {
            throw ss("Cannot drop database \"" + n + "\" because it is currently in use.", 3702);
        }
        try (Connection c = openH2(new File(folder, fileName(n)), SETTINGS)) {
            run(c, "SHUTDOWN");
        }
        DeleteDbFiles.execute(folder.getPath(), fileName(n), true);
        update(master, "DELETE FROM STANDIN.DATABASES WHERE NAME = ?", n);
    }

    private void createLogin(String name, String pw, String rest) throws SQLException {
        needAdmin("User does not have permission to perform this action.", 15247);
        if (one(master, "SELECT 1 FROM STANDIN.LOGINS WHERE NAME = ?", name) != null) {
            throw ss("The server principal '" + name + "' already exists.", 15025);
        }
        Matcher d = find("DEFAULT_DATABASE\\s*=\\s*(" + ID + ")", rest);
        update(master, "INSERT INTO STANDIN.LOGINS VALUES (?, RAWTOHEX(HASH('SHA-256', ?)), 0, 0, 0, ?, CURRENT_TIMESTAMP)",
            name, pw, d == null ? "master" : sid(d.group(1)));
    }

    private void alterLogin(String name, String rest) throws SQLException {
        String n = one(master, "SELECT NAME FROM STANDIN.LOGINS WHERE NAME = ?", name);
        if (n == null || !sysadmin && !n.equalsIgnoreCase(login)) {
            throw ss("Cannot alter the login '" + name + "', because it does not exist or you do not have permission.", 15151);
        }
        // Only a new PASSWORD is applied. Any other ALTER LOGIN option, such as DISABLE or
        // DEFAULT_DATABASE, throws as unsupported, while SQL Server accepts those options.
        Matcher p = find("(?<!_)PASSWORD\\s*=\\s*N?'((?:[^']|'')*)'", rest);
        if (p == null) {
            throw unsupported("ALTER LOGIN " + name + " " + rest);
        }
        update(master, "UPDATE STANDIN.LOGINS SET PWHASH = RAWTOHEX(HASH('SHA-256', ?)) WHERE NAME = ?",
            p.group(1).replace("''", "'"), n);
    }

    private void createUser(Matcher m) throws SQLException {
        String n = sid(m.group(1)), l = m.group(3) != null ? null : sid(m.group(2) == null ? m.group(1) : m.group(2));
        if (one(h2, "SELECT 1 FROM STANDIN.PRINCIPALS WHERE NAME = ?", n) != null) {
            throw ss("User, group, or role '" + n + "' already exists in the current database.", 15023);
        }
        if (l != null && one(master, "SELECT 1 FROM STANDIN.LOGINS WHERE NAME = ?", l) == null) {
            throw ss("'" + l + "' is not a valid login or you do not have permission.", 15007);
        }
        if (l != null && one(h2, "SELECT 1 FROM STANDIN.PRINCIPALS WHERE LOGIN_NAME = ?", l) != null) {
            throw ss("The login already has an account under a different user name.", 15063);
        }
        update(h2, "INSERT INTO STANDIN.PRINCIPALS VALUES (?, ?, 'S', ?)", n, l, m.group(4) == null ? "dbo" : sid(m.group(4)));
    }

    private void roleMember(String role, String member, String addOrDrop) throws SQLException {
        if (one(h2, "SELECT 1 FROM STANDIN.PRINCIPALS WHERE NAME = ? AND TYPE = 'R'", role) == null) {
            throw ss("Cannot alter the role '" + role + "', because it does not exist or you do not have permission.", 15151);
        }
        if (one(h2, "SELECT 1 FROM STANDIN.PRINCIPALS WHERE NAME = ?", member) == null) {
            throw ss("Cannot add the principal '" + member + "', because it does not exist or you do not have permission.", 15151);
        }
        update(h2, addOrDrop.equalsIgnoreCase("ADD") ? "MERGE INTO STANDIN.ROLE_MEMBERS KEY(ROLE_NAME, MEMBER_NAME) VALUES (?, ?)"
            : "DELETE FROM STANDIN.ROLE_MEMBERS WHERE ROLE_NAME = ? AND MEMBER_NAME = ?", role, member);
    }

    /** {schema, name} of a grant target in this database (tables, views, stored modules). */
    private String[] object(String qn) throws SQLException {
        String[] p = split(qn);
        String schema = p[0] == null ? "dbo" : sid(p[0]), name = sid(p[1]);
        if (one(h2, "SELECT 1 FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = ? AND UPPER(TABLE_NAME) = UPPER(?)",
            schema.equalsIgnoreCase("dbo") ? "PUBLIC" : schema.toUpperCase(Locale.ROOT), name) == null
            && one(h2, "SELECT 1 FROM STANDIN.MODULES WHERE SCHEMA_NAME = ? AND NAME = ?", schema, name) == null) {
            throw ss("Cannot find the object '" + name + "', because it does not exist or you do not have permission.", 15151);
        }
        return new String[] {schema, name};
    }

    /** Records GRANT / REVOKE of permissions on an object {schema, name}, a schema {schema, null} or the database. */
    private void perms(String privs, String[] on, String grantees, boolean option, boolean grant) throws SQLException {
        List<String> ps = new ArrayList<>();
        for (String p : list(privs)) {
            p = p.toUpperCase(Locale.ROOT).replaceAll("\\s+", " ");
            if (p.startsWith("ALL")) {
                ps.addAll(List.of("SELECT", "INSERT", "UPDATE", "DELETE", "REFERENCES"));
            } else {
                ps.add(p);
            }
        }
        for (String g : list(grantees)) {
            String u = sid(g);
            if (!u.equalsIgnoreCase("public") && one(h2, "SELECT 1 FROM STANDIN.PRINCIPALS WHERE NAME = ?", u) == null) {
                throw ss("Cannot find the user '" + u + "', because it does not exist or you do not have permission.", 15151);
            }
            for (String p : ps) {
                update(h2, "DELETE FROM STANDIN.PERMS WHERE GRANTEE = ? AND COALESCE(TABLE_SCHEMA, '') = COALESCE(?, '')"
                    + " AND COALESCE(TABLE_NAME, '') = COALESCE(?, '') AND PRIVILEGE_TYPE = ?", u, on[0], on[1], p);
                if (grant) {
                    update(h2, "INSERT INTO STANDIN.PERMS VALUES ('dbo', ?, ?, ?, ?, ?, ?)", u, db, on[0], on[1], p,
                        option ? "YES" : "NO");
                }
            }
        }
    }

    /** CREATE/ALTER PROCEDURE, FUNCTION, TRIGGER: the definition is kept, not run. */
    private void module(String verb, String type, String qn, String text) throws SQLException {
        String[] p = split(qn);
        String schema = p[0] == null ? "dbo" : sid(p[0]), name = sid(p[1]), v = verb.toUpperCase(Locale.ROOT).replaceAll("\\s+", " ");
        boolean exists = one(h2, "SELECT 1 FROM STANDIN.MODULES WHERE SCHEMA_NAME = ? AND NAME = ?", schema, name) != null;
        if (v.equals("CREATE") && exists) {
            throw ss("There is already an object named '" + name + "' in the database.", 2714);
        }
        if (v.equals("ALTER") && !exists) {
            throw ss("Invalid object name '" + name + "'.", 208);
        }
        update(h2, "DELETE FROM STANDIN.MODULES WHERE SCHEMA_NAME = ? AND NAME = ?", schema, name);
        update(h2, "INSERT INTO STANDIN.MODULES VALUES (?, ?, ?, ?, CURRENT_TIMESTAMP)", schema, name,
            type.toUpperCase(Locale.ROOT).startsWith("PROC") ? "PROCEDURE" : type.toUpperCase(Locale.ROOT), text);
    }

    @Override
    ResultSet catalogs() throws SQLException {
        Statement st = master.createStatement();
        st.closeOnCompletion();
        return st.executeQuery("SELECT NAME AS TABLE_CAT FROM STANDIN.DATABASES ORDER BY NAME");
    }

    @Override
    void metaArgs(Object[] a) {
        for (int i = 0; i < a.length; i++) {
            if ("dbo".equalsIgnoreCase(String.valueOf(a[i]))) {
                a[i] = "PUBLIC";
            }
        }
    }

    @Override
    void close() throws SQLException {
        h2.close();
        if (master != h2) {
            master.close();
        }
    }
}
