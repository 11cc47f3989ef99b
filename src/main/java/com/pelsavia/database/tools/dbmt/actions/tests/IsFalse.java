/*
 * Validation test that passes when the first field is unset or holds exactly "FALSE".
 */
package com.pelsavia.database.tools.dbmt.actions.tests;

import com.pelsavia.database.tools.dbmt.actions.InteractorData;
import com.pelsavia.database.tools.dbmt.actions.InteractorDataError;
import com.pelsavia.database.tools.dbmt.actions.InvalidDialogField;

import java.util.List;

/**
 * Validate that a checkbox is FALSE or unset.
 */
public class IsFalse
    implements TestOp
{
    public boolean validate(Object dependsOn, InteractorData data, List<String> fieldIds, List<String> staticArgs)
        throws InteractorDataError
    {
        String value = data.getString(fieldIds.get(0));

        if (null == value) {
            return true; // null is not TRUE!
        }

        // Boolean.FALSE.toString() is "false", and upper-casing it gives "FALSE". Because equals
        // is case-sensitive, lower-case "false" or any other text fails.
        return value.equals(Boolean.FALSE.toString().toUpperCase());
    }


    /**
     * The single reason argument is the raw field value, which may be null.
     */
    public String[] reasonParams(InteractorData data, List<String> fieldIds, List<String> staticArgs)
        throws InvalidDialogField
    {
        return new String[] {
            data.getString(fieldIds.get(0))
        };
    }
}
