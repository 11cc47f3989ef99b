/*
 * Registers and runs the actions of a page wizard: per-page initializers, validators and
 * operations keyed by source page then target page, post-processors per page, and a set of commit
 * pages. Callers validate a move first, then perform its operations, which stop at the first
 * failure message; undo calls unProcess on the same operations. A commit page runs the jobs queued
 * on the runner's stack instead of its initializers. A listener and a background thread report job
 * progress and the final status back into that page's data.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.job.Job;
import com.pelsavia.database.common.job.JobFailedEvent;
import com.pelsavia.database.common.job.JobFinishedEvent;
import com.pelsavia.database.common.job.JobListenerAdaptor;
import com.pelsavia.database.common.job.JobStartingEvent;
import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.DBMTException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps track of wizard-page transitions.
 */
public class TransitionMap
{
    /**
     * Keyed by source page id, then target page id; each list keeps registration order, which is
     * the order the operations run in.
     */
    private final Map<String, Map<String, List<TransitionOperation>>> m_operationMap = new HashMap<String, Map<String, List<TransitionOperation>>>();
    /**
     * Same two-level from/to layout as the operation map, for validators.
     */
    private final Map<String, Map<String, List<TransitionValidator>>> m_validatorMap = new HashMap<String, Map<String, List<TransitionValidator>>>();
    /**
     * Initializers per page id, run in registration order when that page is shown, unless it is a
     * commit page.
     */
    private final Map<String, List<PageInitializer>> m_pageInitializers = new HashMap<String, List<PageInitializer>>();
    private final Set<String> m_commitPages = new HashSet<String>();
    /**
     * Post-processors per page id; they are only stored and handed out here, never run by this
     * class.
     */
    private final Map<String, List<TransitionOperation>> m_processors = new HashMap<String, List<TransitionOperation>>();

    /**
     * Returns a message to block the move, or null to allow it.
     */
    public interface TransitionValidator
    {
        public String validate(WizardInteractorData data, JobProperties jobProps, String page) throws ConnectionNotFoundException, InteractorDataError;
    }

    /**
     * Returns a message that is gathered into the caller's result set, or null.
     */
    public interface PageInitializer
    {
        public String initializePage(JobProperties jobProps, WizardInteractorData data, String page) throws Exception;
    }

    /**
     * process returns null on success or a message that aborts the transition; unProcess is
     * expected to reverse what process did.
     */
    public interface TransitionOperation
    {
        public String process(WizardRunner runner, WizardInteractorData data, String page, JobProperties jobProps) throws InteractorDataError, ValueNotFound, ConnectionNotFoundException, DBMTException;

        public void unProcess(WizardRunner runner, JobProperties jobProps) throws InteractorDataError;
    }

    public void addCommitPage(String pageId)
    {
        m_commitPages.add(pageId);
    }

    public boolean isCommitPage(String pageId)
    {
        return m_commitPages.contains(pageId);
    }

    /**
     * Creates the page's list on first use; adding the same processor twice keeps both entries.
     */
    public void addPostProcessor(String pageId, TransitionOperation proc)
    {
        List<TransitionOperation> processors = m_processors.get(pageId);
        if (processors == null)
        {
            processors = new ArrayList<TransitionOperation>();
            m_processors.put(pageId, processors);
        }
        processors.add(proc);
    }
    
    /**
     * Builds the nested from/to entries lazily, so any pair of page ids can be registered in any
     * order.
     */
    public void addValidator(String from, String to, TransitionValidator validator)
    {
        Map<String, List<TransitionValidator>> validatorMap = m_validatorMap.get(from);
        if (validatorMap == null)
        {
            validatorMap = new HashMap<String, List<TransitionValidator>>();
            m_validatorMap.put(from, validatorMap);
        }

        List<TransitionValidator> validators = validatorMap.get(to);
        if (validators == null)
        {
            validators = new ArrayList<TransitionValidator>();
            validatorMap.put(to, validators);
        }
        validators.add(validator);
    }

