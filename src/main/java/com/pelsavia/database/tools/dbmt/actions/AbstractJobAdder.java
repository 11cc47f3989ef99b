package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.SchemaInfo;
import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.common.job.Job;
import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.ActionClass;
import com.pelsavia.database.tools.dbmt.ActionType;
import com.pelsavia.database.tools.dbmt.DBMTException;
import com.pelsavia.database.tools.dbmt.JobPropertyNotFound;
import com.pelsavia.database.tools.dbmt.util.SchemaVersionsCompare;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents an operations that adds step objects to a page of the
 * mini-wizard. Generally this class contains a list of all step objects that
 * can be added, and this class decides which jobs need to be added and adds
 * them.
 * 
 */
public abstract class AbstractJobAdder implements TransitionMap.TransitionOperation
{
    /**
     * process method adds steps to the pageId given when an instance of this
     * class is created.
     */
    @Override
    public final String process(WizardRunner runner, WizardInteractorData data,
        String page, JobProperties jobProps) throws InteractorDataError,
        ValueNotFound, ConnectionNotFoundException, DBMTException
    {
        // Subclasses fill this list in place; it may contain nulls, which the loop below skips.
        List<Job> jobsToAdd = new ArrayList<Job>();
        getJobsToAdd(data, jobProps, jobsToAdd);
        DBMTLogger.info(Channel.DEV, "About to add " + jobsToAdd.size() + " jobs");
        DBMTLogger.info(Channel.USER, "About to add " + jobsToAdd.size() + " jobs");

        // Stays null when no version key was given to the constructor, so the version comparison
        // receives null.
        String installedDBVersion = null;
        if (m_installedDBVersionKey != null)
        {
            // Throws NullPointerException if the property for the key is absent, because toString
            // is called on the result directly.
            installedDBVersion = jobProps.getJobProperty(m_installedDBVersionKey).toString();
        }

        for (Job job : jobsToAdd)
        {
            if (job != null)
            {
                String maxDBVersion = job.getMaxVersion();

                // A job with no maximum version is always added; otherwise it is added only while
                // the installed version is below the job's maximum, so a job with maximum "X" is
                // skipped once "X" is installed.
                if ((maxDBVersion == null) || !SchemaVersionsCompare.versionGreaterThanOrEqualTo(installedDBVersion,
                                                                                                 job.getMaxVersion()))
                {
                    DBMTLogger.info(Channel.DEV,
                                    "\tAdding job " + job.getClass().getSimpleName() + " (" + job.toString() + ")");
                    runner.addJob(m_pageId, job);
                }
            }
        }
        // The count logged here includes nulls and jobs skipped by the version check, not just the
        // jobs actually added.
        DBMTLogger.info(Channel.DEV, "Finished adding " + jobsToAdd.size() + " jobs");
        DBMTLogger.info(Channel.USER, "Finished adding " + jobsToAdd.size() + " jobs");
        // Returns null to signal that the transition succeeded.
        return null;
    }

    /**
     * unProcess removes the steps that were added to the page that this class
     * is associated with
     */
    @Override
    public final void unProcess(WizardRunner runner, JobProperties properties)
        throws InteractorDataError
    {
        // Removes every job on the page, not only the ones this adder added.
        runner.removePageJobs(m_pageId);

    }

    /**
     * Retrieves a list of step objects to be added to the page associated with
     * this class. This method is used by the process method to sort through the
     * jobs and add only the relevant steps.
     * 
     * @throws DBMTException
     *             if an there is a problem setting up the steps
     */
    protected abstract void getJobsToAdd(WizardInteractorData data,
        JobProperties jobProps, List<Job> jobs) throws ValueNotFound,
        ConnectionNotFoundException, InteractorDataError, DBMTException;

    /**
     * constructor
     */
    public AbstractJobAdder(String pageId, Object installedDBVersionKey)
    {
        this.m_pageId = pageId;
        this.m_installedDBVersionKey = installedDBVersionKey;
    }

    /**
     * For adders that do not look up an installed database version
     * 
     * @param pageId
     */
    public AbstractJobAdder(String pageId)
    {
        this(pageId, null);
    }

    /**
     * Returns only the SchemaInfo elements of the stored list; a missing or non-list property
     * gives an empty list, never null.
     */
    public static List<SchemaInfo> getSchemaInfo(JobProperties jobProps)
        throws DBMTException
    {
        List<SchemaInfo> schemaInfoList = new ArrayList<SchemaInfo>();

        Object schemaInfoListObj = jobProps.getJobProperty(InstallSuiteOptionKeys.SCHEMA_INFO_LIST_KEY);

        if (schemaInfoListObj != null && schemaInfoListObj instanceof List<?>)
        {
            for (Object obj : (List<?>)schemaInfoListObj)
            {
                if (obj instanceof SchemaInfo)
                {
                    schemaInfoList.add((SchemaInfo)obj);
                }
            }
        }
        return schemaInfoList;

    }

    /**
     * ORACLEATP is mapped to ORACLE for every action except DBUSERS, so ATP shares the Oracle
     * steps but keeps its own user-creation steps. Returns null when the server type property is
     * not a ServerType.
     */
    public static ActionClass getActionClass(ActionType actionType,
                                  JobProperties jobProps) throws JobPropertyNotFound
    {
        Object serverTypeObj = jobProps.getJobProperty(InstallSuiteOptionKeys.SERVER_TYPE_KEY);
        if (serverTypeObj instanceof ServerType)
        {
            ServerType serverType = (ServerType)serverTypeObj;
            if (serverType.equals(ServerType.ORACLEATP)
                    && !actionType.equals(ActionType.DBUSERS))
            {
                serverType = ServerType.ORACLE;
            }
            return new ActionClass(actionType, serverType);
        }
        return null;
    }

    /**
     * The page to add the jobs to
     */
    private final String m_pageId;

    /**
     * Key of the job property holding the installed database version; null means no version
     * filtering.
     */
    private final Object m_installedDBVersionKey;


}
