/*
 * Root handler for a "context" document. It maps top-level "actionset", "action" and "import"
 * elements to their handlers and sends actions and action sets straight to the root tree node of
 * the supplied ActionLogicManager. It anchors naming for everything below it: property keys start
 * with "action." plus the simple class name from the type attribute, and action paths start empty
 * so child paths begin with "/".
 */
package com.pelsavia.database.tools.dbmt.xml.util.actions.nodes;

import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.ActionLogicManager;
import com.pelsavia.database.tools.dbmt.ActionLogicTreeNode;
import com.pelsavia.database.tools.dbmt.ActionOperation;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.RootNodeAdapter;
import com.pelsavia.database.tools.dbmt.xml.util.actions.ActionContainer;
import com.pelsavia.database.tools.dbmt.xml.util.actions.ActionPathable;

import org.xml.sax.Attributes;

public class ContextNode extends RootNodeAdapter 
	implements ActionContainer, ActionPathable 
{

	public ContextNode(Attributes attr, ActionLogicManager manager) {
		super("context");
		// For example, a type of "java.lang.String" yields the property root "action.String".
		m_type = getSimpleClassName(attr.getValue("type"));
		m_manager = manager;
	}

	/**
	 * When the class cannot be loaded, the error goes to the developer channel and "Object" is
	 * used, so parsing continues with the root "action.Object".
	 */
	private String getSimpleClassName(String fullClassName) {
		try {
			final Class<?> cls = Class.forName(fullClassName);
			
			return cls.getSimpleName();
		} catch (ClassNotFoundException e) {
			// Log the missing class name explicitly rather than relying on e:
			DBMTLogger.error(Channel.DEV, "Class not found: " + fullClassName);
			// Safe-guard:
			return Object.class.getSimpleName();
		}
	}

	@Override
	public NodeHandler nextNode(String elemName, Attributes attr) {
		if ("actionset".equals(elemName))
			return new ActionSetNode(this, attr);
		else if ("action".equals(elemName))
			return new ActionNode(this, attr);
		else if ("import".equals(elemName))
			return new ImportNode(this, attr);
		
		return super.nextNode(elemName, attr);
	}

	@Override
	public void addAction(String id, ActionOperation actionOperation) {
		m_manager.getRoot().addActionLogic(id, actionOperation);
	}

	@Override
	public ActionLogicTreeNode addActionSet(String id) {
		return m_manager.getRoot().addNode(id);
	}

	@Override
	public ActionLogicManager getActionManager() {
		return m_manager;
	}

	@Override
	public Iterable<ActionOperation> getActions() {
		return m_manager.getRoot().getActionMap().values();
	}

	@Override
	public Iterable<ActionLogicTreeNode> getActionSets() {
		return m_manager.getRoot().getActionSetMap().values();
	}

	@Override
	public String getPropertyRoot() {
		return "action." + m_type;
	}
	
	@Override
	public String path() {
		// Unlike getActionPath, the element path includes this node's name, giving "/context".
		return "/" + getElemName();
	}
	
	@Override
	public String getActionPath() {
		return ""; // this should not incorporate this particular node
	}

	private final String m_type;
	private final ActionLogicManager m_manager;
}
