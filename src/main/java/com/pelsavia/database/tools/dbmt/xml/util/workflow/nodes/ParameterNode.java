/*
 * Reads a step parameter's name and type from its attributes when the element opens and exposes
 * them through getters.
 */
package com.pelsavia.database.tools.dbmt.xml.util.workflow.nodes;

import com.pelsavia.database.tools.dbmt.workflow.ParameterType;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.WorkflowSchemaSubNode;

import org.xml.sax.Attributes;

public class ParameterNode extends WorkflowSchemaSubNode<StepNode> {

	public ParameterNode( final StepNode parent, final Attributes attr ) {
		super(parent, "parameter", attr);
		
		m_name = attr.getValue("name");
		// The type is upper-cased before lookup, so "xyz" becomes "XYZ". A missing attribute
		// throws NullPointerException, and a name with no matching constant throws
		// IllegalArgumentException.
		m_type = ParameterType.valueOf(attr.getValue("type").toUpperCase());
	}

	public final String getName() {
		return m_name;
	}

	public final ParameterType getType() {
		return m_type;
	}

	private final String m_name;
	private final ParameterType m_type;

}
