/*
 * Step container for the Oracle branch of an upgrade, with the server type fixed to Oracle;
 * collecting its steps is left to the inherited container logic.
 */
package com.pelsavia.database.tools.dbmt.xml.util.workflow.nodes;

import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.AbstractStepContainerNode;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.DatabaseSchemaOperationNode;

import org.xml.sax.Attributes;

public class UpgradeOracleNode extends AbstractStepContainerNode<SchemaNode> {
    public UpgradeOracleNode(
        final DatabaseSchemaOperationNode<SchemaNode> parent,
        final Attributes attr)
    {
        super(parent, "oracle", attr, ServerType.ORACLE);
    }
}
