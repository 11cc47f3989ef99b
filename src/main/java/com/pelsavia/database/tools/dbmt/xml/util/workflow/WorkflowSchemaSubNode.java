package com.pelsavia.database.tools.dbmt.xml.util.workflow;

import com.pelsavia.database.common.SchemaInfo;
import com.pelsavia.database.tools.dbmt.SchemaActions;
import com.pelsavia.database.tools.dbmt.xml.util.SubNode;

import org.xml.sax.Attributes;

/**
 * Base class for elements inside a workflow descriptor.
 */
public abstract class WorkflowSchemaSubNode<T extends WorkflowSchemaNode>
        extends SubNode<T> implements WorkflowSchemaNode {

    /**
     * Create a new node handler for the workflow descriptor.
     * @param parent The handler for the "parent" XML element.
     * @param elemName The name of the element handled by this instance.
     * @param attr XML attributes specified in the current element.
     */
    public WorkflowSchemaSubNode(T parent, String elemName, Attributes attr) {
        super(parent, elemName, attr);
    }

    @Override
    public String getPropertyIdPath() {
        // Paths grow one element name per level, for example a parent path "install" and element
        // "oracle" give "install.oracle".
        return getParent().getPropertyIdPath() + "." + getElemName();
    }
    
    
    @Override
    public SchemaInfo getSchema() {
      // Schema and actions are not stored here; every level defers to its parent, so the root
      // supplies them.
      return getParent().getSchema();
    }
    
    
    @Override
    public SchemaActions getActions() {
      return getParent().getActions();
    }
    
}
