/*
 * Builds the database-create jobs for the schemas the user chose. It reads the action class for
 * DBCREATE and the schema list from the job properties, asks the application for each schema's
 * steps, and creates one job per step factory. Jobs are appended in schema order, then in step
 * order within each schema.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.SchemaInfo;
import com.pelsavia.database.common.job.Job;
import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.tools.dbmt.ActionClass;
import com.pelsavia.database.tools.dbmt.ActionType;
import com.pelsavia.database.tools.dbmt.ApplicationContextLogic;
import com.pelsavia.database.tools.dbmt.DBMTException;

import java.util.List;

/**
 * Adds the database create jobs based on user selections.
 */
public class AddORPMCreateJobs extends AbstractJobAdder
{
	/**
	 * Gives access to the application, which maps a schema and an action to its step factories.
	 */
	private final ApplicationContextLogic m_contextLogic;

	public AddORPMCreateJobs(final String pageId, final ApplicationContextLogic contextLogic)
	{
		super(pageId);
		m_contextLogic = contextLogic;
	}

	@Override
	protected void getJobsToAdd(final WizardInteractorData data, final JobProperties jobProps,
			final List<Job> jobs) throws ValueNotFound, ConnectionNotFoundException, DBMTException
			{
		// Built with the DBCREATE action type; the job properties supply the rest of the action.
		final ActionClass createActionClass = AbstractJobAdder.getActionClass(ActionType.DBCREATE, jobProps);
		// An empty schema list adds no jobs.
		final List<SchemaInfo> schemaList = AbstractJobAdder.getSchemaInfo(jobProps);
		List<ParameterizedJobFactory<?>> jobFactories;
		for (final SchemaInfo schemaInfo : schemaList)
		{
			// Reassigned for each schema; each list holds only that schema's steps.
			jobFactories = m_contextLogic.getApp().getSchemaSteps(schemaInfo, createActionClass);
			for (final ParameterizedJobFactory<?> factory : jobFactories)
			{
				// Every job gets the same job properties object, so values set earlier in the
				// wizard reach every job.
				final Job job = factory.createJob(jobProps);
				jobs.add(job);
			}
		}
			}
}
