/*
 * Handles a "value" element nested under a RemapNode. The constructor captures its id and value
 * attributes, and when the element starts, the id decides which setter on the parent receives the
 * value.
 */
package com.pelsavia.database.tools.dbmt.xml.util.actions;

import com.pelsavia.database.tools.dbmt.xml.util.SubNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ValueRemapNode extends SubNode<RemapNode> {

	public ValueRemapNode(RemapNode parent, Attributes attr) {
		super(parent, "value", attr);
		
		m_id = attr.getValue("id");
		m_value = attr.getValue("value");		
	}
	
	public String getId() {
		return m_id;
	}
	
	public String getValue() {
		return m_value;
	}

	@Override
	public void onStart() throws SAXException {
		// Only "id" and "default" change the parent. "desc", "mnemonic" and "title" are accepted
		// and ignored, and any other id, including a missing one (null), stops parsing with a
		// SAXException.
		if ("id".equals(m_id))
			getParent().setNewId(m_value);
		else if ("default".equals(m_id))
			getParent().setDefault(m_value);
		else if ("desc".equals(m_id)) {
			// accepted, nothing to remap
		}
		else if ("mnemonic".equals(m_id)) {
			// accepted, nothing to remap
		}
		else if ("title".equals(m_id)) {
			// accepted, nothing to remap
		}
		else
			throw new SAXException("Invalid field attribute id: " + m_id);
	}

	private final String m_id;
	private final String m_value;
}
