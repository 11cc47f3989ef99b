/*
 * Accepts feature children, creating a FeatureNode for each one, and passes any other element name
 * to the base class handler; the node itself keeps no state.
 */
package com.pelsavia.database.tools.dbmt.xml.util.workflow.nodes;

import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.WorkflowSchemaSubNode;

import org.xml.sax.Attributes;

public class FeaturesNode extends WorkflowSchemaSubNode<SchemaNode> {

	public FeaturesNode(final SchemaNode parent, final Attributes attr) {
		super( parent, "features", attr );
	}
	
	public NodeHandler nextNode( final String name, final Attributes attr) {
		if( "feature".equals(name) ) {
			return new FeatureNode( this, attr );
		}
		
		return super.nextNode(name, attr);
	}
}
