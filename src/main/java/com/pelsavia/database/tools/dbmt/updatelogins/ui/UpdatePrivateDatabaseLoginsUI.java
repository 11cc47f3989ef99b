package com.pelsavia.database.tools.dbmt.updatelogins.ui;

import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.tools.dbmt.DBMTException;
import com.pelsavia.database.tools.dbmt.updatelogins.PrivateDatabaseLoginsTableModel;
import com.pelsavia.database.tools.dbmt.updatelogins.UpdatePrivateDabaseLoginsModel;
import com.pelsavia.database.tools.dbmt.updatelogins.UpdatePrivateDatabaseLogins;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class UpdatePrivateDatabaseLoginsUI 
    implements PrivateDatabaseLoginsTableModel.PrivateDatabaseLoginsTableModelListener
{
    private static final String DK_SHADOW_COLOR_NAME = "controlDkShadow";
    private static final String LT_HILITE_COLOR_NAME = "controlLtHighlight";

    /**
     * Read once when the class loads, so a look and feel set later does not change these colors;
     * either may be null if the key is undefined.
     */
    private static Color SHADOW_COLOR = UIManager.getColor( DK_SHADOW_COLOR_NAME);
    private static Color HILIGHT_COLOR = UIManager.getColor( LT_HILITE_COLOR_NAME);

    private final UpdatePrivateDabaseLoginsModel m_model;
    
    /**
     * Contains the various navigation buttons
     */
    private final NavigationButton m_btnNext = new NavigationButton( NavigationOperation.NEXT);
    private final NavigationButton m_btnPrevious = new NavigationButton( NavigationOperation.PREV);
    private final NavigationButton m_btnSave = new NavigationButton( NavigationOperation.SAVE);    
    private final NavigationButton m_btnCancel = new NavigationButton( NavigationOperation.CANCEL);
    private final NavigationButton m_btnOK = new NavigationButton( NavigationOperation.OK);
    private final NavigationButton m_btnUndo = new NavigationButton( NavigationOperation.UNDO);        

    /**
     * Array of all buttons
     */
    private final NavigationButton[] m_navigationButtons =
    {
        m_btnNext,
        m_btnPrevious,
        m_btnSave,
        m_btnUndo,
        m_btnCancel,        
        m_btnOK
    };
    
    /**
     * Top level header components.
     */
    private final JLabel m_lblTitle = new JLabel( 
        StringLocalizer.get(
            "dbmt.update.private.database.header."+UpdatePrivateDabaseLoginsModel.INITIAL_PAGE+".title"));
    private final JLabel m_lblDescription = new JLabel(
        StringLocalizer.get(
            "dbmt.update.private.database.header."+UpdatePrivateDabaseLoginsModel.INITIAL_PAGE+".desc"));
    
    /** 
     * Main UI for this tool 
     */
    public JFrame m_root = new JFrame();

    private final DatabaseConnectionPanel m_connectionPanel;
    private final LoginTablePanel m_loginsPanel;    
    
    private final JPanel m_contentPanel = new JPanel();
    private final CardLayout m_pageCardLayoutManager = new CardLayout();

    /**
     * Toggles the enabled state of a navigation button.
     * 
     * @param op navigation button operation
     * @param enabled true to enable the button, false to disable the button
     */
    public void setNavButtonEnabled(
        NavigationOperation op,
        boolean enabled)
    {
        NavigationButton btn = null;        
        if (op == NavigationOperation.NEXT)
        {
            btn = m_btnNext;
        }
        if (op == NavigationOperation.PREV)
        {
            btn = m_btnPrevious; 
        }
        if (op == NavigationOperation.SAVE)
        {
            btn = m_btnSave; 
        }
        if (op == NavigationOperation.CANCEL)
        {
            btn = m_btnCancel; 
        }
        if (op == NavigationOperation.OK)
        {
            btn = m_btnOK; 
        }
        if (op == NavigationOperation.UNDO)
        {
            btn = m_btnUndo; 
        }

        // btn stays null for any op not matched above, so this throws NullPointerException; a new
        // NavigationOperation needs its own branch here.
        btn.setEnabled( enabled);
    }
        
    /**
     * ctor
     * @param model
     */
    public UpdatePrivateDatabaseLoginsUI( UpdatePrivateDabaseLoginsModel model)
    {
        m_model = model;
        m_connectionPanel = new DatabaseConnectionPanel( model, this);
        m_loginsPanel = new LoginTablePanel( model, this);
        // track when the table model is in a state where it can be saved.
        model.getTableModel().addListener( this);
    }

    @Override
    public void dataUpdated()
    {
        // The enablement of the save button is determined by the state of the
        // table model (a.k.a.: is there anything to be saved)
        boolean isSavable = m_model.getTableModel().isInSavableState(); 
        // Unlike setSaveUndoButtonState, this enables Save on savability alone, so Save can be
        // enabled with no pending edits until the next save, undo or page change resets it.
        m_btnSave.setEnabled( isSavable);
    }

    /**
     * Initialize the UI components for this tool.
     */
    public UpdatePrivateDatabaseLoginsUI initialize()
    {
        initializeUI();
        return this;
    }

    
    /**
     * Initializes the UI.
     */
    private void initializeUI()
    {
        // Read and set out base layout of the window.
        layoutRootPane( m_root.getRootPane().getContentPane());
        
        // navigation buttons
        m_btnNext.addActionListener( new NextButtonActionListener());
        m_btnPrevious.addActionListener( new PrevButtonActionlistener());
        m_btnCancel.addActionListener( new CancelButtonActionlistener());
        m_btnSave.addActionListener( new SaveButtonActionlistener());
        m_btnUndo.addActionListener( new UndoButtonActionlistener());
        m_btnOK.addActionListener( new OKButtonActionlistener());
        
        m_connectionPanel.initialize();
        m_loginsPanel.initialize();
        
        // Runs last because it looks up the top page in m_panelMap, which is filled by
        // layoutRootPane, and because panels are initialized before their showButton answers are
        // read.
        resetButtons();
    }

    /**
     * Configures aspects of the rootpane of the main UI.
     * @param container root content panel
     */
    private void layoutRootPane( Container container)
    {
        container.setLayout( new BorderLayout());
        m_contentPanel.setLayout( m_pageCardLayoutManager);
        
        // Content Panel
        layoutContent( m_contentPanel, this);
        
        // Nav Panel
        final JPanel navPanel = new JPanel();
        layoutNavPanel( navPanel, m_navigationButtons);
    
        // Header Panel
        final JPanel headerPanel = new JPanel();
        layoutHeaderPanel( headerPanel, m_lblTitle, m_lblDescription);
        
        // Place the panels in the root container
        container.add( navPanel, BorderLayout.SOUTH);
        container.add( headerPanel, BorderLayout.NORTH);
        container.add( m_contentPanel, BorderLayout.CENTER);
        
    }
        
    /**
     * Creates, configures, and layouts out the contents of the content panel.
     * 
     * @param contentPanel content panel.
     * @param ui primary ui for this wizard
     */
    private void layoutContent( 
        JPanel contentPanel, 
        UpdatePrivateDatabaseLoginsUI ui)
    {
        // The order of adding decides the card shown first, since CardLayout shows the first added
        // component until show is called.
        addContentPanel( contentPanel, ui.m_connectionPanel);
        addContentPanel( contentPanel, ui.m_loginsPanel);
    }
    
    /**
     * Adds the specified content panel to the card layout manager.
     * @param contentPanel top level wrapper JPanel for the card layout manager.
     * @param componentPanel component panel to be added.
     */
    private void addContentPanel( 
        JPanel contentPanel, 
        ComponentPanel componentPanel)
    {
        // The card is named by getPanelIdentifier, and the same panel is registered in the model
        // so that page ids from the model can be looked up in m_panelMap and shown with the card
        // layout.
        contentPanel.add( componentPanel.root, componentPanel.getPanelIdentifier());
        m_model.addPanel( componentPanel);
    }
        
    // GENERIC STATIC UTILS
    
    /**
     * Configures the provided header panel.
     * @param hdrPanel header panel to be configured.
     * @param lblTitle label use for the header panel's title text.
     * @param lblDescription label use for the header panel's description.
     */
    private static void layoutHeaderPanel( 
        JPanel hdrPanel,
        JLabel lblTitle,
        JLabel lblDescription)
    {
        Font lblTitleFont = lblTitle.getFont();
        lblTitle.setForeground( UIManager.getColor("TextArea.foreground"));
        lblTitle.setBorder( BorderFactory.createEmptyBorder( 0,0,10,0));
        lblTitleFont = lblTitleFont.deriveFont( 18f).deriveFont( Font.BOLD);
        lblTitle.setFont( lblTitleFont);
        lblDescription.setForeground( UIManager.getColor( "TextArea.foreground"));
        hdrPanel.setBackground( UIManager.getColor( "TextArea.background"));
        hdrPanel.setLayout(new BorderLayout());
        hdrPanel.add( lblTitle, BorderLayout.NORTH);
        hdrPanel.add( lblDescription, BorderLayout.CENTER);
        // A 1 pixel highlight line over a 1 pixel shadow line along the bottom forms an etched
        // separator, and the empty border then adds 10 top, 20 left and 6 bottom pixels of
        // padding.
        final Border shadowBorder = BorderFactory.createMatteBorder( 0, 0, 1, 0, SHADOW_COLOR); 
        final Border hilightBorder = BorderFactory.createMatteBorder( 0, 0, 1, 0, HILIGHT_COLOR);
        final Border bevelBorder = BorderFactory.createCompoundBorder( hilightBorder, shadowBorder);
        final Border spacingBorder = BorderFactory.createEmptyBorder( 10, 20, 6, 0);
        hdrPanel.setBorder( BorderFactory.createCompoundBorder( bevelBorder, spacingBorder));
    }
    
    /**
     * Configures the provided navigation panel.
     * @param navPanel navigation panel being configured
     * @param btns array of navigation buttons that will be added
     */
    private static void layoutNavPanel( 
        JPanel navPanel, 
        NavigationButton[] btns)
    {
        // line border to separate the panel
        Border shadowBorder = BorderFactory.createMatteBorder( 1, 0, 0, 0, SHADOW_COLOR); 
        Border hilightBorder = BorderFactory.createMatteBorder( 1, 0, 0, 0, HILIGHT_COLOR);
        // Shadow over highlight along the top, the reverse of the header, so the etched line reads
        // the same way at both edges of the content.
        Border bevelBorder = BorderFactory.createCompoundBorder( shadowBorder, hilightBorder);
        Border spacingBorder = BorderFactory.createEmptyBorder( 10, 20, 6, 0);
        navPanel.setBorder( BorderFactory.createCompoundBorder( bevelBorder, spacingBorder));
        
        // Buttons are right aligned in array order, so the order of m_navigationButtons is the
        // order on screen: Next, Previous, Save, Undo, Cancel, OK.
        navPanel.setLayout( new FlowLayout(FlowLayout.RIGHT));
        for (NavigationButton b : btns)
        {
            b.setBorder( (Border) UIManager.getDefaults().get( "WizardButton.border"));
            // Only the first character of the localized mnemonic is used; an empty string throws
            // StringIndexOutOfBoundsException while the panel is built.
            b.setMnemonic( StringLocalizer.get( "dbmt.update.private.database.navigation."+b.op.id()+".mnemonic").charAt(0));
            navPanel.add( b);
        }
    }
    
    private void advance( String nextPage)
    {
        // The card is switched before the model advances; both take the same page id, so they must
        // agree on the names used in m_panelMap.
        m_pageCardLayoutManager.show( m_contentPanel, nextPage);
        m_model.advance( nextPage);
    }    
    
    /**
     * Ensures the navigation buttons are configured appropriately for the wizard
     * panel that is the current focus.
     */
    private void resetButtons()
    {
        // Assumes the top page was registered through addContentPanel; a page id missing from
        // m_panelMap gives a null panel and a NullPointerException in the loop.
        ComponentPanel panel = m_model.m_panelMap.get( m_model.topPage());
        for (NavigationButton b : m_navigationButtons)
        {
            // Every button is shown or hidden per page; enabled state is set separately for Save
            // and Undo only.
            b.setVisible( panel.showButton( b.op));
        }
        setSaveUndoButtonState();
    }

    public void setSaveUndoButtonState()
    {
        boolean editsPending = m_model.areEditsPending();
        boolean isSavable = m_model.getTableModel().isInSavableState(); 
        
        // Save needs both pending edits and a table model that reports itself savable; Undo needs
        // only pending edits.
        m_btnSave.setEnabled( editsPending && isSavable);
        m_btnUndo.setEnabled( editsPending);        
    }
    
    // INNER CLASSES
    private final class NextButtonActionListener implements ActionListener
    {
        /**
         * {@inheritDoc}
         */
        @Override
        public void actionPerformed( ActionEvent evt)
        {
            String thisPage = m_model.topPage();
            String nextPage = m_model.nextPage( thisPage);

            try
            {
                // onExit runs on the current page before onEnter on the next; if either throws
                // DBMTException the message is shown and the wizard stays on the current page with
                // no card, model or header change.
                m_model.m_panelMap.get( thisPage).onExit( m_model);
                m_model.m_panelMap.get( nextPage).onEnter( m_model);
            }
            catch( DBMTException e)
            {
                String msg = e.getLocalizedMessage();
                JOptionPane.showMessageDialog( m_contentPanel, msg);
                return;
            }
                
            // Only reached when both exit and enter succeeded, so the card shown and the model's
            // page stack move together.
            advance( nextPage);
            resetButtons();
            // Header keys are built from the page id, e.g. a page "x" reads
            // "dbmt.update.private.database.header.x.title".
            m_lblTitle.setText( StringLocalizer.get( "dbmt.update.private.database.header."+nextPage+".title"));
            m_lblDescription.setText( StringLocalizer.get( "dbmt.update.private.database.header."+nextPage+".desc"));
        }
    } // class NextButtonActionListener
        
    private final class PrevButtonActionlistener implements ActionListener
    {
        /**
         * {@inheritDoc}
         */
        @Override
        public void actionPerformed( ActionEvent e)
        {
            // The model is reverted first so that topPage below already names the previous page;
            // the card, buttons and header are then driven from that page.
            m_model.revert();
            
            String newPage = m_model.topPage();
            ComponentPanel newPanel = m_model.m_panelMap.get( newPage);
            // onUndo replaces onEnter when going back, so the panel can drop what it set up on the
            // way forward.
            newPanel.onUndo( m_model);
            
            m_pageCardLayoutManager.show( m_contentPanel, newPage);
            resetButtons();
            m_lblTitle.setText( StringLocalizer.get( "dbmt.update.private.database.header."+newPage+".title"));
            m_lblDescription.setText( StringLocalizer.get( "dbmt.update.private.database.header."+newPage+".desc"));
        }
    } // class PrevButtonActionlistener
    
    private final class CancelButtonActionlistener implements ActionListener
    {
        /**
         * {@inheritDoc}
         */
        @Override
        public void actionPerformed( ActionEvent e)
        {
            // Disposes the window before exit so nothing is left on screen while the tool shuts
            // down.
            m_root.dispose();
            UpdatePrivateDatabaseLogins.exit();
        }
    } // class CancelButtonActionlistener

    private final class SaveButtonActionlistener implements ActionListener
    {
        /**
         * {@inheritDoc}
         */
        @Override
        public void actionPerformed( ActionEvent e)
        {
            m_model.saveStateToDatabase();
            // Button state is recomputed after saving because areEditsPending is expected to
            // change once the state is written.
            setSaveUndoButtonState();
        }
    } // class SaveButtonActionlistener

    private final class UndoButtonActionlistener implements ActionListener
    {
        /**
         * {@inheritDoc}
         */
        @Override
        public void actionPerformed( ActionEvent e)
        {
            m_model.undoLastChange();
            setSaveUndoButtonState();
        }
    } // class UndoButtonActionlistener

    private final class OKButtonActionlistener implements ActionListener
    {
        /**
         * {@inheritDoc}
         */
        @Override
        public void actionPerformed( ActionEvent e)
        {
            // The state is saved before the frame is disposed and the tool exits, so edits are
            // written on OK; Cancel skips this save. Like Save, OK writes only a savable table.
            if (!m_model.getTableModel().isInSavableState()) return;
            m_model.saveStateToDatabase();
            m_root.dispose();
            UpdatePrivateDatabaseLogins.exit();
        }
    } // class OKButtonActionlistener
    
    /**
     * A button bound to one fixed operation; op is what resetButtons asks each panel about.
     */
    private final class NavigationButton extends JButton
    {
        private static final long serialVersionUID = -5808643922820705538L;

        public final NavigationOperation op;

        /**
         * Navigation button constructor. Handles translating the op to a localize button title.
         * 
         * @param op navigation button operation.
         */
        private NavigationButton( NavigationOperation op)
        {
            // The button title key is built from op.id(), the same id used for the mnemonic key in
            // layoutNavPanel.
            super( StringLocalizer.get( "dbmt.update.private.database.navigation." + op.id()+".title"));
            this.op = op;
        }
    } // class NavigationButton
    
} // class UpdatePrivateDatabaseLoginsUI
