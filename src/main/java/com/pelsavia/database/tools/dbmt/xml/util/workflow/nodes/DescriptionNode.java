/*
 * Derives the property key for a step description by appending ".desc" to the parent StepNode's
 * property path. The key is computed once, when the element opens.
 */
package com.pelsavia.database.tools.dbmt.xml.util.workflow.nodes;

import com.pelsavia.database.tools.dbmt.xml.util.workflow.WorkflowSchemaSubNode;

import org.xml.sax.Attributes;

public class DescriptionNode extends WorkflowSchemaSubNode<StepNode> {
	
	public DescriptionNode( final StepNode parent, final Attributes attr) {
		super( parent, "description", attr);

		// Example: a parent path of "P" stores "P.desc".
		m_descriptionKey = getPropertyIdPath();		
	}

	@Override
	public String getPropertyIdPath() {
		return getParent().getPropertyIdPath() + ".desc";
	}
	
	public final String getDescriptionKey() {
		return m_descriptionKey;
	}

	private String m_descriptionKey;
}
