/*
 * Chooses where custom-column definitions are read from and builds a composite job that applies
 * them to the target database. createJob resolves a connect string from a script value. A database
 * source reads the definitions from that database, a sample source reads them from sample data
 * using the first schema in the job's schema list, and any other type is rejected. Both paths pass
 * CSDF and GCDF retrievers to createJobFromRetrievers, which wraps one job per record kind, aimed
 * at the connection registered for the configured connection class.
 */
package com.pelsavia.database.tools.dbmt.workflow;

import com.pelsavia.database.common.SchemaInfo;
import com.pelsavia.database.common.connection.ConnectStringParse;
import com.pelsavia.database.common.connection.DSType;
import com.pelsavia.database.common.job.Job;
import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.CSDFRecord;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.GCDFRecord;
import com.pelsavia.database.tools.RetrieveExpCustomFieldInfo;
import com.pelsavia.database.tools.RetrieveExpCustomfieldInfoFromDatabase;
import com.pelsavia.database.tools.RetrieveExpCustomfieldInfoFromSampleDataZip;
import com.pelsavia.database.tools.dbmt.InvalidCustomColumnDatasourceException;
import com.pelsavia.database.tools.dbmt.JobPropertyNotFound;
import com.pelsavia.database.tools.dbmt.WorkflowStepJob;
import com.pelsavia.database.tools.dbmt.actions.ConnectionNotFoundException;
import com.pelsavia.database.tools.dbmt.actions.InstallSuiteOptionKeys;
import com.pelsavia.database.tools.dbmt.actions.JobProperties;
import com.pelsavia.database.tools.dbmt.actions.ParameterizedJobFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExpedtionCustomColumnJobFactory implements ParameterizedJobFactory<WorkflowStepJob>{
    
    private final ScriptStringValue m_value;
    private final ConnectionClass m_connection;

    public ExpedtionCustomColumnJobFactory(final ScriptStringValue value,
                                           final ConnectionClass connection) {
        m_value = value;
        m_connection = connection;
    }


    public WorkflowStepJob createJob(final JobProperties props) throws ValueNotFound,
            ConnectionNotFoundException {
        try {
            // This string names where the definitions come from; the target that the generated
            // scripts run on is looked up separately with props.getConnection.
            String connectString = m_value.getValue(props.cloneJobProperties());
            final ConnectStringParse parsedConnectionString = new ConnectStringParse(connectString);
            if (parsedConnectionString.getConnectionType() ==
                DSType.DATABASE) {
                RetrieveExpCustomfieldInfoFromDatabase databaseRetriever = new RetrieveExpCustomfieldInfoFromDatabase(connectString);
                return createJobFromRetrievers(databaseRetriever.m_csdfRecordRetriever,
                                               databaseRetriever.m_gcdfRecordRetriever,
                                               props.getConnection(m_connection));
            } else if (parsedConnectionString.getConnectionType() ==
                DSType.SAMPLE) {

              // Dumps every job property name to the developer channel before the sample lookup.
              for (Map.Entry<Object, Object> entry : props.getJobPropertyEntries()){
                DBMTLogger.info(Channel.DEV, " ------- " + entry.getKey());
                }

              // An absent key makes getJobProperty throw JobPropertyNotFound, and the check below
              // makes a list that is present but null or empty fail the same way; the last catch
              // wraps both in a RuntimeException.
              List<SchemaInfo> schemaInfoList = (List<SchemaInfo>)props.getJobProperty(InstallSuiteOptionKeys.SCHEMA_INFO_LIST_KEY);
              
              if (schemaInfoList == null || schemaInfoList.isEmpty()) 
                throw new JobPropertyNotFound(InstallSuiteOptionKeys.SCHEMA_INFO_LIST_KEY);
              
              // Only the first schema in the list is used for the sample lookup.
              RetrieveExpCustomfieldInfoFromSampleDataZip sampleDataRetriever = new RetrieveExpCustomfieldInfoFromSampleDataZip(connectString, 
                                                                                                                                schemaInfoList.get(0));
                                               
              return createJobFromRetrievers(sampleDataRetriever.m_csdfRecordRetriever,
                                             sampleDataRetriever.m_gcdfRecordRetriever,
                                             props.getConnection(m_connection));
            } else {
              // Thrown inside the try, so callers receive it wrapped in a RuntimeException rather
              // than as itself.
              throw new InvalidCustomColumnDatasourceException(connectString);
            }
        } catch (ValueNotFound e) {
            // The two declared exceptions pass through unchanged; every other exception, checked
            // or not, is wrapped in a RuntimeException with the original as its cause.
            throw e;
        } catch (ConnectionNotFoundException e2) {
            throw e2;
        } catch (Exception e3) {
            throw new RuntimeException(e3);
        }
    }
    
    private static WorkflowStepJob createJobFromRetrievers(final RetrieveExpCustomFieldInfo<CSDFRecord> csdfRecordRetriever,
                                                           final RetrieveExpCustomFieldInfo<GCDFRecord> gcdfRecordRetriever,
                                                           final String targetConnectString) {
        List<Job> jobList = new ArrayList<Job>();
        jobList.add(new ExpeditionCSDFCustomColumnJob(csdfRecordRetriever, targetConnectString));
        jobList.add(new ExpeditionGCDFCustomColumnJob(gcdfRecordRetriever, targetConnectString));
        // The jobs are listed CSDF first, then GCDF, both against the same target connect string,
        // under a localized step name.
        return new WorkflowStepJob(StringLocalizer.get("dbmt.customcolumns.job.jobname"), null, jobList);
    }
    
}
