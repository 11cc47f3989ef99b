package com.pelsavia.database.tools.dbmt.actions.tests;

import com.pelsavia.database.tools.dbmt.actions.InteractorData;
import com.pelsavia.database.tools.dbmt.actions.InteractorDataError;

import java.util.List;

/**
 * Requires the following fields to be non-null AND non-empty,
 * depending on the boolean field.
 */
public class TrueThenAllHaveValues
    extends TrueThenTest
{
    /**
     * Reports the raw id of the first null field, or "" when none is null, so a blank but non-null
     * field yields "".
     */
    public String[] reasonParams(InteractorData data, List<String> fieldIds, List<String> staticArgs)
        throws InteractorDataError
    {
        // the first of the fields that was null
        for (String s : fieldIds) {
            if (null == data.getValue(s)) {
                return new String[] { s };
            }
        }

        return new String[] { "" };
    }


    /**
     * If any of the values are null or empty, then its false.
     *
     * @param values All non-boolean values.
     * @return true if none of the values are empty or whitespace only.
     */
    @Override
    protected boolean checkValues(List<String> values)
    {
        for (String v : values) {
            if (null == v) {
                return false;
            }
            if (v.trim().isEmpty()) {
                return false;
            }
        }

        return true;
    }
}
