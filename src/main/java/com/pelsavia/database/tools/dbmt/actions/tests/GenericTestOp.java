/*
 * Adapter base for tests that have no use for dependsOn. The TestOp validate drops that argument
 * and forwards the rest to the three-argument abstract validate.
 */
package com.pelsavia.database.tools.dbmt.actions.tests;

import com.pelsavia.database.tools.dbmt.actions.InteractorData;

import java.util.List;

public abstract class GenericTestOp implements TestOp {

    public boolean validate(Object ignored, InteractorData data, List<String> fieldIds, List<String> staticParams) {
       return this.validate(data, fieldIds, staticParams);
    }

    protected abstract boolean validate(InteractorData data, List<String> fieldIds, List<String> staticParams);
}
