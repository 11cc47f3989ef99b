package com.pelsavia.database.tools.dbmt.xml.util.workflow;

import com.pelsavia.database.common.SchemaInfo;
import com.pelsavia.database.tools.dbmt.SchemaActions;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;

/**
 * Interface defining methods common to nodes in a workflow descriptor. Workflow steps
 * refer to a schema and register their actions, so common methods to provide
 * these objects are defined here.
 */
public interface WorkflowSchemaNode extends NodeHandler {
    
    /**
     * Get the property id path of this node.
     * @return The property id path.
     */
    String getPropertyIdPath();

    /**
     * Get the schema this node refers to.
     * @return The applicable schema. 
     */
    SchemaInfo getSchema();
    
    /**
     * Get the schema actions object.
     * @return The schema actions object.
     */
    SchemaActions getActions();
    
}
