/*
 * Boolean-flag processor that gives the repository tablespace name REPO_DAT1 when the flag is set
 * and an empty string when it is not.
 */
package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.database.tools.dbmt.actions.JobProperties;
import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;

public
class RepositoryTablespaceNameForSchema
    extends BooleanFlag
{
    

    @Override
    protected String formatValueFromBoolean(boolean flagValue, WizardInteractorData data,
            JobProperties props)
    {
        if(!flagValue)
        {
            return "";            
        }
        return "REPO_DAT1";
    }
}
