package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.SchemaType;
import com.pelsavia.database.common.job.Job;
import com.pelsavia.database.common.job.JobListener;
import com.pelsavia.database.common.job.JobWatcher;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.ActionType;
import com.pelsavia.database.tools.dbmt.JobPropertyNotFound;
import com.pelsavia.database.tools.dbmt.gui.dialogs.CustomErrorDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;

/**
 * The dbmt wizard base runner implementation
 */
public abstract class BaseWizardRunner implements WizardRunner
{

	private final Map<String, List<Job>> m_jobMap = new HashMap<String, List<Job>>();
	private final WizardInteractorData m_wizardData;
	private final String m_actionPath;
	private WizardActionOperation m_action = null;
	private List<String> m_pageStack = new ArrayList<String>();
	protected JobProperties m_jobProps = new JobProperties();
	protected String m_rollbackFilePrefix;
	/**
	 * This flag is static, so once it is set, every runner in the JVM skips the rollback prompt
	 * for as long as the process runs.
	 */
	protected static boolean m_ROLLBACK_ASKED = false;
	private Job m_runningJob;
	
	/**
	 * Check for the type of final rollback while upgrading
	 */
	protected boolean m_isCompleteRollback = false;

	/**
	 * Default commit async, override to change commit behavior
	 * 
	 * @return true if commit action should be async
	 */
	@Override
	public boolean commitAsync()
	{
		return true;
	}

	/**
	 * If pages should be initialized as they appear in stack
	 * 
	 * @return true if pages should be initialized
	 */
	@Override
	public boolean inializePages()
	{
		return true;
	}

	public BaseWizardRunner(WizardInteractorData wizardData, String actionPath)
	{
		m_wizardData = wizardData;
		m_actionPath = actionPath;
	}

	/**
	 * @return the action path
	 */
	public final String getActionPath()
	{
		return m_actionPath;
	}

	public final WizardInteractorData getData()
	{
		return m_wizardData;
	}

	public final WizardActionOperation getAction()
	{
		return m_action;
	}

	@Override
	public final boolean runWizard(WizardActionOperation action)
	{
		// Without a start page the wizard cannot run, so the action is not stored and false is
		// returned.
		if (!getData().hasStart())
		{
			DBMTLogger.error(Channel.DEV, "The Wizard Data " + getData().getName() + " does not have a start");
			return false;
		}
		m_action = action;

		return performWizardAction();
	}

	/**
	 * Run wizard operation in derived class by overriding me
	 * 
	 * @return true if success, otherwise false.
	 */
	protected abstract boolean performWizardAction();

	/**
	 * Add a job to the major list, as well as save it's source so it can be removed from the list
	 * later. A null job is ignored.
	 * 
	 * @param id
	 * @param job
	 */
	@Override
	public void addJob(String id, Job job)
	{
		// Ignoring null keeps null entries out of the per-page lists that currentJobs returns.
		if (job == null) return;

		List<Job> pageJobs = m_jobMap.get(id);
		if (pageJobs == null)
		{
			pageJobs = new ArrayList<Job>();
			m_jobMap.put(id, pageJobs);
		}

		pageJobs.add(job);
	}

	/**
	 * Clears out the jobs
	 */
	@Override
	public void clearAllJobs()
	{
		m_jobMap.clear();
	}

	/**
	 * Returns all the jobs that are from the passed in page names
	 * 
	 * @param ids
	 * @return iterator over all the giving pages
	 */
	@Override
	public Iterable<Job> currentJobs(Iterable<String> ids)
	{
		// Jobs come out in the order of the given ids, and in the order they were added within
		// each page; ids with no jobs add nothing.
		List<Job> jobs = new ArrayList<Job>();

		for (String page : ids)
		{
			List<Job> pageJobs = m_jobMap.get(page);

			if (pageJobs != null) jobs.addAll(pageJobs);
		}

		return jobs;
	}

	/**
	 * Remove all the jobs a particular page has added
	 * 
	 * @param id
	 */
	@Override
	public void removePageJobs(String id)
	{
		List<Job> currentJobs = m_jobMap.get(id);

		if (currentJobs == null) // could happen if a page didn't add any jobs
			currentJobs = new ArrayList<Job>();

		DBMTLogger.info(Channel.DEV, "Removing " + currentJobs.size() + " jobs from page " + id + ": "
				+ createPrintableJobList(currentJobs));

		// The page's entry is replaced with an empty list instead of being removed, so later
		// addJob calls for this page add to a fresh list.
		m_jobMap.put(id, new ArrayList<Job>());
	}

