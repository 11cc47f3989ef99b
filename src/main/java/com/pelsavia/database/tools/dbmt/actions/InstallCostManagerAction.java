/*
 * Wizard action bound to a single-server context. resetFromContext accepts a context only when it
 * has exactly one server and stores its app and server. performWizardAction prints the app, the
 * server and the syslogin username to standard output, with the password masked.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.tools.dbmt.ActionContext;
import com.pelsavia.database.tools.dbmt.Application;
import com.pelsavia.database.tools.dbmt.ServerInfo;
import com.pelsavia.database.tools.dbmt.SingleServerContextLogic;

public class InstallCostManagerAction extends WizardActionOperation< SingleServerContextLogic >
{
    private Application m_app = null;
    private ServerInfo m_server = null;

    public InstallCostManagerAction( SingleServerContextLogic contextLogic )
    {
        super( contextLogic );
    }


    @Override
    public void performWizardAction( WizardInteractorData data )
    throws InteractorDataError
    {
        // The printed app and server come from contextLogic(), not from the fields set in
        // resetFromContext.
        System.out.println(
            "Application: " + contextLogic().getApp() +
            ", Server: " + contextLogic().getServer() +
            ", username = " + data.getPageData( "syslogin" ).getValue( "username" ) +
            ", password = ****" );
        return;
    }


    @Override
    public boolean resetFromContext( ActionContext context )
    {
        // Returning false rejects contexts with zero or several servers and leaves the stored app
        // and server unchanged.
        if( context.getServers().size() != 1 )
        {
            return false;
        }

        m_app = context.getApp();
        m_server = context.getServers().get( 0 );

        return true;
    }
}
