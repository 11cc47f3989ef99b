/*
 * Field processor for a product key. ProductCodeInfo.isValid decides validity on the raw value as
 * typed. The value passed on is the key in lower case.
 */
package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.database.tools.ProductCodeInfo;
import com.pelsavia.database.tools.dbmt.actions.JobProperties;
import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;

public
class ProcessProductKey
    implements FieldProcessor
{
    public String processFieldData(WizardInteractorData data,
            String fieldValue, JobProperties props) throws Exception
    {
        return fieldValue.toLowerCase();        
    }

    public boolean validateValue(String fieldValue)
    {
        return ProductCodeInfo.isValid(fieldValue);   
    }
    
}
