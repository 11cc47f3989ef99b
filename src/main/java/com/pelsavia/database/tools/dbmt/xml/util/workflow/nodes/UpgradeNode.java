/*
 * Represents a schema's upgrade element as an operation of type UPGRADE. Each of its oracle,
 * sqlserver and sybase children goes to a step container bound to that server type. Any other
 * child name falls through to the inherited dispatch.
 */
package com.pelsavia.database.tools.dbmt.xml.util.workflow.nodes;

import com.pelsavia.database.tools.dbmt.ActionType;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.DatabaseSchemaOperationNode;

import org.xml.sax.Attributes;

public class UpgradeNode
    extends DatabaseSchemaOperationNode<SchemaNode>
{
    /**
     * Create the node
     * 
     * @param parent the <code>SchemaNode</code> that is this node's parent
     * @param attr The element's attributes
     */
    public UpgradeNode(
        SchemaNode parent,
        Attributes attr)
    {
        // The action type is fixed here rather than read from an attribute.
        super(parent, "upgrade", attr, ActionType.UPGRADE);
    }

    @Override
    public NodeHandler nextNode(String name, Attributes attr) {
        if("oracle".equals(name)) {
            return new UpgradeOracleNode(this, attr);
        } else if("sqlserver".equals(name)) {
            return new UpgradeSqlServerNode(this, attr);
        } else if("sybase".equals(name)) {
            return new UpgradeSybaseNode(this, attr);
        }

        return super.nextNode(name, attr);
    }
}
