/*
 * Handles a sqlserver element below database, creating a database handler for each database child
 * and passing every other child name to the inherited dispatch; it keeps no state of its own.
 */
package com.pelsavia.database.tools.dbmt.xml.util.workflow.nodes;

import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.WorkflowSchemaSubNode;

import org.xml.sax.Attributes;

public class SqlServerNode
    extends WorkflowSchemaSubNode<DatabaseNode>
{
    public SqlServerNode(
        DatabaseNode parent,
        Attributes attr)
    {
        super(parent, "sqlserver", attr);
    }

    @Override
    public NodeHandler nextNode(String name, Attributes attr) {
        if("database".equals(name)) {
          return new SqlServerDatabaseNode(this, attr);
        }

        return super.nextNode(name, attr);
    }
}
