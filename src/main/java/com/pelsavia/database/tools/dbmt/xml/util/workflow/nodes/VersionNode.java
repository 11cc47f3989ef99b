/*
 * Handles a schema's version element, which reads no attributes here. Each query child goes to a
 * query handler, and other children go to the inherited dispatch.
 */
package com.pelsavia.database.tools.dbmt.xml.util.workflow.nodes;

import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.WorkflowSchemaSubNode;

import org.xml.sax.Attributes;

public class VersionNode extends WorkflowSchemaSubNode<SchemaNode> {
    public VersionNode(
        SchemaNode parent,
        Attributes attr)
    {
        super(parent, "version", attr);
    }

    @Override
    public NodeHandler nextNode(String name, Attributes attr) {
        if("query".equals(name)) {
            return new QueryNode(this, attr);
        }

        return super.nextNode(name, attr);
    }
}
