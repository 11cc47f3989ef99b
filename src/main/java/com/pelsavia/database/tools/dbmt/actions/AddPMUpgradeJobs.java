package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.SchemaInfo;
import com.pelsavia.database.common.SchemaType;
import com.pelsavia.database.common.job.Job;
import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.tools.dbmt.ActionClass;
import com.pelsavia.database.tools.dbmt.ActionType;
import com.pelsavia.database.tools.dbmt.ApplicationContextLogic;
import com.pelsavia.database.tools.dbmt.DBMTException;

import java.util.List;

/**
 * Adds the upgrade jobs step based on user selections.
 */
public class AddPMUpgradeJobs extends AbstractJobAdder
{
	private final ApplicationContextLogic m_contextLogic;

	/**
	 * @param pageId
	 *            ID of a page in the wizard which has a boolean field signifying if the next page (after this page) shows
	 *            jobs in the fully filled out wizard.
	 * @param installedDBVersionKey
	 *            Name of job property containing installed database's version info. This key is only intended to be used for
	 *            cases where the transition operation is preceded by one that sets this property.
	 */
	public AddPMUpgradeJobs(final String pageId, final ApplicationContextLogic contextLogic,
			final Object installedDBVersionKey)
	{
		// The version key is handed to the base class; the property it names must already be set
		// by an earlier operation.
		super(pageId, installedDBVersionKey);
		m_contextLogic = contextLogic;
	}

	@Override
	protected void getJobsToAdd(final WizardInteractorData data, final JobProperties jobProps,
			final List<Job> jobs) throws ValueNotFound, ConnectionNotFoundException, DBMTException
	{
		final ActionClass upgradeActionClass = AbstractJobAdder.getActionClass(ActionType.UPGRADE, jobProps);
		final List<SchemaInfo> schemaList = AbstractJobAdder.getSchemaInfo(jobProps);
		List<ParameterizedJobFactory<?>> jobFactories;
		for (final SchemaInfo schemaInfo : schemaList)
		{
			// JR schemas get no upgrade jobs here
			if (schemaInfo.getSchemaType() == SchemaType.JR)
				continue;
			
			jobFactories = m_contextLogic.getApp().getSchemaSteps(schemaInfo, upgradeActionClass);
			// Steps are added in the order the application returns them, schema by schema.
			for (final ParameterizedJobFactory<?> factory : jobFactories)
			{
				final Job job = factory.createJob(jobProps);
				jobs.add(job);
			}
		}
	}
}
