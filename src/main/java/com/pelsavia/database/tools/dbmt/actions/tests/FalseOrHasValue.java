package com.pelsavia.database.tools.dbmt.actions.tests;

import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.actions.InteractorData;
import com.pelsavia.database.tools.dbmt.actions.InteractorDataError;
import com.pelsavia.database.tools.dbmt.actions.InvalidDialogField;

import java.util.List;

/**
 * Validate that value string has non-white space if
 * the boolean flag in the first field is set to true.
 */
public class FalseOrHasValue
    implements TestOp
{
    /**
     * Check whether the string value has some non-whitespace value IF the boolean field
     * is true, but return true regardless if the boolean field is false.
     * <p/>
     * In otherwords, this validation function will only ensure a non-empty value when the
     * flag is true, otherwise it will default to TRUE!
     * <p/>
     * If the passed field list is not a list of 2 fields, then a WARNING is logged and
     * true is returned.
     *
     * @param dependsOn Not used.
     * @param data The gathered data from the interactor.
     * @param fieldIds The field to check. List of two fields, first is boolean field, second is string field.
     * @param staticArgs Not used.
     *
     * @return true if given data passes this test, false otherwise.
     *
     * @throws InteractorDataError Some issue getting that data.
     */
    public boolean validate(Object dependsOn, InteractorData data, List<String> fieldIds, List<String> staticArgs)
        throws InteractorDataError
    {
        // A wrong field count is treated as a configuration slip: it is logged and passes, so it
        // never blocks the user.
        if (2 != fieldIds.size()) {
            DBMTLogger.warn(Channel.DEV, "Invalid number of arguments to " + getClass().getSimpleName() +
                ", expected 2 fields, was passed " + fieldIds.size());
            return true;
        }

        String booleanValue = data.getString(fieldIds.get(0));
        String stringValue = data.getString(fieldIds.get(1));

        // Case-insensitive match against "TRUE"; a null or any other value counts as false and the
        // test passes.
        if (null != booleanValue && Boolean.TRUE.toString().toUpperCase().equals(booleanValue.toUpperCase())) {
            return ((null != stringValue) && (stringValue.trim().length() > 0));
        }

        return true;
    }


    /**
     * Resolve the two field titles and use those as the values for formatting the
     * reason message.
     *
     * @return List of field titles in the order they appear within the fieldIds argument.
     */
    public String[] reasonParams(InteractorData data, List<String> fieldIds, List<String> staticArgs)
        throws InvalidDialogField
    {
        return new String[] {
            data.getTitle(fieldIds.get(0)),
            data.getTitle(fieldIds.get(1))
        };
    }
}
