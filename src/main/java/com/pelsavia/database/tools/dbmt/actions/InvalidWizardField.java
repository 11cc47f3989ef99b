package com.pelsavia.database.tools.dbmt.actions;

/**
 * Exception for a field in a page that is invalid.
 * 
 * @see InteractorData
 * 
 */
public class InvalidWizardField extends InteractorDataError
{
  private static final long   serialVersionUID = 816257667042487574L;
  private static final String MESSAGE_KEY      = "dbmt.action.error.interactor.wiz.invalidfield";
  private final String        m_pageId;
  private final String        m_fieldId;

  /**
   * Create the exception.
   * 
   * @param pageId the page to be checked.
   * @param fieldId the field that is invalid.
   */
  public InvalidWizardField(String pageId, String fieldId)
  {
    m_pageId = pageId;
    m_fieldId = fieldId;
  }

  @Override
  public String toString()
  {
    return "There is no field named " + m_fieldId + " in the page " + m_pageId;
  }

  /**
   * Get the page id from the message.
   * 
   */
  public final String getPageId()
  {
    return m_pageId;
  }

  /**
   * Get the field id from the message.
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
    // The field id comes first and the page id second, the reverse of the constructor's order; the
    // message key's placeholders rely on this order.
    return new String[] { m_fieldId, m_pageId };
  }

}
