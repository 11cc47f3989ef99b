/*
 * Handles a server-specific element inside a create element. It keeps the server type it was built
 * with, and child action nodes read that type through getServerType. Tablespaces and users
 * children get their own handlers, and any other child falls back to the inherited nextNode.
 */
package com.pelsavia.database.tools.dbmt.xml.util.workflow;

import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.nodes.CreateNode;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.nodes.TablespacesNode;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.nodes.UsersNode;

import org.xml.sax.Attributes;

/**
 * Handler for database creation elements of a specific server type.
 */
public class BaseDatabaseCreationNode extends WorkflowSchemaSubNode<CreateNode> {

    private final ServerType m_serverType;

    public BaseDatabaseCreationNode(CreateNode parent, String elemName,
            Attributes attr, ServerType serverType) {
        super(parent, elemName, attr);
        this.m_serverType = serverType;
    }
    
    /**
     * Names are matched case-sensitively with equals, so 'Users' does not reach UsersNode.
     */
    public NodeHandler nextNode(String elemName, Attributes attr) {
        if ("tablespaces".equals(elemName)) {
            return new TablespacesNode(this, attr);
        }
        else if ("users".equals(elemName)) {
            return new UsersNode(this, attr);
        }
        else {
            return super.nextNode(elemName, attr);
        }
    }
    
    
    public final ServerType getServerType() {
        return this.m_serverType;
    }
    
}