    /**
     * Returns the registered list itself when one exists, so caller changes reach the map; an
     * unknown page gets a fresh empty set.
     */
    public Collection<TransitionOperation> getPagePostProcessors(String pageId)
    {
        Collection<TransitionOperation> procs = m_processors.get(pageId);
        if (procs == null)
        {
            return new HashSet<TransitionOperation>();
        }
        return procs;
    }
    
    public void addOperation(String from, String to, TransitionOperation operation)
    {
        Map<String, List<TransitionOperation>> operationMap = m_operationMap.get(from);
        if (operationMap == null)
        {
            operationMap = new HashMap<String, List<TransitionOperation>>();
            m_operationMap.put(from, operationMap);
        }

        List<TransitionOperation> operations = operationMap.get(to);
        if (operations == null)
        {
            operations = new ArrayList<TransitionOperation>();
            operationMap.put(to, operations);
        }
        operations.add(operation);
    }

    public void addInitializer(String pageId, PageInitializer initializer)
    {
        List<PageInitializer> initializers = m_pageInitializers.get(pageId);
        if (initializers == null)
        {
            initializers = new ArrayList<PageInitializer>();
            m_pageInitializers.put(pageId, initializers);
        }
        initializers.add(initializer);
    }

    /**
     * Commit pages skip the runner check and all registered initializers. Other pages run their
     * initializers only when the runner allows page initialization. Each non-null result is added
     * to results, and an exception stops the remaining initializers.
     */
    public void initialize(String pageId, JobProperties jobProps, WizardRunner runner, WizardInteractorData data, Set<String> results) throws Exception
    {
        if (isCommitPage(pageId))
        {
            initializeCommitPage(pageId, runner, data);
            return;
        }
        
        if (! runner.inializePages())
        {
            return;
        }
        
        List<PageInitializer> initializers = getInitializers(pageId);
        for (PageInitializer initializer : initializers)
        {
            DBMTLogger.info(Channel.DEV, "Calling initializer " + initializer.getClass().getSimpleName());
            String result = initializer.initializePage(jobProps, data, pageId);
            if (result != null)
            {
                results.add(result);
            }
        }
    }

    private List<PageInitializer> getInitializers(String pageId)
    {
        List<PageInitializer> initializers = m_pageInitializers.get(pageId);
        if (initializers == null)
        {
            return new ArrayList<PageInitializer>();
        }
        return initializers;
    }

    /**
     * Runs every validator for the from/to pair, without stopping early. Both a returned message
     * and the message of a thrown connection or data error are added to results. The return value
     * is results.isEmpty(), so messages already in the set passed in also make it false.
     */
    public boolean validate(String from, String to, WizardInteractorData data, JobProperties jobProps, Set<String> results)
    {
        List<TransitionValidator> validators = getValidators(from, to);
        for (TransitionValidator validator : validators)
        {
            DBMTLogger.info(Channel.DEV, "Calling validator " + validator.getClass().getSimpleName());
            String result = null;
            try
            {
                // Validators are given the source page, the one whose data is being left.
                result = validator.validate(data, jobProps, from);
            }
            catch (ConnectionNotFoundException e)
            {
                DBMTLogger.info(Channel.DEV, "Validator " + validator.getClass().getSimpleName() + " threw exception", e);
                results.add(e.getLocalizedMessage());
            }
            catch (InteractorDataError e)
            {
                DBMTLogger.info(Channel.DEV, "Validator " + validator.getClass().getSimpleName() + " threw exception", e);
                results.add(e.getLocalizedMessage());
            }
            if (result != null)
            {
                results.add(result);
            }
        }
        
        return results.isEmpty();
    }
    
    /**
     * The runner's jobs and stack are cleared before the tree reset is tried, so they stay cleared
     * even when the reset fails. Any throwable from the reset is returned as "ClassName: message"
     * rather than thrown.
     */
    private String cleanUpCommitPage(String page, WizardRunner runner, WizardInteractorData data)
    {
        // We have to cleanup the old job
        runner.clearAllJobs();
        runner.stack().clear();
        try
        {
            JobTreeTypeDef typeDef = (JobTreeTypeDef)data.getPageData(page).getDef().getTypeDef("job-tree");
            typeDef.reset();
            return null;
        }
        catch (Throwable e)
        {
            return e.getClass().getSimpleName() + ": " + e.getLocalizedMessage();
        }
    }

