/*
 * Checked exception recording the rejected text, its localized reason and the type definition that
 * refused it.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.locale.StringLocalizer;

/**
 * Exception thrown when the string is not valid for a type.
 * 
 * 
 */
public class InvalidValueString extends Exception
{
  private static final long serialVersionUID = 3650451120951321082L;
  private final String      m_invalidString;
  private final String      m_reasonString;
  private final TypeDef     m_typeDef;

  public InvalidValueString(TypeDef typeDef, String value, String reasonKey)
  {
    m_invalidString = value;
    // The reason key is resolved when the exception is built, so toString needs no lookup.
    m_reasonString = StringLocalizer.get(reasonKey);
    m_typeDef = typeDef;
  }

  @Override
  public String toString()
  {
    // For example, IntegerTypeDef rejecting "abc" prints IntegerTypeDef: "abc" followed by the
    // bracketed reason.
    return m_typeDef.getClass().getSimpleName() + ": \"" + m_invalidString
           + "\" [" + m_reasonString + "]";
  }
}