	private String createPrintableJobList(List<Job> jobs)
	{
		if (jobs.isEmpty()) return "";

		// The first job is appended alone so that commas go only between entries; for example
		// three jobs give "a, b, c".
		StringBuffer sbuf = new StringBuffer(jobs.get(0).toString());

		for (int ii = 1; ii < jobs.size(); ii++)
		{
			sbuf.append(", " + jobs.get(ii).toString());
		}

		return sbuf.toString();
	}

	protected void pushPage(String page)
	{
		m_pageStack.add(page);
	}

	protected void popPage()
	{
		// Popping an empty stack throws IndexOutOfBoundsException, so callers must pair pops with
		// pushes.
		m_pageStack.remove(m_pageStack.size() - 1);
	}

	/**
	 * Return the page at the top of stack
	 * 
	 * @return current page name
	 */

	protected String topPage()
	{
		if (m_pageStack.isEmpty()) return null;

		return m_pageStack.get(m_pageStack.size() - 1);
	}

	/**
	 * True if this is the first page
	 * 
	 * @return true if only one page is on the stack
	 */
	protected boolean firstPage()
	{
		return m_pageStack.size() == 1;
	}

	/**
	 * Get the page stack
	 * 
	 * @return the page stack
	 */
	@Override
	public List<String> stack()
	{
		// The live list is returned, not a copy, so callers can change the stack.
		return m_pageStack;
	}

	@Override
	public void displayLocalizedMessage(String key)
	{
		displayMessage(StringLocalizer.get(key));
	}

	/**
	 * Execute a job and return raw boolean result
	 * 
	 * @param job
	 * @param listener
	 * @param watcher
	 * @return the job's result
	 */

	protected boolean runJob(Job job, JobListener listener, JobWatcher watcher)
	{
		return job.execute(listener, watcher);
	}

	/**
	 * Default commit of operations for a wizard, override this if more complex presentation is required.
	 * 
	 * @param listener The listener
	 * @param jobs The list of jobs, these will be consumed.
	 * @param watcher The watcher, it may be null
	 */
	@Override
	public void commit(JobListener listener, List<Job> jobs, JobWatcher watcher)
	{
		for (Job j : jobs)
		{
			// This is recorded before the job runs, so getRunningJob reports the failed job after
			// an early return.
			m_runningJob = j;
			if (!runJob(j, listener, watcher))
			{
				confirmAndRollBack(j);
				// When a job fails, the list is left uncleared, so the failed job and every job
				// after it remain in the list.
				return; // Stop processing
			}
		}

		// The list is cleared only when every job succeeds.
		jobs.clear();
	}

	/**
	 * This method is called when a job failed. During a PM upgrade it asks the user once if he/she wants to
	 * rollback to old schema.
	 * @param job : Failed job. This method needs it to fetch the failure reason and show it on the dialog.
	 */
	private void confirmAndRollBack(Job job)
	{
		try
		{
			boolean rollbackSelected = false;
			// Properties are compared by reference with !=, so rollback is offered only for a PM
			// upgrade.
			if (m_jobProps.getJobProperty(InstallSuiteOptionKeys.PM_PRODUCT_KEY) != SchemaType.PM ||
					m_jobProps.getJobProperty(SetActionTypeTransOp.ACTION_TYPE_KEY) != ActionType.UPGRADE)
				return;
			else if (!m_ROLLBACK_ASKED)
			{
				// The flag is set before the dialog is shown, so the user is asked at most once
				// even if this rollback also fails.
				m_ROLLBACK_ASKED = true;
				// added this flag to disallow rollback sequence 2 times

				RollbackJob rollbackJob = new RollbackJob(m_jobProps, m_rollbackFilePrefix);
				JFrame frame = new JFrame();
				frame.setAlwaysOnTop(true);

				String confirmationMessage = StringLocalizer.get(getRollbackMessage(), new String[]
				{ rollbackJob.getInstalledSchemaVersion(), rollbackJob.getToBeInstalledSchemaVersion() });

				rollbackSelected = CustomErrorDialog.showDialog(confirmationMessage, job.getFailureReason());
				// The frame is kept on top and handed to the rollback job; the dialog result
				// decides whether the rollback runs.
				if (rollbackSelected) rollbackJob.doRollBack(frame, this.m_isCompleteRollback);
			}
		}
		catch (JobPropertyNotFound pnfe)
		{
			// A missing property only logs a warning, and no rollback is offered.
			DBMTLogger.warn(pnfe.getLocalizedMessage());
		}
	}

	/**
	 * @return the key of the rollback confirmation message
	 */
	private String getRollbackMessage()
	{
		return "dbmt.rollback.confirmation.message.full";
	}

	/**
	 * @return the job currently or last run by commit
	 */
	@Override
	public Job getRunningJob()
	{
		return m_runningJob;
	}
}
