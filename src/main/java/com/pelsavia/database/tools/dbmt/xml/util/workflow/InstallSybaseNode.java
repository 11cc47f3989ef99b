package com.pelsavia.database.tools.dbmt.xml.util.workflow;

import com.pelsavia.database.common.ServerType;

import org.xml.sax.Attributes;

/**
 * Handler for XML &lt;sybase&gt; nodes inside an &lt;install&gt; node.
 */
public class InstallSybaseNode extends AbstractStepContainerNode {

    public InstallSybaseNode(DatabaseSchemaOperationNode parent,Attributes attr) {
        // Same as the Oracle handler, with the Sybase server type.
        super(parent, "sybase", attr, ServerType.SYBASE);
    }

}
