/*
 * Dialog runner for command-line mode: it builds fresh InteractorData from the action's data
 * definition and prints messages to standard error, each prefixed with "***".
 */
package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.database.tools.dbmt.actions.BaseDialogRunner;
import com.pelsavia.database.tools.dbmt.actions.InteractorData;

public class CmdLineDialogRunner extends BaseDialogRunner
{
  public CmdLineDialogRunner(InteractorData data, String actionPath)
  {
    super(data, actionPath);
  }
    
  protected boolean performDialogAction()
  { 
		final InteractorData data = new InteractorData(getAction().getDataDef());
		
    return !(data==null);
  }
  
  public void displayMessage(String message)
  {
    System.err.println("*** "+message);
  }

}
