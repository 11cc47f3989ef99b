/*
 * Handles an oracle element inside database and holds no state of its own. Tablespace children go
 * to TablespaceNode, user children go to UserNode, and any other name goes to the base class
 * handler.
 */
package com.pelsavia.database.tools.dbmt.xml.util.workflow.nodes;

import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.WorkflowSchemaSubNode;

import org.xml.sax.Attributes;

public class OracleNode extends WorkflowSchemaSubNode<DatabaseNode> {

	public OracleNode(final DatabaseNode parent, final Attributes attr) {
		super(parent, "oracle", attr );
		
	}

	@Override
	public NodeHandler nextNode(final String name, final Attributes attributes) {
		if( "tablespace".equals(name) ) {
			return new TablespaceNode( this, attributes );
		}
		else if( "user".equals(name) ) {
			return new UserNode( this, attributes );
		}
		
		return super.nextNode(name, attributes);
	}
}
