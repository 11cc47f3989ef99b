package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.tools.dbmt.DBMTException;
import com.pelsavia.database.tools.dbmt.InvalidVersionStringException;

/**
 * Class that determines whether the installed schema already has the background job user.
 * NOTE: THIS CLASS MUST BE EXECUTED AFTER {@link SetUpgradeVersionFileString} 
 * 
 */
public class SetUpgradeBGJobUserExistsPageOR implements TransitionMap.TransitionOperation
{
    /**
     * Four dot-separated components of four digits each, so the string comparison below gives
     * numeric order.
     */
    private static final String FIRST_SCHEMA_VERSION_WITH_BGJOB_USER = "0710.0001.0001.0015";
    /**
     * page field that marks whether the background job user already exists.
     **/
    private static final String BGJOBUSER_EXISTS = "bgjobuser_exists";

    /**
     * {@inheritDoc}
     */
    public String process(WizardRunner runner, WizardInteractorData data, String page,
            JobProperties jobProps) throws InteractorDataError, ValueNotFound,
            ConnectionNotFoundException, DBMTException
    {
        // Get the installed version and mark if the bgjobuser user exists
        boolean installedBGjobUser =
                versionGreaterThanOrEqualTo(jobProps.getJobProperty(
                        InstallSuiteOptionKeys.PRODUCT_INSTALLED_VERSION_KEY).toString(),
                        FIRST_SCHEMA_VERSION_WITH_BGJOB_USER);
        // Requires PRODUCT_INSTALLED_VERSION_KEY to be set already, which
        // SetUpgradeVersionFileString does; otherwise the toString call above fails.
        data.getPageData(page).setValue(BGJOBUSER_EXISTS, Boolean.toString(installedBGjobUser));

        return null;
    }

    private static boolean versionGreaterThanOrEqualTo(String installedVersion, String firstVersionWithWebUsers)
            throws InvalidVersionStringException
    {
        String[] splitInstalledVersion = installedVersion.split("\\.");
        String[] splitThreasholdVersion = firstVersionWithWebUsers.split("\\.");
        
        // Runs to the longer length so that a component count differing from the threshold's is
        // reported as invalid rather than ignored.
        for (int i = 0; i < Math.max(splitInstalledVersion.length, splitThreasholdVersion.length); i++)
        {
            if (i < splitInstalledVersion.length && i < splitThreasholdVersion.length)
            {
                // each component is compared as a number, whatever its width
                int comparsionResult = Long.compare(Long.parseLong(splitInstalledVersion[i].trim()), Long.parseLong(splitThreasholdVersion[i].trim()));
                
                // For example "0711" is greater than "0710", so 0711.0000.0000.0000 returns true
                // at the first component.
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
                // Reached only when the two versions have a different number of components, even
                // if the shared components are equal.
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
