/*
 * Upper-cases a value using the default locale, passes null through unchanged, and ignores wizard
 * data and job properties. validateValue accepts every value, so this processor never rejects
 * input.
 */
package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.database.tools.dbmt.actions.JobProperties;
import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;

public class ForceToUppercase implements FieldProcessor
{
    @Override
    public String processFieldData(final WizardInteractorData data,
                                   final String fieldValue,
                                   final JobProperties jobProps) throws InvalidCommandLineArgument
    {
        if (fieldValue == null)
            return null;

        return fieldValue.toUpperCase();
    }

    @Override
    public boolean validateValue(String fieldValue)
    {
        return true;
    }

}
