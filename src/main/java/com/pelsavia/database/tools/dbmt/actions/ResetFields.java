/*
 * A page initializer that, each time it runs, sets every configured field in that page's data to
 * the empty string and returns null.
 */
package com.pelsavia.database.tools.dbmt.actions;

public class ResetFields implements TransitionMap.PageInitializer
{
    private final String[] m_fieldsToReset;
    
    public ResetFields(String[] fieldsToReset)
    {
        m_fieldsToReset = fieldsToReset;
    }

    public String initializePage(JobProperties jobProps, WizardInteractorData data, String page)
            throws Exception
    {
        InteractorData pageData = data.getPageData(page);
        for (String field : m_fieldsToReset)
            pageData.setValue(field, "");
            
        return null;
    }
}
