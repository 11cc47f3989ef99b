/*
 * Implements the schema-type lookup of AbstractSetUpgradeSchemaType for SQL Server. It opens a
 * connection from the given string, asks SqlServerLogic for the schema type of the suite, and
 * closes the connection whatever the outcome.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.ProductSuiteType;
import com.pelsavia.database.common.SchemaType;
import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.dbservers.SchemaTypeNotFoundError;
import com.pelsavia.database.tools.dbmt.dbservers.mssql.SqlServerLogic;

import java.sql.SQLException;

/**
 * Upgrade schema type for the SQL Server database.
 * 
 *
 */
public class SetSSUpgradeSchemaType extends AbstractSetUpgradeSchemaType
{
    /**
     * {@inheritDoc}
     */
    @Override
    protected SchemaType getSchemaType(String connectionString,
                                       ProductSuiteType suiteType)
        throws SQLException, SchemaTypeNotFoundError
    {
        DatabaseConnection connection = null;
        try
        {
            connection = new DatabaseConnection(connectionString);
            // SQLException and SchemaTypeNotFoundError propagate to the caller, and the finally
            // block still closes the connection.
            return SqlServerLogic.getSchemaType(connection, suiteType);
        }
        finally
        {
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException e) {
                    // A failed close is only logged, so it cannot replace the returned type or an
                    // exception already in flight.
                    DBMTLogger.warn(Channel.USER, e.getLocalizedMessage());
                }
            }
        }
    }
}
