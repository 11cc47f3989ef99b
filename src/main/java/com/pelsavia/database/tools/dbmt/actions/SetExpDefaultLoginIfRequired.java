package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.ProductSuiteType;

/**
 * {@link TransitionMap.PageInitializer Page initializer}.  Sets the default, pre-populated
 * login name value when the Expedition product suite is selected.  The value is stored as a
 * "page data" item value.
 */
public class SetExpDefaultLoginIfRequired
    implements TransitionMap.PageInitializer
{

    /* (non-Javadoc)
     * @see com.pelsavia.database.tools.dbmt.actions.TransitionMap.PageInitializer#initializePage(com.pelsavia.database.tools.dbmt.actions.JobProperties, com.pelsavia.database.tools.dbmt.actions.WizardInteractorData, java.lang.String)
     */
    @Override
    public String initializePage(JobProperties jobProps, WizardInteractorData data, String page)
        throws Exception
    {
        // Compared by identity, which works only while the stored value is the enum constant
        // itself.
        if ( jobProps.getJobProperty(InstallSuiteOptionKeys.PRODUCT_SUITE_KEY) != ProductSuiteType.EXP )
            return null;
        
        // Sets the value on every initialization for this suite, replacing whatever the field held
        // before.
        data.getPageData(page).setValue("username", "exp");        
        return null;
    }
}
