/*
 * Boolean-flag processor that returns the same fixed user name whatever the flag value, wizard
 * data or job properties.
 */
package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.database.tools.dbmt.actions.JobProperties;
import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;

public class RepositoryUsername extends BooleanFlag {

    @Override
    protected String formatValueFromBoolean(boolean flagValue, WizardInteractorData data,
            JobProperties props)
    {
        return "cruser";    
    }

}
