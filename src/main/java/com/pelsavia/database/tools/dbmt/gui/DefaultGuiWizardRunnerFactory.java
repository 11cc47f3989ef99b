/*
 * Factory that hands back a new DefaultDialogGuiWizardRunner for each call, passing the interactor
 * data and action path through unchanged.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;
import com.pelsavia.database.tools.dbmt.actions.WizardRunnerFactory;

public class DefaultGuiWizardRunnerFactory
  implements WizardRunnerFactory
{
  @Override
  public DefaultDialogGuiWizardRunner createWizardRunner(WizardInteractorData data, String actionPath)
  {
    return new DefaultDialogGuiWizardRunner(data, actionPath);
  }
}
