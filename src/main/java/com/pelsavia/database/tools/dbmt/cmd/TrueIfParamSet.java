/*
 * Field processor that returns the string true for any value, including empty or null, and accepts
 * every value.
 */
package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.database.tools.dbmt.actions.JobProperties;
import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;

public
class TrueIfParamSet
    implements FieldProcessor
{

    @Override
    public String processFieldData(WizardInteractorData data,
            String fieldValue, JobProperties props) throws Exception
    {
        return "true";
    }

    @Override
    public boolean validateValue(String fieldValue)
    {
        return true;
    }
    
}
