package com.pelsavia.database.tools.dbmt.actions;

/**
 * Exception for a get/set of the having a key for a field that is not in the definition.
 * 
 * 
 */
public class InvalidDialogField extends InteractorDataError
{
  private static final long   serialVersionUID = 5327604420234173741L;
  private static final String MESSAGE_KEY      = "dbmt.action.error.interactor.dlg.invalidfield";

  private final String        m_fieldId;

  /**
   * Exception for an invalid field.
   * 
   * @param valueId the value id wanted from the data def.
   */
  public InvalidDialogField(String valueId)
  {
    m_fieldId = valueId;

  }

  @Override
  public String toString()
  {
    // The plain message, used by getMessage; the localized form comes from MESSAGE_KEY with the
    // field id as its only parameter.
    return "The field " + m_fieldId + " does not exist in the wizard data";
  }

  /**
   * Get the field identifier that was invalid.
   * 
   */
  public final String getFieldId()
  {
    return m_fieldId;
  }

  @Override
  public String getMessageKey()
  {
    return MESSAGE_KEY;
  }

  @Override
  public String[] getMessageParams()
  {
    return new String[] { m_fieldId };
  }

}
