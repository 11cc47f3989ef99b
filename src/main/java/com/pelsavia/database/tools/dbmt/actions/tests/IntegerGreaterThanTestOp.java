package com.pelsavia.database.tools.dbmt.actions.tests;

import com.pelsavia.database.tools.dbmt.actions.InteractorData;
import com.pelsavia.database.tools.dbmt.actions.InteractorDataError;
import com.pelsavia.database.tools.dbmt.actions.InvalidDialogField;

import java.util.List;

/**
 * Checks if the integer value of a field is greater than a parameter.
 *
 * <p>Params: A single integer to test against.
 */
public class IntegerGreaterThanTestOp implements TestOp {

    public boolean validate(Object dependsOn, InteractorData data, List<String> fieldIds, List<String> params) throws InteractorDataError {

        // Reads the raw value with getValue and does not trim it, so " 5" fails to parse and the
        // test returns false.
        String fieldVal = data.getValue(fieldIds.get(0));
        String paramVal = params.get(0);

        if (fieldVal == null) {
            return false;
        }

        // A parse failure of either the field or the parameter gives false. For example, field
        // "10" with parameter "7" passes, but "7" with "7" fails because equal is not greater.
        try {
            int fv = Integer.parseInt(fieldVal);
            int pv = Integer.parseInt(paramVal);
            return fv > pv;
        } catch (NumberFormatException nfe) {
            return false;
        }
    }


    public String[] reasonParams(InteractorData data, List<String> fieldIds, List<String> params) throws InvalidDialogField {
        return new String[] {
                data.getValue(fieldIds.get(0)),
                params.get(0)
        };
    }
}
