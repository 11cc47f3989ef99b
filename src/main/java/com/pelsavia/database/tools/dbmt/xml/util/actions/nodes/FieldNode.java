/*
 * Handles a "field" element inside a test: as soon as it starts, its id attribute is added to the
 * parent TestNode, so fields are added in document order.
 */
package com.pelsavia.database.tools.dbmt.xml.util.actions.nodes;

import com.pelsavia.database.tools.dbmt.xml.util.SubNode;

import org.xml.sax.Attributes;

public class FieldNode extends SubNode<TestNode> {

	public FieldNode(TestNode parent, Attributes attr) {
		super(parent, "field", attr);
		
		m_id = attr.getValue("id");
	}
	
	@Override
	public void onStart() {
		getParent().addField(m_id);
	}
	
	private final String m_id;
}
