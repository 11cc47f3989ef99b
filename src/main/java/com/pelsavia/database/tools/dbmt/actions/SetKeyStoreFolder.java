package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.common.KeyStoreInstaller;
import com.pelsavia.common.StrUtil;
import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.tools.dbmt.DBMTException;

/**
 * Sets Key Store folder into JobProperties object
 */
public class SetKeyStoreFolder implements TransitionMap.TransitionOperation
{
    @Override
    public String process(WizardRunner runner, WizardInteractorData data, String page, JobProperties jobProps)
            throws InteractorDataError, ValueNotFound, ConnectionNotFoundException, DBMTException
    {
        // Trimmed only for the emptiness and verification checks.
        String keyStoreFolder = StrUtil.trim(data.getValue(page, "keyStoreFolder"));
        // Reset first so that a blank entry leaves an empty folder and not a value from an earlier
        // pass.
        jobProps.setJobProperty("keyStoreFolder", "");
        if ( !StrUtil.isEmpty(keyStoreFolder) )
        {
            KeyStoreInstaller ks = new KeyStoreInstaller();

            boolean verified = ks.verifyPassFile(keyStoreFolder);
            if ( !verified )
            {
                // Verification failure blocks the transition and leaves the property empty.
                return StringLocalizer.get("dbmt.error.keystore.validation.failed");
            }

            // The raw value is stored here, while the system property below gets the trimmed one.
            jobProps.setJobProperty("keyStoreFolder", data.getValue(page, "keyStoreFolder"));
            // Sets a JVM-wide property; unProcess clears it again.
            System.setProperty("primavera.bootstrap.home", StrUtil.trim(data.getValue(page, "keyStoreFolder")));
        }
        return null;
    }

    /**
     * The default is the working folder. This will tell if the path provided is the same as the default.
     * @param keyStoreFolder the key store folder path to check
     * @return <code>true</code> if the path equals the working folder, ignoring case
     */
    private boolean isKeyStoreFolderDefault(final String keyStoreFolder) {
        boolean isDefaultPath = false;
        String defaultPath = System.getProperty("user.dir");
        if (keyStoreFolder.equalsIgnoreCase(defaultPath)) {
            isDefaultPath = true;
        }
        return isDefaultPath;
    }
    
    
    @Override
    public void unProcess(WizardRunner runner, JobProperties properties) throws InteractorDataError
    {
        properties.clearJobProperty("keyStoreFolder");
        System.clearProperty("primavera.bootstrap.home");
    }
}
