/*
 * Adds one workflow job that copies Expedition custom column definitions into the administrative
 * database. The connect string stored under the data source key given at construction decides
 * where the definitions are read from. A database source reads them from that database, and a
 * sample source reads them from sample data for the first schema in the schema list. Either way, a
 * CSDF job and a GCDF job built on the matching record retrievers are wrapped in a single
 * WorkflowStepJob, so the page gets exactly one step per call.
 */
package com.pelsavia.database.tools.dbmt.actions;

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
import com.pelsavia.database.tools.dbmt.DBMTException;
import com.pelsavia.database.tools.dbmt.InvalidCustomColumnDatasourceException;
import com.pelsavia.database.tools.dbmt.JobPropertyNotFound;
import com.pelsavia.database.tools.dbmt.WorkflowStepJob;
import com.pelsavia.database.tools.dbmt.workflow.ExpeditionCSDFCustomColumnJob;
import com.pelsavia.database.tools.dbmt.workflow.ExpeditionGCDFCustomColumnJob;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This step adder adds the expedition custom column jobs based on the data source. 
 * 
 */
public class AddExpeditionCustomColumnJobs extends AbstractJobAdder
{

    /**
     * constructor
     * 
     * @param pageId
     */
    public AddExpeditionCustomColumnJobs(String pageId, Object dataSourceKey)
    {
        super(pageId);
        
        // The key is looked up in the job properties each time jobs are added, not when the adder
        // is built.
        m_dataSourceKey = dataSourceKey;
    }

    @Override
    protected void getJobsToAdd(WizardInteractorData data,
        JobProperties jobProps, List<Job> jobs) throws ValueNotFound,
        ConnectionNotFoundException, InteractorDataError, DBMTException
    {
        jobs.add(getCustomFieldInfoSource(jobProps));
    }
    
    protected Job getCustomFieldInfoSource(JobProperties jobProps) throws ConnectionNotFoundException, InvalidCustomColumnDatasourceException, JobPropertyNotFound
    {
        // A missing value stops the adder with an unchecked exception rather than one of the
        // declared ones.
        Object connectStringObject = jobProps.getJobProperty(m_dataSourceKey);
        String connectString = null;
        
        if (connectStringObject != null)
        {
            connectString = connectStringObject.toString();
        }
        else
        {
            throw new RuntimeException("Datasource connection is null");
        }
        
        ConnectStringParse parsedConnectionString = new ConnectStringParse(connectString); 

        // The connection type parsed from the string picks the retriever, and any type other than
        // DATABASE or SAMPLE raises InvalidCustomColumnDatasourceException carrying the connect
        // string.
        if (parsedConnectionString.getConnectionType() == DSType.DATABASE)
        {
            RetrieveExpCustomfieldInfoFromDatabase dbRetriever = new RetrieveExpCustomfieldInfoFromDatabase(connectString);
            
            // Both branches write to the administrative connection, whatever the source of the
            // definitions.
            return createJobFromRetrievers(
                dbRetriever.m_csdfRecordRetriever,
                dbRetriever.m_gcdfRecordRetriever,
                jobProps.getConnection(ConnectionClass.ADMINISTRATIVE));
        }
        else if (parsedConnectionString.getConnectionType() == DSType.SAMPLE)
        {
            for (Map.Entry<Object, Object> entry : jobProps.getJobPropertyEntries())
            {
                DBMTLogger.info(Channel.DEV, " ------- " + entry.getKey() + " = " + entry.getValue());
            }
            @SuppressWarnings("unchecked")
            List<SchemaInfo> schemaInfoList = (List<SchemaInfo>) jobProps.getJobProperty(InstallSuiteOptionKeys.SCHEMA_INFO_LIST_KEY);
            // Only the first schema in the list is handed to the sample retriever, so an empty or
            // absent list is reported as a missing property.
            if (schemaInfoList == null || schemaInfoList.isEmpty())
            {
                throw new JobPropertyNotFound(InstallSuiteOptionKeys.SCHEMA_INFO_LIST_KEY);
            }
            RetrieveExpCustomfieldInfoFromSampleDataZip retriever = 
                new RetrieveExpCustomfieldInfoFromSampleDataZip(connectString, schemaInfoList.get(0));

            return createJobFromRetrievers(
                retriever.m_csdfRecordRetriever,
                retriever.m_gcdfRecordRetriever,
                jobProps.getConnection(ConnectionClass.ADMINISTRATIVE));
        }
        else
        {
            throw new InvalidCustomColumnDatasourceException(connectString);
        }
    }
    
    /**
     * The CSDF job is listed before the GCDF job, and both target the same connect string. The
     * group takes its name from a localized string and gets null as its second argument.
     */
    private Job createJobFromRetrievers(RetrieveExpCustomFieldInfo<CSDFRecord> csdfRecordRetriever, RetrieveExpCustomFieldInfo<GCDFRecord> gcdfRecordRetriever, String targetConnectString)
    {
        // The job group here strings two sub jobs together (csdf and gcdf)
        List<Job> jobList = new ArrayList<Job>();
        jobList.add(new ExpeditionCSDFCustomColumnJob(csdfRecordRetriever, targetConnectString));
        jobList.add(new ExpeditionGCDFCustomColumnJob(gcdfRecordRetriever, targetConnectString));
        
        return new WorkflowStepJob(StringLocalizer.get("dbmt.customcolumns.job.jobname"), null, jobList);
    }
    
    private final Object m_dataSourceKey;

}
