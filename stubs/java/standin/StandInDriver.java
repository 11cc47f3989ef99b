/*
 * Stand-in for the Oracle and SQL Server servers, for tests and trial runs only. It is not a real driver: it serves
 * the jdbc:oracle:thin: and jdbc:sqlserver: URLs from embedded H2 file databases under the folder of the system
 * property dbmt.standin.dir (default target/standin).
 */
package standin;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in JDBC driver (tests and trial runs only). Loaded through META-INF/services where stubs/ is on the class
 * path; it deregisters the real Oracle and SQL Server drivers and takes their URLs.
 */
public final class StandInDriver implements Driver {

    static {
        for (String n : new String[] {"oracle.jdbc.OracleDriver", "com.microsoft.sqlserver.jdbc.SQLServerDriver"}) {
            try {
                Class.forName(n);
            } catch (Throwable e) {
                // real driver not on the class path
            }
        }
        evictRealDrivers();
        try {
            DriverManager.registerDriver(new StandInDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** Deregisters the real Oracle and SQL Server drivers (also the ones registered again by the project). */
    static void evictRealDrivers() {
        for (Driver d : Collections.list(DriverManager.getDrivers())) {
            String n = d.getClass().getName();
            if (n.startsWith("oracle.jdbc.") || n.startsWith("com.microsoft.sqlserver.")) {
                try {
                    DriverManager.deregisterDriver(d);
                } catch (SQLException e) {
                    // stays registered, behind the stand-in
                }
            }
        }
    }

    @Override
    public boolean acceptsURL(String url) {
        // Only the thin form of Oracle URLs is taken in this stub, whereas the Oracle driver also
        // accepts its other subprotocols such as jdbc:oracle:oci:.
        return url != null && (url.startsWith("jdbc:oracle:thin:") || url.startsWith("jdbc:sqlserver:"));
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        evictRealDrivers();
        Properties p = info == null ? new Properties() : info;
        Session s = url.startsWith("jdbc:oracle:") ? OracleStandIn.open(url, p) : SqlServerStandIn.open(url, p);
        s.proxy = (Connection) wrap(s, s.h2, Connection.class, null);
        return s.proxy;
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        // Always an empty array in this stub, whereas the Oracle and SQL Server drivers describe
        // their connection properties here.
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        // A fixed version 1.0 in this stub, where the real drivers report their own release
        // numbers.
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        // False in this stub, while the Oracle and SQL Server drivers report true.
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        // Always throws in this stub, whereas the real drivers return their parent logger.
        throw new SQLFeatureNotSupportedException();
    }

    /** PATINDEX of SQL Server (H2 alias): 1-based position of a LIKE pattern (%, _) in s, 0 if absent. */
    public static Integer patindex(String pattern, String s) {
        if (pattern == null || s == null) {
            return null;
        }
        boolean lead = pattern.startsWith("%"), trail = pattern.length() > 1 && pattern.endsWith("%");
        String body = pattern.substring(lead ? 1 : 0, pattern.length() - (trail ? 1 : 0));
        StringBuilder r = new StringBuilder(lead ? "" : "^");
        for (char c : body.toCharArray()) {
            r.append(c == '%' ? ".*?" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
        }
        Matcher m = Pattern.compile(r.append(trail ? "" : "$").toString(), Session.CI).matcher(s);
        return m.find() ? m.start() + 1 : 0;
    }

    /** Work the stand-in does itself instead of passing SQL to H2. */
    interface Action {
        void run() throws SQLException;
    }

    /** Handler of one statement pattern: returns SQL for H2 or an Action. */
    interface Rule {
        Object apply(Matcher m) throws SQLException;
    }

    /** One stand-in connection: the H2 connection plus the statement rules of the server kind. */
    abstract static class Session {
        /** Statement run on H2 in place of a statement the stand-in carried out itself. */
        static final String NOP = "SET @STANDIN_NOP = 0";
        static final int CI = Pattern.CASE_INSENSITIVE | Pattern.DOTALL;
        /** Identifier: "quoted", [bracketed] or plain. */
        static final String ID = "(?:\"[^\"]+\"|\\[[^\\]]+\\]|[A-Za-z_][\\w$#]*)";
        /** Identifier with an optional owner/schema. */
        static final String QN = ID + "(?:\\s*\\.\\s*" + ID + ")?";

        static File dir() {
            return new File(System.getProperty("dbmt.standin.dir", "target/standin")).getAbsoluteFile();
        }

        static String adminPassword() {
            return System.getProperty("dbmt.standin.password", "manager");
        }

        static String fileName(String s) {
            return s.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_-]", "_");
        }

        /** Opens (creating if new) an H2 file database as the fixed internal user. */
        static Connection openH2(File file, String settings) throws SQLException {
            Properties p = new Properties();
            p.setProperty("user", "STANDIN");
            p.setProperty("password", "standin");
            return new org.h2.Driver().connect("jdbc:h2:file:" + file.getPath() + ";" + settings + ";AUTO_SERVER=FALSE", p);
        }

        static PreparedStatement ps(Connection c, String sql, Object... a) throws SQLException {
            PreparedStatement p = c.prepareStatement(sql);
            for (int i = 0; i < a.length; i++) {
                p.setObject(i + 1, a[i]);
            }
            return p;
        }

        static int update(Connection c, String sql, Object... a) throws SQLException {
            try (PreparedStatement p = ps(c, sql, a)) {
                return p.executeUpdate();
            }
        }

        static List<String[]> rows(Connection c, String sql, Object... a) throws SQLException {
            try (PreparedStatement p = ps(c, sql, a); ResultSet r = p.executeQuery()) {
                List<String[]> l = new ArrayList<>();
                int n = r.getMetaData().getColumnCount();
                while (r.next()) {
                    String[] row = new String[n];
                    for (int i = 0; i < n; i++) {
                        row[i] = r.getString(i + 1);
                    }
                    l.add(row);
                }
                return l;
            }
        }

        static String one(Connection c, String sql, Object... a) throws SQLException {
            List<String[]> l = rows(c, sql, a);
            return l.isEmpty() ? null : l.get(0)[0];
        }

        static void run(Connection c, String... sql) throws SQLException {
            try (Statement s = c.createStatement()) {
                for (String q : sql) {
                    s.execute(q);
                }
            }
        }

        static String q(String id) {
            return "\"" + id.replace("\"", "\"\"") + "\"";
        }

        static Matcher find(String regex, String s) {
            Matcher m = Pattern.compile(regex, CI).matcher(s);
            return m.find() ? m : null;
        }

        /** Comma list without parenthesised parts, e.g. "UPDATE (a, b), SELECT" gives [UPDATE, SELECT]. */
        static List<String> list(String s) {
            List<String> l = new ArrayList<>();
            for (String x : s.replaceAll("\\([^)]*\\)", " ").split(",")) {
                if (!x.isBlank()) {
                    l.add(x.trim());
                }
            }
            return l;
        }

        /** Splits owner.name into {owner or null, name}, both as written. */
        static String[] split(String qn) {
            Matcher m = Pattern.compile("(" + ID + ")(?:\\s*\\.\\s*(" + ID + "))?").matcher(qn.trim());
            m.matches();
            return m.group(2) == null ? new String[] {null, m.group(1)} : new String[] {m.group(1), m.group(2)};
        }

        /** Replaces regex matches only outside '...' literals. */
        static String outside(String sql, String regex, String repl) {
            String[] parts = sql.split("'", -1);
            for (int i = 0; i < parts.length; i += 2) {
                parts[i] = parts[i].replaceAll("(?i)" + regex, repl);
            }
            return String.join("'", parts);
        }

        static String head(String sql) {
            String s = sql.replaceAll("\\s+", " ").trim();
            return s.length() > 60 ? s.substring(0, 60) : s;
        }

        static SQLException procedural(String sql) {
            return new SQLException("stand-in server does not run procedural code: " + head(sql), "0A000");
        }

        static SQLException unsupported(String sql) {
            return new SQLException("stand-in server does not support this statement: " + head(sql), "0A000");
        }

        static Action act(Action a) {
            return a;
        }

        private final List<Map.Entry<Pattern, Rule>> rules = new ArrayList<>();
        Connection h2;
        Connection proxy;
        String login;
        /** Database name (SQL Server) for getCatalog, null for Oracle. */
        String catalog;
        String product;
        String version;
        int major;

        void rule(String regex, Rule r) {
            rules.add(Map.entry(Pattern.compile(regex, CI), r));
        }

        /** SQL text for H2, or an Action the stand-in runs; throws for refused statements. */
        Object plan(String sql) throws SQLException {
            String s = sql.trim();
            for (Map.Entry<Pattern, Rule> e : rules) {
                Matcher m = e.getKey().matcher(s);
                if (m.matches()) {
                    return e.getValue().apply(m);
                }
            }
            return rewrite(s);
        }

        String rewrite(String sql) throws SQLException {
            return sql;
        }

        void perform(Action a) throws SQLException {
            a.run();
            if (!h2.getAutoCommit()) {
                h2.commit();
            }
        }

        ResultSet catalogs() throws SQLException {
            return h2.getMetaData().getCatalogs();
        }

        void metaArgs(Object[] a) {
            // schema names are H2's already
        }

        void close() throws SQLException {
            h2.close();
        }
    }

    static Object wrap(Session s, Object target, Class<?> iface, Action pending) {
        return Proxy.newProxyInstance(StandInDriver.class.getClassLoader(), new Class<?>[] {iface},
            new Handler(s, target, pending));
    }

    /** Proxy of H2's Connection, Statement family and DatabaseMetaData; SQL text goes through Session.plan. */
    static final class Handler implements InvocationHandler {
        private final Session s;
        private final Object target;
        private final Action pending;

        Handler(Session s, Object target, Action pending) {
            this.s = s;
            this.target = target;
            this.pending = pending;
        }

        @Override
        public Object invoke(Object proxy, Method m, Object[] a) throws Throwable {
            String n = m.getName();
            try {
                if ((n.equals("unwrap") || n.equals("isWrapperFor")) && ((Class<?>) a[0]).isInstance(proxy)) {
                    return n.equals("unwrap") ? proxy : Boolean.TRUE;
                } else if (target instanceof Connection) {
                    switch (n) {
                        case "close":
                            s.close();
                            return null;
                        case "getMetaData":
                            return wrap(s, s.h2.getMetaData(), DatabaseMetaData.class, null);
                        case "getCatalog":
                            // For Oracle sessions catalog is null, so this returns H2's catalog
                            // name, while the Oracle driver's getCatalog returns null.
                            return s.catalog != null ? s.catalog : m.invoke(target, a);
                        case "createStatement":
                            return wrap(s, m.invoke(target, a), Statement.class, null);
                        case "prepareStatement":
                        case "prepareCall":
                            Class<?> type = n.equals("prepareCall") ? CallableStatement.class : PreparedStatement.class;
                            Object p = s.plan((String) a[0]);
                            if (p instanceof Action) {
                                return wrap(s, s.h2.prepareStatement(Session.NOP), type, (Action) p);
                            }
                            a[0] = p;
                            return wrap(s, m.invoke(target, a), type, null);
                        default:
                    }
                } else if (target instanceof DatabaseMetaData) {
                    switch (n) {
                        case "getConnection":
                            return s.proxy;
                        case "getCatalogs":
                            return s.catalogs();
                        case "getDatabaseProductName":
                            return s.product;
                        case "getDatabaseProductVersion":
                            return s.version;
                        case "getDatabaseMajorVersion":
                            return s.major;
                        case "getUserName":
                            return s.login;
                        default:
                            if (a != null && a.length > 1 && m.getParameterTypes()[0] == String.class) {
                                // The caller's catalog argument is dropped in this stub, so
                                // results are not narrowed to one database as the SQL Server
                                // driver does with its catalog argument.
                                a[0] = null; // catalog: H2 names it after the file
                                if (n.equals("getCrossReference")) {
                                    a[3] = null;
                                } else if (n.equals("getTables") && a[3] != null && List.of((String[]) a[3]).contains("TABLE")) {
                                    List<String> types = new ArrayList<>(List.of((String[]) a[3]));
                                    types.add("BASE TABLE"); // H2's name of TABLE
                                    a[3] = types.toArray(new String[0]);
                                }
                                s.metaArgs(a);
                            }
                    }
                } else if (n.equals("getConnection")) {
                    return s.proxy;
                } else if (pending != null && a == null && n.startsWith("execute")) {
                    s.perform(pending);
                } else if (a != null && a.length > 0 && a[0] instanceof String
                    && (n.startsWith("execute") || n.equals("addBatch"))) {
                    Object p = s.plan((String) a[0]);
                    if (p instanceof Action) {
                        s.perform((Action) p);
                        p = Session.NOP;
                    }
                    a[0] = p;
                }
                if (!m.getDeclaringClass().isInstance(target)) {
                    throw new SQLFeatureNotSupportedException("stand-in: " + n);
                }
                return m.invoke(target, a);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }
}
