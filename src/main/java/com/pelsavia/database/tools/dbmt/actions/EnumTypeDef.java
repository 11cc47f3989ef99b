package com.pelsavia.database.tools.dbmt.actions;

/**
 * Represents an enumeration of String values.
 */
public class EnumTypeDef extends TypedTypeDef<String>
{
    /**
     * The values in the enumeration
     */
    private final EnumDataEntry[] m_values;

    /**
     * Constructor that initializes the values
     */
    private EnumTypeDef(EnumDataEntry[] values)
    {
        // A private marker class gives every enum type the same value class.
        super(EnumTypeUniqueInnerClass.class);
        m_values = values;
    }

    /**
     * Returns a new constructed EnumTypeDef
     * @param values the values in the enumeration
     * @return the new EnumTypeDef
     */
    public static EnumTypeDef create(EnumDataEntry[] values)
    {
        return new EnumTypeDef(values);
    }

    /**
     * Returns a the enumeration class used to create the EnumTypeDef
     * @return the enumeration class
     */
    public static Class<?> getEnumClass()
    {
        return EnumTypeUniqueInnerClass.class;
    }

    /**
     * Returns the enumeration values
     * @return the enumeration values
     */
    public EnumDataEntry[] getValues()
    {
        return m_values;
    }

    /**
     * Read the value from the object.  String values are stored in uppercase.
     * @return null if the value is null
     */
    @Override
    protected String readValue(String o)
    throws InvalidValueString
    {
        if (o == null)
        {
            return null;
        }
        // Values are matched and stored in uppercase, so "abc" and "ABC" are the same value.
        String vstring = o.toString().toUpperCase();
        for (int i = 0; i < m_values.length; i++)
        {
            if (m_values[i].getId().toUpperCase().equals(vstring))
            {
                return vstring;
            }
        }
        // A value matching no entry id is rejected rather than stored.
        throw new InvalidValueString(this, o.toString(),
                                             "dbmt.typedef.error.notinenum");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String writeValue(String value)
    {
        if (value == null)
        {
            return null;
        }
        // Output is uppercased the same way as input so that the two stay consistent.
        return value.toUpperCase();
    }

    /**
     *  User input is normalized to uppercase
     */
    @Override
    public String getNomalizedString(String s)
    {
        if (s == null)
        {
            return s;
        }
        return s.toUpperCase();
    }
    
    /**
     * An inner class used as the class to store enumeration values.
     */
    private static class EnumTypeUniqueInnerClass {}
}
