/*
 * Validates the keystore choices on a wizard page and turns them into job properties for the
 * keystore jobs. process resets the mode flags, then checks folder and passwords in a fixed order,
 * returning a localized error message to hold the page or null to let the wizard move on. On
 * success it sets at most one of merge, createNew or useExisting, plus the copy, password and
 * project entries that the jobs read.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.common.KeyStoreInstaller;
import com.pelsavia.common.StrUtil;
import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.tools.dbmt.DBMTException;
import com.pelsavia.database.tools.dbmt.cmd.CmdLineWizardRunnerFactory;

import java.io.File;

/**
 * A transition operation that sets the job properties for the keystore jobs.
 *
 */
public class CreateKeyStoreTransOp implements TransitionMap.TransitionOperation
{
	/**
	 * Project ids passed to the jobs under the installedProject key.
	 */
	static String[] installedProject = {"p6","p6procloudconnect","tmws","ws","api"};
    public CreateKeyStoreTransOp()
    {
    	
    }

    /**
     * Process the job, setting the job properties
     */
    @Override
    public String process(WizardRunner runner, WizardInteractorData wd, String nextPage, JobProperties jobProps)
    throws InteractorDataError, ValueNotFound, ConnectionNotFoundException, DBMTException
    {
    		// Under the command-line runner nothing is validated or set; CreateKeyStoreJob
    		// likewise adds no jobs in that mode.
    		if(RunnerFactoryManager.inst().getWizardRunnerFactory().getClass().equals(CmdLineWizardRunnerFactory.class)) 
    		{
	    		return null; 
		}
    		
    		// Resetting all four flags first stops a flag from an earlier pass through this page
    		// from surviving when the user changes the choice.
    		jobProps.setJobProperty("merge", Boolean.FALSE.toString());
    		jobProps.setJobProperty("useExisting", Boolean.FALSE.toString());
    		jobProps.setJobProperty("createNew", Boolean.FALSE.toString());
   	 		jobProps.setJobProperty("copyKeyStore", Boolean.FALSE.toString());
   	 		
    		String keyStoreFolder = StrUtil.trim((String)jobProps.getJobProperty("keyStoreFolder"));
    		String oldPassword = StrUtil.trim(wd.getValue(nextPage, "oldKsPassword"));
    		String newPassword = StrUtil.trim(wd.getValue(nextPage, "ksPassword"));
    		boolean keyStoreFolderDefault = isKeyStoreFolderDefault(keyStoreFolder);
    		
    		// A folder that is neither blank nor the working directory is refused while the
    		// working directory already holds p6keystore.jks; because this check comes first, its
    		// message wins over a missing old password.
    		if(!StrUtil.isEmpty(keyStoreFolder) && !keyStoreFolderDefault && isDefaultFolderContainsKeyStore())
    		{
    			return  StringLocalizer.get("dbmt.error.keystore.defaultkeystore.present");
    		}
    		
    		if(!StrUtil.isEmpty(keyStoreFolder) && !keyStoreFolderDefault && StrUtil.isEmpty(oldPassword))
    		{
    			return  StringLocalizer.get("dbmt.error.keystore.existing.keystore.blank");
    		}
    		
    		// After this check a non-blank old password always comes with a non-blank folder, so
    		// the verification below has a folder to open.
    		if(StrUtil.isEmpty(keyStoreFolder) && !StrUtil.isEmpty(oldPassword) )
    		{
    			return  StringLocalizer.get("dbmt.error.keystore.existing.keystore.not.required");
    		}
    		
    		if(!StrUtil.isEmpty(oldPassword))
    		{
    			KeyStoreInstaller ks = new KeyStoreInstaller();
    			boolean verified = ks.verifyPassword(keyStoreFolder, oldPassword);
    			if(!verified)
    				return StringLocalizer.get("dbmt.error.keystore.password.validation.failed");
    		}
    		
	    // createKeystore matches TRUE in any case; with a folder the existing keystore is merged,
	    // and without one a new keystore is generated.
	    if (wd.getValue(nextPage, "createKeystore").toUpperCase().equals(Boolean.TRUE.toString().toUpperCase()) && !StrUtil.isEmpty(keyStoreFolder))
	    {
	    		// Repeats the blank-password check because the earlier one skips a folder equal to
	    		// the working directory.
	    		if(StrUtil.isEmpty(StrUtil.trim(wd.getValue(nextPage, "oldKsPassword"))))
	    		{
	    			return  StringLocalizer.get("dbmt.error.keystore.existing.keystore.blank");
	    		}
			 	jobProps.setJobProperty("merge", Boolean.TRUE.toString());
			 	jobProps.setJobProperty("copyKeyStore", Boolean.TRUE.toString());
			 	jobProps.setJobProperty("newpassword", wd.getValue(nextPage, "ksPassword"));
		 	
	    }
    	 	else if (wd.getValue(nextPage, "createKeystore").toUpperCase().equals(Boolean.TRUE.toString().toUpperCase()))
	    {
			 jobProps.setJobProperty("createNew", Boolean.TRUE.toString());
			 jobProps.setJobProperty("copyKeyStore", Boolean.TRUE.toString());
			 jobProps.setJobProperty("newpassword", newPassword);
			 jobProps.setJobProperty("generate", true);
	    }
	    else 
	    {
		// When not creating, a non-default folder means the existing keystore is used and copied;
		// the working directory or a blank folder sets no mode.
		if(!StrUtil.isEmpty((String)jobProps.getJobProperty("keyStoreFolder")) && !keyStoreFolderDefault)
		{
			jobProps.setJobProperty("useExisting", Boolean.TRUE.toString());
			jobProps.setJobProperty("copyKeyStore", Boolean.TRUE.toString());
		 }
	    }
	    if(!StrUtil.isEmpty(oldPassword)){
	    	jobProps.setJobProperty("keyStoreFolder", keyStoreFolder);
	    	jobProps.setJobProperty("oldKsPassword", oldPassword);
	    }
	    // The new password wins when not blank; for example a blank new password and an old
	    // password abc give copyPassword abc.
	    if(oldPassword != null || newPassword != null) {
	    	jobProps.setJobProperty("copyPassword", (StrUtil.isEmpty(newPassword)?oldPassword:newPassword) );
	    }
	    jobProps.setJobProperty("installedProject", installedProject);
	    jobProps.setJobProperty("sourceFolder", "database");
	    return null;
    }


  private boolean isKeyStoreFolderDefault(String keyStoreFolder) {
    String defaultPath = System.getProperty("user.dir");
    return keyStoreFolder.equalsIgnoreCase(defaultPath);
  }

  private boolean isDefaultFolderContainsKeyStore() {
    File ks = new File(System.getProperty("user.dir")+"/p6keystore.jks");
    return ks.exists();
  }

  /**
    * Remove the entries from the job properties
    */
    @Override
    public void unProcess(WizardRunner runner, JobProperties jobProps)
    throws InteractorDataError
    {
    		jobProps.clearJobProperty("merge");
    		jobProps.clearJobProperty("useExisting");
    		jobProps.clearJobProperty("createNew");
    		jobProps.clearJobProperty("password");
    		jobProps.clearJobProperty("generate");
    	    jobProps.clearJobProperty("oldKsPassword");
    }	
}
