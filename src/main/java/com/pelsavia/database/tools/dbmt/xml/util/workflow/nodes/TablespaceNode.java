/*
 * Records a tablespace element's name under an Oracle node and builds its property path from it;
 * it accepts no child elements of its own.
 */
package com.pelsavia.database.tools.dbmt.xml.util.workflow.nodes;

import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.WorkflowSchemaSubNode;

import org.xml.sax.Attributes;

public class TablespaceNode extends WorkflowSchemaSubNode<OracleNode> {
    public final String m_name;

    public TablespaceNode(
        OracleNode parent,
        Attributes attr)
    {
        super(parent, "tablespace", attr);

        m_name = attr.getValue("name");
    }

    @Override
    public NodeHandler nextNode(String name, Attributes attr) {
        // Nothing to fetch - no internal elements defined
        return super.nextNode(name, attr);
    }

    @Override
    public String getPropertyIdPath() {
        // Built from the parent's path, not the inherited one, plus the name: parent path P and
        // name DATA give P.DATA.
        return getParent().getPropertyIdPath() + "." + m_name;
    }
}
