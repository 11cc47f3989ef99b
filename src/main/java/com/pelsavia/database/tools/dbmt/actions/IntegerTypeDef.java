/*
 * Singleton type definition that parses trimmed text as an int and returns text unchanged when
 * normalizing.
 */
package com.pelsavia.database.tools.dbmt.actions;

/**
 * Type definition for Integer.
 * 
 */
public class IntegerTypeDef extends TypedTypeDef<Integer>
{
  private static final IntegerTypeDef s_instance = new IntegerTypeDef();

  private IntegerTypeDef()
  {
    super(Integer.class);
  }

  public static IntegerTypeDef inst()
  {
    return s_instance;
  }
  
  @Override
  protected final Integer readValue(String s) throws InvalidValueString
  {
    try
    {
      return new Integer(Integer.parseInt(s.trim()));
    }
    catch (NumberFormatException nfe)
    {
      // Empty, blank or out-of-range text, such as "2147483648", ends here as an
      // InvalidValueString; a null string fails earlier, with a NullPointerException from trim.
      throw new InvalidValueString(this, s, "dbmt.typedef.error.badinteger");
    }
  }

  @Override
  public String getNomalizedString(String s)
  {
    return s;
  }
}
