/*
 * Records the key attribute of a param element and, when the element closes, appends it to the
 * enclosing CallNode's parameter list, so keys keep their document order.
 */
package com.pelsavia.database.tools.dbmt.xml.util.workflow.nodes;

import com.pelsavia.database.tools.dbmt.xml.util.workflow.WorkflowSchemaSubNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CallParameterNode extends WorkflowSchemaSubNode<CallNode> {

	public CallParameterNode(final CallNode parent,	final Attributes attr) {
		super(parent, "param", attr);
		
		m_key = attr.getValue("key");
	}
	
	@Override
	public void onEnd() throws SAXException {
		super.onEnd();
		
		getParent().addParameterKey(m_key);
	}

	private final String m_key;
}
