package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.SchemaType;
import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.tools.dbmt.DBMTException;
import com.pelsavia.database.tools.dbmt.util.SchemaVersionsCompare;

/**
 * Class that tries to determine which Web User options to display.
 * NOTE: THIS CLASS MUST BE EXECUTED AFTER {@link SetUpgradeVersionFileString} 
 * 
 */
public class SetUpgradeNeedsWebUserOptionsPage implements TransitionMap.TransitionOperation
{

    /**
     * This is the first schema version that has existing web user sql files including them. All versions **before** this 
     * requires you to install the web user manually.
     */
    private static final String FIRST_SCHEMA_VERSION_WITH_WEB_USER = "0700.0001.0001.0002";

    /**
     * page field that marks whether the web user options are needed.
     */
    private static final String NEEDS_WEBUSER_OPTIONS_FIELD_NAME = "webuseroptions";

    /**
     * {@inheritDoc}
     */
    public String process(WizardRunner runner, WizardInteractorData data, String page,
            JobProperties jobProps) throws InteractorDataError, ValueNotFound,
            ConnectionNotFoundException, DBMTException
    {
        // Reference comparison is used; this is exact for enum constants.
        boolean value = ((jobProps.getJobProperty(InstallSuiteOptionKeys.PM_PRODUCT_KEY)) == SchemaType.PM);

        // This shared helper takes the place of the private string comparison used by the OR
        // variant.
        boolean versionAlreadyHasWebUser =
                SchemaVersionsCompare.versionGreaterThanOrEqualTo(jobProps.getJobProperty(
                        InstallSuiteOptionKeys.PRODUCT_INSTALLED_VERSION_KEY).toString(),
                        FIRST_SCHEMA_VERSION_WITH_WEB_USER);

        //if the pm product is less then schema version 7
        data.getPageData(page).setValue(NEEDS_WEBUSER_OPTIONS_FIELD_NAME,
                Boolean.toString((value && (!versionAlreadyHasWebUser))));

        // The field is true only for a PM schema whose installed version is older than
        // 0700.0001.0001.0002.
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
