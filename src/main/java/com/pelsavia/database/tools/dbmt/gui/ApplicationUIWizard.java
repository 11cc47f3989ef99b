/*
 * Builds a wizard workspace that sits inside the application's main frame and supplies
 * GuiWizardRunner with its pieces: a title label and description area on top, a scrollable content
 * panel in the middle and a row of navigation buttons at the bottom. invokeWindow hands the
 * workspace to the ApplicationUI, then starts a background thread that polls a finished flag
 * guarded by m_sychLock. It returns the result of isAccept without waiting for that thread.
 * Message dialogs, the icon target, the root pane and the window all come from the same main
 * frame.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.actions.WizardInteractorData;
import com.pelsavia.database.tools.dbmt.actions.WizardNavigationAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.JTextComponent;

public class ApplicationUIWizard extends GuiWizardRunner
{
    /**
     * Supplies the main frame used for message dialogs, the window, the icon target and the root
     * pane, and receives the workspace in invokeWindow.
     */
    private final ApplicationUI m_ui;
    /**
     * Holds every Swing component of the wizard; the outer class reaches it only through
     * m_workspace and hands its title label, description area, content pane and buttons to the
     * runner.
     */
    private class WizardWorkspace extends AbstractWorkspace
    {
        private final JPanel      m_rootPanel   = new JPanel( );
        private final JPanel      m_contentPane = new JPanel( );
        
        /**
         * Text area shown under the title in the info panel; the placeholder text stays until the
         * runner replaces it through getDescriptionLabel.
         */
        private final JTextComponent    m_descTextComponent 
                                                = new JTextArea( "This is a description" );
        
        private final JLabel             m_titleLabel =  new JLabel("This is a title");
        
        /**
         * The next button's action is built for NEXT, so its label is NEXT's name;
         * getNavigationButton also returns this one button for INSTALL, CREATE and UPGRADE.
         */
        private final JButton      m_nextButton  = new JButton(new ProceedAction(WizardNavigationAction.NEXT));
        private final JButton      m_prevButton  = new JButton(new BackupAction());
        private final JButton      m_finshButton = new JButton(new FinishAction());
        private final JButton      m_cancelButton= new JButton(new CancelAction());
        
        /**
         * Base for the four button actions; it passes the navigation action's name to
         * AbstractAction, which makes that name the button's text.
         */
        private abstract class WizardButtonAction extends AbstractAction
        {
        	private static final long serialVersionUID = -7492987770233792032L;

        	public WizardButtonAction(WizardNavigationAction navAction)
        	{
        		super(navAction.getName());
        	}
        }
        
        private class CancelAction extends WizardButtonAction
        {
        	private static final long serialVersionUID = -4520398620938072096L;

        	public CancelAction()
        	{
        		super(WizardNavigationAction.CANCEL);
        	}
        	/**
			 * {@inheritDoc}
			 */
			@Override
			public void actionPerformed(ActionEvent e)
			{
			}
        }
        
        private class ProceedAction extends WizardButtonAction
        {
        	private static final long serialVersionUID = 6878287501722503492L;

        	public ProceedAction(WizardNavigationAction navAction)
        	{
        		super(navAction);
        	}

			/**
			 * {@inheritDoc}
			 */
			@Override
			public void actionPerformed(ActionEvent e)
			{
			}
        }
        
        private class BackupAction extends WizardButtonAction
        {
        	private static final long serialVersionUID = -7340799077782266170L;
        	
        	public BackupAction()
        	{
        		super(WizardNavigationAction.PREV);
        	}

			/**
			 * {@inheritDoc}
			 */
			@Override
			public void actionPerformed(ActionEvent e)
			{
			}
        }
        
        private class FinishAction extends WizardButtonAction
        {
        	private static final long serialVersionUID = -1452021194417860862L;
        	public FinishAction()
        	{
        		super(WizardNavigationAction.FINISH);
        	}

			/**
			 * {@inheritDoc}
			 */
			@Override
			public void actionPerformed(ActionEvent e)
			{
			}
        }
        
        /**
         * Assembles the layout: the content pane wrapped in a scroll pane in the center, the
         * navigation buttons south, and the title with its description north. The content pane
         * gets a BorderLayout, so a single component added to it without a constraint fills the
         * scrolled area.
         */
        public WizardWorkspace()
        {
            JPanel navButtonPanel = createNavButtonPanel( );
            JPanel infoPanel      = createInfoPanel();
            JScrollPane scrollPane = new JScrollPane(m_contentPane);
            m_rootPanel.setLayout( new BorderLayout( ) );
            m_rootPanel.add( scrollPane, BorderLayout.CENTER );
            m_rootPanel.add( navButtonPanel, BorderLayout.SOUTH );
            m_rootPanel.add( infoPanel,      BorderLayout.NORTH );
            
            m_contentPane.setBackground(Color.RED);
            m_contentPane.setLayout(new BorderLayout());
        }

        private JPanel createInfoPanel( )
        {
            JPanel panel = new JPanel( );
            panel.setBackground( Color.BLUE );
            panel.setLayout( new BorderLayout( ) );
            panel.add( m_titleLabel,       BorderLayout.NORTH );
            panel.add( m_descTextComponent, BorderLayout.CENTER );
            return panel;
        }

        private JPanel createNavButtonPanel( )
        {
            JPanel panel = new JPanel( );
            panel.setLayout( new BorderLayout( ) );
            panel.setBackground( Color.GREEN );
            
            // Non-opaque so the green outer panel shows behind the buttons; GridLayout(1, 4) puts
            // the four buttons in one row of equal widths, in the order next, previous, finish,
            // cancel.
            JPanel innerPanel = new JPanel( );
            innerPanel.setOpaque( false );
            innerPanel.setLayout( new GridLayout( 1, 4 ) );
            innerPanel.add(m_nextButton);
            innerPanel.add(m_prevButton);
            innerPanel.add(m_finshButton);
            innerPanel.add(m_cancelButton);
            
            // Placed EAST so the button row keeps its preferred width and sits at the right edge,
            // while the green panel spans the full width.
            panel.add( innerPanel, BorderLayout.EAST );
            
            return panel;
        }

        /**
         * Maps a navigation action to its button by identity comparison. NEXT, INSTALL, CREATE and
         * UPGRADE all yield the next button, while PREV, CANCEL and FINISH each yield their own
         * button. Any other value, null included, yields null; for example
         * getNavigationButton(UPGRADE) returns m_nextButton.
         */
        public JButton getNavigationButton(WizardNavigationAction action)
        {
        	if(action==WizardNavigationAction.NEXT)
        		return m_nextButton;
        	else if(action==WizardNavigationAction.INSTALL)
        		return m_nextButton;
        	else if(action==WizardNavigationAction.CREATE)
        		return m_nextButton;
        	else if(action==WizardNavigationAction.UPGRADE)
        		return m_nextButton;
        	else if (action == WizardNavigationAction.PREV)
        		return m_prevButton;
        	else if (action == WizardNavigationAction.CANCEL)
        		return m_cancelButton;
        	else if (action == WizardNavigationAction.FINISH)
        		return m_finshButton;
        	else
        		return null;
        }
        
        //  {@inheritDoc}
        public void connect(ApplicationUIState uiState)
        {
        }

        //  {@inheritDoc}
        public void disconnect( ApplicationUIState uiState )
        {
        }

        //  {@inheritDoc}
        public JComponent getRoot( )
        {
            
            return m_rootPanel;
        }
        
        //  {@inheritDoc}
        public void workspaceChanged(Workspace newWorkspace)
        {
        }

        public Container getContentPane()
        {
            return m_contentPane;
        }

        public JTextComponent getDescriptionLabel()
        {
            return m_descTextComponent;
        }

        public JLabel getTitleLabel()
        {
            return m_titleLabel;
        }
    }


    /**
     * Created once per wizard during field initialization, which runs after the GuiWizardRunner
     * constructor returns, so each call to invokeWindow reuses the same components.
     */
    private final WizardWorkspace m_workspace     = new WizardWorkspace( );
    /**
     * Flag polled by the waiting thread; the code here reads and writes it only inside m_sychLock
     * blocks.
     */
    private       boolean         m_userHasFinished  = false;
    private final Object          m_sychLock     = new Object( );

    public ApplicationUIWizard(WizardInteractorData wizardData, String actionPath, ApplicationUI ui)
    {
    	super(wizardData, actionPath);
        m_ui = ui;
    }

    /**
     * Shows a modal information dialog parented to the main frame; the call returns once the user
     * dismisses it.
     */
    public void displayMessage(String message)
    {
        JOptionPane.showMessageDialog( m_ui.getMainFrame(), message );
    }
    
    protected InteractorPage createNewPage()
    {
        return new GuiWizardRunnerPage( this );
    }

    /**
     * Delegates to the workspace, so an action the workspace does not map gives null.
     */
    public JButton getButton(WizardNavigationAction stock)
    {
        return m_workspace.getNavigationButton(stock);
    }

    protected Container getContentPane()
    {
        return m_workspace.getContentPane( );
    }

    /* (non-Javadoc)
     * @see com.pelsavia.database.tools.dbmt.gui.GuiWizardRunner#getDefaultButton()
     */
    protected JButton getDefaultButton()
    {
        // Reads the inner field directly; it is the same button that getButton returns for NEXT.
        return m_workspace.m_nextButton;
    }

    public JTextComponent getDescriptionLabel()
    {
        return m_workspace.getDescriptionLabel( );
    }

    /* (non-Javadoc)
     * @see com.pelsavia.database.tools.dbmt.gui.GuiWizardRunner#getIconTarget()
     */
    protected Window getIconTarget()
    {
        return m_ui.getMainFrame( );
    }

    /* (non-Javadoc)
     * @see com.pelsavia.database.tools.dbmt.gui.GuiWizardRunner#getRootPane()
     */
    protected JRootPane getRootPane()
    {
        return m_ui.getMainFrame().getRootPane( );
    }

    public JLabel getTitleLabel()
    {
        return m_workspace.getTitleLabel( );
    }

    public Window getWindow()
    {
        return m_ui.getMainFrame( );
    }

    /* (non-Javadoc)
     * @see com.pelsavia.database.tools.dbmt.gui.GuiWizardRunner#invokeWindow()
     */
    protected boolean invokeWindow()
    {
        // Swaps the wizard workspace into the application UI before the wait starts, then reports
        // the result of isAccept.
        m_ui.setWorkspace( m_workspace );
        waitForUserToAccept( );
        return isAccept( );
    }

    /**
     * Clears the finished flag, then starts a thread that reads it under the lock and loops until
     * it is true. The calling thread does not wait for that thread; it returns right after start.
     */
    private void waitForUserToAccept()
    {
        Thread waitingThread = new Thread( new Runnable( )
        {
            public void run()
            {
                boolean finished = false;
                synchronized( m_sychLock ){
                    finished = m_userHasFinished;
                }
                    
                while(!finished)
                {
                   try{
                       synchronized( m_sychLock )
                       {
                           // wait releases m_sychLock while it waits, so a thread that sets the
                           // flag under the same lock can proceed. The 100 ms timeout makes the
                           // loop recheck the flag about that often even without a notify.
                           m_sychLock.wait( 100 );
                       }
                   }
                   catch(InterruptedException ie)
                   {
                   }
                   
                    // Reread under the lock so an update made by another thread is seen; an
                    // interrupt caught above just leads to this recheck.
                    synchronized( m_sychLock )
                    {
                        finished = m_userHasFinished;
                     }
                }
            }
        } );
        
        synchronized( m_sychLock )
        {
            // Reset before start so a true value left from an earlier run cannot end the new wait
            // at once.
            m_userHasFinished = false;
        }
        
        waitingThread.start( );
    }

    public boolean isAccept()
    {
        return false;
    }

    protected void setTitle(String titleString)
    {
    	// The title text goes straight into the workspace's label at the top of the info panel.
    	m_workspace.getTitleLabel().setText(titleString);
    }
}
