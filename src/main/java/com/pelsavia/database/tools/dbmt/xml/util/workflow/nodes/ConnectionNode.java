/*
 * Reads the type attribute of a connection element and passes it to the enclosing StepNode as soon
 * as the element opens, in onStart rather than in onEnd.
 */
package com.pelsavia.database.tools.dbmt.xml.util.workflow.nodes;

import com.pelsavia.database.tools.dbmt.xml.util.workflow.WorkflowSchemaSubNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ConnectionNode extends WorkflowSchemaSubNode<StepNode> {

	public ConnectionNode(final StepNode parent, final Attributes attr) {
		super(parent, "connection", attr);

		m_connectionTypeName = attr.getValue("type");
	}
	
	@Override
	public void onStart() throws SAXException {
		getParent().setConnectionType(m_connectionTypeName);
	}

	private final String m_connectionTypeName;
}
