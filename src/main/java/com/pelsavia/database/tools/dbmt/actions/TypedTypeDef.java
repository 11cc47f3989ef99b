package com.pelsavia.database.tools.dbmt.actions;

/**
 * Class which implements default behaviors for TypeDefs
 * 
 * @param <T>
 *            The class that this Typedef represents
 */
public abstract class TypedTypeDef<T> implements TypeDef
{

    private final Class<?> m_cls;

    public TypedTypeDef(Class<?> cls)
    {
        m_cls = cls;
    }

    @Override
    public Class<?> getValueClass()
    {
        return m_cls;
    }

    /**
     * Unchecked cast; a wrong type fails only where the result is used as T.
     */
    @SuppressWarnings("unchecked")
    public T cast(Object obj)
    {
        return (T)obj;
    }

    @Override
    public final String getValueAsString(Object value)
    {
        // The cast is unchecked, so a wrong value type fails inside writeValue or later, not here.
        // A null value throws in the default writeValue.
        return writeValue((T)value);
    }

    /**
     * Returns a String representation of this typedef's value. This method,
     * unlike getValueAsString, is not responsible for doing any cast checking.
     * 
     * @param value
     *            Non-null object to write to String
     * @return String representation of the value.
     */
    protected String writeValue(T value)
    {
        return value.toString();
    }

    /**
     * Delegates to readValue; subclasses define parsing and when InvalidValueString is thrown.
     */
    public final Object getValueFromString(String s) throws InvalidValueString
    {
        return readValue(s);
    }

    protected abstract T readValue(String s) throws InvalidValueString;
}
