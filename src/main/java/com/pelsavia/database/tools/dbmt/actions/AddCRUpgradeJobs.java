/*
 * Adds content repository install jobs during an upgrade. Of the schemas in the job properties,
 * only JR ones count, and only when the product read from the PM product key is EXPADM or PM. For
 * PM, the installed version must also sort below a fixed threshold. Each step factory the
 * application returns for the schema and the INSTALL action class becomes one job.
 */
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

public class AddCRUpgradeJobs extends AbstractJobAdder
{
    public AddCRUpgradeJobs(String pageId, ApplicationContextLogic contextLogic)
    {
        super(pageId);

        m_contextLogic = contextLogic;
    }

    @Override
    protected void getJobsToAdd(WizardInteractorData data,
        JobProperties jobProps, List<Job> jobs) throws ValueNotFound,
        ConnectionNotFoundException, InteractorDataError, DBMTException
    {
        ActionClass createActionClass = getActionClass(ActionType.INSTALL, jobProps);
        List<SchemaInfo> schemas = getSchemaInfo(jobProps);

        Object upgradingSchemaType = jobProps.getJobProperty(InstallSuiteOptionKeys.PM_PRODUCT_KEY);

        for (SchemaInfo schemaInfo : schemas)
        {
            if (schemaInfo.getSchemaType() == SchemaType.JR)
            {
                // Any other product type, including none at all, adds nothing for this schema.
                if (upgradingSchemaType == SchemaType.EXPADM ||
                    upgradingSchemaType == SchemaType.PM)
                {
                    String upgradeSchema = (String)jobProps.getJobProperty(InstallSuiteOptionKeys.PRODUCT_INSTALLED_VERSION_KEY);
                    
                    // Versions are compared as plain strings, character by character. An installed
                    // 0601.0010.0000.0000 sorts before the threshold, so a PM upgrade from it gets
                    // the content repository jobs. The threshold itself, or 0602.0006.0000.0000,
                    // is skipped.
                    if ((upgradingSchemaType == SchemaType.PM)
                            && (upgradeSchema.compareTo(INITIAL_PM_CONTENT_REPOSITORY_VERSION) >= 0))
                    {
                        // For a PM upgrade, the content repository jobs are only added
                        // when the installed version is older than INITIAL_PM_CONTENT_REPOSITORY_VERSION
                        continue;
                    }
                    List<ParameterizedJobFactory<?>> jobFactories = m_contextLogic.getApp().getSchemaSteps(schemaInfo,
                                                                               createActionClass);
                    for (ParameterizedJobFactory<?> factory : jobFactories)
                    {
                        Job job = factory.createJob(jobProps);
                        jobs.add(job);
                    }
                }

            }
        }
    }
    
    private final ApplicationContextLogic m_contextLogic;

    private static final String INITIAL_PM_CONTENT_REPOSITORY_VERSION = "0602.0005.0001.0001";
}
