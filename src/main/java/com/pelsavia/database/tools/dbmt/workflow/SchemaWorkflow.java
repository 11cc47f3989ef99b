/*
 * Holds a workflow's long and short names and an ordered list of DBOperationStep objects.
 */
package com.pelsavia.database.tools.dbmt.workflow;

import java.util.ArrayList;
import java.util.List;

public class SchemaWorkflow
{
    private final String m_longName;
    private final String m_shortName;
    private final List<DBOperationStep> m_steps = new ArrayList<DBOperationStep>();
    
    public SchemaWorkflow(String longName, String shortName)
    {
        m_longName = longName;
        m_shortName = shortName;
    }
    
    public final String getLongName()
    {
        return m_longName;
    }
    
    public final String getShortName()
    {
        return m_shortName;
    }

    /**
     * Returns the live list, not a copy, so steps added through it become part of this workflow.
     */
    public final List<DBOperationStep> getSteps()
    {
        return m_steps;
    }

}
