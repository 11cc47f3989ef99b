/*
 * Appends a fixed sequence of four schema validation jobs to the job list. In order they are: a
 * schema builder on the administrative connection, a compare-file save, a transform job, and a
 * report launch. The transform job takes the administrative connection, the privileged, public and
 * reporting user names, and the product suite from the job properties. The jobs are always added
 * in this order.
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
 * A class to add Schema Validation jobs to the list of jobs
 */
public class AddSchemaValidationJobs extends AbstractJobAdder
{
    /**
     * Create the transition operation
     */
    public AddSchemaValidationJobs(final String pageId)
    {
        // Needs no application context, because the jobs are built directly rather than looked up
        // as schema steps.
        super(pageId);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void getJobsToAdd(final WizardInteractorData data, final JobProperties jobProps,
            final List<Job> jobs) throws ValueNotFound, ConnectionNotFoundException, InteractorDataError,
            DBMTException
    {
        // Logs to the developer channel before the jobs are added.
        DBMTLogger.info(Channel.DEV, "Adding Jobs");

        // Uses the administrative connection, which must already be present in the job properties.
        jobs.add(new SchemaBuilderJob(jobProps.getConnection(ConnectionClass.ADMINISTRATIVE)));
        jobs.add(new CompareFileSaveJob());
        // The user name properties are cast to String and the suite property to ProductSuiteType,
        // so a property of another type throws a ClassCastException here.
        jobs.add(new SchemaValidationTransformJob(jobProps.getConnection(ConnectionClass.ADMINISTRATIVE),
                (String)jobProps.getJobProperty(SchemaValidationOptionKeys.PRIVILEGED_USER_NAME_KEY),
                (String)jobProps.getJobProperty(SchemaValidationOptionKeys.PUBLIC_USER_NAME_KEY),
                (String)jobProps.getJobProperty(SchemaValidationOptionKeys.PXRPT_USER_NAME_KEY),
                (ProductSuiteType)jobProps.getJobProperty(InstallSuiteOptionKeys.PRODUCT_SUITE_KEY)));
        // Added last, after the builder, compare-file and transform jobs.
        jobs.add(new SchemaValidationReportLaunchJob());
    }
}
