/*
 * Step container for the SQL Server branch of an upgrade, with the server type fixed to SQL
 * Server; collecting its steps is left to the inherited container logic.
 */
package com.pelsavia.database.tools.dbmt.xml.util.workflow.nodes;

import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.AbstractStepContainerNode;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.DatabaseSchemaOperationNode;

import org.xml.sax.Attributes;

public class UpgradeSqlServerNode extends AbstractStepContainerNode<SchemaNode> {
    public UpgradeSqlServerNode(
        final DatabaseSchemaOperationNode<SchemaNode> parent,
        final Attributes attr)
    {
        super(parent, "sqlserver", attr, ServerType.SQLSERVER);
    }
}
