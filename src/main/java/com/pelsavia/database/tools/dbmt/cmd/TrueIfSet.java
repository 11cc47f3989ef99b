/*
 * Field processor that turns a value into the string true or false, depending on whether it holds
 * any non-whitespace text.
 */
package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.database.tools.dbmt.actions.JobProperties;
import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;

public
class TrueIfSet
    implements FieldProcessor
{
    
    @Override
    public String processFieldData(WizardInteractorData data,
                                   String fieldValue,
                                   JobProperties jobProps) throws InvalidCommandLineArgument
    {
        // Null, empty and blank values such as three spaces all give false; " x " gives true.
        if((fieldValue != null) && (fieldValue.trim().length() > 0))
        {
            return "true";
        }
        return "false";
    }
    
    @Override
    public boolean validateValue(String fieldValue)
    {
        return true;
    }
    
}