    /**
     * Leaving a commit page first cleans up its jobs, and a cleanup failure ends the move before
     * any operation runs. Operations then run in order until one returns a message, which is
     * recorded before false is returned. Operations that already succeeded are not undone here.
     * Thrown exceptions propagate to the caller.
     */
    public boolean perform(String from, String to, WizardRunner runner, WizardInteractorData data, JobProperties jobProps, Set<String> results) throws InteractorDataError, ValueNotFound, ConnectionNotFoundException, DBMTException
    {
        if (isCommitPage(from))
        {
            String result = cleanUpCommitPage(from, runner, data);
            if (result != null)
            {
                results.add(result);
                return false;
            }
        }
        List<TransitionOperation> operations = getOperations(from, to);
        for (TransitionOperation operation : operations)
        {
            DBMTLogger.info(Channel.DEV, "Calling operator " + operation.getClass().getSimpleName());
            String result = operation.process(runner, data, from, jobProps);
            if (result != null)
            {
                results.add(result);
                return false;
            }
        }
        
        return true;
    }

    /**
     * Returns the live registered list when present, otherwise a new empty list.
     */
    private List<TransitionValidator> getValidators(String from, String to)
    {
        Map<String, List<TransitionValidator>> validatorMap = m_validatorMap.get(from);
        if (validatorMap == null)
        {
            return new ArrayList<TransitionValidator>();
        }

        List<TransitionValidator> validators = validatorMap.get(to);
        if (validators == null)
        {
            return new ArrayList<TransitionValidator>();
        }
        return validators;
    }

    private List<TransitionOperation> getOperations(String from, String to)
    {
        Map<String, List<TransitionOperation>> operationMap = m_operationMap.get(from);
        if (operationMap == null)
        {
            return new ArrayList<TransitionOperation>();
        }

        List<TransitionOperation> operations = operationMap.get(to);
        if (operations == null)
        {
            return new ArrayList<TransitionOperation>();
        }
        return operations;
    }

    /**
     * Attempts to undo any action that were performed to get to this state.
     */
    public void undo(WizardRunner runner, String fromPageId, String toPage, JobProperties properties)
    {
        // Calls unProcess on every operation of the pair in registration order. A data error is
        // logged as a user warning and the rest still run.
        List<TransitionOperation> operations = getOperations(fromPageId, toPage);
        for (TransitionOperation operation : operations)
        {
            try
            {
                operation.unProcess(runner, properties);
            }
            catch (InteractorDataError e)
            {
                DBMTLogger.warn(Channel.USER, StringLocalizer.get("dbmt.warn.unprocessing.action", new String[]
                    { e.getClass().getSimpleName(), e.getLocalizedMessage() }));
            }
        }
    }

    /**
     * The status is set to NOTSTART before the tree is rebuilt. The reset, the node creation, the
     * listener registration and the job start all happen while holding the lock on the tree type
     * definition.
     */
    private void initializeCommitPage(String pageId, WizardRunner runner, WizardInteractorData data) throws InvalidWizardPageData
    {
        JobTreeTypeDef typeDef = (JobTreeTypeDef)data.getPageData(pageId).getDef().getTypeDef("job-tree");

        data.getPageData(pageId).setValue("commit-status", "NOTSTART");

        synchronized (typeDef)
        {

            // Create the job tree nodes that will be displayed.
            typeDef.reset();

            // The jobs are added to the tree before the listener is registered
            List<JobTreeTypeDef.JobNode> currentJobs = new ArrayList<JobTreeTypeDef.JobNode>();
            // Jobs come from the runner's current stack; the list is read twice, once for display
            // nodes and once for execution.
            for (Job job : runner.currentJobs(runner.stack()))
            {
                currentJobs.add(new JobTreeTypeDef.JobNode(job));
            }
            typeDef.getTopLevel().addAll(currentJobs);
            typeDef.addListener(new CommitJobListener(data, pageId));

            // Now we execute the jobs
            List<Job> jobs = new ArrayList<Job>();
            for (Job job : runner.currentJobs(runner.stack()))
            {
                jobs.add(job);
            }
            typeDef.getJobRunner().runJobs(runner, jobs);

            // Only built for the side effect of starting its waiting thread, so the instance is
            // not kept.
            new CommitFinishInformer(typeDef.getJobRunner(), data.getPageData(pageId));
        }
    }

