package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.SchemaType;
import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.tools.dbmt.DBMTException;

/**
 * Determines whether a user who is upgrading has an existing PXRPTUSER account.
 */
public class SetUpgradeWithExistingPxrptUser implements TransitionMap.TransitionOperation
{
    /**
     * if the PXRPTUSER exists then we'll prepopuate the page with the existing user.
     **/
    private static final String PXRPTUSER_EXISTS = "pxrptuser_exists";

    /**
     * {@inheritDoc}
     */
    public String process(WizardRunner runner, WizardInteractorData data, String page,
            JobProperties jobProps) throws InteractorDataError, ValueNotFound,
            ConnectionNotFoundException, DBMTException
    {
        boolean value = jobProps.getJobProperty(InstallSuiteOptionKeys.PM_PRODUCT_KEY) == SchemaType.PM;
        // The check is made even for non-PM products; the product test is applied afterwards.
        boolean versionAlreadyHasPxrptUser = PageInitializerHelper.hasPxrptuser(jobProps, data);

        // Only true for a PM schema that already has the PXRPTUSER account.
        data.getPageData(page).setValue(PXRPTUSER_EXISTS,
                Boolean.toString((value && versionAlreadyHasPxrptUser)));

        return null;
    }

    /**
     * {@inheritDoc}
     */
    public void unProcess(WizardRunner runner, JobProperties properties)
        throws InteractorDataError
    {
    }
}
