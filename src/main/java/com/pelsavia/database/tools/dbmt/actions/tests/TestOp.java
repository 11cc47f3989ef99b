/*
 * Contract for a field validation test. validate decides pass or fail from the named fields and
 * static arguments, and reasonParams supplies the arguments used to format a failure message.
 */
package com.pelsavia.database.tools.dbmt.actions.tests;

import com.pelsavia.database.tools.dbmt.actions.InteractorData;
import com.pelsavia.database.tools.dbmt.actions.InteractorDataError;

import java.util.List;

public interface TestOp {
    boolean validate(Object dependsOn, InteractorData data, List<String> fieldIds, List<String> staticArgs) throws InteractorDataError;
    String[] reasonParams(InteractorData data, List<String> fieldIds, List<String> staticArgs) throws InteractorDataError;
}
