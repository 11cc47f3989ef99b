package com.pelsavia.database.tools.dbmt.workflow;

import com.pelsavia.database.common.job.Job;
import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.tools.dbmt.DBMTPropertySets;
import com.pelsavia.database.tools.dbmt.JobPropertyNotFound;
import com.pelsavia.database.tools.dbmt.WorkflowStepJob;
import com.pelsavia.database.tools.dbmt.actions.ConnectionNotFoundException;
import com.pelsavia.database.tools.dbmt.actions.JobProperties;
import com.pelsavia.database.tools.dbmt.actions.ParameterizedJobFactory;
import com.pelsavia.database.tools.dbmt.actions.SetUpgradeVersionFileString;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * A job factory which creates a workflow step job, and
 * returns nothing when the step's condition parameter is defined
 * and not set to true.
 */
public class WorkflowStepJobFactory
    implements ParameterizedJobFactory<WorkflowStepJob>
{
    private final StepData m_stepData;

    public WorkflowStepJobFactory(StepData step) {
        m_stepData = step;
    }

    @Override
    public WorkflowStepJob createJob(JobProperties props)
        throws ValueNotFound, ConnectionNotFoundException
    {
        try {
            if (m_stepData.getConditionKey() != null) {
                String key = m_stepData.getConditionKey();
                String val = (String) props.getJobProperty(key);
                // A present condition whose value is anything but "true" in any letter case skips
                // the whole step.
                if (!val.equalsIgnoreCase(Boolean.TRUE.toString())) {
                    // no matching condition found so we leave
                    // the factory with null (which lets the context
                    // know it's safe to move beyond it)
                    return null;
                }
            }

            // Create our collection of jobs
            final List<Job> jobs = new ArrayList<>();
            // Jobs whose description mentions "keystore" or "encryption for privuser" are always
            // kept, whether or not the installed version matches the current one.
            for (final ParameterizedJobFactory job : m_stepData.getJobs()) {
                final Job jp = job.createJob(props);
                String jobDesc = jp.toString();
                 if (jobDesc.toLowerCase().contains("keystore".toLowerCase())||jobDesc.toLowerCase().contains("encryption for privuser".toLowerCase())){
                    jobs.add(jp);
                }
                else if(SetUpgradeVersionFileString.isCurrentVersionSameAsInstalledVersion()){
                   String upgradeScripts = DBMTPropertySets.APPLICATION.get("dbmt.upgradeScripts");
                   StringTokenizer script = new StringTokenizer(upgradeScripts, ",");
                   // A job matching several listed names is added once per match, so it can appear
                   // more than once in the step.
                   while (script.hasMoreElements()) {
                    String nextToken = script.nextToken();
                    if (jobDesc.toLowerCase().contains(nextToken.toLowerCase())){
                        jobs.add(jp);
                    }
                }
              }
               else{
                 jobs.add(jp);
               }
            }
            // An empty job list still yields a step; null is returned only for an unmet condition
            // or a missing property.
            return new WorkflowStepJob(m_stepData.getName(),
                                       m_stepData.getMaxVersion(),
                                       jobs);
        }
        catch (JobPropertyNotFound ex) {
            // this means that we found some task for which the properties
            // specified were not found
            // the context should continue, but this step has
            // no purpose
            return null;
        }
    }
}
