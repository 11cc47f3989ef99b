/*
 * Field processor for the repository option. It accepts SAME, DIFFERENT or ONLY in any letter case
 * and converts them to exp_same_instance, exp_diff_instance or workflow_only; the wizard data and
 * properties are ignored.
 */
package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.database.tools.dbmt.actions.JobProperties;
import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;

public class ExpRepositoryOption implements FieldProcessor
{
    private static final String[] ACCEPTABLE_VALUES =
    {
        "SAME", "DIFFERENT", "ONLY"
    };

    @Override
    public String processFieldData(final WizardInteractorData data,
                                   final String fieldValue,
                                   final JobProperties props) throws Exception
    {
        // Any other text maps to exp_same_instance, though validateValue rejects such text when it
        // is checked first. For example, "Only" becomes "ONLY" and returns workflow_only.
        final String uppercaseFieldValue = fieldValue.toUpperCase();
        if ("SAME".equals(uppercaseFieldValue))
            return "exp_same_instance";
        else if ("DIFFERENT".equals(uppercaseFieldValue))
            return "exp_diff_instance";
        else if ("ONLY".equals(uppercaseFieldValue))
            return "workflow_only";
        else
            return "exp_same_instance";
    }

    @Override
    public boolean validateValue(String fieldValue)
    {
        // Case-insensitive membership test against ACCEPTABLE_VALUES; "same" passes and "both"
        // fails.
        final String uppercaseFieldValue = fieldValue.toUpperCase();
        for (String possibleValue : ACCEPTABLE_VALUES)
        {
            if (possibleValue.equals(uppercaseFieldValue))
                return true;
        }

        return false;
    }
}
