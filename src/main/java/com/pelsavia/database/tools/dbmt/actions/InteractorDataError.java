package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.locale.StringLocalizer;

/**
 * A base for creating errors in the interactor data. The errors are messages that are
 * localizable and parameterized.
 * 
 */
public abstract class InteractorDataError extends Exception
{
  private static final long serialVersionUID = -6671179520873083660L;

  /**
   * Get the message of the error.
   * 
   */
    @Override
  public String getMessage()
  {
    // The message is the plain English toString, while getLocalizedMessage builds the localized
    // text from the key and its parameters.
    return toString();
  }

  @Override
    public String getLocalizedMessage()
  {
    // Subclasses must supply parameters in the order that their message key's placeholders expect.
    return StringLocalizer.get(getMessageKey(), getMessageParams());
  }

  /**
   * Return the message key.
   * 
   */
  public abstract String getMessageKey();

  /**
   * Get the parameters for the message key to get the specific message.
   * 
   */
  public abstract String[] getMessageParams();
}
