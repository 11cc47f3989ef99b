/*
 * Represents an "actionset" element as a branch of the action tree. Constructing it creates a
 * child tree node in the parent container right away, and nested actions and action sets then
 * register into that child. Property roots and action paths extend the parent's values with this
 * set's id, so sets can nest to any depth and each level adds one segment.
 */
package com.pelsavia.database.tools.dbmt.xml.util.actions.nodes;

import com.pelsavia.database.tools.dbmt.ActionLogicManager;
import com.pelsavia.database.tools.dbmt.ActionLogicTreeNode;
import com.pelsavia.database.tools.dbmt.ActionOperation;
import com.pelsavia.database.tools.dbmt.xml.util.IdentifiableSubNode;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.actions.ActionContainer;

import org.xml.sax.Attributes;

public class ActionSetNode extends IdentifiableSubNode<ActionContainer>
		implements ActionContainer {

	public ActionSetNode(ActionContainer parent, Attributes attr) {
		super(parent, "actionset", attr);
		
		// The tree node is created during construction, before any children are parsed, so nested
		// ActionNode and ActionSetNode elements always have a node to add to.
		m_treeNode = parent.addActionSet(getId());
	}
	
	@Override
	public NodeHandler nextNode(String elemName, Attributes attr) {
		if ("action".equals(elemName))
			return new ActionNode(this, attr);
		
		if ("actionset".equals(elemName))
			return new ActionSetNode(this, attr);
		
		return super.nextNode(elemName, attr);
	}

	@Override
	public void addAction(String id, ActionOperation action) {
		m_treeNode.addActionLogic(id, action);
	}

	@Override
	public ActionLogicTreeNode addActionSet(String id) {
		return m_treeNode.addNode(id);
	}

	@Override
	public ActionLogicManager getActionManager() {
		return getParent().getActionManager();
	}

	@Override
	public Iterable<ActionOperation> getActions() {
		return m_treeNode.getActionMap().values();
	}

	@Override
	public Iterable<ActionLogicTreeNode> getActionSets() {
		return m_treeNode.getActionSetMap().values();
	}

	@Override
	public String getPropertyRoot() {
		return getParent().getPropertyRoot() + "." + getId();
	}
	
	@Override
	public String getActionPath() {
		return getParent().getActionPath() + "/" + getId();
	}
	private final ActionLogicTreeNode m_treeNode;

}
