/*
 * Builds the install jobs for each schema listed in the job properties. For every schema it asks
 * the application for the steps of an INSTALL action and creates one job per step factory,
 * appending them in schema order and then step order.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.SchemaInfo;
import com.pelsavia.database.common.job.Job;
import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.tools.dbmt.ActionClass;
import com.pelsavia.database.tools.dbmt.ActionType;
import com.pelsavia.database.tools.dbmt.ApplicationContextLogic;
import com.pelsavia.database.tools.dbmt.DBMTException;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds the install jobs for the selected schemas.
 */
public class AddSSPMInstallJobs extends AbstractJobAdder
{
    /**
     * Application context; its application returns the steps for a schema and an action.
     */
    private final ApplicationContextLogic m_context;

    /**
     * Create the transition operation
     */
    public AddSSPMInstallJobs(final String pageId, final ApplicationContextLogic context)
    {
        super(pageId);
        m_context = context;
    }

    /**
     * Adds the install steps of each selected schema to the job list.
     * 
     * @throws ValueNotFound, ConnectionNotFoundException
     * @throws DBMTException
     */
    @Override
    protected void getJobsToAdd(final WizardInteractorData data, final JobProperties jobProps,
            final List<Job> jobs) throws ValueNotFound, ConnectionNotFoundException, DBMTException
    {
        // If no schemas are listed, the loop never runs and no jobs are added.
        final List<SchemaInfo> schemaList = AbstractJobAdder.getSchemaInfo(jobProps);
        // The same action is used for all schemas, so only the schema decides which steps are
        // returned.
        final ActionClass actionClass = AbstractJobAdder.getActionClass(ActionType.INSTALL, jobProps);

        for (final SchemaInfo info : schemaList)
        {
            // A new list is made for each schema, so steps from an earlier schema are never
            // created twice.
            List<ParameterizedJobFactory<?>> jobFactories = new ArrayList<ParameterizedJobFactory<?>>();

            // Copies the returned steps into the local list before jobs are created from them.
            jobFactories.addAll(m_context.getApp().getSchemaSteps(info, actionClass));

            for (final ParameterizedJobFactory<?> factory : jobFactories)
            {
                // Each factory creates its job from the shared job properties at the moment this
                // transition runs.
                final Job job = factory.createJob(jobProps);
                jobs.add(job);
            }
        }
    }
}
