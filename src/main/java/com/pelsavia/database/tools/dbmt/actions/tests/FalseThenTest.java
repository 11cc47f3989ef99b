package com.pelsavia.database.tools.dbmt.actions.tests;

import com.pelsavia.database.tools.dbmt.actions.InteractorData;
import com.pelsavia.database.tools.dbmt.actions.InteractorDataError;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for tests between a boolean field and all following fields.
 * If the first field is not true, the trimmed values of the following
 * fields are handed to {@link #checkValues(List)}; otherwise the test passes.
 */
public abstract class FalseThenTest
    implements TestOp
{

    /**
     * An empty field list passes; a null flag counts as FALSE, and the flag is trimmed and matched
     * without regard to case.
     */
    public boolean validate(Object dependsOn, InteractorData data, List<String> fieldIds, List<String> staticArgs)
        throws InteractorDataError
    {
        if (fieldIds.isEmpty()) {
            return true; // ok no boolean to check is present...
        }

        String test = data.getString(fieldIds.get(0));

        if (null == test) {
            test = "FALSE"; // assume FALSE
        }

        test = test.trim().toUpperCase();

        if ("TRUE".equals(test)) {
            // all following values don't matter
            return true;
        }

        ArrayList<String> values = new ArrayList<String>();

        // Starts at index 1 because index 0 holds the boolean flag.
        for (int id = 1; id < fieldIds.size(); id++) {
            String v = data.getString(fieldIds.get(id));

            // null values are passed on as empty, the rest trimmed.
            if (null == v) {
                // Null is passed on as "", so checkValues never sees null from this path.
                values.add(""); // empty
            }
            else {
                values.add(v.trim());
            }
        }

        return checkValues(values);
    }


    protected abstract boolean checkValues(List<String> values);
}
