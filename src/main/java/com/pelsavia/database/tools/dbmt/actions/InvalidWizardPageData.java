package com.pelsavia.database.tools.dbmt.actions;

/**
 * Exception class for when a page is requested that does not exist as an interactor data.
 * 
 * 
 */
public class InvalidWizardPageData extends InteractorDataError
{
  private static final long  serialVersionUID = 1331131571321498006L;
  private static final String MESSAGE_KEY      = "dbmt.action.error.interactor.wiz.invalidpage";

  private final String        m_pageId;

  public InvalidWizardPageData(String pageId)
  {
    m_pageId = pageId;
  }

  @Override
  public String toString()
  {
    // The localized form comes from MESSAGE_KEY with the page id as its only parameter.
    return "The page " + m_pageId + " does not exist in the Wizard Interactor Data";
  }

  @Override
  public String getMessageKey()
  {
    return MESSAGE_KEY;
  }

  @Override
  public String[] getMessageParams()
  {
    return new String[] { m_pageId };
  }
}
