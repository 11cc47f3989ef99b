/*
 * Builds a command-line wizard runner that drives the wizard pages with no user interface, taking
 * each field value from the parsed command line. performWizardAction parses the parameter map into
 * values grouped by page and field. It then walks from the start page until the data reports that
 * it can finish. For each page it prepares the page, writes the highest-sequence value of each
 * field into the page data, post-processes, finds the next page, runs the page validators and
 * leaves the page. Every error or validator failure is written to standard error and ends the
 * process with status 1. commit runs the collected jobs in order; when a job of a PM upgrade
 * fails, it offers a rollback through a dialog or, failing that, a Y/N prompt on standard input,
 * passing the rollback file prefix captured during the page walk.
 */
package com.pelsavia.database.tools.dbmt.cmd;

import com.pelsavia.database.common.SchemaType;
import com.pelsavia.database.common.job.Job;
import com.pelsavia.database.common.job.JobListener;
import com.pelsavia.database.common.job.JobWatcher;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.common.logging.Log;
import com.pelsavia.database.tools.dbmt.ActionType;
import com.pelsavia.database.tools.dbmt.JobPropertyNotFound;
import com.pelsavia.database.tools.dbmt.actions.BaseWizardRunner;
import com.pelsavia.database.tools.dbmt.actions.FieldTester;
import com.pelsavia.database.tools.dbmt.actions.InstallSuiteOptionKeys;
import com.pelsavia.database.tools.dbmt.actions.InteractorData;
import com.pelsavia.database.tools.dbmt.actions.InteractorDataError;
import com.pelsavia.database.tools.dbmt.actions.JobProperties;
import com.pelsavia.database.tools.dbmt.actions.RollbackJob;
import com.pelsavia.database.tools.dbmt.actions.SetActionTypeTransOp;
import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;
import com.pelsavia.database.tools.dbmt.actions.WizardRunner;
import com.pelsavia.database.tools.dbmt.actions.WizardRunnerFactory;
import com.pelsavia.database.tools.dbmt.cmd.CommandLineActionObject.ValueAndProcessor;
import com.pelsavia.database.tools.dbmt.gui.dialogs.CustomErrorDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JFrame;

/**
 * Holds one action and one raw parameter map, so every runner it creates reads the same command
 * line.
 */
public class CmdLineWizardRunnerFactory implements WizardRunnerFactory
{
    private final Map<String, String> m_parameterMap;
    private final CommandLineActionObject m_action;

    /**
     * Stores both arguments as given; the parameter map is only read later, when a created
     * runner's performWizardAction runs.
     */
    public CmdLineWizardRunnerFactory(CommandLineActionObject action, Map<String, String> parameterMap)
    {
        m_action = action;
        m_parameterMap = parameterMap;
    }

