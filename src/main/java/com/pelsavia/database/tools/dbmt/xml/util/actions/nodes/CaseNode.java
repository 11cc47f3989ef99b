/*
 * Handles a "case" element under a SwitchNode. A nested "switch" or "static" element sets this
 * node's forward logic through setForward. When the case ends, its value attribute and that
 * forward logic are handed to the parent switch. The current page id is taken from the enclosing
 * switch.
 */
package com.pelsavia.database.tools.dbmt.xml.util.actions.nodes;

import com.pelsavia.database.tools.dbmt.actions.ForwardLogic;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.SubNode;
import com.pelsavia.database.tools.dbmt.xml.util.actions.ForwardLogicNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CaseNode extends SubNode<SwitchNode> 
	implements ForwardLogicNode 
{

	public CaseNode(SwitchNode parent, Attributes attr) {
		super(parent, "case", attr);
		
		m_value = attr.getValue("value");
	}


	@Override
	public NodeHandler nextNode(String elemName, Attributes attr) {
		if ("switch".equals(elemName))
			return new SwitchNode(this, attr);
		else if ("static".equals(elemName))
			return new StaticNode(this, attr);

		return super.nextNode(elemName, attr);
	}


	@Override
	public void onEnd() throws SAXException {
		// If no nested element set a forward, the case is still registered, paired with a null
		// forward.
		getParent().addCase(m_value, m_forward);
	}


	@Override
	public final ForwardLogic getForward() {
		return m_forward;
	}


	@Override
	public final void setForward(ForwardLogic forward) {
		m_forward = forward;
	}


	@Override
	public String getCurrentPageId() {
		return getParent().getCurrentPageId();
	}

	private final String m_value;
	private ForwardLogic m_forward;
}
