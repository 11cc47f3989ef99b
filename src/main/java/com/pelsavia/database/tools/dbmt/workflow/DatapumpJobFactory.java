/*
 * Creates a DatapumpJob. Its source is resolved from a script value against a snapshot of the job
 * properties, and its target is the connection registered for the configured connection class. The
 * resolved source is then published as a job property for later actions.
 */
package com.pelsavia.database.tools.dbmt.workflow;

import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.JobPropertyNotFound;
import com.pelsavia.database.tools.dbmt.actions.ConnectionNotFoundException;
import com.pelsavia.database.tools.dbmt.actions.InstallSuiteOptionKeys;
import com.pelsavia.database.tools.dbmt.actions.JobProperties;
import com.pelsavia.database.tools.dbmt.actions.ParameterizedJobFactory;

import java.util.Properties;

public class DatapumpJobFactory implements
        ParameterizedJobFactory<DatapumpJob> {
    
    private final ScriptStringValue m_name;
    private final ConnectionClass m_class;
    
    public DatapumpJobFactory(final ScriptStringValue name,
                              final ConnectionClass connectionClass) {
        m_name = name;
        m_class = connectionClass;
    }
    public DatapumpJob createJob(final JobProperties props) throws
            ValueNotFound, ConnectionNotFoundException {
        
        final Properties jobProps = props.cloneJobProperties();
        final String connectString = props.getConnection(m_class);
        // Default commit interval when dataloader.commit.rows is not set; a value that is set but
        // is not an integer string makes parseInt throw NumberFormatException out of createJob.
        int commitRows = 512;
        
        try {
            commitRows = Integer.parseInt((String)props.getJobProperty("dataloader.commit.rows"));
        } catch (JobPropertyNotFound jpnf){
            //no-op
        }
        
        // Resolved from the clone taken above, so the property set just below does not affect this
        // lookup.
        final String dataSource = m_name.getValue(jobProps);

        // Make this value available for other actions to use.
        props.setJobProperty(InstallSuiteOptionKeys.SAMPLE_DATA_SOURCE, dataSource);

        return new DatapumpJob(dataSource,
                               connectString,
                               commitRows);
    }
}
