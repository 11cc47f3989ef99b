/*
 * Boolean-flag processor mapping a set flag to upgrade and an unset flag to install. It ignores
 * the wizard data and job properties, so no SQL or connection exception arises here.
 */
package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.database.tools.dbmt.actions.ConnectionNotFoundException;
import com.pelsavia.database.tools.dbmt.actions.JobProperties;
import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;

import java.sql.SQLException;

public
class UpgradeOrInstallBooleanFlag
    extends BooleanFlag
{
    

    @Override
    protected String formatValueFromBoolean(boolean flagValue,
                                            WizardInteractorData data,
                                            JobProperties props)
        throws SQLException,
               ConnectionNotFoundException
    {
        return flagValue ? "upgrade" : "install";
    }


}
