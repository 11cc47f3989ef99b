package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.locale.StringLocalizer;

public abstract class BaseDialogRunner implements DialogRunner
{

	private final InteractorData m_data;
	private final String m_actionPath;
	private DialogActionOperation m_action = null;

	public BaseDialogRunner(InteractorData data, String actionPath)
	{
		m_data = data;
		m_actionPath = actionPath;
	}

	/**
	 * @return the action
	 */
	public final DialogActionOperation getAction()
	{
		return m_action;
	}

	public final String getActionPath()
	{
		return m_actionPath;
	}

	public final InteractorData getData()
	{
		return m_data;
	}

	protected abstract boolean performDialogAction();

	@Override
	public final boolean runDialog(DialogActionOperation action)
	{
		// The action is stored before the subclass runs, so getAction() returns it inside
		// performDialogAction.
		m_action = action;

		return performDialogAction();
	}

	/**
	 * Utility method to look up a localized message by key and display it to the user with
	 * {@link #displayMessage(String)}
	 * 
	 * @see com.pelsavia.database.tools.dbmt.actions.DialogRunner#displayLocalizedMessage(java.lang.String)
	 * @param key
	 */
	@Override
	public void displayLocalizedMessage(String key)
	{
		// The key is resolved through StringLocalizer before it is shown to the user.
		displayMessage(StringLocalizer.get(key));
	}

}
