package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.ProductSuiteType;
import com.pelsavia.database.common.SchemaType;
import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.tools.dbmt.DBMTException;

/**
 * Set up EXP DB in the job information object.
 * 
 *
 */
public class SetSSUpgradeExpDatabaseName implements TransitionMap.TransitionOperation
{
    // script parameter names
    private static final String EXPADMIN_PARAM_DATABASE_NAME = "expadm.ss.database_name";

    private final String m_pageId;
    private final String m_dbNameField;

    /**
     * Construct a new transition to set the EXP admin database name.
     * @param id - the page id to retrieve data from.
     * @param nameField - the field key to retrieve the database name from.
     */
    public SetSSUpgradeExpDatabaseName(String id, String nameField)
    {
        m_pageId = id;
        m_dbNameField = nameField;
    }

    /**
     * {@inheritDoc}
     */
    public String process(WizardRunner runner, WizardInteractorData data,
                          String page, JobProperties jobProps)
        throws InteractorDataError, ValueNotFound,
        ConnectionNotFoundException, DBMTException
    {
        Object productSuite = jobProps.getJobProperty(InstallSuiteOptionKeys.PRODUCT_SUITE_KEY);
        if (productSuite == ProductSuiteType.EXP)
        {
            Object expSchema = jobProps.getJobProperty(InstallSuiteOptionKeys.PRODUCT_UPGRADE_KEY);
            // The database name is recorded only for an EXP suite upgrading the EXP admin schema;
            // every other combination leaves the script properties untouched.
            if (expSchema == SchemaType.EXPADM)
            {
                jobProps.getScriptProperties().put(EXPADMIN_PARAM_DATABASE_NAME,
                                                   data.getValue(m_pageId, m_dbNameField));
            }
        }

        return null;
    }

    /**
     * {@inheritDoc}
     */
    public void unProcess(WizardRunner runner, JobProperties properties)
        throws InteractorDataError
    {
        // Do nothing
    }
}
