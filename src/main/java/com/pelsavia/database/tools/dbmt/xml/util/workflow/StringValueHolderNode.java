package com.pelsavia.database.tools.dbmt.xml.util.workflow;

import com.pelsavia.database.tools.dbmt.workflow.ScriptStringValue;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;

/**
 * Interface of an XML node that provides definitions for one or more <code>ScriptStringValue</code> objects.
 */
public interface StringValueHolderNode<T extends NodeHandler> extends WorkflowSchemaNode {

    /**
     * Add a string definition to this node.
     */
    void addStringValue(ScriptStringValue def);
    
}
