package com.pelsavia.database.tools.dbmt.actions;

/**
 * NextOp
 */
public interface NextOp
{
  /**
   * @param data interactor data.
   * @return the page id for the next page.
   */
  public abstract String findNextPage(WizardInteractorData data);
}
