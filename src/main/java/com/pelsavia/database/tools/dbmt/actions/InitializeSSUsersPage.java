/*
 * Page initializer that loads existing SQL Server users through the configured connection class.
 * For each non-empty field group, it replaces the first field's value with the default name
 * SqlServerLogic derives from that value and the user set.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.dbservers.mssql.SqlServerLogic;

import java.util.HashSet;
import java.util.Set;

public class InitializeSSUsersPage implements TransitionMap.PageInitializer
{
    private final ConnectionClass m_connectStringName;
    private final String[][] m_userNameAndPassFields;

    public InitializeSSUsersPage( ConnectionClass connectStringName,
                                  final String[][] userNameAndPassFields )
    {
        m_connectStringName = connectStringName;
        m_userNameAndPassFields = userNameAndPassFields;
    }


    @Override
    public String initializePage( JobProperties jobProps, WizardInteractorData data, String page )
    throws Exception
    {
        Set<String> existingSSUsers = new HashSet<String>();
        String connectionString = null;

        try
        {
            connectionString = jobProps.getConnection( m_connectStringName );
        }
        catch( ConnectionNotFoundException e )
        {
            // A missing connection aborts initialization with an unchecked exception carrying the
            // localized message.
            throw new RuntimeException( e.getLocalizedMessage() );
        }

        existingSSUsers.addAll( SqlServerLogic.getExistingUsers( connectionString ) );

        for( String[] fieldIds : m_userNameAndPassFields )
        {
            // Null or empty groups are skipped; only index 0 of each group, the username field, is
            // changed.
            if( fieldIds == null || fieldIds.length == 0 )
            {
                continue;
            }

            String value = SqlServerLogic.getDefaultSSUserName( existingSSUsers,
                                                                data.getValue( page, fieldIds[0] ) );

            data.getPageData( page ).setValue( fieldIds[0], value );
        }
        return null;
    }
}
