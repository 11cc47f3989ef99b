/*
 * Test that the listed fields all hold different values, compared ignoring case and surrounding
 * whitespace. Any null value fails the whole test.
 */
package com.pelsavia.database.tools.dbmt.actions.tests;

import com.pelsavia.database.tools.dbmt.actions.InteractorData;
import com.pelsavia.database.tools.dbmt.actions.InteractorDataError;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NoneAreDuplicates implements TestOp {
    public boolean validate(Object dependsOn, InteractorData data, List<String> fieldIds, List<String> staticArgs) throws InteractorDataError {
        final Set<String> valueSet = new HashSet<String>();
        for (final String f : fieldIds) {
            final String val = data.getString(f);
            if (null == val) {
                return false;
            }
            // Values are compared trimmed and upper-cased, so "abc" and " ABC " count as
            // duplicates. The set grows as fields are checked, making this a single pass.
            final String trimmedVal = val.trim().toUpperCase();
            if (valueSet.contains(trimmedVal)) {
                return false;
            }
            valueSet.add(trimmedVal);
        }

        return true;
    }


    /**
     * The one reason argument is all field titles in parentheses, since no single field is singled
     * out.
     */
    public String[] reasonParams(InteractorData data, List<String> fieldIds, List<String> staticArgs) {
        return new String[] {
            "(" + TestUtil.getCommaSeparatedFieldTitles(data, fieldIds) + ")"
        };
    }
}
