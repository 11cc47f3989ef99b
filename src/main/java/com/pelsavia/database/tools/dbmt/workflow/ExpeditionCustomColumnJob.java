/*
 * Generates a custom-column DDL script for records of type T and runs it against a target
 * database. The constructor reads the database type from the target connect string. doJob loads
 * the ddl_generator.xsl stylesheet, and CustomColumnUtil uses the worklist creator to turn the
 * retriever's records into a script for that database type. The script is then fed from memory to
 * a ScriptRunner on a new connection, and script events become JobListener progress counted in
 * statements. Subclasses supply the record type, the creator and the display name.
 */
package com.pelsavia.database.tools.dbmt.workflow;

import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.common.connection.ConnectStringParse;
import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.job.JobListener;
import com.pelsavia.database.common.job.JobWatcher;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.CustomColumnUtil;
import com.pelsavia.database.tools.RetrieveExpCustomFieldInfo;
import com.pelsavia.database.tools.ScriptRunner.ScriptEvent;
import com.pelsavia.database.tools.ScriptRunner.ScriptFile;
import com.pelsavia.database.tools.ScriptRunner.ScriptListener;
import com.pelsavia.database.tools.ScriptRunner.ScriptRunner;
import com.pelsavia.database.tools.dbmt.AbstractJob;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamSource;

public abstract class ExpeditionCustomColumnJob<T> extends AbstractJob {
    private final String m_targetConnection;
    private final RetrieveExpCustomFieldInfo<T> m_customColumnRetriever;
    private final ServerType m_dbType;
    private final CustomColumnUtil.WorklistCreator<T> m_creator;

    
    public ExpeditionCustomColumnJob(final RetrieveExpCustomFieldInfo<T> customColumnRetriever,
                                     final CustomColumnUtil.WorklistCreator<T> creator,
                                     final String targetConnection) {
        ConnectStringParse parse = new ConnectStringParse(targetConnection);
        // Parsed once here, so the database type used to generate the script is fixed when the job
        // is constructed.
        m_dbType = parse.getDbtype();
        m_creator = creator;
        m_targetConnection = targetConnection;
        m_customColumnRetriever = customColumnRetriever; 

    }

    public boolean doJob(JobListener listener, JobWatcher watcher) throws Exception {
        
        CustomColumnUtil<T> customColumnScriptUtil = new CustomColumnUtil<T>();
        
        // Looked up through the system class loader, so the stylesheet has to be on the
        // application class path.
        InputStream xsltStream = ClassLoader.getSystemClassLoader().getResourceAsStream("ddl_generator.xsl");
        TransformerFactory factory = TransformerFactory.newInstance();
        Transformer trans = factory.newTransformer(new StreamSource(xsltStream));
            
        String updateScript = customColumnScriptUtil.createCustomColumnScript(m_customColumnRetriever,
                                                                              m_creator, 
                                                                              m_dbType, 
                                                                              trans);

        DBMTLogger.info(Channel.DEV, "The script file to run is " + updateScript);

        ScriptRunner runner = new ScriptRunner();
        runner.setContinueOnError(false);
        DatabaseConnection connection = new DatabaseConnection(m_targetConnection);
        runner.setDbconn(connection);
        
        // Set script input stream factory to get the input stream from
        // the string that contains the script
        ScriptFile.InputStreamFactory inputStreamFactory = new ScriptFile.InputStreamFactory(){
                                
                public InputStream createInputStream() throws IOException {
                    return new ByteArrayInputStream(updateScript.getBytes());
                }
            
                public String getLocation() {
                    return "No Location";
                }
            };
        
        runner.setScriptInputStreamFactory(inputStreamFactory);
        runner.addListener(getScriptListener(listener));
        
        try {
            // A stop request returns false without running the script, and the finally block still
            // closes the connection opened above.
            if (!watcher.isContinue()) return false;
            runner.run();
        }
        finally {
            // Closing here covers a normal finish, an early return and an exception thrown by run.
            connection.close();
            connection = null;
        }
        
        return true;
    }

    private ScriptListener getScriptListener(final JobListener listener) {
        return new ScriptListener() {
            public void scriptBegin(final ScriptEvent event) {
                // Progress is counted in statements: for a 40-statement script it starts at 0 of
                // 40, follows the processed count at each statementBegin, and ends at 40 of 40 on
                // scriptComplete.
                listener.jobProgressed(0, event.getTotalStatements());
            }

            public void scriptError(ScriptEvent event) { /* No-Op */ }

            public void scriptComplete(final ScriptEvent event) {
                listener.jobProgressed(event.getTotalStatements(), event.getTotalStatements());
            }

            public void scriptEvent(ScriptEvent event) { /* No-Op */ }

            public void statementBegin(final ScriptEvent event) {
                listener.jobProgressed(event.getProcessedStatements(), event.getTotalStatements());
                // Logs the statement's SQL text as the statement begins.
                DBMTLogger.info(event.getScriptStatement().getLastSQL());
            }

            public void statementComplete(ScriptEvent event) { /* No-Op */ }
        };
    }

    public boolean isIndeterminateProgress() {
        return true;
    }


}
