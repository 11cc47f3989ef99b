package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.ProductSuiteType;
import com.pelsavia.database.common.SchemaType;
import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.DBMTException;
import com.pelsavia.database.tools.dbmt.dbservers.SchemaTypeNotFoundError;

import java.sql.SQLException;

/**
 * This transition task figures out what the current schema type is by looking
 * at the database to figure out this information. All subclasses will have to
 * override the method. The schema type rules are different because it depends
 * on the suite of products that are being considered.
 * 
 * 
 */
public abstract class AbstractSetUpgradeSchemaType implements
    TransitionMap.TransitionOperation
{
    @Override
    public String process(WizardRunner runner, WizardInteractorData data,
        String page, JobProperties jobProps) throws InteractorDataError,
        ValueNotFound, ConnectionNotFoundException, DBMTException
    {
        try
        {
            // Throws ClassCastException if the stored property is not a ProductSuiteType.
            ProductSuiteType suiteType = (ProductSuiteType)jobProps.getJobProperty(InstallSuiteOptionKeys.PRODUCT_SUITE_KEY);
            SchemaType schemaType = getSchemaType(jobProps.getConnection(ConnectionClass.ADMINISTRATIVE),
                suiteType);

            // In the PPM suite a detected PM schema is recorded as PPM.
            if (suiteType == ProductSuiteType.PPM)
            {
                if (schemaType == SchemaType.PM)
                {
                    schemaType = SchemaType.PPM;
                }
            }

            jobProps.setJobProperty(InstallSuiteOptionKeys.PRODUCT_UPGRADE_KEY, schemaType);

        }
        catch (java.sql.SQLException sqe)
        {
            // A non-null return carries the error message shown to the user, so the transition
            // fails without setting the upgrade type.
            return sqe.getLocalizedMessage();
        }
        catch (SchemaTypeNotFoundError e)
        {
            return e.getLocalizedMessage();
        }

        return null;

    }

    @Override
    public void unProcess(WizardRunner runner, JobProperties properties)
        throws InteractorDataError
    {
        // Clears the value set by process so that stepping back leaves no stale upgrade type.
        properties.clearJobProperty(InstallSuiteOptionKeys.PRODUCT_UPGRADE_KEY);

    }

    protected abstract SchemaType getSchemaType(String connectString,
        ProductSuiteType suiteType) throws SQLException,
        SchemaTypeNotFoundError;

}
