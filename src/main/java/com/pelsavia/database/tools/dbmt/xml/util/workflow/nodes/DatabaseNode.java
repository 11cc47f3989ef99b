/*
 * Dispatches the children of a database element: oracle goes to OracleNode, sqlserver goes to
 * SqlServerNode, and every other name goes to the base class handler.
 */
package com.pelsavia.database.tools.dbmt.xml.util.workflow.nodes;

import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.WorkflowSchemaSubNode;

import org.xml.sax.Attributes;

public class DatabaseNode extends WorkflowSchemaSubNode<SchemaNode> {

	public DatabaseNode(final SchemaNode parent, final Attributes attr) {
		super(parent, "database", attr);
	}

	@Override
	public NodeHandler nextNode(final String name, final Attributes attributes) {
		// Matching uses String.equals, so element names must match case exactly.
		if( "oracle".equals(name) ) {
			return new OracleNode( this, attributes );
		}
		else if( "sqlserver".equals(name) ) {
			return new SqlServerNode( this, attributes );
		}
		
		return super.nextNode(name, attributes);
	}
}
