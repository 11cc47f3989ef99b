/*
 * Reads a SQL Server database element's name and routes each datafile child to its own handler,
 * leaving any other child to the inherited dispatch.
 */
package com.pelsavia.database.tools.dbmt.xml.util.workflow.nodes;

import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.WorkflowSchemaSubNode;

import org.xml.sax.Attributes;

public class SqlServerDatabaseNode
    extends WorkflowSchemaSubNode<SqlServerNode>
{
    private final String m_name;

    public SqlServerDatabaseNode(
        SqlServerNode parent,
        Attributes attr)
    {
        super(parent, "database", attr);

        // Attributes.getValue gives null when name is absent, and that null is what getName
        // returns.
        m_name = attr.getValue("name");
    }

    @Override
    public NodeHandler nextNode(String name, Attributes attr) {
        if("datafile".equals(name)) {
            return new SqlServerDatafileNode(this, attr);
        }
        
        return super.nextNode(name, attr);
    }

    public final String getName() {
        return m_name;
    }
}
