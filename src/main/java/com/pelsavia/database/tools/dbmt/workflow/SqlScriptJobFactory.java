package com.pelsavia.database.tools.dbmt.workflow;

import com.pelsavia.database.common.SchemaInfo;
import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.ActionClass;
import com.pelsavia.database.tools.dbmt.actions.JobProperties;
import com.pelsavia.database.tools.dbmt.actions.ParameterizedDatabaseJobFactory;

import java.util.Properties;

public class SqlScriptJobFactory extends ParameterizedDatabaseJobFactory<SqlScriptJob>
{
    /** Supplies the script's file name, resolved from the job properties.
     */
    private final ScriptStringValue m_file;
    
    /** The script's resource directory; if null, the action type's resource path is used.
     */
    private final String m_dir;
    
    private final ActionClass m_actionClass;
    
    private final SchemaInfo m_schema;

    public static final String SCRIPT_PROPERTIES_KEY = "script.properties";
    
    public SqlScriptJobFactory(ConnectionClass connectionClass, ActionClass actionClass, SchemaInfo schema, ScriptStringValue file, String dir)
    {
        super(connectionClass);
        m_actionClass = actionClass;
        m_schema = schema;
        m_file = file;
        m_dir = dir;
    }
    
    @Override
    public SqlScriptJob createJob(JobProperties props, String connectString) throws ValueNotFound
    {
        // Script properties are passed on as-is while a cloned copy of the job properties is used
        // to resolve the file name.
        final Properties scriptProperties = props.getScriptProperties();
        final Properties jobProperties = props.cloneJobProperties();
        
        // Resolve the script's file name from the job properties.
        return new SqlScriptJob(m_actionClass, m_schema, m_file.getValue(jobProperties), m_dir, connectString, scriptProperties);
    }

}
