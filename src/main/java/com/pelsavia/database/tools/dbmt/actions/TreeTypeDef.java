/*
 * Type definition for tree data whose value is a List of T; it passes the raw List class, since a
 * generic type has no class literal.
 */
package com.pelsavia.database.tools.dbmt.actions;

import java.util.List;

public class TreeTypeDef<T> extends TypedTypeDef<List<T>>
{
    public TreeTypeDef()
    {
        super(List.class);
    }

    @Override
    protected List<T> readValue(String s) throws InvalidValueString
    {
        return null;
    }

    @Override
    public String getNomalizedString(String items)
    {
        return null;
    }
}
