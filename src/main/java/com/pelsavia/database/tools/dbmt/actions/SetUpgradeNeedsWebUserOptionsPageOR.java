package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.SchemaType;
import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.tools.dbmt.DBMTException;
import com.pelsavia.database.tools.dbmt.InvalidVersionStringException;

/**
 * Class that tries to determine which Web User options to display.
 * NOTE: THIS CLASS MUST BE EXECUTED AFTER {@link SetUpgradeVersionFileString} 
 */
public class SetUpgradeNeedsWebUserOptionsPageOR implements TransitionMap.TransitionOperation
{
    /**
     * This is the first schema version that has existing web user sql files including them. All versions **before** this 
     * requires you to install the web user manually.
     */
    private static final String FIRST_SCHEMA_VERSION_WITH_WEB_USER = "0700.0001.0001.0002";
    /**
     * The web user threshold is lower, so any version that already has the background job user
     * also counts as having the web user.
     */
    private static final String FIRST_SCHEMA_VERSION_WITH_BGJOB_USER = "0710.0001.0001.0015";

    /**
     * page field that marks whether the web user options are needed.
     */
    private static final String NEEDS_WEBUSER_OPTIONS_FIELD_NAME = "webuseroptions";
    /**
     * page field that marks whether the background job user already exists.
     */
    private static final String BGJOBUSER_EXISTS = "bgjobuser_exists";

    /**
     * {@inheritDoc}
     */
    public String process(WizardRunner runner, WizardInteractorData data, String page,
            JobProperties jobProps) throws InteractorDataError, ValueNotFound,
            ConnectionNotFoundException, DBMTException
    {
        // False for PPM, so a PPM upgrade never asks for web user options.
        boolean value = ((jobProps.getJobProperty(InstallSuiteOptionKeys.PM_PRODUCT_KEY)) == SchemaType.PM);

        boolean versionAlreadyHasWebUser =
                versionGreaterThanOrEqualTo(jobProps.getJobProperty(
                        InstallSuiteOptionKeys.PRODUCT_INSTALLED_VERSION_KEY).toString(),
                        FIRST_SCHEMA_VERSION_WITH_WEB_USER);

        //if the pm product is less then schema version 7
        String webuseroptionsValue = Boolean.toString((value && (!versionAlreadyHasWebUser)));
        // Sets webuseroptions to true only for PM installs older than the web user threshold; a
        // PPM install always gets false.
        data.getPageData(page).setValue(NEEDS_WEBUSER_OPTIONS_FIELD_NAME, webuseroptionsValue);

        // Get the installed version and mark if the bgjobuser user exists
        boolean installedBGjobUser =
                versionGreaterThanOrEqualTo(jobProps.getJobProperty(
                        InstallSuiteOptionKeys.PRODUCT_INSTALLED_VERSION_KEY).toString(),
                        FIRST_SCHEMA_VERSION_WITH_BGJOB_USER);
        // Set regardless of product type, unlike webuseroptions.
        data.getPageData(page).setValue(BGJOBUSER_EXISTS, Boolean.toString(installedBGjobUser));

        return null;
    }
    
    /**
     * Components are compared as numbers, so "700" and "0700" are equal.
     */
    private static boolean versionGreaterThanOrEqualTo(String installedVersion, String firstVersionWithWebUsers)
            throws InvalidVersionStringException
    {
        String[] splitInstalledVersion = installedVersion.split("\\.");
        String[] splitThreasholdVersion = firstVersionWithWebUsers.split("\\.");
        
        for (int i = 0; i < Math.max(splitInstalledVersion.length, splitThreasholdVersion.length); i++)
        {
            // A version with more or fewer than four components throws here once its shared prefix
            // matches.
            if (i < splitInstalledVersion.length && i < splitThreasholdVersion.length)
            {
                int comparsionResult = Long.compare(Long.parseLong(splitInstalledVersion[i].trim()), Long.parseLong(splitThreasholdVersion[i].trim()));
                
                // The first component that differs decides the result; any later components are
                // not checked.
                if(comparsionResult > 0)
                {
                    // we don't need to check anything else
                    return true;
                } 
                
                if(comparsionResult < 0)
                {
                    return false;
                }
                
            }
            else
            {
                // The exception reports the installed version even when it is the threshold that
                // has fewer components.
                throw new InvalidVersionStringException(installedVersion);
            }
        }

        // we got this far and so the versions match
        return true;

    }

    /**
     * {@inheritDoc}
     */
    public void unProcess(WizardRunner runner, JobProperties properties)
        throws InteractorDataError
    {
    }
}
