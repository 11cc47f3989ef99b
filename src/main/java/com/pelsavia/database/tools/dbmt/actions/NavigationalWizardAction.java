/*
 * Routes wizard page events to per-page progressors held in a map keyed by page id. Leaving a page
 * asks the progressor of the page being left for its result, going back undoes the progressor of
 * the destination page, and preparing a page calls that page's progressor; pages without a
 * registered progressor are skipped.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.ContextLogic;

import java.util.HashMap;
import java.util.Map;

/**
 * NavigationalWizardAction
 */
public abstract class NavigationalWizardAction<T extends ContextLogic>
  extends WizardActionOperation<T>
{
  /**
   * NavigationalWizardAction Constructor
   *
   */
  public NavigationalWizardAction(T logicHolder)
  {
    super(logicHolder);
  }

  public final void addPage(WizardProgressor action)
  {
    // The key comes from the progressor itself, so adding a second progressor for the same page
    // replaces the first.
    m_map.put(action.getPage(), action);
  }

  @Override
  public final String tryToLeavePage(
    WizardRunner runner,
    WizardInteractorData interactorData,
    JobProperties jobProperties,
    String fromPageId,
    String toPageId)
  throws InteractorDataError
  {
    DBMTLogger.info(Channel.DEV, "Proceeding from page " + fromPageId + " to page " + toPageId);
    // Looked up by the page being left, not the destination.
    WizardProgressor action = m_map.get(fromPageId);

    if (action == null)
    {
      // Null is returned when no progressor is registered for the page.
      return null;
    }

    DBMTLogger.info(Channel.DEV, "Using progressor " + action.getClass().getSimpleName() + " for page " + fromPageId);
    return action.proceed(runner, interactorData, jobProperties);
  }

  @Override
  public final void undoPage(
    WizardRunner runner,
    WizardInteractorData interactorData,
    JobProperties jobProperties,
    String fromPageId,
    String toPageId)
  throws InteractorDataError
  {
    // Here the destination is the key, so going back to page A undoes A's progressor.
    WizardProgressor action = m_map.get(toPageId);

    if (action == null)
    {
      return;
    }

    action.undo(runner, interactorData, jobProperties);
  }

  /**
   * Allow this {@link WizardAction} to prepare the supplied
   * page, gathering any data and/or preparing any model
   * objects that <tt>WizardActionOperation</tt> has control over.
   *
   * @param page the page to prepare
   * @throws InteractorDataError  if an error occurs
   */
  @Override
  public void preparePage(
    WizardRunner runner,
    WizardInteractorData interactorData,
    JobProperties jobProperties,
    String page)
      throws InteractorDataError
  {
    WizardProgressor action = m_map.get(page);

    if (action == null)
    {
      return;
    }

    action.preparePage(runner, interactorData, jobProperties);

  }

  public Map<String, WizardProgressor> m_map =
    new HashMap<String, WizardProgressor>();
}
