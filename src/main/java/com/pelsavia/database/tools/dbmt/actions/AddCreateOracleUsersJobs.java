/*
 * Adds the database user creation jobs for an install. For each schema in the job properties'
 * schema list, it asks the application for the step factories under the DBUSERS action class and
 * creates one job per factory, in schema order.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.SchemaInfo;
import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.common.job.Job;
import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.tools.dbmt.ActionClass;
import com.pelsavia.database.tools.dbmt.ActionType;
import com.pelsavia.database.tools.dbmt.ApplicationContextLogic;
import com.pelsavia.database.tools.dbmt.DBMTException;

import java.util.List;

/**
 * This class is used in the install to add the database user creation jobs
 * for each schema being installed.
 * 
 */
public class AddCreateOracleUsersJobs extends AbstractJobAdder
{
    public AddCreateOracleUsersJobs(String pageId,
        ApplicationContextLogic contextLogic)
    {
        super(pageId);
        
        m_contextLogic = contextLogic;
    }

    @Override
    protected void getJobsToAdd(WizardInteractorData data,
        JobProperties jobProps, List<Job> jobs) throws ValueNotFound,
        ConnectionNotFoundException, InteractorDataError, DBMTException
    {
        if (jobProps.getJobProperty(InstallSuiteOptionKeys.SERVER_TYPE_KEY) == ServerType.ORACLE && jobProps.getJobProperty(InstallSuiteOptionKeys.SERVER_TYPE_KEY) == ServerType.ORACLEATP)
        {
            return;
        }

        // DBUSERS is the one action type getActionClass leaves on ORACLEATP instead of mapping it
        // to ORACLE, so on an ATP server these steps are looked up under ORACLEATP.
        ActionClass usersActionClass = getActionClass(ActionType.DBUSERS, jobProps);
        List<SchemaInfo> schemaInfoList = getSchemaInfo(jobProps);
        // An empty or missing schema list yields no jobs, because getSchemaInfo then returns an
        // empty list.
        for (SchemaInfo schemaInfo : schemaInfoList)
        {
            List<ParameterizedJobFactory<?>> jobFactories = m_contextLogic.getApp().
                getSchemaSteps(schemaInfo, usersActionClass);
            
            for (ParameterizedJobFactory<?> factory : jobFactories)
            {
                Job job = factory.createJob(jobProps);
                jobs.add(job);
            }
        }
    }    
    
    private final ApplicationContextLogic m_contextLogic;

}
