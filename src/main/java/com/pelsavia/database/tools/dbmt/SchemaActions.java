/*
 * Groups job factories by ActionClass and keeps each group's factories in the order they were
 * added. addStep fills the groups, getSteps reads one back, and toString lists all groups.
 */
package com.pelsavia.database.tools.dbmt;

import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.actions.ParameterizedJobFactory;
import com.pelsavia.database.tools.dbmt.workflow.WorkflowStepJobFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchemaActions
{
    private final Map<ActionClass, List<ParameterizedJobFactory<?>>> m_jobMap = new HashMap<ActionClass, List<ParameterizedJobFactory<?>>>();
    
    public SchemaActions()
    {
    }
    
    public void addStep(ActionClass actionClass, WorkflowStepJobFactory job)
    {
        // The list for an action class is created on first use, so a class with no steps has no
        // map entry at all.
        List<ParameterizedJobFactory<?>> jobs = m_jobMap.get(actionClass);
        if(jobs == null)
        {
            jobs = new ArrayList<ParameterizedJobFactory<?>> ();
            m_jobMap.put(actionClass, jobs);
        }
        DBMTLogger.info(Channel.DEV, " ****** " + actionClass + " += " + job.toString());
        jobs.add(job);
    }
    
    @Override
    public String toString()
    {
        StringBuffer sbuf = new StringBuffer();
        for(Map.Entry<ActionClass, List<ParameterizedJobFactory<?>>> entry : m_jobMap.entrySet())
        {
            // Groups appear in HashMap order, which need not match the order they were added.
            sbuf.append(entry.getKey().toString() + " - {");
            for(ParameterizedJobFactory<?> job : entry.getValue())
            {
                sbuf.append(" " + job.toString());
            }
            sbuf.append(" }\n");
        }
        return sbuf.toString();
    }
    
    public List<ParameterizedJobFactory<?>> getSteps(ActionClass action)
    {
        DBMTLogger.info(Channel.DEV, "ActionClass = " + action);
        List<ParameterizedJobFactory<?>> jobFactoryList = m_jobMap.get(action);
        if(jobFactoryList != null)
        {
            return jobFactoryList;
        }
        // An action class without steps yields a fresh empty list, and adding to it registers
        // nothing, whereas a non-empty result is the stored list itself.
        return new ArrayList<ParameterizedJobFactory<?>>();
    }
}
