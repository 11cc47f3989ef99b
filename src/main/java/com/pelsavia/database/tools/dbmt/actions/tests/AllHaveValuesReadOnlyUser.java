/*
 * Validation test that passes when the "existingRO" field reads TRUE in any letter case, and
 * otherwise requires every listed field to hold non-blank text.
 */
package com.pelsavia.database.tools.dbmt.actions.tests;

import com.pelsavia.database.tools.dbmt.actions.InteractorData;
import com.pelsavia.database.tools.dbmt.actions.InteractorDataError;

import java.util.List;

public class AllHaveValuesReadOnlyUser implements TestOp {
    public boolean validate(Object dependsOn, InteractorData data, List<String> fieldIds, List<String> staticArgs) throws InteractorDataError {
        // The flag short-circuits the whole check, so with existingRO set to "true" even blank
        // listed fields pass. An empty field list also passes.
        if ("TRUE".equalsIgnoreCase(data.getString("existingRO"))) {
            return true;
        }
        for (final String id : fieldIds) {
            final String val = data.getString(id);
            if (val == null) {
                return false;
            }
            if (val.trim().length() == 0) {
                return false;
            }
        }
        return true;
    }


    /**
     * Reason arguments are the field titles in parentheses, then the quoted values in brackets,
     * for example (Name, Password) and ["x", ""].
     */
    public String[] reasonParams(InteractorData data, List<String> fieldIds, List<String> staticArgs) throws InteractorDataError {
        return new String[] {
            "(" + TestUtil.getCommaSeparatedFieldTitles(data, fieldIds) + ")",
            "[" + TestUtil.getCommaSeparatedAndQuotedValues(data, fieldIds) + "]"
        };
    }
}
