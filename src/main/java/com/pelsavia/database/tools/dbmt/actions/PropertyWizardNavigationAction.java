/*
 * Drives wizard navigation from a TransitionMap that subclasses fill in their constructors via
 * getTransitions. Leaving a page first validates the transition, then performs its operations,
 * then initializes the target page. Each stage collects messages into a shared set, and the first
 * message stops the move. Post-processing runs the page's post processors until one returns a
 * result, and undo is delegated to the map.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.ContextLogic;
import com.pelsavia.database.tools.dbmt.DBMTException;

import java.util.HashSet;
import java.util.Set;

/**
 * Wizard action whose navigation is driven by a map of page transitions.
 */
public abstract class PropertyWizardNavigationAction<T extends ContextLogic>
		extends WizardActionOperation<T>
{
	/**
	 * Holds the graph of all transitions.
	 */
	private final TransitionMap m_transitions = new TransitionMap();

	public PropertyWizardNavigationAction(T contextLogic)
	{
		super(contextLogic);

	}

	/**
	 * Validates and performs the transition, then initializes the target page.
	 * Returns the first error message, or null if the page can be left.
	 */
	@Override
	public String tryToLeavePage(WizardRunner runner,
			WizardInteractorData data,
			JobProperties jobProps,
			String fromPageId,
			String toPageId)
			throws InteractorDataError, ValueNotFound, ConnectionNotFoundException, DBMTException
	{
		// Validation must pass before any operation runs, so a failed check leaves job properties
		// untouched by this transition.
		DBMTLogger.info(Channel.DEV, "TRANSITION: " + fromPageId + " -> " + toPageId);
		// A HashSet holds the messages, so equal messages collapse into one. When several differ,
		// the one returned depends on hash order, not insertion order.
		Set<String> results = new HashSet<String>();
		boolean isValid = m_transitions.validate(fromPageId,
				toPageId,
				data,
				jobProps,
				results);

		if (!isValid)
		{
			return results.iterator().next(); // first one is the message.
		}

		m_transitions.perform(fromPageId,
				toPageId,
				runner,
				data,
				jobProps,
				results);

		// The same set is reused by perform and then by initialize. Messages added by an operation
		// stop the move before the target page is initialized.
		if (!results.isEmpty())
		{
			return results.iterator().next(); // first one is the message.
		}

		try
		{
			m_transitions.initialize(toPageId,
					jobProps,
					runner,
					data,
					results);
		}
		catch (Exception e)
		{
			// Any exception from page initialization becomes the returned message rather than
			// propagating, e.g. "RuntimeException: msg (msg)".
			return e.getClass().getSimpleName() + ": " + e.getMessage() + " ("
					+ e.getLocalizedMessage() + ")";
		}

		if (!results.isEmpty())
		{
			return results.iterator().next(); // first one is the message.
		}

		// Null tells the caller the page may be left.
		return null;
	}

	/**
	 * Runs the post processors of the page. Returns the first non-null result or
	 * error message, or null if there is none.
	 */
	@Override
	public String postProcess(WizardRunner runner,
			WizardInteractorData data,
			JobProperties jobProps,
			String page)
	{
		// Processors run in the order getPagePostProcessors yields them.
		for (TransitionMap.TransitionOperation proc : m_transitions.getPagePostProcessors(page))
		{
			try
			{
				DBMTLogger.info(Channel.DEV,
						"Calling page post processor " + proc.getClass().getSimpleName());
				String result = proc.process(runner,
						data,
						page,
						jobProps);

				// A null result means this processor has nothing to report, so the next one runs.
				// The first non-null result is returned and the remaining processors are skipped.
				if (result == null)
				{
					continue;
				}

				return result;
			}
			catch (ConnectionNotFoundException e)
			{
				// The four checked exceptions are each logged to the user channel and returned as
				// "SimpleName: message". Unchecked exceptions are not caught here.
				DBMTLogger.warn(Channel.USER,
						StringLocalizer.get("dbmt.error.postprocessor.error",
								new String[]
								{ page, e.getLocalizedMessage() }),
						e);
				return e.getClass().getSimpleName()
						+ ": " + e.getLocalizedMessage();
			}
			catch (InteractorDataError e)
			{
				DBMTLogger.warn(Channel.USER,
						StringLocalizer.get("dbmt.error.postprocessor.error",
								new String[]
								{ page, e.getLocalizedMessage() }),
						e);
				return e.getClass().getSimpleName()
						+ ": " + e.getLocalizedMessage();
			}
			catch (ValueNotFound e)
			{
				DBMTLogger.warn(Channel.USER,
						StringLocalizer.get("dbmt.error.postprocessor.error",
								new String[]
								{ page, e.getLocalizedMessage() }),
						e);
				return e.getClass().getSimpleName()
						+ ": " + e.getLocalizedMessage();
			}
			catch (DBMTException e)
			{
				DBMTLogger.warn(Channel.USER,
						StringLocalizer.get("dbmt.error.postprocessor.error",
								new String[]
								{ page, e.getLocalizedMessage() }),
						e);
				return e.getClass().getSimpleName()
						+ ": " + e.getLocalizedMessage();
			}
		}

		return null;
	}

	@Override
	public void undoPage(WizardRunner runner,
			WizardInteractorData data,
			JobProperties jobProps,
			String fromPageId,
			String toPage)
			throws InteractorDataError
	{
		m_transitions.undo(runner, fromPageId, toPage, jobProps);
	}

	public TransitionMap getTransitions()
	{
		// Returns the live map, which subclasses fill in their constructors.
		return m_transitions;
	}
}
