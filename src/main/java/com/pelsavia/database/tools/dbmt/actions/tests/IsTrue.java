/*
 * Validation test that passes only when the first field holds exactly "TRUE".
 */
package com.pelsavia.database.tools.dbmt.actions.tests;

import com.pelsavia.database.tools.dbmt.actions.InteractorData;
import com.pelsavia.database.tools.dbmt.actions.InteractorDataError;
import com.pelsavia.database.tools.dbmt.actions.InvalidDialogField;

import java.util.List;

/**
 * Validate that a checkbox is set (enabled).
 */
public class IsTrue
    implements TestOp
{
    /**
     * @return true if data value is "TRUE"
     */
    public boolean validate(Object dependsOn, InteractorData data, List<String> fieldIds, List<String> staticArgs)
        throws InteractorDataError
    {
        String value = data.getString(fieldIds.get(0));

        if (null == value) {
            return false;
        }

        // The match is against upper-case "TRUE" and is case-sensitive, so "true", "yes" or "
        // TRUE" all fail, as does an unset field.
        return value.equals(Boolean.TRUE.toString().toUpperCase());
    }


    public String[] reasonParams(InteractorData data, List<String> fieldIds, List<String> staticArgs)
        throws InvalidDialogField
    {
        // The single reason argument is the field's string value, which may be null.
        return new String[] {
            data.getString(fieldIds.get(0))
        };
    }
}
