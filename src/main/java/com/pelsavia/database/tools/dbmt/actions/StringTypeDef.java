/*
 * Type definition for plain strings. Reading, writing and normalizing all return the input
 * unchanged, and the name and description keys are null. The mask given at construction is only
 * stored and returned by getMask.
 */
package com.pelsavia.database.tools.dbmt.actions;

/**
 * Type definition for reading and writing a {@link String} value.
 */
public class StringTypeDef
	extends TypedTypeDef<String>
{
	private final String m_mask;

	public StringTypeDef(String mask)
	{
		super(String.class);
		m_mask = mask;
	}

	@Override protected String readValue(String o) throws InvalidValueString
	{
		return o;
	}

	@Override protected String writeValue(String value)
	{
		return value;
	}

	public String getDescKey()
	{
		return null;
	}

	public String getNameKey()
	{
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getNomalizedString(String s)
	{
		return s;
	}

	public final String getMask()
	{
		return m_mask;
	}
}
