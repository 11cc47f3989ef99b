package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.tools.dbmt.ApplicationContextLogic;

public class AddServerWizardAction extends WizardActionOperation<ApplicationContextLogic>
{

	public AddServerWizardAction(ApplicationContextLogic contextLogic)
	{
		super(contextLogic);
	}

	/**
	 * Adds the server of the wizard's page as the Add Server dialog does.
	 */
	@Override
	public void performWizardAction(WizardInteractorData wd) throws InteractorDataError
	{
		AddServerAction.addServer(contextLogic(), wd.getPageData("server"));
	}

}
