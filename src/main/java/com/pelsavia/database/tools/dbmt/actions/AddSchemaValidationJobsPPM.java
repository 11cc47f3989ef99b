/*
 * Supplies the job list for a PPM schema validation run. getJobsToAdd appends four jobs to the
 * caller's list, taking the administrative connection, the two user names and the product suite
 * from the job properties the wizard gathered. The jobs go into the list in build, save,
 * transform, report order.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.ProductSuiteType;
import com.pelsavia.database.common.job.Job;
import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.DBMTException;
import com.pelsavia.database.tools.dbmt.schemaval.CompareFileSaveJob;
import com.pelsavia.database.tools.dbmt.schemaval.SchemaBuilderJob;
import com.pelsavia.database.tools.dbmt.schemaval.SchemaValidationReportLaunchJob;
import com.pelsavia.database.tools.dbmt.schemaval.SchemaValidationTransformJob;

import java.util.List;

/**
 * Adds the schema validation jobs for PPM
 */
public class AddSchemaValidationJobsPPM extends AbstractJobAdder
{
	public AddSchemaValidationJobsPPM(String pageName)
	{
		super(pageName);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelsavia.database.tools.dbmt.actions.AbstractJobAdder#getJobsToAdd(com.pelsavia.database.tools.dbmt.actions.
	 * WizardInteractorData, com.pelsavia.database.tools.dbmt.actions.JobProperties, java.util.List)
	 */
	@Override
	protected void getJobsToAdd(WizardInteractorData data, JobProperties properties, List<Job> jobs) throws ValueNotFound,
			ConnectionNotFoundException, InteractorDataError, DBMTException
	{
		DBMTLogger.info(Channel.DEV, "Adding Jobs");
		// If getConnection throws here, no job from this call has been added to the list yet.
		jobs.add(new SchemaBuilderJob(properties.getConnection(ConnectionClass.ADMINISTRATIVE)));
		jobs.add(new CompareFileSaveJob());
		// Job properties come back untyped and are cast here, so a property stored with another
		// type fails with ClassCastException after the first two jobs are already in the list; the
		// fourth argument is passed as null.
		jobs.add(new SchemaValidationTransformJob(properties.getConnection(ConnectionClass.ADMINISTRATIVE), (String) properties.getJobProperty(SchemaValidationOptionKeys.PRIVILEGED_USER_NAME_KEY), (String) properties
				.getJobProperty(SchemaValidationOptionKeys.PUBLIC_USER_NAME_KEY), null, (ProductSuiteType) properties.getJobProperty(InstallSuiteOptionKeys.PRODUCT_SUITE_KEY)));
		jobs.add(new SchemaValidationReportLaunchJob());
	}

}
