/*
 * Turns an "action" element into an ActionOperation and registers it with the enclosing
 * ActionContainer. The constructor reads the class, context and filter attributes. A nested
 * "wizard" or "dialog" element may install a replacement factory through setActionFactory before
 * this element ends. When it ends, onEnd asks the current factory (that replacement, or this node
 * itself) to build the operation and logs each reflection failure on the user channel. The
 * operation is added to the parent under this node's id only if one was built. Property keys and
 * action paths are both formed by appending the id to the parent's values.
 */
package com.pelsavia.database.tools.dbmt.xml.util.actions.nodes;

import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.ActionLogicManager;
import com.pelsavia.database.tools.dbmt.ActionOperation;
import com.pelsavia.database.tools.dbmt.actions.SimpleActionOperation;
import com.pelsavia.database.tools.dbmt.xml.util.IdentifiableSubNode;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.actions.ActionContainer;
import com.pelsavia.database.tools.dbmt.xml.util.actions.ActionNodeContext;
import com.pelsavia.database.tools.dbmt.xml.util.actions.ActionOperationFactory;
import com.pelsavia.database.tools.dbmt.xml.util.actions.ActionPathable;

import java.lang.reflect.InvocationTargetException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ActionNode extends IdentifiableSubNode<ActionContainer> implements 
	ActionOperationFactory, ActionPathable, ActionNodeContext 
{

	public ActionNode(ActionContainer parent, Attributes attr) {
		super(parent, "action", attr);
		
		m_actionClass = attr.getValue("class");
		m_contextClass = attr.getValue("context");		
		m_filterClass = attr.getValue("filter");
	}
	
	/**
	 * Falls back to this node's own createAction when no nested element has supplied a factory.
	 */
	public final ActionOperationFactory getActionFactory() {
		if (m_interactorFactory == null)
			return this;
		
		return m_interactorFactory;
	}

	public final void setActionFactory(ActionOperationFactory factory) 
		throws SAXException 
	{
		// Only one factory may be installed per action, so a second call fails parsing; two nested
		// dialogs, whose onEnd each call this, are enough to trigger it.
		if (m_interactorFactory != null)
			throw new SAXException("Cannot set Action Factory for " +
					getPropertyRoot() + ", a wizard or dialog has already been set");
		
		m_interactorFactory = factory;
	}

	@Override
	public NodeHandler nextNode(String elemName, Attributes attr) {
		if ("wizard".equals(elemName))
			return new WizardNode(this, attr);
		else if ("dialog".equals(elemName))
			return new DialogNode(this, attr);
		
		return super.nextNode(elemName, attr);
	}

	
	@Override
	public String getPropertyRoot() {
		// Prefix for localized property keys: a parent root "action.Foo" and id "open" give
		// "action.Foo.open", which getNameKey and getDescKey extend with ".name" and ".desc".
		return getParent().getPropertyRoot() + "." + getId();
	}
	
	public final String getActionClass() {
		return m_actionClass;
	}
	
	public final String getFilterClass() {
		return m_filterClass;
	}
	
	@Override
	public void onEnd() {
		String actionClassName = getActionClass();
		String actionPath = getActionPath();
		ActionOperation actionOp = null;
		
		// Each listed exception is logged and swallowed, so a failing action leaves actionOp null
		// and is skipped instead of ending the parse. Only the ClassNotFoundException and
		// InvocationTargetException cases also print a stack trace.
		try {
			actionOp = getActionFactory().createAction(getActionClass(), 
					getContextClass(), getActionPath(), 
					getNameKey(), getDescKey());
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			DBMTLogger.error(Channel.USER, 
				StringLocalizer.get("dbmt.action.error.classnotfound", 
					new String[] { actionClassName, actionPath }) );
		} catch (InstantiationException e) {
			DBMTLogger.error(Channel.USER, 
				StringLocalizer.get("dbmt.action.error.cantinstantiate", 
					new String[] { actionClassName, actionPath }) );			
		} catch (IllegalAccessException e) {
			DBMTLogger.error(Channel.USER, 
				StringLocalizer.get("dbmt.action.error.illegalaccess", 
					new String[] { actionClassName, actionPath }) );			
		} catch (SecurityException e) {
			DBMTLogger.error(Channel.USER, 
				StringLocalizer.get("dbmt.action.error.securityexception", 
					new String[] { actionClassName, actionPath }) );			
		} catch (NoSuchMethodException e) {
			DBMTLogger.error(Channel.USER, 
				StringLocalizer.get("dbmt.action.error.nosuchmethodexception", 
					new String[] { actionClassName, actionPath }) );			
		} catch (IllegalArgumentException e) {
			DBMTLogger.error(Channel.USER, 
				StringLocalizer.get("dbmt.action.error.illegalargument", 
					new String[] { actionClassName, actionPath }) );			
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			DBMTLogger.error(Channel.USER, 
				StringLocalizer.get("dbmt.action.error.invocationexception", 
					new String[] { actionClassName, actionPath }) );			
		}
		
		// actionOp is also null when createAction has logged that the class is not a
		// SimpleActionOperation, or when a replacement factory returns null.
		if (actionOp != null)
			getParent().addAction(getId(),actionOp);
		
	}
	
	private String getNameKey() {
		return getPropertyRoot() + ".name";
	}
	
	private String getDescKey() {
		return getPropertyRoot() + ".desc";
	}

	@Override
	public ActionOperation createAction(String actionClassName, 
			String contextClassName, String actionPath, String nameKey, 
			String descKey) 
		throws ClassNotFoundException, InstantiationException, IllegalAccessException, SecurityException, NoSuchMethodException, IllegalArgumentException, InvocationTargetException {
		
		// Both classes are loaded by name. The context class is created through its no-argument
		// constructor, and the action class must declare a public constructor whose single
		// parameter is exactly that context type.
		final Class<?> actionClass = Class.forName(actionClassName);
		final Class<?> contextClass = Class.forName(contextClassName);
		final Object contextObject = contextClass.newInstance();
		final Object actionObject = actionClass.getConstructor(contextClass).newInstance(contextObject);
		// Only SimpleActionOperation instances receive a path and keys. Any other type is logged
		// and yields null, so onEnd adds nothing to the parent.
		if (actionObject instanceof SimpleActionOperation) {
			final SimpleActionOperation<?> action = (SimpleActionOperation<?>) actionObject;
			action.setActionPath(actionPath);
			// Name & description properties will be fetched from the property file.
			action.setNameKey(nameKey);
			action.setDescKey(descKey);
			return action;
		} else {
			DBMTLogger.error(Channel.USER, "Class " + actionClassName + " is not a " +
					SimpleActionOperation.class.getName() + " for action " +
							actionPath );
			return null;
		}
	}

	@Override
	public ActionLogicManager getActionManager() {
		return getParent().getActionManager();
	}
	
	@Override
	public String getActionPath() {
		// Paths join ids with "/": under a ContextNode, whose action path is empty, action "open"
		// in set "file" gets "/file/open".
		return getParent().getActionPath() + "/" + getId();
	}

	@Override
	public final String getContextClass() {
		return m_contextClass;
	}
	
	private final String m_actionClass;
	private final String m_contextClass;
	private final String m_filterClass;
	/**
	 * Stays null until a nested wizard or dialog supplies a factory; getActionFactory substitutes
	 * this node while it is null.
	 */
	private ActionOperationFactory m_interactorFactory = null;
}
