package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.ProductSuiteType;
import com.pelsavia.database.common.SchemaType;
import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.tools.dbmt.ApplicationContextLogic;
import com.pelsavia.database.tools.dbmt.dbservers.SchemaTypeNotFoundError;
import com.pelsavia.database.tools.dbmt.dbservers.mssql.SqlServerLogic;

/**
 * Determine the appropriate version files based on what is in the database.
 * 
 */
public class SetSSUpgradeVersionFileString extends SetUpgradeVersionFileString
{
    /**
     * Construct a new transition.
     * @param context - the context for this upgrade wizard.
     */
    public SetSSUpgradeVersionFileString(final ApplicationContextLogic context)
    {
        super(context);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected ServerType getServerType()
    {
        // Tells the shared base class to build the SQL Server file and query variants.
        return ServerType.SQLSERVER;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected SchemaType getSchemaTypefromDatabase(DatabaseConnection connection,
                                                   ProductSuiteType suiteType)
        throws SchemaTypeNotFoundError
    {
        // Schema detection uses the SQL Server logic on the connection the base class supplies.
        return SqlServerLogic.getSchemaType(connection, suiteType);
    }
}
