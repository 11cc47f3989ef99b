package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.actions.BaseWizardRunner;
import com.pelsavia.database.tools.dbmt.actions.DataChangedListener;
import com.pelsavia.database.tools.dbmt.actions.FieldTester;
import com.pelsavia.database.tools.dbmt.actions.InteractorData;
import com.pelsavia.database.tools.dbmt.actions.InteractorDataError;
import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;
import com.pelsavia.database.tools.dbmt.actions.WizardNavigationAction;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Base of the Swing wizard runners. It shows the page on top of the page stack and keeps the
 * navigation buttons in step with the page's data; the subclasses supply the window, the buttons
 * and their actions, which push and pop pages and call setPage.
 */
public abstract class GuiWizardRunner extends BaseWizardRunner
{
    /**
     * Layout used for pages with no registered layout, and when a layout class cannot be loaded.
     */
    public static final PageLayoutLogic DEFAULT_LAYOUT = new StandardWizardLayoutLogic();

    /**
     * The stock actions that move forward; a page shows at most one of them.
     */
    private static final WizardNavigationAction[] PROCEED_ACTIONS = {WizardNavigationAction.NEXT,
            WizardNavigationAction.INSTALL, WizardNavigationAction.UPGRADE, WizardNavigationAction.CREATE};

    /**
     * These three always describe the same page, since setPage assigns them together.
     */
    private InteractorPage m_page;
    private String m_pageId;
    private InteractorData m_pageData;

