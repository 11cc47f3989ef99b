package com.pelsavia.database.tools.dbmt.xml.util.workflow;

import com.pelsavia.database.common.ServerType;

import org.xml.sax.Attributes;

/**
 * Handler for XML &lt;oracle&gt; nodes inside an &lt;install&gt; node.
 */
public class InstallOracleNode extends AbstractStepContainerNode<DatabaseSchemaOperationNode> {

    public InstallOracleNode(DatabaseSchemaOperationNode parent,Attributes attr) {
        // Steps in this element are registered under the parent's action type with the Oracle
        // server type.
        super(parent, "oracle", attr, ServerType.ORACLE);
    }

}
