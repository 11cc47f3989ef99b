/*
 * Runs a wizard in a non-modal JFrame while still blocking the caller until the user finishes or
 * cancels. invokeWindow shows the frame and then joins a helper thread that polls a shared flag
 * under m_sychLock. Both navigation actions share one base action that records their outcome, sets
 * that flag and notifies the lock, and then disposes the frame unless a rollback is started.
 * Closing the window goes through the same cancel path.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.common.SchemaType;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.ActionType;
import com.pelsavia.database.tools.dbmt.JobPropertyNotFound;
import com.pelsavia.database.tools.dbmt.actions.InstallSuiteOptionKeys;
import com.pelsavia.database.tools.dbmt.actions.InteractorData;
import com.pelsavia.database.tools.dbmt.actions.InvalidWizardPageData;
import com.pelsavia.database.tools.dbmt.actions.JobTreeTypeDef;
import com.pelsavia.database.tools.dbmt.actions.SetActionTypeTransOp;
import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;
import com.pelsavia.database.tools.dbmt.actions.WizardNavigationAction;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JRootPane;

public class DefaultFrameGuiWizardRunner
    extends DefaultGuiWizardRunner {

    /**
     * Set to true by either navigation action and reset to false by waitForUserToAccept; every
     * read and write holds m_sychLock.
     */
    private boolean m_userHasFinished = false;
    private final Object m_sychLock = new Object();

    private final JFrame m_frame;
    /**
     * Poll interval in milliseconds for the waiting thread, so a missed notify delays it by at
     * most about 100 ms.
     */
    private int CHECK_TIME_IN_MILLIS = 100;

    /**
     * Cancel considers a rollback only when the page after the current one is one of these two
     * names.
     */
    static final String FINISH_PAGE = "finish";
    static final String PAGE_UPGRADE_STATUS = "upgrade_status";
    
    public DefaultFrameGuiWizardRunner(WizardInteractorData data,
            String actionPath) {
        super(data, actionPath);
        m_frame = new JFrame();
        
        // A null event is passed because the cancel action ignores its event argument.
        getWindow().addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent arg0) {
                getCancelAction().actionPerformed(null);
                
            }
        });
        
        // Runs after m_frame is assigned because getContentPane, getRootPane and setTitle all read
        // m_frame.
        layoutDialog(data, actionPath);
    }

    @Override
    protected Window getIconTarget() {
        return m_frame;
    }

    @Override
    protected Container getContentPane() {
        return m_frame.getContentPane();
    }

    @Override
    protected JRootPane getRootPane() {
        return m_frame.getRootPane();
    }

    public Window getWindow() {
        return m_frame;
    }

    /**
     * A JFrame does not block on setVisible, so waitForUserToAccept holds this thread until a
     * navigation action fires.
     */
    @Override
    protected boolean invokeWindow() {
        m_frame.pack();
        m_frame.setVisible(true);
        waitForUserToAccept();
        return isAccept();
    }

    @Override
    protected void setTitle(String titleString) {
        m_frame.setTitle(titleString);
    }

    
    @Override
    protected Action createCancleAction() {
        // updateState does nothing here, so isAccept keeps its prior value after a cancel.
        return new ASyncActionCompltedAction(WizardNavigationAction.CANCEL) {

            private static final long serialVersionUID = -3131547838847019810L;

            protected void updateState() {
                // no-op, all we do is cancel out
            }
            
            // Returns true only after job-tree jobs were cancelled, and a true result keeps the
            // frame open.
            protected boolean executeRollback() {
                boolean isExecuting = false; 
                try {
                    // The page after the current one decides this. For example, a next page of
                    // "finish" continues the checks, while any other name returns false at once.
                    String nextPage = getData().getNextPage( topPage());
                    if(!nextPage.equals(FINISH_PAGE)  && !nextPage.equals(PAGE_UPGRADE_STATUS)) {
                        return isExecuting;
                    }
    
                    
                    // Both property checks must pass, an UPGRADE action and a PM product, or the
                    // frame simply closes.
                    if( m_jobProps.getJobProperty(SetActionTypeTransOp.ACTION_TYPE_KEY) != ActionType.UPGRADE) {
                        return isExecuting;
                    }
                    
                    if( m_jobProps.getJobProperty(InstallSuiteOptionKeys.PM_PRODUCT_KEY) != SchemaType.PM) {
                        return isExecuting;
                    }
                    
                    InteractorData page = getData().getPageData(topPage());

                    // Jobs are cancelled only if the current page defines a job-tree field.
                    if(!m_ROLLBACK_ASKED && page.getDef().doesFieldExit("job-tree")) {
                        JobTreeTypeDef jobTreeDef = (JobTreeTypeDef) page.getDef().getTypeDef("job-tree");
                        jobTreeDef.getJobRunner().cancelJobs();
                        isExecuting = true;
                    } 
                    

                    // Let the user know that the upgrade is being looked into...
                    getWindow().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));            
                } catch (JobPropertyNotFound ex) {
                	// A missing job property is logged, and the method then returns false, so the
                	// frame is disposed.
                	DBMTLogger.warn(ex.getLocalizedMessage());
                }  catch (InvalidWizardPageData e) {
                    DBMTLogger.warn(Channel.DEV, "Unable to find top page: " + topPage());
                }
                finally {
                    // Unset the wait cursor.
                    getWindow().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));   
                }
                return isExecuting;
            }
            
        };
    }

    @Override
    protected Action createFinishAction() {
        return new ASyncActionCompltedAction(WizardNavigationAction.FINISH) {

            private static final long serialVersionUID = -5570265085331320711L;
            
            // Finish never rolls back, so the frame is always disposed after accept() is recorded.
            protected boolean executeRollback() {
                return false;
            }
            
            protected void updateState() {
                DefaultFrameGuiWizardRunner.this.accept();
            }
        };
    }
    
    /**
     * Make the current thread wait until m_userHasFinished is set to true. 
     */
    private void waitForUserToAccept() {
        
        // The helper thread exits only once the flag is true, and interrupts are ignored by the
        // loop.
        Thread waitingThread = new Thread( new Runnable() {

            public void run() {
               
                boolean finished = false;
                synchronized(m_sychLock) {
                    finished = m_userHasFinished;
                }
                
                while( !finished ) {
                    try {
                        synchronized (m_sychLock) {
                          // Uses a timed wait so the flag is re-read even if notify arrived before
                          // this wait began.
                          m_sychLock.wait( CHECK_TIME_IN_MILLIS );
                        }
                    }
                    catch( InterruptedException e ) {}
                    
                    synchronized(m_sychLock) {
                        finished = m_userHasFinished;
                    }
                }
            }
        });
        
        synchronized (m_sychLock)
        {
           // Cleared before the thread starts so a flag left over from an earlier run cannot end
           // the wait at once.
           m_userHasFinished = false;
        }
        
        waitingThread.start(); 
       
           
        try {
            // Blocks the calling thread until the helper thread sees the flag.
            waitingThread.join();
        }
        catch (InterruptedException e) {}
    }

    private abstract class ASyncActionCompltedAction extends AbstractAction {

        public ASyncActionCompltedAction( WizardNavigationAction navAction ) {
            super( navAction.getName() );
        }
        
        /**
         * Update the runner to the state that represents this kind of action.
         */
        protected abstract void updateState();
        
        protected abstract boolean executeRollback();
        
        /**
         * updateState runs before the flag is set, so isAccept already holds the outcome when
         * invokeWindow resumes.
         */
        public void actionPerformed( ActionEvent arg0 ) {
            //prime the runner for the user input
            updateState();
            
            //notify the waiting thread that the user has provided input
            synchronized( m_sychLock ) {
                m_userHasFinished = true;
                m_sychLock.notify();
            }
           
            //if we don't need to rollback the dialogs jobs, nuke the window
            if(!executeRollback()) {
                // Disposal is skipped while a rollback is running, which leaves the window
                // available.
                m_frame.dispose();
            }
        }
    }
}
