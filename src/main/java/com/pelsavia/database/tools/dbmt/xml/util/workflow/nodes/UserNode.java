/*
 * Handles a user element under an Oracle node, creating a privilege handler for each privilege
 * child and deferring every other child to the inherited dispatch.
 */
package com.pelsavia.database.tools.dbmt.xml.util.workflow.nodes;

import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.WorkflowSchemaSubNode;

import org.xml.sax.Attributes;

public class UserNode extends WorkflowSchemaSubNode<OracleNode> {
    public UserNode(
        OracleNode parent,
        Attributes attr)
    {
        super(parent, "user", attr);
    }

    @Override
    public NodeHandler nextNode(String name, Attributes attr) {
        if("privilege".equals(name)) {
            return new PrivilegeNode(this, attr);
        }

        return super.nextNode(name, attr);
    }
}