    @Override
    public WizardRunner createWizardRunner(WizardInteractorData data, String actionPath)
    {
        // In this anonymous runner inializePages and commitAsync both return false, and
        // displayMessage writes to standard error, which is how every message of this runner
        // reaches the user.
        return new BaseWizardRunner(data, actionPath)
        {
            @Override
            protected boolean performWizardAction()
            {
                  DBMTLogger.info(Channel.DEV,"Calling performAction");
                // Filled by processCommandLine as page id, then field key, then the candidate
                // values for that field; setPageValues reads it one page at a time.
                Map<String, Map<String, Set<ValueAndProcessor>>> valueMap = new HashMap<String, Map<String, Set<ValueAndProcessor>>>();
                try
                {
                    CmdLineWizardRunnerFactory.this.m_action.processCommandLine(CmdLineWizardRunnerFactory.this.m_parameterMap, valueMap);
                }
                catch (InvalidCommandLineArgument e)
                {
                    DBMTLogger.error(Channel.USER, "Invalid Command Line", e);
                    // The usage text is printed for this action's command id before the process
                    // ends with status 1.
                    e.getCmdLineAction().printInvalidArgumentMessage(CmdLineWizardRunnerFactory.this.m_action.getCommandId(), e);
                    System.exit(1);
                    return false;
                }
                catch (InvalidCommandLineArgumentValue e)
                {
                    DBMTLogger.error(Channel.USER, "Invalid Command Line Argument Value", e);
                    e.getCmdLineAction().printInvalidArgumentValueMessage(CmdLineWizardRunnerFactory.this.m_action.getCommandId(), e);
                    System.exit(1);
                    return false;
                }
                catch (InteractorDataError e)
                {
                    // this should not happen, since it means we have a programming
                    // error on our hands
                    DBMTLogger.error(Channel.DEV, "OOPS", e);
                }

                // This block is also reached after an InteractorDataError, which is only logged,
                // so the walk then uses whatever processCommandLine had put into valueMap before
                // failing.
                try
                {
                    Log.info("Calling Perform Action");

                    String pageId = getData().getStart();
                    
                    DBMTLogger.info(Channel.DEV,"Start Page = " + pageId);
                    
                    // The loop runs until canFinish accepts the current page, so a start page that
                    // can already finish skips all page handling.
                    while (!getData().canFinish(pageId))
                    {
                        getAction().preparePage(this, getData(), m_jobProps, pageId);
                        // Command-line values are written after preparePage and before
                        // postProcess, so postProcess sees them.
                        setPageValues(pageId, getData(), m_jobProps, valueMap);
                        // Keeps the page being left, because pageId is advanced to the next page
                        // below and later steps act on the left page.
                        String prevPage = pageId;
                        String error = getAction().postProcess(this, getData(), m_jobProps, pageId);
                        if (error != null)
                        {
                            displayMessage(error);
                            // Thrown exceptions like this one are caught by the outer catch, which
                            // logs them and exits with status 1.
                            throw new RuntimeException("Leave Page Failed: " + error);
                        }

                        pageId = getData().getNextPage(pageId);
                        
                        
                        DBMTLogger.info(Channel.DEV,"Next Page = " + pageId);
                        // if we are at the end, see if we'll allow it
                        if (pageId == null)
                        {
                            // When no next page exists, the finish check runs against the page
                            // being left, before that page's validators are run below.
                            error = getAction().tryToFinish(this, getData(), m_jobProps, prevPage);
                            if (error != null)
                            {
                                DBMTLogger.info(Channel.DEV,"Caught Exception: " + error);
                                throw new RuntimeException("Finish Wizard Failed: " + error);
                            }
                        }
                        // The left page is pushed before validation, whether or not validation
                        // then passes.
                        pushPage(prevPage);

                        // Finally, we see if we can move off of the current page
                        InteractorData currentPageData = getData().getPageData(prevPage);
                        
                        DBMTLogger.info(Channel.DEV,"Calling testers for page " + prevPage);
                        
                        // Failures are collected rather than reported one by one, so a single run
                        // lists every incomplete field on the page.
                        List<String> errorList = new ArrayList<String>();
                        // We do not need to validate the the create_keyStore page
                        if (!prevPage.equalsIgnoreCase("create_keyStore"))
                        {
                            for (FieldTester tester : getData().getNextValidators(prevPage))
                            {
                                if (!tester.doTest(currentPageData)) // This calls the test code!

                                {
                                    DBMTLogger.info(Channel.DEV,"Failed to leave page: " + prevPage + ": " + tester.getClass().getSimpleName() + " (" + tester.getReason(currentPageData) + ")");
                                    errorList.add(StringLocalizer.get("dbmt.error.wizardpageincomplete", new String[] {
                                            tester.getReason(currentPageData), currentPageData.getTitle(), prevPage}));
                                }
                            }
                        }

                        // All validator failures are printed before the program ends with status 1, so
                        // one run reports every incomplete field on the page.
                        if (!errorList.isEmpty())
                        {
                            for (String errorStr : errorList)
                            {
                                displayMessage(errorStr);
                            }
                            System.exit(1);
                            return false;
                        }

                        // record the prefix used for rollback
                        if ("upgrade_status".equals(pageId))
                        {
                            // The prefix is taken only once, the first time an upgrade reaches
                            // upgrade_status; commit later hands it to RollbackJob if a job fails.
                            if (m_jobProps.getJobProperty(SetActionTypeTransOp.ACTION_TYPE_KEY) == ActionType.UPGRADE && m_rollbackFilePrefix == null)
                            {
                                m_rollbackFilePrefix = m_jobProps.getJobProperty("version").toString();
                            }
                        }

                        // tryToLeave will call the leave page action
                        error = getAction().tryToLeavePage(this, getData(), m_jobProps, prevPage, pageId);
                        if (error != null)
                        {
                            DBMTLogger.error(error.getClass().getSimpleName(),error);
                            displayMessage(error);
                            throw new RuntimeException("Leave Page " + prevPage + " Failed: " + error);
                        }
                    }
                }
                catch (Throwable ex)
                {
                    // Catching Throwable covers the RuntimeExceptions thrown above as well as
                    // failures from page actions and setPageValues; each ends the process with
                    // status 1.
                    DBMTLogger.error(Channel.DEV, "ERROR: " + ex.toString(), ex);
                    System.exit(1);
                    return false;
                }
                return true;
            }

            @Override
            public boolean inializePages() {        
                return false;
            }

            @Override
            public boolean commitAsync() {        
                return false;
            }
            
            @Override
            public void commit(JobListener jl, java.util.List<Job> jobs, JobWatcher jw)
            {
                // Jobs run in list order, and the first failure decides the outcome: every failure
                // path below either ends the process or throws, so jobs.clear is reached only when
                // all jobs succeed.
                for (Job job : jobs)
                {
                    if (!runJob(job, jl, jw))
                    {
                        boolean doRollback = false;
                        boolean isNotHeadless = false;
                        //check if its a rollback case
                        try
                        {
                            // A rollback is offered only for the PM product during an UPGRADE
                            // action; any other failed job throws the job-failed exception at
                            // once.
                            if( (m_jobProps.getJobProperty(InstallSuiteOptionKeys.PM_PRODUCT_KEY)==SchemaType.PM)  
                                    && (m_jobProps.getJobProperty(SetActionTypeTransOp.ACTION_TYPE_KEY)==ActionType.UPGRADE) )
                            {
                                RollbackJob rollbackJob =  new RollbackJob(m_jobProps,m_rollbackFilePrefix);
                                try
                                {   // Try first to get an user input through the GUI
                                    m_ROLLBACK_ASKED = true;
                                    // Creating a JFrame throws HeadlessException when no display
                                    // is available; that happens before isNotHeadless is set, so
                                    // the catch below falls back to the command-line prompt.
                                    JFrame dummyFrame = new javax.swing.JFrame();
                                    dummyFrame.setAlwaysOnTop(true);
                                    String userMsg = StringLocalizer.get(getPopUpMessage(), new String[]{rollbackJob.getInstalledSchemaVersion(), rollbackJob.getToBeInstalledSchemaVersion()} );
                                    doRollback = CustomErrorDialog.showDialog(userMsg, job.getFailureReason());
                                    // Set only after the dialog has returned, so from here on any
                                    // failure, including the throw for a declined rollback, ends
                                    // with status 1 in the catch below.
                                    isNotHeadless = true;
                                    if(doRollback)
                                    {    //Do the RollBack
                                        // A completed rollback ends the process with status 0.
                                        rollbackJob.doRollBack(dummyFrame, m_isCompleteRollback);
                                        System.exit(0);
                                        //Not failed, but aborted.
                                    }else
                                    {
                                        // This throw is caught by the catch below with
                                        // isNotHeadless already true, so declining in the dialog
                                        // ends the process with status 1.
                                        throw new RuntimeException(StringLocalizer.get("dbmt.error.commandline.jobfailed", new String[]{job.toString()}));
                                    }
                                }catch(Throwable pm_exp)
                                {
                                    // If isNotHeadless, then the exception is not a HeadLess 
                                    // Exception, so exit with failure
                                    if(isNotHeadless)
                                    {
                                        System.exit(1);
                                    }else
                                    {   // Try to get user input from the command line 
                                        // The prompt also chooses the confirmation message and,
                                        // for the core upgrade step, sets m_isCompleteRollback
                                        // before doRollBack reads it.
                                        doRollback = getUserSelectionFromCommandLine(job,rollbackJob);
                                        if(doRollback)
                                        {
                                            rollbackJob.doRollBack(null, m_isCompleteRollback);
                                            System.exit(0);
                                            //Not failed, but aborted.
                                        }else
                                        {
                                            // Unlike in the dialog path, this exception is not
                                            // caught here and leaves commit to the caller.
                                            throw new RuntimeException(StringLocalizer.get("dbmt.error.commandline.jobfailed", new String[]{job.toString()}));
                                        }
                                    }
                                }
                                
                            }else // not RollBack case
                            {
                                throw new RuntimeException(StringLocalizer.get("dbmt.error.commandline.jobfailed", new String[]{job.toString()}));
                            }
                        }catch(JobPropertyNotFound ex)
                        {
                            // A missing job property is reported as an ordinary job failure,
                            // without a rollback offer.
                            throw new RuntimeException(StringLocalizer.get("dbmt.error.commandline.jobfailed", new String[]{job.toString()}));
                        }
                        break;  //Stop after the failed job
                    }
                }

                // Reset the job list
                jobs.clear();
            }

            // The dialog always uses the full-rollback confirmation key, while the command-line
            // prompt chooses between full and partial wording.
            private String getPopUpMessage()
            {
                return "dbmt.rollback.confirmation.message.full";
            }
            /**
             * This method gets user input from the command line
             */
            private boolean getUserSelectionFromCommandLine(Job job, RollbackJob rollbackjob) {

                // Defaults to N, so an IOException while reading counts as declining.
                String userSelection = "N";
                try
                {
                    BufferedReader stdin = new BufferedReader(new InputStreamReader(
                            System.in));
                    System.out.println(StringLocalizer.get("dbmt.error.commandline.jobfailed", new String[]{job.toString()}));
                    System.out.print(StringLocalizer.get(getCommandLineMessage(job), new String[]{rollbackjob.getInstalledSchemaVersion(), rollbackjob.getToBeInstalledSchemaVersion()} ));
                    // readLine returns null at end of input, and "Y".equalsIgnoreCase(null) is
                    // false, so closed input also counts as declining.
                    userSelection = stdin.readLine();
                }
                catch (IOException e)
                {
                    DBMTLogger.warn(StringLocalizer.get("dbmt.rollback.cmdline.userInputError"));
                }

                // Only "Y" or "y" confirms; an answer such as "yes" declines.
                if ("Y".equalsIgnoreCase(userSelection))
                {
                    return true;
                }

                return false;
            }

            // Compares the job's toString with the localized core upgrade step name; a match
            // selects the full-rollback message and sets m_isCompleteRollback to true, any other
            // job gets the partial message and leaves the flag as it was.
            private String getCommandLineMessage(Job job)
            {
                String message = null;
                String jobName = job.toString();
                if( jobName.equals(StringLocalizer.get("dbmt.upgrade.step.coreUpgrade"))  || 
                        jobName.equals(StringLocalizer.get("dbmt.upgrade.step.coreUpgrade") ) ) 
                {
                    message = "dbmt.rollback.cmdLine.enterY.toConfirm.full";
                    m_isCompleteRollback = true;
                }else
                {
                    message = "dbmt.rollback.cmdLine.enterY.toConfirm.partial";
                }
                return message;
            }

            // Pages without command-line values get an empty map, so the loop sets nothing and the
            // page keeps its prepared values.
            private void setPageValues(String pageId, WizardInteractorData data, JobProperties jobProps, Map<String, Map<String, Set<ValueAndProcessor>>> valueMap)
                    throws Exception
            {
                Map<String, Set<ValueAndProcessor>> pageValueMap = valueMap.get(pageId);
                if (pageValueMap == null)
                {
                    pageValueMap = new HashMap<String, Set<ValueAndProcessor>>();
                }
                InteractorData pageData = data.getPageData(pageId);
                for (Map.Entry<String, Set<ValueAndProcessor>> entry : pageValueMap.entrySet())
                {
                    // check for situations where we have more than
                    // one value associated with the same value slot
                    if (entry.getValue() != null && entry.getValue().size() > 1)
                    {
                        // Duplicate sequences are only warned about; getHighestValueProc still
                        // picks one of them. With sequences 2, 5 and 5 the warning names sequence
                        // 5.
                        Set<Integer> intSet = new HashSet<Integer>();
                        for (ValueAndProcessor vap : entry.getValue())
                        {
                            int seq = vap.getSequence();
                            if (intSet.contains(seq))
                            {
                                DBMTLogger.warn(Channel.DEV, "Whoops, there is more than one value for " + pageId + "/" + entry.getKey() + " at sequence " + seq);
                            }
                            intSet.add(seq);
                        }
                    }

                    // Null only when the set is empty, in which case the field is left unchanged.
                    ValueAndProcessor lastValueProc = getHighestValueProc(entry.getValue());
                    if (lastValueProc == null)
                        continue;

                    // get the value from ValueAndProcessor
                    String fieldValue = lastValueProc.getProcessedValue(data, jobProps);

                    // Map existingPxrpt to useexistingpxrptuser
                    if (pageId.equals("configure_px_users") && entry.getKey().equals("useexistingpxrptuser"))
                    {
                        // When the page data already holds an existingPxrpt string, the field is
                        // forced to "true" whatever the command line gave.
                        if (pageData.getString("existingPxrpt") != null)
                        {
                            fieldValue = Boolean.TRUE.toString();
                        }
                    }

                    // set the value to the InteractorData object
                    pageData.setValue(entry.getKey(), fieldValue);
                }
            }

            // Picks the value with the highest sequence; because the test is <=, ties go to
            // whichever value the set yields later. With sequences 1, 4 and 2 it returns the value
            // with 4.
            private ValueAndProcessor getHighestValueProc(Set<ValueAndProcessor> value)
            {
                ValueAndProcessor bestSoFar = null;
                for (ValueAndProcessor proc : value)
                {
                    if (bestSoFar == null || bestSoFar.getSequence() <= proc.getSequence())
                    {
                        bestSoFar = proc;
                    }
                }
                return bestSoFar;
            }


            @Override
            public void displayMessage(String errorStr)
            {
                // Validator errors, page errors and finish errors all reach the user through this
                // one method.
                System.err.println(errorStr);
            }
        };
    }

}
