/*
 * Handles an install element as a schema operation tagged with ActionType.INSTALL. Its oracle,
 * sqlserver and sybase children become step containers for that server type. Descendants such as
 * CallNode read the action type set here when they walk up the tree.
 */
package com.pelsavia.database.tools.dbmt.xml.util.workflow.nodes;

import com.pelsavia.database.tools.dbmt.ActionType;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.DatabaseSchemaOperationNode;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.InstallOracleNode;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.InstallSybaseNode;

import org.xml.sax.Attributes;

public class InstallNodeNode extends DatabaseSchemaOperationNode<SchemaNode> {

	public InstallNodeNode(final SchemaNode parent, final Attributes attr) {
		super(parent, "install", attr, ActionType.INSTALL );
	}

	@Override
	public NodeHandler nextNode(final String name, final Attributes attributes) {
		// Any other element name goes to the base class handler.
		if( "oracle".equals(name) ) {
			return new InstallOracleNode( this, attributes );
		}
		else if( "sqlserver".equals(name) ) {
			return new InstallSqlServerNode( this, attributes );
		}
		else if( "sybase".equals(name) ) {
			return new InstallSybaseNode( this, attributes );
		}
		
		return super.nextNode(name, attributes);
	}
}
