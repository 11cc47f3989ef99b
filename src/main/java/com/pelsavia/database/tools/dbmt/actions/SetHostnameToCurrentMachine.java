/*
 * Fills a page's host name field with the local machine's host name when the page is initialized,
 * but only if the field has no value yet, so a name entered earlier survives returning to the
 * page. Initialization always returns null.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Set the hostname on the UI to be that of the currently executing machine.
 *
 */
public class SetHostnameToCurrentMachine implements TransitionMap.PageInitializer
{
    private final String m_hostNameFieldId;

    public SetHostnameToCurrentMachine(String hostFieldId)
    {
        m_hostNameFieldId = hostFieldId;
    }

    /* (non-Javadoc)
     * @see com.pelsavia.database.tools.dbmt.actions.TransitionMap.PageInitializer#initializePage(com.pelsavia.database.tools.dbmt.actions.JobProperties, com.pelsavia.database.tools.dbmt.actions.WizardInteractorData, java.lang.String)
     */
    @Override
    public String initializePage(JobProperties jobProps, WizardInteractorData data, String page) throws InteractorDataError
    {
        String currentHostValue = data.getValue(page, m_hostNameFieldId);
        // Only null counts as unset; an empty string is kept as it is.
        if (currentHostValue != null)
        {
            return null;
        }

        try
        {
            InetAddress localMachine = InetAddress.getLocalHost();
            data.getPageData(page).setValue(m_hostNameFieldId, localMachine.getHostName());
        }
        catch (UnknownHostException e)
        {
            // If the local host cannot be resolved, the field stays unset and only a developer
            // warning is logged.
            DBMTLogger.warn(Channel.DEV,
                "Unable to get hostname?  " + e.getClass().getSimpleName() + ": " + e.getMessage());
        }
        return null;
    }
}
