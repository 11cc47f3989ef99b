/*
 * Helpers that join field titles, or quoted field values, with ", " to build reason-message
 * arguments.
 */
package com.pelsavia.database.tools.dbmt.actions.tests;

import com.pelsavia.database.tools.dbmt.actions.InteractorData;
import com.pelsavia.database.tools.dbmt.actions.InvalidDialogField;

import java.util.List;

public class TestUtil {

    public static String getCommaSeparatedFieldTitles(InteractorData data, List<String> fieldIds) {
        final StringBuffer sb = new StringBuffer();
        // The prefix starts empty and becomes ", " after the first item, so three fields give "A,
        // B, C" with no trailing separator. An empty list gives an empty string.
        String prefix = "";
        for (final String f : fieldIds) {
            sb.append(prefix + data.getTitle(f));
            prefix = ", ";
        }
        return sb.toString();
    }


    public static String getCommaSeparatedAndQuotedValues(InteractorData data, List<String> fieldIds) throws InvalidDialogField {
        final StringBuffer sb = new StringBuffer();
        String prefix = "";
        for (final String f : fieldIds) {
            String val = data.getValue(f);
            // A missing value is written as "" so that a null field appears as an empty quoted
            // pair.
            if (val == null) {
                val = "";
            }
            sb.append(prefix + "\"" + val + "\"");
            prefix = ", ";
        }
        return sb.toString();
    }
}
