/*
 * Tracks a tree of jobs, runs them through a wizard runner and records each job's status. A single
 * JobStatusInformer receives job events, logs them, stores a status per job in a shared map and
 * forwards each event to registered listeners; getStatus and allJobsFinished read that map.
 * JobRunner passes the jobs and that informer to the runner's commit, on a new thread when the
 * runner commits asynchronously or on the calling thread otherwise, and waitForFinish must follow
 * runJobs. reset clears the map so statuses from an earlier run do not carry over.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.job.Job;
import com.pelsavia.database.common.job.JobFailedEvent;
import com.pelsavia.database.common.job.JobFinishedEvent;
import com.pelsavia.database.common.job.JobListener;
import com.pelsavia.database.common.job.JobListenerAdaptor;
import com.pelsavia.database.common.job.JobStartingEvent;
import com.pelsavia.database.common.job.JobWatcher;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JobTreeTypeDef
    extends HomogeneousTreeTypeDef<Job>
{
  /**
   * Empty class whose Class object is passed to the superclass constructor.
   */
  public static class JobTreeTypeDefClass
  {
  }

  public interface JobRunnerInterface
  {
    void runJobs(WizardRunner runner, List<Job> jobs);
    boolean waitForFinish();
    void cancelJobs();
    void doThread(Thread th);
  }

  /**
   * Holds one run at a time: runJobs replaces the job list, thread and watcher, and waitForFinish
   * clears the thread and watcher again.
   */
  private class JobRunner implements Runnable, JobRunnerInterface
  {
    private JobRunner(JobStatusInformer informer)
    {
      m_informer = informer;
    }

    public void doThread(Thread th)
    {
      // When commitAsync is true the thread runs in the background; otherwise run() executes on
      // the caller, so this returns only once the thread's work is done.
      if (m_runner.commitAsync() == true)
      {
        th.start();
      }
      else
      {
        th.run();
      }
    }

    public void runJobs(WizardRunner runner, List<Job> jobs)
    {
      m_runner = runner;
      // Jobs of earlier calls are replaced by those of this call.
      m_jobs.clear();
      m_jobs.addAll(jobs);
      m_thread = new Thread(this);
      // A fresh watcher is created for each run, and cancelJobs stops whichever watcher is
      // current.
      m_watcher = new JobWatcher();

      if (runner.commitAsync() == true)
      {
        m_thread.start();
      }
      else
      {
        m_thread.run();
      }
    }

    public void run()
    {
      // The informer is handed over as the listener, so every job event updates the status map and
      // reaches the registered listeners.
      m_runner.commit(m_informer, m_jobs, m_watcher);
    }

    public boolean waitForFinish()
    {
      // runJobs() must have already been called.

      if (m_thread.getState() != Thread.State.TERMINATED)
      {
        try
        {
          // In synchronous mode the thread was never started, so it is not alive and join returns
          // at once.
          m_thread.join();
        }
        catch (InterruptedException e)
        {
          // On interrupt the wait ends early with a warning, and the result reflects only the
          // statuses recorded so far.
          DBMTLogger.warn(
              Channel.USER,
              StringLocalizer.get("dbmt.warn.jobthreadinterrupted"));
        }
      }

      // Reset fields.
      m_thread = null;
      m_watcher = null;

      return allJobsFinished();
    }

    public void cancelJobs()
    {
      // The watcher is null before the first runJobs and after waitForFinish, so cancelling then
      // does nothing.
      if (m_watcher != null)
        m_watcher.stop();
    }

    private Thread m_thread;
    private JobWatcher m_watcher;

    private final JobStatusInformer m_informer;
    private final List<Job> m_jobs = new ArrayList<Job>();
    private WizardRunner m_runner;
  }

  private class JobStatusInformer
    extends JobListenerAdaptor
  {
    public synchronized void addListener(JobListener listener)
    {
      m_listeners.add(listener);
    }

    public synchronized void removeListener(JobListener listener)
    {
      m_listeners.remove(listener);
    }

    @Override
    public synchronized void jobFailed(JobFailedEvent evt)
    {
      DBMTLogger.info(Channel.DEV, "Job Failed: " + evt.getJob());
      DBMTLogger.info(Channel.USER, "Job Failed: " + evt.getJob());
      // The map has its own lock because getStatus reads it from other threads than the one
      // delivering events.
      synchronized(m_statusMap)
      {
        m_statusMap.put(evt.getJob(), CommitPageDataDef.JobStatus.FAILED);
      }
      for (JobListener listener : m_listeners)
      {
        listener.jobFailed(evt);
      }
    }

    @Override
    public synchronized void jobFinished(JobFinishedEvent evt)
    {
      DBMTLogger.info(Channel.DEV, "Job Finished: " + evt.getJob());
      DBMTLogger.info(Channel.USER, "Job Finished: " + evt.getJob());
      synchronized(m_statusMap)
      {
        m_statusMap.put(evt.getJob(), CommitPageDataDef.JobStatus.FINISHED);
      }
      for (JobListener listener : m_listeners)
      {
        listener.jobFinished(evt);
      }
    }

    @Override
    public synchronized void jobStarting(
      JobStartingEvent evt,
      boolean isIndeterminate)
    {
      DBMTLogger.info(Channel.DEV, "Job Starting: " + evt.getJob());
      DBMTLogger.info(Channel.USER, "Job Starting: " + evt.getJob());
      synchronized(m_statusMap)
      {
        m_statusMap.put(evt.getJob(), CommitPageDataDef.JobStatus.RUNNING);
      }
      for (JobListener listener : m_listeners)
      {
        listener.jobStarting(evt, isIndeterminate);
      }
    }

    @Override
    public synchronized void jobProgressed(
      int processedStatements,
      int totalStatements)
    {
      // Progress is only forwarded; no status changes.
      for (JobListener listener : m_listeners)
      {
        listener.jobProgressed(processedStatements, totalStatements);
      }
    }

    private final Set<JobListener> m_listeners = new HashSet<JobListener>();
  }

  /**
   * Job node parent.
   */
  public static class JobParent
    implements TreeNodeParent<Job>
  {
    /**
     * Each JobNode built here calls this constructor again, so the whole subjob tree is built
     * eagerly at construction.
     */
    public JobParent(Job job)
    {
      m_job = job;

      List<TreeNode<Job>> children = new ArrayList<TreeNode<Job>>();
      for (Job subJob : job.subjobs())
      {
        children.add(new JobNode(subJob));
      }

      m_children.addAll(children);
    }

    public List<TreeNode<Job>> children()
    {
      return m_children;
    }

    public final Job getJob()
    {
      return m_job;
    }

    @Override
    public int hashCode()
    {
      return m_job.hashCode();
    }

    @Override
    public boolean equals(Object arg0)
    {
      // Equal to any TreeNode whose object equals this job; hashCode uses the job too, so equal
      // nodes hash alike.
      if (arg0 instanceof TreeNode<?>)
      {
        TreeNode<?> node = (TreeNode<?>)arg0;
        return m_job.equals(node.object());
      }
      else
      {
        return false;
      }
    }

    private final Job m_job;
    private final List<TreeNode<Job>> m_children = new ArrayList<TreeNode<Job>>();
  }

  /**
   * Job node
   */
  public static class JobNode 
    extends JobParent
    implements TreeNode<Job>
  {
    public JobNode(Job job)
    {
      super(job);
    }

    public Job object()
    {
      return getJob();
    }

    @Override
    public String toString()
    {
      return getJob().toString();
    }
  }

  private final JobStatusInformer m_informer = new JobStatusInformer();
  /**
   * The runner shares the same informer that addListener and getListener expose.
   */
  private final JobRunner m_jobRunner = new JobRunner(m_informer);

  public JobTreeTypeDef()
  {
    super(JobTreeTypeDefClass.class);
  }

  @Override
  public void reset()
  {
    super.reset();
    // After clearing, every job reads as NOTSTART until new events arrive.
    m_statusMap.clear();
  }

  public JobRunnerInterface getJobRunner()
  {
    return m_jobRunner;
  }

  public void addListener(JobListener listener)
  {
    m_informer.addListener(listener);
  }

  public void removeListener(JobListener listener)
  {
    m_informer.removeListener(listener);
  }

  public JobListener getListener()
  {
    return m_informer;
  }

  public CommitPageDataDef.JobStatus getStatus(Job job)
  {
    CommitPageDataDef.JobStatus status = null;
    synchronized(m_statusMap)
    {
      status = m_statusMap.get(job);
    }
    if (status == null)
    {
      // Jobs with no recorded event are reported as NOTSTART rather than null.
      return CommitPageDataDef.JobStatus.NOTSTART;
    }
    else
    {
      return status;
    }
  }

  private boolean allJobsFinished()
  {
    // With no recorded statuses the loop finds nothing and returns true; a single FAILED or
    // RUNNING job makes it false.
    for (CommitPageDataDef.JobStatus status : m_statusMap.values())
    {
      if (status != CommitPageDataDef.JobStatus.FINISHED)
        return false;
    }
    return true;
  }

  private final Map<Job, CommitPageDataDef.JobStatus> m_statusMap =
      new HashMap<Job, CommitPageDataDef.JobStatus>();
}
