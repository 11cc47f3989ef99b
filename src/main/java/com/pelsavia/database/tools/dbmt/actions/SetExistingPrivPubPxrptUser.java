/*
 * Copies the user names from the page fields privuser, pubuser and pxrptusername into the job.
 * Each name goes both into a script property and into a `SchemaValidationOptionKeys` job property.
 * `unProcess` removes only the three script properties. The job properties set by `process` are
 * not cleared there.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.tools.dbmt.DBMTException;

/**
 * A transition operation that stores the existing privileged, public and
 * pxrpt user names entered on the page.
 */
public class SetExistingPrivPubPxrptUser implements TransitionMap.TransitionOperation
{
    @Override
    public String process(
            WizardRunner runner, WizardInteractorData data, String page,
            JobProperties jobProps) 
    throws InteractorDataError, ValueNotFound,
           ConnectionNotFoundException, DBMTException 
    {
        String privUser = data.getValue(page, "privuser");
        jobProps.getScriptProperties().setProperty("pm.ss.privileged_user", privUser);
        jobProps.setJobProperty(SchemaValidationOptionKeys.PRIVILEGED_USER_NAME_KEY, privUser);
        
        String pubUser = data.getValue(page, "pubuser");
        jobProps.getScriptProperties().setProperty("pm.ss.public_user", pubUser);
        jobProps.setJobProperty(SchemaValidationOptionKeys.PUBLIC_USER_NAME_KEY, pubUser);
        
        String pxrptUser = data.getValue(page, "pxrptusername");
        // The pxrpt name goes under a "pm.or." key, while the other two names use "pm.ss." keys.
        jobProps.getScriptProperties().put("pm.or.odsplus_user", pxrptUser);
        jobProps.setJobProperty(SchemaValidationOptionKeys.PXRPT_USER_NAME_KEY, pxrptUser);
        
        return null;
    } 
       
    @Override
    public void unProcess(WizardRunner runner, JobProperties properties)
    throws InteractorDataError 
    {
        // These are exactly the three script keys written by `process`.
        properties.getScriptProperties().remove("pm.ss.privileged_user");
        properties.getScriptProperties().remove("pm.ss.public_user");
        properties.getScriptProperties().remove("pm.or.odsplus_user");
    }


}
