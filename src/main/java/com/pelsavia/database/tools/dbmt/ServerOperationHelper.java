/*
 * Maps a server type to the single shared ServerLogic instance for that platform.
 */
package com.pelsavia.database.tools.dbmt;

import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.tools.dbmt.dbservers.mssql.SqlServerLogic;
import com.pelsavia.database.tools.dbmt.dbservers.oracle.OracleLogic;

public class ServerOperationHelper {

    /**
     * The three logic objects are created once, when the class loads, and the same instance is
     * returned to every caller for its type.
     */
    private static final ServerLogic s_oracleLogic = new OracleLogic();
    private static final ServerLogic s_sqlsvrLogic = new SqlServerLogic();
    private static final ServerLogic s_sybaseLogic = new SybaseLogic();
    
    public static ServerLogic getServerLogic(ServerType type) {
        
        if(type == ServerType.ORACLE) {
            return s_oracleLogic;
        }
        else if(type == ServerType.SQLSERVER) {
            
            return s_sqlsvrLogic;
        }
        else if(type == ServerType.SYBASE) {
            
            return s_sybaseLogic;
        }
        
        // Any other type, including null, gets null, so callers must check the result before use.
        return null;
    }
}
