/*
 * Single shared TypeDef that parses and normalizes boolean text, comparing it case-insensitively
 * against "true" and "false".
 */
package com.pelsavia.database.tools.dbmt.actions;

/*------------------------------------------------------------------------------------------------*/
/**
 * 
 * TypeDef for boolean values using the java Boolean
 */
public class BooleanTypeDef extends TypedTypeDef<Boolean>
{
	private BooleanTypeDef()
	{
		super(Boolean.class);
	}

	private static final BooleanTypeDef s_instance = new BooleanTypeDef();

	public static BooleanTypeDef inst()
	{
		return s_instance;
	}

	@Override
	protected Boolean readValue(String o) throws InvalidValueString
	{
		// Both sides are upper-cased, so "True", "TRUE" and "true" all read as true; any other
		// text, such as "yes", throws InvalidValueString with the not-boolean message key.
		if (o.toUpperCase().equals(Boolean.TRUE.toString().toUpperCase()))
			return new Boolean(true);
		else if (o.toUpperCase().equals(Boolean.FALSE.toString().toUpperCase()))
			return new Boolean(false);
		else throw new InvalidValueString(this, o, "dbmt.typedef.error.notboolean");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelsavia.database.tools.dbmt.actions.TypeDef#getNomalizedString(java.lang.String)
	 */
	@Override
	public String getNomalizedString(String s)
	{
		// Unlike readValue, this passes unknown text through unchanged instead of rejecting it,
		// and null comes back as null.
		if (s == null) return s;

		if (s.toUpperCase().equals(Boolean.TRUE.toString().toUpperCase()))
			return "TRUE";
		else if (s.toUpperCase().equals(Boolean.FALSE.toString().toUpperCase()))
			return "FALSE";

		return s;
	}
}
