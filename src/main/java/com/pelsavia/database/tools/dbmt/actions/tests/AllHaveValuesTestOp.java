/*
 * Validation test that fails on the first listed field whose value is null or only whitespace. An
 * empty field list passes.
 */
package com.pelsavia.database.tools.dbmt.actions.tests;

import com.pelsavia.database.tools.dbmt.actions.InteractorData;
import com.pelsavia.database.tools.dbmt.actions.InteractorDataError;

import java.util.List;

/**
 * Base test operation to ensure that a set of input fields have values.
 */
public class AllHaveValuesTestOp implements TestOp
{
	public boolean validate(Object dependsOn, InteractorData data, List<String> fieldIds, List<String> staticArgs) throws InteractorDataError {
		for (final String id : fieldIds) {
			final String val = data.getString(id);
            if (val == null) {
                return false;
            }
            // Trimming makes whitespace-only input count as blank, so "  " fails just as null
            // does.
            if (val.trim().length() == 0) {
                return false;
            }
        }
		return true;
	}


    /**
     * Builds two message arguments: the field titles joined by ", " inside parentheses, and the
     * quoted values inside brackets, with null shown as empty quotes.
     */
    public String[] reasonParams(InteractorData data, List<String> fieldIds, List<String> staticArgs) throws InteractorDataError
    {
        return new String[] {
            "(" + TestUtil.getCommaSeparatedFieldTitles(data, fieldIds) + ")",
            "[" + TestUtil.getCommaSeparatedAndQuotedValues(data, fieldIds) + "]"
        };
    }
}
