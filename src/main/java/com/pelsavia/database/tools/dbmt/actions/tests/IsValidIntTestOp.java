/*
 * Test that the first field, when set, parses as a Java int after trimming.
 */
package com.pelsavia.database.tools.dbmt.actions.tests;

import com.pelsavia.database.tools.dbmt.actions.InteractorData;
import com.pelsavia.database.tools.dbmt.actions.InteractorDataError;
import com.pelsavia.database.tools.dbmt.actions.InvalidDialogField;

import java.util.List;

public class IsValidIntTestOp implements TestOp {
    public boolean validate(Object dependsOn, InteractorData data, List<String> fieldIds, List<String> staticArgs) throws InteractorDataError {
        final String stringValue = data.getString(fieldIds.get(0));

        // An unset field passes, because only a present value is checked, so this test does not
        // make the field required.
        if (null == stringValue) {
            return true;
        }

        try {
            // Trimming first means " 42 " is accepted. Decimals such as "1.5" and values outside
            // the int range such as "3000000000" throw and fail.
            Integer.parseInt(stringValue.trim());
        }
        catch (NumberFormatException e) {
            return false;
        }

        return true;
    }


    public String[] reasonParams(InteractorData data, List<String> fieldIds, List<String> staticArgs) throws InvalidDialogField {
        return new String[] {
            data.getString(fieldIds.get(0))
        };
    }
}
