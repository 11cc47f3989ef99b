/*
 * Single shared type definition for percentage values, parsed as doubles.
 */
package com.pelsavia.database.tools.dbmt.actions;

/** 
 * Holds one percentage (a double).
 */
public class PercentTypeDef extends TypedTypeDef<Double>
{
	private static final PercentTypeDef s_inst = new PercentTypeDef();

	private PercentTypeDef()
	{
		super(Double.class);
	}

	public static PercentTypeDef inst()
	{
		return s_inst;
	}

	@Override
	protected Double readValue(String s) throws InvalidValueString
	{
		try
		{
			// Whitespace is trimmed before parsing, so " 12.5 " reads as 12.5. Text that is not a
			// number is reported with the baddouble message key.
			return new Double(Double.parseDouble(s.trim()));
		}
		catch(NumberFormatException nfe)
		{
			throw new InvalidValueString(
				this,
				s, 
				"dbmt.typedef.error.baddouble");
		}
	}

	@Override
	public String getNomalizedString(String value)
	{
		// The normalized form is the input text unchanged, not a reformatting of the parsed
		// number.
		return value;
	}
}
