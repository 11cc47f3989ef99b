/*
 * Holds the size and filegrowth attributes of a SQL Server datafile element for later readers.
 */
package com.pelsavia.database.tools.dbmt.xml.util.workflow.nodes;

import com.pelsavia.database.tools.dbmt.xml.util.workflow.WorkflowSchemaSubNode;

import org.xml.sax.Attributes;

public class SqlServerDatafileNode
    extends WorkflowSchemaSubNode<SqlServerDatabaseNode>
{
    private final String m_size;
    private final String m_filegrowth;

    public SqlServerDatafileNode(
        SqlServerDatabaseNode parent,
        Attributes attr)
    {
        super(parent, "datafile", attr);

        // Both values are kept as raw attribute text, unparsed, and are null when the attribute is
        // missing.
        m_size       = attr.getValue("size");
        m_filegrowth = attr.getValue("filegrowth");
    }

    public final String getFilegrowth() {
        return m_filegrowth;
    }

    public final String getSize() {
        return m_size;
    }
}
