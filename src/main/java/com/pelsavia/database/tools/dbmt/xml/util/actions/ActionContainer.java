/*
 * Contract for a node that holds named action operations and action sets, combines the
 * property-root, node-handler and action-path roles, and exposes the action manager.
 */
package com.pelsavia.database.tools.dbmt.xml.util.actions;

import com.pelsavia.database.tools.dbmt.ActionLogicManager;
import com.pelsavia.database.tools.dbmt.ActionLogicTreeNode;
import com.pelsavia.database.tools.dbmt.ActionOperation;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.PropertyRoot;

public interface ActionContainer extends PropertyRoot, NodeHandler , ActionPathable
{
	Iterable<ActionOperation> getActions();
	Iterable<ActionLogicTreeNode> getActionSets();
	
	public void addAction(String name, ActionOperation action);
	
	public ActionLogicTreeNode addActionSet(String id);
	
	public ActionLogicManager getActionManager();
}
