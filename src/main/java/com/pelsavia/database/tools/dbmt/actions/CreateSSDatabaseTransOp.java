/*
 * For SQL Server installs, builds the database-creation jobs and then the user-creation jobs for
 * every schema in the job properties, and runs them together through the wizard runner during the
 * page transition. Job factories come from the application's schema steps for each action class,
 * and a factory that returns null contributes no job. A job failure reaches this class through a
 * listener that throws from jobFailed.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.SchemaInfo;
import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.common.job.Job;
import com.pelsavia.database.common.job.JobFailedEvent;
import com.pelsavia.database.common.job.JobListener;
import com.pelsavia.database.common.job.JobListenerAdaptor;
import com.pelsavia.database.common.job.JobWatcher;
import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.tools.dbmt.ActionClass;
import com.pelsavia.database.tools.dbmt.ActionType;
import com.pelsavia.database.tools.dbmt.ApplicationContextLogic;
import com.pelsavia.database.tools.dbmt.DBMTException;

import java.util.ArrayList;
import java.util.List;

/**
 * A transition operation that runs the database creation and user creation jobs.
 *
 */
public class CreateSSDatabaseTransOp implements TransitionMap.TransitionOperation
{
   
    /**
     * The application context logic
     */
    private final ApplicationContextLogic m_contextLogic;

    /**
     * Create a new CreateSSDatabaseTransOp object
     * @param appLogic The application context logic
     */
    public CreateSSDatabaseTransOp(ApplicationContextLogic appLogic)
    {
        m_contextLogic = appLogic;
    }

    /**
     * Process the job, adding the create database and create users
     * jobs to the job list 
     */
    @Override
    public String process(WizardRunner runner, WizardInteractorData wd, String nextPage, JobProperties jobProps)
    throws InteractorDataError, ValueNotFound, ConnectionNotFoundException, DBMTException
    {
        // Enum constants are singletons, so a reference comparison is enough; any other server
        // type passes the transition without running jobs.
        if (jobProps.getJobProperty(InstallSuiteOptionKeys.SERVER_TYPE_KEY) != ServerType.SQLSERVER)
        {
            return null;
        }
        
        // Both action classes are resolved once from the job properties and reused for every
        // schema.
        ActionClass createActionClass = AbstractJobAdder.getActionClass(ActionType.DBCREATE, jobProps);
        ActionClass usersActionClass = AbstractJobAdder.getActionClass(ActionType.DBUSERS, jobProps);
            
        List<Job> jobs = new ArrayList<Job>();
        // This loop finishes before the users loop starts, so with schemas A and B the list holds
        // create A, create B, users A, users B, and every database job comes before any user job.
        for (SchemaInfo schemaInfo : AbstractJobAdder.getSchemaInfo(jobProps))
        {
        	List<ParameterizedJobFactory<?>> jobFactories =  
        		m_contextLogic.getApp().getSchemaSteps(schemaInfo, createActionClass);
            for (ParameterizedJobFactory<?> factory : jobFactories)
            {
                Job job = factory.createJob(jobProps);
                if (job != null)
                {
                    jobs.add(job);
                }
            }
        }
        for (SchemaInfo schemaInfo : AbstractJobAdder.getSchemaInfo(jobProps))
        {
        	List<ParameterizedJobFactory<?>> jobFactories =  
        		m_contextLogic.getApp().getSchemaSteps(schemaInfo, usersActionClass);
            for (ParameterizedJobFactory<?> factory : jobFactories)
            {
                Job job = factory.createJob(jobProps);
                if (job != null)
                {
                    jobs.add(job);
                }
            }
        }
        
        // Any job failure is turned into an exception
        JobListener exceptionPropogator = new ThrowingJobListener();
        // The result of commit is not used; the throwing listener is what turns a failed job into
        // an exception.
        runner.commit(exceptionPropogator, jobs, new JobWatcher());
        return null;
    }
    
    /**
     * A JobListener which converts failure into an exception
     */
    private final class ThrowingJobListener extends JobListenerAdaptor
    {
        /**
         * The RuntimeException carries the failed event's text as its message.
         */
        @Override
        public void jobFailed(JobFailedEvent evt)
        {
            throw new RuntimeException(evt.toString());
        }    
    }

    /**
     * Nothing to remove from the job properties
     */
    @Override
    public void unProcess(WizardRunner runner, JobProperties jobProps)
    throws InteractorDataError
    {
    }
}
