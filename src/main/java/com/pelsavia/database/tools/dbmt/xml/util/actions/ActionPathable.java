/*
 * Contract for nodes that can report their action path as a string.
 */
package com.pelsavia.database.tools.dbmt.xml.util.actions;

public interface ActionPathable
{
	public String getActionPath();
}
