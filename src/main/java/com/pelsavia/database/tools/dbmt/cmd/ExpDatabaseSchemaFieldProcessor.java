/*
 * Supplies fixed strings to BaseExpDatabaseTypeProcessor: "expadm" from the admin hook and "exp"
 * from the group hook; neither hook uses the wizard data or job properties passed in.
 */
package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.database.tools.dbmt.actions.JobProperties;
import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;

public class ExpDatabaseSchemaFieldProcessor extends BaseExpDatabaseTypeProcessor
{

    @Override
    protected String returnExpAdminValue(WizardInteractorData data, JobProperties jobProps)
    {
        return "expadm";
    }

    @Override
    protected String returnExpGroupValue(WizardInteractorData data, JobProperties jobProps)
    {
        return "exp";
    }
}
