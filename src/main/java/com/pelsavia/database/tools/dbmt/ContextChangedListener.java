/*
 * A callback that receives the ActionContext after the context changes.
 */
package com.pelsavia.database.tools.dbmt;

public interface ContextChangedListener
{
	public void onContextChanged(ActionContext context);
}
