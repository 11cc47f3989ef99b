package com.pelsavia.database.tools.dbmt.actions;

/**
 * The dbmt run wizard base progressor implementation
 */
public abstract class BaseWizardProgressor<T extends WizardActionOperation> implements WizardProgressor
{

	private final T m_action;
	private final String m_page;

	public BaseWizardProgressor(T action, String page)
	{
		m_action = action;
		m_page = page;
	}

	/**
	 * @return the action
	 */
	public final T getAction()
	{
		return m_action;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelsavia.database.tools.dbmt.actions.WizardProgressor#getPage()
	 */
	@Override
	public final String getPage()
	{
		return m_page;
	}

	/**
	 * Should page be initialized by default, this method is a sugar helper method for a complex consitional check
	 * 
	 * @param r
	 * @return true if page should me initialized
	 */
	protected boolean shouldPreparePage(WizardRunner r)
	{
		// This defers to the runner's inializePages flag; subclasses can override it to add their
		// own conditions.
		return r.inializePages();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelsavia.database.tools.dbmt.actions.WizardProgressor#preparePage()
	 */
	@Override
	public void preparePage(WizardRunner r, WizardInteractorData data, JobProperties jobProps) throws InteractorDataError
	{
		// prepare runs only when shouldPreparePage returns true, so an override of prepare is
		// skipped if the runner turns page initialization off.
		if (shouldPreparePage(r)) prepare(r, data, jobProps);
	}

	/**
	 * Do what ever preparation (initialization) the page needs before being displayed to user
	 * 
	 * @param r
	 * @param data
	 * @param jobProps
	 */
	public void prepare(WizardRunner r, WizardInteractorData data, JobProperties jobProps) throws InteractorDataError
	{
		// Do Nothing;
	}

}
