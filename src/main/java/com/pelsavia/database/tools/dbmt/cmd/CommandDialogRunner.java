/*
 * A command-line dialog runner whose dialog action does nothing and returns false, and which
 * writes its messages to standard error.
 */
package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.database.tools.dbmt.actions.BaseDialogRunner;
import com.pelsavia.database.tools.dbmt.actions.InteractorData;

@Deprecated
public class CommandDialogRunner extends BaseDialogRunner
{
    public CommandDialogRunner(InteractorData data, String actionPath)
    {
        super(data, actionPath);
    }

    @Override
    protected boolean performDialogAction()
    {
        return false;
    }

    @Override
    public void displayMessage(String errorStr)
    {
        System.err.println(errorStr);
    }
}
