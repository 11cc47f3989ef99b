package com.pelsavia.database.tools.dbmt.actions;

/** 
 * Type definition for password values.
 */
public class PasswordTypeDef extends TypedTypeDef<String>
{
	/**
	 * The private marker class gives password values a type distinct from plain strings. This lets
	 * the type system tell them apart while still storing a String.
	 */
	private static final PasswordTypeDef s_instance = new PasswordTypeDef(PrivatePasswordClass.class);
	private class PrivatePasswordClass {}
	private PasswordTypeDef(Class<?> cls) {super(cls);}

	public static PasswordTypeDef inst() {return s_instance;}

	/**
	 * Passwords are stored exactly as entered: no trimming or normalization.
	 */
	@Override
	protected String readValue(String o) throws InvalidValueString {return o;}
	
	/** 
	 * For passwords, should just return the string.
	 */
	@Override
	public String getNomalizedString(String value)
	{
		return value;
	}
}
