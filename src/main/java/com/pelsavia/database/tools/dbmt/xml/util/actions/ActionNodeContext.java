/*
 * Contract for nodes that supply a context class name and the action manager to the field holders
 * below them.
 */
package com.pelsavia.database.tools.dbmt.xml.util.actions;

import com.pelsavia.database.tools.dbmt.ActionLogicManager;
import com.pelsavia.database.tools.dbmt.xml.util.PropertyRoot;

public interface ActionNodeContext extends PropertyRoot
{
	String getContextClass();
	
	ActionLogicManager getActionManager();
}