    /**
     * Re-checks the buttons on every change of the shown page's data; changes can come from job
     * threads, so the check runs on the event thread.
     */
    private final DataChangedListener m_dataListener = new DataChangedListener()
    {
        @Override
        public void onDataChanged(InteractorData data, String field)
        {
            if (SwingUtilities.isEventDispatchThread())
            {
                updateButtons();
            }
            else
            {
                SwingUtilities.invokeLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        updateButtons();
                    }
                });
            }
        }
    };

    public GuiWizardRunner(WizardInteractorData data, String actionPath)
    {
        super(data, actionPath);
    }

    protected abstract InteractorPage createNewPage();

    public abstract boolean isAccept();

    public abstract JButton getButton(WizardNavigationAction stock);

    public abstract JLabel getTitleLabel();

    public abstract JTextComponent getDescriptionLabel();

    protected abstract JButton getDefaultButton();

    protected abstract Container getContentPane();

    protected abstract JRootPane getRootPane();

    protected abstract Window getIconTarget();

    public abstract Window getWindow();

    /**
     * Shows the window and returns once the user has finished or cancelled.
     * 
     * @return true if the wizard was finished
     */
    protected abstract boolean invokeWindow();

    protected abstract void setTitle(String titleString);

    /**
     * Pushes and prepares the start page, shows it and runs the window.
     */
    @Override
    protected boolean performWizardAction()
    {
        // The title is set before the window is shown.
        setTitle(getData().getName());

        String start = getData().getStart();
        // Pushed before preparing, so the start page is on top of the stack during preparePage.
        pushPage(start);
        try
        {
            getAction().preparePage(this, getData(), m_jobProps, start);
        }
        catch (InteractorDataError e)
        {
            DBMTLogger.error(Channel.USER, e.getLocalizedMessage(), e);
            displayMessage(e.getLocalizedMessage());
            // When preparation fails the window is never shown and the wizard counts as not
            // finished.
            return false;
        }
        // Shown only after preparing, so the layout and buttons see the prepared data.
        setPage(start);

        return invokeWindow();
    }

    /**
     * Replaces the shown page with a new page for pageId, laid out from the layout registered for
     * this action and page, and sets the header and the buttons from the page's data.
     */
    protected void setPage(String pageId)
    {
        InteractorData pageData;
        try
        {
            pageData = getData().getPageData(pageId);
        }
        catch (InteractorDataError e)
        {
            // A page whose data cannot be read is not shown; the current page and buttons stay as
            // they were.
            DBMTLogger.error(Channel.DEV, e.getLocalizedMessage());
            displayMessage(e.getLocalizedMessage());
            return;
        }

        // The same listener object is moved from the old page's data to the new one, so only the
        // shown page's changes update the buttons.
        if (m_pageData != null)
            m_pageData.removeDataChangedListener(m_dataListener);

        InteractorPage page = createNewPage();
        LayoutManager.getWizardLayout(getActionPath(), pageId).layoutPanel(pageData, page);

        Container content = getContentPane();
        // The old panel is removed so the content pane holds only one page panel in its center.
        if (m_page != null)
            content.remove(m_page.getContainerPanel());
        content.add(page.getContainerPanel(), BorderLayout.CENTER);

        // Assigned before updateButtons, which reads m_pageId and m_pageData.
        m_page = page;
        m_pageId = pageId;
        m_pageData = pageData;

        getTitleLabel().setText(pageData.getTitle());
        getDescriptionLabel().setText(pageData.getDesc());

        // Attached only after the fields point at the new page, so a change event updates the
        // buttons for that page.
        pageData.addDataChangedListener(m_dataListener);
        updateButtons();

        // Needed after swapping a child of a container that is already shown, or the new page is
        // not laid out or painted.
        content.validate();
        content.repaint();
        // Called after validate, so the preferred size includes the new page.
        growWindowToFit();
    }

    /**
     * Prev needs a page to go back to and the page's back flag, Cancel the page's cancel flag.
     * Only the proceed button the page names is shown, and only when there is a next page; it is
     * enabled when the forward validators pass. Finish is shown on finishable pages and enabled
     * when the page's finish validators pass (on a commit page, the forward validators too).
     */
    private void updateButtons()
    {
        // Copied to locals so that one update works on a single page.
        String pageId = m_pageId;
        InteractorData pageData = m_pageData;
        // Before the first setPage there is no page and nothing to update.
        if (pageId == null)
            return;

        WizardInteractorData data = getData();
        // Computed once and used both for the proceed button and, on a commit page, for Finish.
        boolean canLeave = passes(data.getNextValidators(pageId), pageData);

        getButton(WizardNavigationAction.PREV).setEnabled(!firstPage() && data.canPrevious(pageId));
        getButton(WizardNavigationAction.CANCEL).setEnabled(pageData.isCancel());

        // Several stock actions may share one button, so all are hidden before one is shown.
        for (WizardNavigationAction action : PROCEED_ACTIONS)
        {
            getButton(action).setVisible(false);
        }
        // A last page shows no proceed button at all.
        if (data.getNextPage(pageId) != null)
        {
            // The page names the stock action that moves it forward, e.g. INSTALL instead of NEXT.
            JButton proceed = getButton(data.getPageNext(pageId));
            proceed.setVisible(true);
            proceed.setEnabled(canLeave);
        }

        JButton finish = getButton(WizardNavigationAction.FINISH);
        finish.setVisible(data.canFinish(pageId));
        // Example: on a commit page, Finish stays disabled until both the finish and the forward
        // validators pass.
        finish.setEnabled(passes(pageData.getFinishValidators(), pageData)
                && (!data.isCommit(pageId) || canLeave));

        // Set again on every update, after visibility and enabling are settled.
        getRootPane().setDefaultButton(getDefaultButton());
    }

    /**
     * A tester that throws is logged and does not block, as in GuiDialogRunner.
     */
    private static boolean passes(Iterable<FieldTester> testers, InteractorData pageData)
    {
        // With no testers the check passes.
        for (FieldTester tester : testers)
        {
            try
            {
                if (!tester.doTest(pageData))
                    return false;
            }
            catch (InteractorDataError e)
            {
                // A tester that throws counts as passed, and the remaining testers still run.
                DBMTLogger.error(Channel.USER, e.getLocalizedMessage());
            }
        }
        return true;
    }

    /**
     * A shown window is enlarged when the new page needs more room; it is never shrunk.
     */
    private void growWindowToFit()
    {
        Window window = getWindow();
        if (window == null || !window.isShowing())
            return;

        Dimension preferred = window.getPreferredSize();
        Dimension size = window.getSize();
        // Each dimension only grows: a preferred size of 600x400 on a 500x500 window gives
        // 600x500.
        if (preferred.width > size.width || preferred.height > size.height)
        {
            window.setSize(Math.max(preferred.width, size.width), Math.max(preferred.height, size.height));
            window.validate();
        }
    }

    @Override
    public void displayMessage(String message)
    {
        // Modal, so it blocks until the user closes the message; with a null window JOptionPane
        // uses its default frame.
        JOptionPane.showMessageDialog(getWindow(), message);
    }
}
