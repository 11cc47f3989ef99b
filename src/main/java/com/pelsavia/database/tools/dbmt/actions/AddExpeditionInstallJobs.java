/*
 * Builds the install jobs for the Expedition product suite. It takes the suite's schemas from the
 * application and keeps those whose type is the schema the user selected. For each kept schema it
 * asks the application for the install steps and turns every step factory into a job built from
 * the current job properties. When the selected schema is EXPADM and the option property is
 * "PM_SAME_INSTANCE", the JR schema's install jobs are appended after it, so they run after the
 * EXPADM jobs.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.ProductSuiteType;
import com.pelsavia.database.common.SchemaInfo;
import com.pelsavia.database.common.SchemaType;
import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.common.job.Job;
import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.tools.dbmt.ActionClass;
import com.pelsavia.database.tools.dbmt.ActionType;
import com.pelsavia.database.tools.dbmt.ApplicationContextLogic;
import com.pelsavia.database.tools.dbmt.DBMTException;
import com.pelsavia.database.tools.dbmt.ProductInfo;

import java.util.List;

/**
 * Transition operation that adds installation jobs based on users selections.
 */
public class AddExpeditionInstallJobs extends AbstractJobAdder
{
    /**
     * Gives access to the application, which supplies the suite's schema list and each schema's
     * steps.
     */
    private final ApplicationContextLogic m_contextLogic;

    /**
     * Create the transition operation
     */
    public AddExpeditionInstallJobs(final String pageId, final ApplicationContextLogic contextLogic)
    {
        super(pageId);
        m_contextLogic = contextLogic;
    }

    /**
     * {@inheritDoc}
     * 
     * @throws DBMTException
     */
    @Override
    protected void getJobsToAdd(final WizardInteractorData data, final JobProperties jobProps,
            final List<Job> jobs) throws ValueNotFound, ConnectionNotFoundException, InteractorDataError,
            DBMTException
    {
        // Schemas are taken only from the EXP suite, whatever other suites the application holds.
        ProductInfo productInfo = m_contextLogic.getApp().getCurrentSuiteInfo(ProductSuiteType.EXP);
        // The server type property must hold a ServerType, or the cast throws; it is part of the
        // action, so the steps returned can differ per server type.
        ActionClass action = new ActionClass(ActionType.INSTALL, (ServerType)jobProps.getJobProperty(InstallSuiteOptionKeys.SERVER_TYPE_KEY));

        // Kept as a plain Object and compared by reference against SchemaType values below; a
        // missing property matches no schema.
        Object selectedSchema = jobProps.getJobProperty(InstallSuiteOptionKeys.EXP_SCHEMA_NAME_STRING_KEY);

        // If no schema matches the selection, this loop adds nothing, and only the JR branch below
        // can still add jobs.
        for (SchemaInfo schema : productInfo.getAllSchemas())
            if (schema.getSchemaType() == selectedSchema)
                for (ParameterizedJobFactory<?> jobFactory : m_contextLogic.getApp().getSchemaSteps(schema, action))
                    jobs.add(jobFactory.createJob(jobProps));
        
        // if they selected PM_SAME_INSTANCE, the JR schema jobs are added as well
        // TODO hardcoded
        if (selectedSchema == SchemaType.EXPADM)
        {
            // Read only in the EXPADM case; the other schema choices ignore this option.
            Object schemaOptions = jobProps.getJobProperty(InstallSuiteOptionKeys.EXP_OPTION_KEY);
            // The string literal is the receiver, so a null option simply fails the test instead
            // of throwing.
            if ("PM_SAME_INSTANCE".equals(schemaOptions))
                for (SchemaInfo schema : productInfo.getAllSchemas())
                    if (schema.getSchemaType() == SchemaType.JR)
                        for (ParameterizedJobFactory<?> jobFactory : m_contextLogic.getApp().getSchemaSteps(schema, action))
                            jobs.add(jobFactory.createJob(jobProps));
        }
    }
}
