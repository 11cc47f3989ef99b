/*
 * Passes when the fields named by the first two field ids hold equal values, and supplies those
 * two fields' titles as parameters for the failure reason.
 */
package com.pelsavia.database.tools.dbmt.actions.tests;

import com.pelsavia.database.tools.dbmt.actions.InteractorData;
import com.pelsavia.database.tools.dbmt.actions.InteractorDataError;

import java.util.List;

/**
 * Performs equality test for two fields.
 */
public class ValuesAreEqualTestOp implements TestOp
{
  public boolean validate(Object context, InteractorData data,
                          List<String> fieldIds, List<String> params)
                          throws InteractorDataError {
    // Needs at least two field ids; any beyond the second are ignored.
    String fieldId0 = fieldIds.get(0);
    String fieldId1 = fieldIds.get(1);
    String value0 = data.getValue(fieldId0);
    String value1 = data.getValue(fieldId1);

    // A missing value on either side fails the test, even when both are missing; otherwise the
    // comparison is exact and case-sensitive.
    if (value0 == null || value1 == null)
      return false;

    return value0.equals(value1);
  }

  public String[] reasonParams(InteractorData data,
                               List<String> fieldIds,
                               List<String> params)
                               throws InteractorDataError {
    String fieldId0 = fieldIds.get(0);
    String fieldId1 = fieldIds.get(1);
    String title0 = data.getTitle(fieldId0);
    String title1 = data.getTitle(fieldId1);

    return new String[] { title0, title1 };
  }
}
