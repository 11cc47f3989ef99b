/*
 * Contract for a node handler that is also a page context and holds a ForwardLogic that can be
 * read and replaced.
 */
package com.pelsavia.database.tools.dbmt.xml.util.actions;

import com.pelsavia.database.tools.dbmt.actions.ForwardLogic;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;

public interface ForwardLogicNode extends NodeHandler, PageContext
{
	ForwardLogic getForward();
	
	void setForward(ForwardLogic forward);
}
