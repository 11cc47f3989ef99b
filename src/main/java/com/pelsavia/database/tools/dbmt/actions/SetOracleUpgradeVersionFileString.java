package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.ProductSuiteType;
import com.pelsavia.database.common.SchemaType;
import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.tools.dbmt.ApplicationContextLogic;
import com.pelsavia.database.tools.dbmt.dbservers.SchemaTypeNotFoundError;
import com.pelsavia.database.tools.dbmt.dbservers.oracle.OracleLogic;

/**
 * Interactor map operation to create an upgrade version file string based on
 * a bunch of upgrade properties.  The information is stored and retrieved
 * from the passed job properties.
 */

public class SetOracleUpgradeVersionFileString extends
    SetUpgradeVersionFileString
{

    /**
     * Constructor.
     *
     * @param  contextLogic  application context logic
     */
    public SetOracleUpgradeVersionFileString(
        final ApplicationContextLogic contextLogic)
    {
        super(contextLogic);
    }

    /**
     * Uses the Oracle schema-type lookup on a connection supplied and owned by the caller.
     */
    @Override
    protected SchemaType getSchemaTypefromDatabase(
        final DatabaseConnection databaseConnection,
        final ProductSuiteType productSuiteType)
        throws SchemaTypeNotFoundError
    {
        return OracleLogic.getSchemaType(databaseConnection, productSuiteType);
    }


    /**
     * Identifies this subclass to the base class as the Oracle variant.
     */
    @Override
    protected ServerType getServerType()
    {
        return ServerType.ORACLE;
    }

}
