/*
 * A wizard transition check that a SQL Server database name entered on a page is not already in
 * use. validate connects with the job's connection string for the configured class, collects the
 * existing database names, and compares each one with the page field. It returns null when the
 * name is free, a localized "database exists" message on a match, and the driver's message when
 * the names cannot be read.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.dbservers.mssql.SqlServerLogic;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

public class SSDatabaseDoesNotExist implements TransitionMap.TransitionValidator
{
    private final ConnectionClass m_connectionClass;
    private final String m_fieldName;

    public SSDatabaseDoesNotExist(ConnectionClass connectionClass, String dbNameFieldName)
    {
        m_connectionClass = connectionClass;
        m_fieldName = dbNameFieldName;
    }

    public String validate(WizardInteractorData data, JobProperties jobProps, String page) throws ConnectionNotFoundException, InteractorDataError
    {
        String connnectString = jobProps.getConnection(m_connectionClass);
        Set<String> set = new HashSet<String>();
        try
        {
            set.addAll(SqlServerLogic.getDatabaseNames(new DatabaseConnection(connnectString)));
        }
        catch (SQLException e)
        {
            DBMTLogger.info(Channel.DEV, "Error retrieving database names", e);
            // A failure to list the databases becomes the validation error, so the transition does
            // not pass.
            return e.getLocalizedMessage();
        }
        String databaseName = data.getValue(page, m_fieldName);
        // The comparison ignores case, so "Sales" on the page clashes with an existing "SALES".
        for (String dbName : set)
        {
            if(dbName.equalsIgnoreCase(databaseName))
            {
                return StringLocalizer.get("dbmt.error.install.databaseexists", new String[] { databaseName });
            }
        }
        return null;
    }
}
