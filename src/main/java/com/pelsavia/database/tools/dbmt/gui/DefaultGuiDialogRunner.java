package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.actions.DialogNavigationAction;
import com.pelsavia.database.tools.dbmt.actions.InteractorData;
import com.pelsavia.database.tools.dbmt.actions.InteractorDataError;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public class DefaultGuiDialogRunner
extends GuiDialogRunner {
    private static final String DISMISS_DIALOG_ACTION = "DismissDialog";

    //components
    private JPanel m_panel;
    private JPanel m_buttonPanel;
    private Action m_cancelAction;
    private JButton m_okButton;
    private JButton m_cancelButton;

    private JDialog m_dialog;

    //state variables
    private boolean m_isAccept;

    /**
     * m_isAccept starts false so closing the dialog without OK counts as a cancel.
     */
    public DefaultGuiDialogRunner(InteractorData data, String actionPath) {
        super(data, actionPath);

        m_panel = new JPanel();
        m_buttonPanel = new JPanel(new FlowLayout());
        m_cancelAction = new CancelAction();
        m_okButton = new JButton(new OKAction());
        m_cancelButton = new JButton(m_cancelAction);

        m_dialog = new JDialog();

        m_isAccept = false;

        initialize();
    }

    /**
     * Initialize the dialog, building the layout and setting up the
     * components.
     */
    private void initialize() {

        m_dialog.setLayout(new BorderLayout());
        m_dialog.getContentPane().add(m_panel, BorderLayout.CENTER);
        m_dialog.getContentPane().add(m_buttonPanel, BorderLayout.SOUTH);

        // The dialog is centred on the application's main frame.
        m_dialog.setLocationRelativeTo(ApplicationUI.inst().getMainFrame());

        //set up the ESC keystroke to dismiss the dialog
        m_dialog.getRootPane()
        .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
        .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
             DISMISS_DIALOG_ACTION);

        // ESC maps to the same action as the Cancel button, so it also leaves m_isAccept false.
        m_dialog.getRootPane().getActionMap().put(DISMISS_DIALOG_ACTION,
             m_cancelAction);


        ApplicationUI.setIcon(m_dialog.getOwner());

        //set the default button so that the ok button gets highlighted
        m_dialog.getRootPane().setDefaultButton(getButton(DialogNavigationAction.OK));
    }

    public JButton getButton( DialogNavigationAction action ) {
        if( action == DialogNavigationAction.OK ) {
            return m_okButton ;
        }
        else if( action == DialogNavigationAction.CANCEL ) {
            return m_cancelButton ;
        }
        else {
            // Any action other than OK or CANCEL has no button in this dialog.
            return null;
        }
    }

    public JDialog getDialog() {
        return m_dialog;
    }

    public boolean isAccept() {
        return m_isAccept;
    }

    /**
     * Both panel getters return the same panel.
     */
    public JPanel getContainerPanel() {
        return m_panel;
    }

    public JPanel getContentPanel() {
        return m_panel;
    }

    public JPanel getButtonPanel() {
        return m_buttonPanel;
    }

    public void setPageSize(Dimension size) {
        m_panel.setPreferredSize(size);
    }


    /**
     * Dismisses the dialog when Cancel button is pressed.
     */
    private class CancelAction
    extends AbstractAction {

        private static final long serialVersionUID = 8622502021087470545L;

        public CancelAction() {
            super(DialogNavigationAction.CANCEL.getName());
            putValue(
                AbstractAction.SHORT_DESCRIPTION,
                DialogNavigationAction.CANCEL.getDesc());
        }

        public void actionPerformed(ActionEvent e) {
            //user terminated dialog, so don't commit any changes
            m_isAccept = false;
            m_dialog.dispose();
        }
    }

    /**
     * Dismisses the dialog when OK button is pressed and the action accepts the data.
     */
    private class OKAction
    extends AbstractAction {

        private static final long serialVersionUID = 4502501325098400561L;

        public OKAction() {
            super(DialogNavigationAction.OK.getName());
            putValue(
                AbstractAction.SHORT_DESCRIPTION,
                DialogNavigationAction.OK.getDesc());
        }

        public void actionPerformed(ActionEvent e) {
            try {
                //ask interactor if dialog is okay to exit
                String errorMessage = getAction().canAccept(getData());
                // A null message from canAccept means the data is accepted and the dialog may
                // close; only then is the dialog accepted.
                if (errorMessage == null) {
                    m_isAccept = true;
                    m_dialog.dispose();
                } else {
                    // Errors. Complain to the user.
                    displayMessage(errorMessage);
                }
            } catch (InteractorDataError error) {
                displayMessage(error.getLocalizedMessage());
            }

        }
    }


    public void displayMessage(String message) {
        JOptionPane.showMessageDialog(getDialog(), message, "ERROR", JOptionPane.ERROR_MESSAGE);
    }


}
