/*
 * Dispatches the children of a create element to database-specific creation nodes, with oracle,
 * sqlserver and oracleatp each mapped to their own BaseDatabaseCreationNode subclass.
 */
package com.pelsavia.database.tools.dbmt.xml.util.workflow.nodes;

import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.WorkflowSchemaSubNode;

import org.xml.sax.Attributes;

public class CreateNode extends WorkflowSchemaSubNode<SchemaNode> {

	public CreateNode(final SchemaNode parent, final Attributes attr) {
		super( parent, "create", attr);
	}

	@Override
	public NodeHandler nextNode(final String name, final Attributes attributes) {
		// Names are matched exactly and case-sensitively; anything else goes to the base class
		// handler.
		if( "oracle".equals(name) ) {
			return new OracleCreateNode( this, attributes );
		}
		else if( "sqlserver".equals(name) ) {
			return new SqlServerCreateNode( this, attributes);
		}
		else if( "oracleatp".equals(name) ) {
			return new OracleATPCreateNode( this, attributes );
		}
		
		return super.nextNode(name, attributes);
	}
}
