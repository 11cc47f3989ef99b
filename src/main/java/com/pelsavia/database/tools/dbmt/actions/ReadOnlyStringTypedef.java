/*
 * A singleton type definition for plain strings: readValue and getNomalizedString both return
 * their input unchanged, and the constructor hands the superclass the private empty class
 * ReadOnlyStringClass.
 */
package com.pelsavia.database.tools.dbmt.actions;

public class ReadOnlyStringTypedef extends TypedTypeDef<String>
{
    private class ReadOnlyStringClass {}
    
    private static final ReadOnlyStringTypedef s_instance = new ReadOnlyStringTypedef();
    public static ReadOnlyStringTypedef inst()
    {
        return s_instance;
    }
    
    private ReadOnlyStringTypedef()
    {
        super(ReadOnlyStringClass.class);
    }

    @Override
    protected String readValue(String o) throws InvalidValueString
    {
        return o;
    }

    @Override
    public String getNomalizedString(String s)
    {
        return s;
    }
}
