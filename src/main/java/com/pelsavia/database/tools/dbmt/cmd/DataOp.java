/*
 * Pairs an operation on a value of type T with its reverse; either may throw InteractorDataError.
 */
package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.database.tools.dbmt.actions.InteractorDataError;

public interface DataOp<T>
{
    void operateOn(final T object) throws InteractorDataError;
    void reverseOn(final T object) throws InteractorDataError;
}
