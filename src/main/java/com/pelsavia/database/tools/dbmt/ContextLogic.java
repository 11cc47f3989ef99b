/*
 * Resets logic from an ActionContext and reports the outcome as a boolean.
 */
package com.pelsavia.database.tools.dbmt;

public interface ContextLogic
{
	public boolean resetFromContext(ActionContext context);
}
