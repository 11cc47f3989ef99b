/*
 * Holds the single shared registry mapping each SchemaInfo to its SchemaWorkflow, created when the
 * class loads.
 */
package com.pelsavia.database.tools.dbmt.workflow;

import com.pelsavia.database.common.SchemaInfo;

import java.util.HashMap;
import java.util.Map;

public class SchemaWorkflowManager
{
    private static final SchemaWorkflowManager s_inst = new SchemaWorkflowManager();
    
    public static SchemaWorkflowManager inst()
    {
        return s_inst;
    }
    
    private final Map<SchemaInfo, SchemaWorkflow> m_map = new HashMap<SchemaInfo, SchemaWorkflow>();
    
    private SchemaWorkflowManager()
    {
        
    }
    
    public void addWorkflow(SchemaInfo schema, SchemaWorkflow workflow)
    {
        // A second workflow for an equal SchemaInfo replaces the first, as HashMap.put does.
        m_map.put(schema, workflow);
    }
    
}
