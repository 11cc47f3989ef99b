/*
 * Drives the commit page of a wizard. prepare rebuilds the page's job tree from the runner's
 * current jobs, attaches a listener, starts the jobs and hands off a waiting thread that records
 * the final commit status. While jobs run, the listener turns job events into the page's job-pct,
 * status-msg and commit-status fields, and the finish validator of CommitPageDataDef reads
 * commit-status. proceed clears the runner's jobs and stack and resets the tree, and undo does
 * nothing.
 */
package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.job.Job;
import com.pelsavia.database.common.job.JobFailedEvent;
import com.pelsavia.database.common.job.JobFinishedEvent;
import com.pelsavia.database.common.job.JobListenerAdaptor;
import com.pelsavia.database.common.job.JobStartingEvent;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;

import java.util.ArrayList;
import java.util.List;

public class CommitPageProgressor <T extends WizardActionOperation>
extends BaseWizardProgressor<T>{
   /**
    * Waits in a separate thread for the jobs to finish and sets the commit status.
    */
   private class CommitFinishInformer{
      /**
       * All the work happens in the constructor. The thread blocks on waitForFinish and then
       * writes FINISHED or FAILED into commit-status, the value the page's finish check tests. The
       * thread is handed to the runner's doThread rather than started here.
       */
      public CommitFinishInformer(final JobTreeTypeDef.JobRunnerInterface runner,
      final InteractorData pageData){
         Thread thread = new Thread(new Runnable(){

            @Override
            public void run(){
               boolean finishedOk = runner.waitForFinish();
               if(finishedOk)
                  pageData.setValue(CommitPageDataDef.FIELD_COMMITSTATUS,
                     CommitPageDataDef.CommitStatus.FINISHED.toString());
               else
                  pageData.setValue(CommitPageDataDef.FIELD_COMMITSTATUS,
                     CommitPageDataDef.CommitStatus.FAILED.toString());
            }

         });

         runner.doThread(thread);

      }

   }

   private class CommitJobListener extends JobListenerAdaptor{
      /**
       * Set after the first failure, so later jobFailed calls leave the message, status and
       * percentage from the first failure in place.
       */
      private boolean alreadyFailed = false;
      private final WizardInteractorData m_data;

      private CommitJobListener(WizardInteractorData data){
         super();
         m_data = data;
      }

      @Override
      public void jobStarting(JobStartingEvent evt, boolean isIndeterminate){
         try{
            // An indeterminate job has no measurable progress, so the percentage is written as the
            // string "NaN"; otherwise it restarts at "0".
            if(isIndeterminate){
               m_data.getPageData(getPage()).setValue(
                  CommitPageDataDef.FIELD_JOBPCT, Double.toString(Double.NaN));
            }else{
               m_data.getPageData(getPage()).setValue(CommitPageDataDef.FIELD_JOBPCT,
               "0");
            }
         }catch(InteractorDataError e){
           e.printStackTrace();
         }
      }

      @Override
      public void jobFinished(JobFinishedEvent evt){
         try{
            m_data.getPageData(getPage()).setValue(
               CommitPageDataDef.FIELD_JOBPCT, Double.toString(1.0));
         }catch(InteractorDataError e){
            e.printStackTrace();
         }
      }

      @Override
      public void jobFailed(JobFailedEvent evt){
         try{
            // Only the first failure writes status-msg, sets commit-status to FAILED and fixes
            // job-pct at "0.5".
            if(!this.alreadyFailed){//cheesy way of preventing multiple failures
              m_data.getPageData(getPage()).setValue(
                CommitPageDataDef.FIELD_STATUSMSG, evt.toString());
              m_data.getPageData(getPage()).setValue(
                CommitPageDataDef.FIELD_COMMITSTATUS,
                CommitPageDataDef.CommitStatus.FAILED.toString());
              m_data.getPageData(getPage()).setValue(CommitPageDataDef.FIELD_JOBPCT,
                                                  Double.toString(.5));
            }


            this.alreadyFailed = true;
         }catch(InteractorDataError e){
            DBMTLogger.error(Channel.USER,e.getLocalizedMessage());
         }
      }

      @Override
      public void jobProgressed(int processedStatements, int totalStatements){
         try{
            // Skipping a zero total avoids writing the NaN that 0.0/0.0 would produce. Otherwise
            // the fraction is written; for example, 25 of 100 statements gives "0.25".
            if(totalStatements == 0)
               return;
            
            m_data.getPageData(getPage()).setValue(
               CommitPageDataDef.FIELD_JOBPCT,
               Double.toString((double)processedStatements/
                               (double)totalStatements));
         }catch(InteractorDataError e){
            e.printStackTrace();
         }catch(Throwable e){
            e.printStackTrace();
         }
      }

   }
   
   public CommitPageProgressor(T action, String page){
      super(action, page);
   }
   
   @Override
   protected boolean shouldPreparePage(WizardRunner action){
      return true;
   }

   @Override
   public void prepare(WizardRunner runner, WizardInteractorData data, JobProperties jobProps)throws InteractorDataError{
      // Holds the tree type definition's lock for the whole reset, rebuild, listener attach and
      // job start. Any other block synchronized on the same definition cannot interleave with this
      // sequence.
      JobTreeTypeDef typeDef = (JobTreeTypeDef)data.getPageData(getPage())
         .getDef().getTypeDef(CommitPageDataDef.FIELD_JOBTREE);
      synchronized(typeDef){
         typeDef.reset();
         List<JobTreeTypeDef.JobNode> currentJobs = new ArrayList<JobTreeTypeDef.JobNode>();
         for(Job job : runner.currentJobs(runner.stack())){
            currentJobs.add(new JobTreeTypeDef.JobNode(job));
         }
         typeDef.getTopLevel().addAll( currentJobs);
         typeDef.addListener(new CommitJobListener(data));
         List <Job> jobs = new ArrayList<Job>();
         // The current jobs are fetched a second time, with the same stack, to build the plain
         // list passed to runJobs.
         for(Job job : runner.currentJobs(runner.stack())){
            jobs.add(job);
         }
         typeDef.getJobRunner().runJobs(runner, jobs);
         // Created only for its constructor's side effect, which hands the waiting thread to the
         // job runner.
         new CommitFinishInformer(typeDef.getJobRunner(), data.getPageData(getPage()));
      }
   }
   
   @Override
   public String proceed(WizardRunner runner, WizardInteractorData data, JobProperties jobProps){
     // The runner's jobs and stack are cleared before the tree reset. Any exception from the reset
     // is returned as a "ClassName: message" string instead of being thrown, and null means
     // success.
     runner.clearAllJobs();
     runner.stack().clear();
     try{
        //reset the job tree of the commit page
       JobTreeTypeDef typeDef = (JobTreeTypeDef)data.getPageData(getPage())
       .getDef().getTypeDef(CommitPageDataDef.FIELD_JOBTREE);
       typeDef.reset();
       return null;

     }catch(Throwable e){
        return e.getClass().getSimpleName() + ": " + e.getLocalizedMessage();
     }
   }
   @Override
   public void undo(WizardRunner action,WizardInteractorData data,JobProperties jobProps){
      //nothing to undo
   }
   
   
}
