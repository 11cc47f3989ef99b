package com.pelsavia.database.tools.dbmt.actions;

/**
 * predicate interface used for filtering a list of unknown T objects.
 * 
 * @param <T>
 *            The type that can be check against.
 */
public interface ActionFilter<T>
{
    /**
     * applies the filter to see if the T object should be included in the
     * filtered list.
     * 
     * @param t
     *            object being tested
     * @return true if the object should be included in the collection.
     */
    boolean appliesToContext(T t);
}
