/*
 * Validation test that compares the first field's value with the first static argument, after
 * passing that argument through the field's type definition.
 */
package com.pelsavia.database.tools.dbmt.actions.tests;

import com.pelsavia.database.tools.dbmt.actions.InteractorData;
import com.pelsavia.database.tools.dbmt.actions.InteractorDataError;
import com.pelsavia.database.tools.dbmt.actions.InvalidDialogField;

import java.util.List;

public class Equals implements TestOp {
    public boolean validate(Object dependsOn, InteractorData data, List<String> fieldIds, List<String> staticArgs) throws InteractorDataError {
        final String fieldVal = data.getString(fieldIds.get(0));
        if (fieldVal == null) {
            return false;
        }
        // The comparison is an exact, case-sensitive equals. Only element 0 of each list is read,
        // and any extra entries are ignored.
        final String obj = data.getDef().getTypeDef(fieldIds.get(0)).getNomalizedString(staticArgs.get(0));
        return fieldVal.equals(obj);
    }


    /**
     * Returns the field's current value and the normalized expected value, in that order.
     */
    public String[] reasonParams(InteractorData data, List<String> fieldIds, List<String> staticArgs) throws InvalidDialogField {
        return new String[] {
            data.getString(fieldIds.get(0)),
            data.getDef().getTypeDef(fieldIds.get(0)).getNomalizedString(staticArgs.get(0)),
        };
    }
}
