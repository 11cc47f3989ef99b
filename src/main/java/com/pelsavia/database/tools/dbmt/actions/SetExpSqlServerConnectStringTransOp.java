/*
 * Builds a SQL Server connect string for the superclass from two wizard pages: host, port, user
 * name and password come from the connection page fixed at construction, while the database name
 * comes from the page being processed. The ATP variant returns the same string, so both paths give
 * identical results.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.BaseServerInfo;
import com.pelsavia.database.tools.dbmt.dbservers.mssql.MSSqlServerInfo;

import java.util.Properties;

public class SetExpSqlServerConnectStringTransOp extends SetConnectStringTransOp
{        
    /**
     * Page ID that supplies every connection value except the database name; it need not be the
     * page passed to createConnectString.
     */
    private final String m_connectionPage;

    public SetExpSqlServerConnectStringTransOp(
        ConnectionClass connectionClass, 
        String connectionPage,
        boolean verify,
        Properties fieldOverrides)
    {
        super(connectionClass, verify, fieldOverrides);
        m_connectionPage = connectionPage;
    }

    public SetExpSqlServerConnectStringTransOp(
        ConnectionClass connectionClass, 
        String connectionPage,
        boolean verify)
    {
        super(connectionClass, verify);
        m_connectionPage = connectionPage;
    }

    /* (non-Javadoc)
     * @see com.pelsavia.database.tools.dbmt.actions.SetConnectStringTransOp#createConnectString(com.pelsavia.database.tools.dbmt.actions.WizardInteractorData, java.lang.String, com.pelsavia.database.tools.dbmt.actions.JobProperties)
     */
    @Override
    protected String createConnectString(WizardInteractorData data, String page,
            JobProperties jobProperties)
        throws Exception
    {
        // Host and port field IDs are resolved through the superclass's getFieldId, while username
        // and password are read under fixed field names.
        String host = getFieldId("host");
        String port = getFieldId("port");

        BaseServerInfo info = new MSSqlServerInfo("","");

        info.setHost(data.getValue(m_connectionPage, host));
        // A port value that is not a plain integer, such as "14a3", makes parseInt throw
        // NumberFormatException, which propagates because this method declares Exception.
        info.setPort(Integer.parseInt(data.getValue(m_connectionPage, port)));
        info.setUsername(data.getValue(m_connectionPage, "username"));

        // The database name comes from the current page, the rest from the connection page.
        info.setDatabase(data.getValue(page, "dbname"));
        // The password is passed to createConnectString rather than set on the info object.
        return info.createConnectString(data.getValue(m_connectionPage, "password"));
    }

    @Override
    protected String createConnectStringATP(WizardInteractorData data,
            String page, JobProperties jobProps) throws InteractorDataError,
            Exception
    {
        return createConnectString(data, page, jobProps); 
    }
}
