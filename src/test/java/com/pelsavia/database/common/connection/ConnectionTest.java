/*
 * Connects an Oracle and a SQL Server entry of the server tree and checks each keeps one JDBC
 * connection until it disconnects and refuses a wrong password. It then builds connect strings
 * from server entries and checks that ConnectStringParse reads the host, database, password and
 * service form back, and that createJdbcUrl turns a SQL Server string into an encrypted URL.
 */
package com.pelsavia.database.common.connection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelsavia.database.tools.dbmt.BaseServerInfo;
import com.pelsavia.database.tools.dbmt.dbservers.mssql.MSSqlServerInfo;
import com.pelsavia.database.tools.dbmt.dbservers.oracle.OracleServerInfo;

import java.sql.SQLException;

import org.junit.jupiter.api.Test;

/** Connecting to servers as the server tree does, and the connect string a server builds. */
class ConnectionTest
{
    @Test
    void serversConnectWithTheRightPasswordOnly() throws Exception
    {
        final BaseServerInfo oracle = new OracleServerInfo("ora", "conntest", "ORCL");
        oracle.setPort(1521);
        oracle.setUsername("SYSTEM");
        final BaseServerInfo mssql = new MSSqlServerInfo("ss", "conntest");
        mssql.setPort(1433);
        mssql.setUsername("sa");
        for (BaseServerInfo server : new BaseServerInfo[] {oracle, mssql}) {
            server.connect("manager");
            assertTrue(server.isConnected());
            // DatabaseConnection.getConnection returns its stored Connection until close, so two
            // calls on one server entry must give the identical object.
            assertSame(server.getConnection().getConnection(), server.getConnection().getConnection());
            server.disconnect();
            // The entry is reused after disconnect; with the wrong password, connect must end in
            // an SQLException.
            assertThrows(SQLException.class, () -> server.connect("wrong"));
        }
    }

    @Test
    void serverInfoBuildsStringsThatParseBack() throws Exception
    {
        final OracleServerInfo server = new OracleServerInfo("", "dbhost", "svc");
        server.setPort(1521);
        server.setUsername("admuser");
        server.setDatabase("svc");
        server.setService(true);
        // With setService(true) the built string must put '/' before the service, because
        // ConnectStringParse sets isOracleService only for an oracle type with '/' after the port.
        final ConnectStringParse parsed = new ConnectStringParse(server.createConnectString("secret"));
        assertEquals("dbhost", parsed.getServer());
        assertEquals("svc", parsed.getDatabase());
        assertEquals("secret", parsed.getPassword());
        assertTrue(parsed.isOracleService());
        // a SQL Server's connect string asks for an encrypted connection
        final MSSqlServerInfo mssql = new MSSqlServerInfo("ss", "dbhost");
        mssql.setPort(1433);
        mssql.setUsername("sa");
        // The URL gets encrypt=(ssl || isEncrypt()), so unless PRM_SSL_CONNECTION is true,
        // ";encrypt=true;" appears only if the string from createConnectString carries
        // ";encrypt=true".
        assertTrue(DatabaseConnection.createJdbcUrl(new ConnectStringParse(mssql.createConnectString("secret")))
            .contains(";encrypt=true;"));
    }
}
