package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.ProductSuiteType;
import com.pelsavia.database.common.SchemaType;
import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.dbservers.SchemaTypeNotFoundError;
import com.pelsavia.database.tools.dbmt.dbservers.oracle.OracleLogic;

import java.sql.SQLException;

/**
 *  Interactor map operation to set the schema type (retrieved from the database)into the
 * job properties for use in the upgrade.
 *
 */
public class SetOracleUpgradeSchemaType extends AbstractSetUpgradeSchemaType
{
    /**
     * Reads the schema type from the database reached by the connect string.
     *
     * @param connStr  connect string of the database to examine
     * @param productSuiteType  the product suite of the schema
     * @return  the schema type found in the database
     */
    @Override
    protected SchemaType getSchemaType(String connStr, ProductSuiteType productSuiteType)
    		throws SQLException, SchemaTypeNotFoundError
    {
        // Each call opens its own connection to the given connect string and always closes it
        // before returning.
        DatabaseConnection upgradeConn = null;
        try {
            upgradeConn = new DatabaseConnection(connStr);
            return OracleLogic.getSchemaType(upgradeConn, productSuiteType);
        } finally {
            //Close the connection we opened for the upgrade
            if(null != upgradeConn)
            {
                try {
                    upgradeConn.close();
                } catch (SQLException sqle) {
                    // A close failure is only logged, so the schema type or the original exception
                    // still reaches the caller.
                    DBMTLogger.warn(Channel.USER, sqle.getLocalizedMessage());
                }
            }
        }
    }

}
