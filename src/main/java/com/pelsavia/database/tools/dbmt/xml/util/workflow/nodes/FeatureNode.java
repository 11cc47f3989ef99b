/*
 * Represents a single feature element under features and adds no behaviour beyond the base
 * sub-node handling.
 */
package com.pelsavia.database.tools.dbmt.xml.util.workflow.nodes;

import com.pelsavia.database.tools.dbmt.xml.util.workflow.WorkflowSchemaSubNode;

import org.xml.sax.Attributes;

public class FeatureNode extends WorkflowSchemaSubNode<FeaturesNode> {

	public FeatureNode(final FeaturesNode parent, final Attributes attr) {
		super( parent, "feature", attr);
		
	}
}
