/*
 * Builds the "cr." credential and database-creation script properties for a wizard transition.
 * `process` first asks the subclass for a user value for the page. If that value is non-null, it
 * is written under both `cr.<abbreviation>.user` and `cr.<abbreviation>.password`. It then hands
 * off to `setDatabaseCreationParams`, whose string becomes the result of `process`. Subclasses
 * supply the three abstract hooks.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.job.ValueNotFound;

public abstract class SetCROnlyProperties implements TransitionMap.TransitionOperation
{
    public SetCROnlyProperties()
    {
    }
    
    @Override
    public String process(
            WizardRunner runner, 
            WizardInteractorData data, 
            String page, 
            JobProperties jobProps) 
        throws InteractorDataError, ValueNotFound, ConnectionNotFoundException
    {
        //need to set the user and password property
        String userAndPassword = this.getUsernameValue(data, page);
        if (userAndPassword != null)
        {
            // Both keys receive the same string. With abbreviation "ss" they are "cr.ss.user" and
            // "cr.ss.password".
            jobProps.getScriptProperties().put("cr." + this.getServerAbreviation() + ".user", userAndPassword);
            jobProps.getScriptProperties().put("cr." + this.getServerAbreviation() + ".password", userAndPassword);
        }
        
        // The subclass's string is returned unchanged, after any credentials have been stored.
        return this.setDatabaseCreationParams(data, jobProps, page);
    }
    

    @Override
    public void unProcess(
            WizardRunner runner, 
            JobProperties jobProps) 
        throws InteractorDataError
    {
    }
    
    protected abstract String setDatabaseCreationParams(
            WizardInteractorData data, JobProperties jobProps, String page)
    throws InteractorDataError;

    protected abstract String getUsernameValue(
            WizardInteractorData data, String page) throws InteractorDataError;


    protected abstract String getServerAbreviation();
}
