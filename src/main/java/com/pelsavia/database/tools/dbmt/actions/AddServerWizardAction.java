package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.tools.dbmt.ApplicationContextLogic;

public class AddServerWizardAction extends WizardActionOperation<ApplicationContextLogic>
{

	public AddServerWizardAction(ApplicationContextLogic contextLogic)
	{
		super(contextLogic);
	}

	/**
	 * This is empty on purpose: running the wizard changes no state.
	 */
	@Override
	public void performWizardAction(WizardInteractorData wd)
	{
	}

}
