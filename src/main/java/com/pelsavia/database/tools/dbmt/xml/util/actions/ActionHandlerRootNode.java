/*
 * Entry handler for the actions document that passes its ActionLogicManager to each context
 * element it sees.
 */
package com.pelsavia.database.tools.dbmt.xml.util.actions;

import com.pelsavia.database.tools.dbmt.ActionLogicManager;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.NodeLink;
import com.pelsavia.database.tools.dbmt.xml.util.actions.nodes.ContextNode;

import org.xml.sax.Attributes;

/**
 * Node handler for the root node of the actions document.
 *
 */
public class ActionHandlerRootNode implements NodeLink 
{
	private final ActionLogicManager m_actionMgr;
	
	public ActionHandlerRootNode(ActionLogicManager actionMgr)
	{
		m_actionMgr = actionMgr;
	}
	
	@Override
	public NodeHandler nextNode(String elemName, Attributes attr)
	{
		if ("context".equals(elemName))
			return new ContextNode(attr, getActionMgr());
		
		// Any other top-level element returns null, so no handler takes it.
		return null;
	}

	@Override
	public String path()
	{
		// Returns an empty path because the root adds no segment of its own.
		return "";
	}

	public final ActionLogicManager getActionMgr() { return m_actionMgr; }
}
