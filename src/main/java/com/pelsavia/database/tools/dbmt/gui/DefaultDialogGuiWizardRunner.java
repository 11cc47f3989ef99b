package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.actions.InteractorData;
import com.pelsavia.database.tools.dbmt.actions.InteractorDataError;
import com.pelsavia.database.tools.dbmt.actions.InvalidWizardPageData;
import com.pelsavia.database.tools.dbmt.actions.JobTreeTypeDef;
import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;
import com.pelsavia.database.tools.dbmt.actions.WizardNavigationAction;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JRootPane;

/**
 * A simple modal dialog that uses the previously laid out the dialog components.
 *
 */
public class DefaultDialogGuiWizardRunner extends DefaultGuiWizardRunner {
    private final JDialog m_dialog;

    /**
     * DefaultWizard constructor
     * @param data The input data.
     * @param actionPath The action path for the dialog.
     */
    public DefaultDialogGuiWizardRunner(WizardInteractorData data,
            String actionPath) {
        // The superclass constructor runs before m_dialog is assigned, so nothing it calls may
        // reach the dialog; layoutDialog runs only after the field is set.
        super(data, actionPath);
        m_dialog = new JDialog();
        layoutDialog(data, actionPath);
    }

    @Override
    protected Window getIconTarget() {
        // The JDialog is built with no owner, so this returns Swing's shared hidden owner frame
        // rather than an application window.
        return m_dialog.getOwner();
    }

    @Override
    protected boolean invokeWindow() {
        // Packing before showing sizes the dialog to the laid-out pages.
        m_dialog.pack();
        m_dialog.setModal(true);
        // Because the dialog is modal, this call blocks until the dialog is disposed by Cancel or
        // Finish, so isAccept reflects the user's choice.
        m_dialog.setVisible(true);
        return isAccept();
    }

    @Override
    protected Container getContentPane() {
        return m_dialog.getContentPane();
    }

    @Override
    protected JRootPane getRootPane() {
        return m_dialog.getRootPane();
    }

    @Override
    protected void setTitle(String titleString) {
        m_dialog.setTitle(titleString);
    }

    @Override
    public JDialog getWindow() {
        return m_dialog;
    }

    @Override
    protected Action createCancleAction() {
        return new CancelAction(WizardNavigationAction.CANCEL);
    }

    @Override
    protected Action createFinishAction() {
        return new FinishAction(WizardNavigationAction.FINISH);
    }

    /**
     * This will cancel all the jobs that has been queued earlier; to cancel the jobs, it get the pages
     * data and tries to retrieve the job type definition if its defined in the page.
     */
    private class CancelAction
        extends AbstractAction {
        private static final long serialVersionUID = -3189148781292018917L;

        /**
         * Constructor
         * @param action The dialog navigation action the button represents
         */
        public CancelAction(WizardNavigationAction action) {
            super(action.getName());
        }

        /**
         * Cancel dialog, undoing every page back to the first one.
         * @param e Navigation event
         */
        public void actionPerformed(ActionEvent e) {
            try {
                cancelCurrentJobs();
                // Show the wait cursor while the pages are undone.
                getWindow().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                // Pages are popped one at a time until the first page remains, undoing each popped
                // page in reverse order of display.
                while (!firstPage()) {
                    // The name is captured before popPage so undoPage receives both the new top
                    // page and the page just left.
                    String topPage = topPage();
                    popPage();
                    try {
                        getAction().undoPage(getRunner(), getData(), m_jobProps, topPage(), topPage);
                    } catch (InteractorDataError error) {
                        // An undo failure is only logged so the remaining pages are still undone
                        // and the dialog still closes.
                        DBMTLogger.warn(Channel.USER, error.getLocalizedMessage());
                    }
                }
            } finally {
                // Unset the wait cursor.
                getWindow().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
            // Disposing after the finally block means the cursor is restored before the window
            // goes away; a runtime exception in the loop skips the dispose.
            getWindow().dispose();
        }

        /**
         * Cancels all the jobs that has been queued by the user.
         */
        private void cancelCurrentJobs() {
            //Get the current page being displayed
            try {
                InteractorData page = getData().getPageData(topPage());
                // Only pages that declare a "job-tree" field have a job runner whose queued jobs
                // can be cancelled.
                if (page.getDef().doesFieldExit("job-tree")) {
                    JobTreeTypeDef jobTreeDef =
                        (JobTreeTypeDef) page.getDef().getTypeDef("job-tree");
                    jobTreeDef.getJobRunner().cancelJobs();
                }
            } catch (InvalidWizardPageData e) {
                DBMTLogger.warn(Channel.DEV, "Unable to find top page: " + topPage());
            }
        }
    }

    /**
     * Finish button.
     */
    private class FinishAction
        extends AbstractAction {

        private static final long serialVersionUID = -4135256610091627735L;

        /**
         * Constructor
         * @param action The dialog navigation action the button represents
         */
        public FinishAction(WizardNavigationAction action) {
            super(action.getName());
        }

        /**
         * Try to finish the wizard.
         * @param e Navigation event
         */
        public void actionPerformed(ActionEvent e) {
            String errorMessage =
                getAction().tryToFinish(getRunner(), getData(), m_jobProps,
                        topPage());
            // A null message from tryToFinish means the wizard finished; any other value keeps the
            // dialog open and is shown to the user.
            if (errorMessage == null) {
                // No errors. Set the flag and close the window.
                DefaultDialogGuiWizardRunner.this.accept();
                getWindow().dispose();
            } else {
                // Errors. Complain to the user.
                displayMessage(errorMessage);
            }
        }
    }
}
