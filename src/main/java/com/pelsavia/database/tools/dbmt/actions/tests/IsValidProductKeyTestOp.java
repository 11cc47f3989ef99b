/*
 * Test that every listed field holds a value accepted by ProductCodeInfo.isValid once trimmed. Any
 * null value fails, and an empty field list passes.
 */
package com.pelsavia.database.tools.dbmt.actions.tests;

import com.pelsavia.database.tools.ProductCodeInfo;
import com.pelsavia.database.tools.dbmt.actions.InteractorData;
import com.pelsavia.database.tools.dbmt.actions.InteractorDataError;
import com.pelsavia.database.tools.dbmt.actions.InvalidDialogField;

import java.util.List;

public class IsValidProductKeyTestOp implements TestOp {
    public boolean validate(Object dependsOn, InteractorData data, List<String> fieldIds, List<String> staticArgs) throws InteractorDataError {
        for (final String f : fieldIds) {
            final String val = data.getString(f);
            if (null == val) {
                return false;
            }
            if (!ProductCodeInfo.isValid(val.trim())) {
                return false;
            }
        }
        return true;
    }


    /**
     * Only the first field's value is reported, even when a later field caused the failure.
     */
    public String[] reasonParams(InteractorData data, List<String> fieldIds, List<String> staticArgs) throws InvalidDialogField {
        return new String[] {
            data.getValue(fieldIds.get(0)),
        };
    }
}
