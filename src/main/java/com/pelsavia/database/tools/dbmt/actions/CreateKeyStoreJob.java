package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.SchemaInfo;
import com.pelsavia.database.common.job.Job;
import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.tools.dbmt.ActionClass;
import com.pelsavia.database.tools.dbmt.ActionType;
import com.pelsavia.database.tools.dbmt.ApplicationContextLogic;
import com.pelsavia.database.tools.dbmt.DBMTException;
import com.pelsavia.database.tools.dbmt.cmd.CmdLineWizardRunnerFactory;

import java.util.List;

/**
 * A job adder for the KeyStore creation jobs
 */
public class CreateKeyStoreJob extends AbstractJobAdder
{
    /**
     * The context logic
     */
    private final ApplicationContextLogic m_contextLogic;
    private final String pageId;

    /**
     * Create a new CreateKeyStoreJob object
     * @param pageId The id of the wizard page
     * @param manager The application context logic
     */
    public CreateKeyStoreJob(String pageId, ApplicationContextLogic manager)
    {
    	super(pageId);
    	this.pageId = pageId;
        m_contextLogic = manager;
    }

    /**
     * Add the required jobs to the jobs list
     * @param wd  The wizard interactor data
     * @param jobProps  The job properties passed from the wizard
     * @param jobs  The List used to store the jobs
     */
    @Override
    protected void getJobsToAdd(WizardInteractorData wd, JobProperties jobProps, List<Job> jobs)
    throws ValueNotFound, ConnectionNotFoundException, InteractorDataError, DBMTException
    {	
    		// Keystore jobs are added only for non-command-line runners; with the command-line
    		// runner factory this adder contributes nothing.
    		if(RunnerFactoryManager.inst().getWizardRunnerFactory().getClass().equals(CmdLineWizardRunnerFactory.class)) 
    		{
	    		return ; 
			}
	    ActionClass usersActionClass = getActionClass(ActionType.KEYSTORE, jobProps);
            
	    for (SchemaInfo schemaInfo : getSchemaInfo(jobProps))
	    {
        	// Steps come from the application for each schema under the KEYSTORE action class, in
        	// the order it returns them.
        	List<ParameterizedJobFactory<?>> jobFactories =  
	        		m_contextLogic.getApp().getSchemaSteps(schemaInfo, usersActionClass);
	        for (ParameterizedJobFactory<?> factory : jobFactories)
	        {
	            Job job = factory.createJob(jobProps);
	            // A factory may decline to produce a job for these properties; such nulls are
	            // skipped so the job list never holds null entries.
	            if (job == null) {
	            	continue;
	            }
	            jobs.add(job);
	        }
	    }
    }
}