    @SuppressWarnings("unused")
    private class CommitFinishInformer
    {
        /**
         * The wait for completion is blocking, so it runs on its own thread, which is handed to
         * the runner to start or track. The page's commit status becomes FINISHED when the runner
         * reports success and FAILED otherwise.
         */
        public CommitFinishInformer(final JobTreeTypeDef.JobRunnerInterface runner, final InteractorData pageData)
        {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run()
                {
                    boolean finishedOk = runner.waitForFinish();
                    if (finishedOk)
                    {
                        pageData.setValue("commit-status", CommitPageDataDef.CommitStatus.FINISHED.toString());
                    }
                    else
                    {
                        pageData.setValue("commit-status", CommitPageDataDef.CommitStatus.FAILED.toString());
                    }
                }
            });
            runner.doThread(thread);
        }
    }

    /**
     * Turns job events into page values: job-pct is a string holding a fraction between 0 and 1,
     * or NaN while progress is unknown.
     */
    private class CommitJobListener extends JobListenerAdaptor
    {
        // Only the first failure sets the status message and commit status
        private boolean alreadyFailed = false;
        private final WizardInteractorData m_data;
        private final String m_pageId;

        private CommitJobListener(WizardInteractorData data, String pageId)
        {
            m_data = data;
            m_pageId = pageId;
        }

        @Override
        public void jobStarting(JobStartingEvent evt, boolean isIndeterminate)
        {
            try
            {
                // An indeterminate job stores NaN so the page can tell unknown progress apart from
                // 0.
                if (isIndeterminate)
                {
                    m_data.getPageData(m_pageId).setValue("job-pct", Double.toString(Double.NaN));
                }
                else
                {
                    m_data.getPageData(m_pageId).setValue("job-pct", Double.toString(0d));
                }
            }
            catch (InvalidWizardPageData e)
            {
                DBMTLogger.error(Channel.USER, e.getLocalizedMessage());
            }
        }

        @Override
        public void jobFinished(JobFinishedEvent evt)
        {
            try
            {
                m_data.getPageData(m_pageId).setValue("job-pct", Double.toString(1d));
            }
            catch (InvalidWizardPageData e)
            {
                DBMTLogger.error(Channel.USER, e.getLocalizedMessage());
            }
        }

        @Override
        public void jobFailed(JobFailedEvent evt)
        {
            try
            {
                // The flag is set after every failure, but only the first sets status-msg and the
                // FAILED status, so later failures keep the first message.
                if (! alreadyFailed)
                {
                    m_data.getPageData(m_pageId).setValue("status-msg", evt.toString());
                    m_data.getPageData(m_pageId).setValue("commit-status", CommitPageDataDef.CommitStatus.FAILED.toString());
                }
                alreadyFailed = true;
                // If progress was never known, the NaN is replaced by 0.5 so a definite value is
                // shown after the failure.
                if (m_data.getPageData(m_pageId).getValue("job-pct").equals(Double.toString(Double.NaN)))
                {
                    m_data.getPageData(m_pageId).setValue("job-pct", Double.toString(0.5));
                }
            }
            catch (InteractorDataError e)
            {
                DBMTLogger.error(Channel.USER, e.getLocalizedMessage());
            }
        }

        @Override
        public void jobProgressed(int processedStatements, int totalStatements)
        {
            try
            {
                // A total of zero would give NaN or Infinity, so the update is skipped. For
                // example, 30 of 120 statements stores "0.25".
                if (totalStatements == 0)
                {
                    return;
                }
                m_data.getPageData(m_pageId).setValue("job-pct",
                        Double.toString(processedStatements / ((double)totalStatements)));
            }
            catch (InteractorDataError e)
            {
                // Errors here are printed to standard error rather than logged, and they never
                // reach the job runner.
                e.printStackTrace();
            }
            catch (Throwable e)
            {
                e.printStackTrace();
            }
        }
    }
}
