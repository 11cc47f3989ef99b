/*
 * Runs a subclass check on some fields only when a flag field, the first id, is set and not
 * "FALSE"; every skipped case counts as passing.
 */
package com.pelsavia.database.tools.dbmt.actions.tests;

import com.pelsavia.database.tools.dbmt.actions.InteractorData;
import com.pelsavia.database.tools.dbmt.actions.InteractorDataError;

import java.util.ArrayList;
import java.util.List;

public abstract class TrueThenTest implements TestOp
{
  public final boolean validate(Object context, InteractorData data,
                          List<String> fieldIds, List<String> params)
                          throws InteractorDataError {

    if (fieldIds.isEmpty())
      return true;

    String test = data.getString(fieldIds.get(0));
    if (test == null)
      return true;

    // Case and surrounding spaces are ignored, so " false " skips the check; any other text, even
    // "", goes on to checkValues.
    test = test.trim().toUpperCase();
    if ("FALSE".equals(test))
      return true;

    ArrayList<String> values = new ArrayList<String>();
    for (int i = 1; i < fieldIds.size(); i++)
    {
      String value = data.getString(fieldIds.get(i));
      // Null becomes "", so checkValues gets exactly one entry per remaining field id, in field-id
      // order.
      if (value == null)
        values.add("");
      else
        values.add(value.trim());
    }

    return checkValues(values);
  }


  protected abstract boolean checkValues(List<String> values);
}
