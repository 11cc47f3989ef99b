/*
 * Step container for SQL Server, tagged with ServerType.SQLSERVER. Its constructor accepts any
 * DatabaseSchemaOperationNode, so the install, keystore and migrate operations all create it.
 */
package com.pelsavia.database.tools.dbmt.xml.util.workflow.nodes;

import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.AbstractStepContainerNode;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.DatabaseSchemaOperationNode;

import org.xml.sax.Attributes;

public class InstallSqlServerNode extends AbstractStepContainerNode<InstallNodeNode> {

	public InstallSqlServerNode( final DatabaseSchemaOperationNode parent, final Attributes attr) {
		super(parent, "sqlserver", attr, ServerType.SQLSERVER);

	}
}
