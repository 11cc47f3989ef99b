package com.pelsavia.database.tools.dbmt.actions.tests;

import com.pelsavia.database.tools.dbmt.actions.InteractorData;
import com.pelsavia.database.tools.dbmt.actions.InteractorDataError;

import java.util.List;

/**
 * If the checkbox isn't enabled, then the listed fields must not be blank.
 */
public class FalseThenAllHaveValues
    extends FalseThenTest
{

    /**
     * Every value must be non-blank; FalseThenTest has already trimmed them and turned null into
     * "".
     */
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


    public String[] reasonParams(InteractorData data, List<String> fieldIds, List<String> staticArgs) throws InteractorDataError
    {
        // just return the first field without a value.
        for (String f : fieldIds) {
            // Reports the raw field id, not its title, and only a null value counts here, so a
            // blank but non-null field yields "".
            if (null == data.getValue(f)) {
                return new String[] { f };
            }
        }
        return new String[] { "" };
    }
}
