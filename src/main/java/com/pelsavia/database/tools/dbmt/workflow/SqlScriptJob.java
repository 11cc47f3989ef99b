/*
 * Runs one SQL script resource against a database through ScriptRunner. The constructor resolves
 * the resource path once; doJob opens a connection, configures the runner to stop at the first
 * error, reads the script through the system class loader and feeds the script properties in as
 * extended properties. An attached listener turns script events into progress reports on the
 * JobListener and logs each statement with password clauses masked. The connection is closed in a
 * finally block whether or not the script runs.
 */
package com.pelsavia.database.tools.dbmt.workflow;

import com.pelsavia.database.common.SchemaInfo;
import com.pelsavia.database.common.SchemaJarUtil;
import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.job.JobListener;
import com.pelsavia.database.common.job.JobWatcher;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.ScriptRunner.ScriptEvent;
import com.pelsavia.database.tools.ScriptRunner.ScriptFile;
import com.pelsavia.database.tools.ScriptRunner.ScriptListener;
import com.pelsavia.database.tools.ScriptRunner.ScriptRunner;
import com.pelsavia.database.tools.dbmt.AbstractJob;
import com.pelsavia.database.tools.dbmt.ActionClass;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class SqlScriptJob extends AbstractJob
{
    private final ActionClass m_actionClass;
    private final SchemaInfo m_schema;
    private final String m_connectString;
    private final Properties m_scriptProperies;
    private final String m_resource;
    private final String m_scriptName;
    
    public SqlScriptJob(ActionClass actionClass, SchemaInfo schema, String file, String dir, String connectString, Properties scriptProperties)
    {
        m_scriptName = file;
        m_actionClass = actionClass;
        m_schema = schema;
        m_connectString = connectString;
        m_scriptProperies = scriptProperties;
        
        String scriptDir = dir;
        
        // With no directory given, the action type's resource path is used instead.
        if (scriptDir == null) scriptDir = m_actionClass.getActionType().getResourcePath();
        
        m_resource = SchemaJarUtil.getResource(m_schema, scriptDir, m_scriptName);
    }
    
    @Override
    public boolean isIndeterminateProgress()
    {
        return false;
    }

    @Override
    public boolean doJob(JobListener listener, JobWatcher watcher) throws Exception
    {
        final ScriptRunner runner = new ScriptRunner();
        // The first failing statement ends the run instead of being skipped.
        runner.setContinueOnError(false);
        // The connection is opened before the watcher is checked, so a cancelled job still opens
        // and closes one connection.
        DatabaseConnection connection = new DatabaseConnection(m_connectString);
        runner.setDbconn(connection);
        runner.setScriptInputStreamFactory(new ResourceInputStreamFactory(m_resource));
        runner.setExtendedProperties(m_scriptProperies);
        
        runner.addListener(getScriptListener(listener));
        
        try
        {
            // The watcher is checked once before the run; a stop request returns false and the
            // script never starts.
            if (!watcher.isContinue()) return false;
            
            runner.run();
        }
        finally
        {
            connection.close();
            connection = null;
        }
        
        return true;
    }
    
    private ScriptListener getScriptListener(final JobListener listener)
    {
        return new ScriptListener()
        {
            
            @Override
            public void statementComplete(ScriptEvent event)
            {
            }
            
            @Override
            public void statementBegin(ScriptEvent event)
            {
                // Progress is reported as statements processed so far out of the total, at the
                // start of each statement.
                listener.jobProgressed(event.getProcessedStatements(), event.getTotalStatements());
                           
                // clean SQL string removing any passwords
                String sql = event.getScriptStatement().getLastSQL().toUpperCase();
                // Masks the token after IDENTIFIED BY up to the next whitespace: "CREATE USER U
                // IDENTIFIED BY PW1 DEFAULT" becomes "CREATE USER U IDENTIFIED BY --- DEFAULT".
                String logSQL = sql.replaceAll("IDENTIFIED BY [^\\s]+", "IDENTIFIED BY ---");
                // Masks from WITH PASSWORD through the first value after '=' and the comma or
                // space that ends it: "WITH PASSWORD = 'X1', CHECK_POLICY = OFF" becomes "WITH
                // PASSWORD --- CHECK_POLICY = OFF".
                logSQL = logSQL.replaceAll("WITH PASSWORD.*?= *[^ ]+?(?:[,\\s]|$)", "WITH PASSWORD ---");

                DBMTLogger.info(logSQL);
            }
            
            @Override
            public void scriptEvent(ScriptEvent event)
            {
            }
            
            @Override
            public void scriptError(ScriptEvent event)
            {
            }
            
            @Override
            public void scriptComplete(ScriptEvent event)
            {
                // Reports the total out of the total when the script finishes, so a job's progress
                // ends at 100%.
                listener.jobProgressed(event.getTotalStatements(), event.getTotalStatements());
            }

            @Override
            public void scriptBegin(ScriptEvent event)
            {
                // Resets progress to zero out of the total when the script starts.
                listener.jobProgressed(0, event.getTotalStatements());
            }
        };
    }
    
    public final ActionClass getActionClass()
    {
        return m_actionClass;
    }
    
    public final SchemaInfo getSchema()
    {
        return m_schema;
    }
    
    @Override
    public String toString()
    {
        // The label is looked up by a fixed localization key with the script's file name as its
        // argument.
        return StringLocalizer.get("dbmt.sql.job.scriptname", new String[] {m_scriptName});
    }
    
    private class ResourceInputStreamFactory implements ScriptFile.InputStreamFactory
    {
        private final String m_resource;
        
        public ResourceInputStreamFactory(String resource)
        {
            m_resource = resource;
        }

        public InputStream createInputStream() throws IOException
        {
            // Reads through the system class loader, which returns null when the resource is not
            // on its class path.
            return ClassLoader.getSystemResourceAsStream(m_resource);
        }

        public String getLocation()
        {
            return m_resource;
        }
        
    }

}
