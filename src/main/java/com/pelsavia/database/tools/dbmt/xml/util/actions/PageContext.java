package com.pelsavia.database.tools.dbmt.xml.util.actions;

/**
 * Gives the page id for nodes that know which page they sit in.
 */
public interface PageContext
{
	/**
	 * Returns the current page as represented by the action.
	 * @return page id
	 */
	public String getCurrentPageId();
}
