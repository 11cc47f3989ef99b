/*
 * Step container for the Sybase branch of an upgrade, fixed to the Sybase server type and declared
 * with raw generic types; step collection is inherited.
 */
package com.pelsavia.database.tools.dbmt.xml.util.workflow.nodes;

import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.AbstractStepContainerNode;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.DatabaseSchemaOperationNode;

import org.xml.sax.Attributes;

public class UpgradeSybaseNode extends AbstractStepContainerNode {
    public UpgradeSybaseNode(
        final DatabaseSchemaOperationNode parent,
        final Attributes attr)
    {
        super(parent, "upgrade", attr, ServerType.SYBASE);
    }
}
