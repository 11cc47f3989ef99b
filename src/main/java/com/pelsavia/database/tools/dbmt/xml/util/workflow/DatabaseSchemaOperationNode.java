package com.pelsavia.database.tools.dbmt.xml.util.workflow;

import com.pelsavia.database.tools.dbmt.ActionType;

import org.xml.sax.Attributes;

/**
 * Handler for XML nodes describing a schema operation of a given action type.
 */
public class DatabaseSchemaOperationNode<T extends WorkflowSchemaNode> extends WorkflowSchemaSubNode<T> {
    
    /**
     * Fixed when the node is built; step containers below combine it with their own server type.
     */
    private final ActionType m_action; 
    public DatabaseSchemaOperationNode(T parent, String elemName,
            Attributes attr, ActionType actionType) {
        super(parent, elemName, attr);
        m_action = actionType;
    }
    
    public final ActionType getActionType() {
      return m_action;
    }
    
}
