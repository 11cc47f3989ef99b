package com.pelsavia.database.common.connection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.tools.dbmt.BaseServerInfo;
import com.pelsavia.database.tools.dbmt.dbservers.mssql.MSSqlServerInfo;
import com.pelsavia.database.tools.dbmt.dbservers.oracle.OracleServerInfo;

import java.sql.SQLException;

import org.junit.jupiter.api.Test;

/** Connecting to servers as the server tree does, and the connect-string forms the wizards build. */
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
            assertSame(server.getConnection().getConnection(), server.getConnection().getConnection());
            server.disconnect();
            assertThrows(SQLException.class, () -> server.connect("wrong"));
        }
    }

    @Test
    void connectStringFormsParse()
    {
        final ConnectStringParse sid = new ConnectStringParse("admuser/pw@oracle:dbhost:1521:orcl");
        assertEquals(ServerType.ORACLE, sid.getDbtype());
        assertEquals("admuser", sid.getUsername());
        assertEquals("orcl", sid.getDatabase());
        assertFalse(sid.isOracleService() || sid.isSysDBA());

        final ConnectStringParse service = new ConnectStringParse("sys:sysdba/p@w@oracle:host:1522/svc");
        assertTrue(service.isOracleService() && service.isSysDBA());
        assertEquals("sys", service.getUsername());
        assertEquals("p@w", service.getPassword());
        assertEquals("1522", service.getPort());
        assertEquals("svc", service.getDatabase());

        final ConnectStringParse mssql = new ConnectStringParse("sa/pw@sqlserver:host:1433:pmdb;encrypt=true");
        assertEquals(ServerType.SQLSERVER, mssql.getDbtype());
        assertEquals("pmdb", mssql.getDatabase());

        final ConnectStringParse atp = new ConnectStringParse("admin/pw@oracle_atp:/tmp/wallet:db_high");
        assertEquals(ServerType.ORACLEATP, atp.getDbtype());
        assertEquals("/tmp/wallet", atp.getDatabaseWalletLocation());
        assertEquals("db_high", atp.getDatabase());

        assertEquals(DSType.SAMPLE, new ConnectStringParse("sample:sampledata/PM_8_0_0/pm.zip").getConnectionType());
        assertEquals(DSType.DATABASE, sid.getConnectionType());
    }

    @Test
    void serverInfoBuildsStringsThatParseBack()
    {
        final OracleServerInfo server = new OracleServerInfo("", "dbhost", "svc");
        server.setPort(1521);
        server.setUsername("admuser");
        server.setDatabase("svc");
        server.setService(true);
        final ConnectStringParse parsed = new ConnectStringParse(server.createConnectString("secret"));
        assertEquals("dbhost", parsed.getServer());
        assertEquals("svc", parsed.getDatabase());
        assertEquals("secret", parsed.getPassword());
        assertTrue(parsed.isOracleService());
    }
}
