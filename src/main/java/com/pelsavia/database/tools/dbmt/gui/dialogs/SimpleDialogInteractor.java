package com.pelsavia.database.tools.dbmt.gui.dialogs;

import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * <p>
 * Base class to perform most of the common maintenance on the requirements of a dialog in the
 * DBMT. This object is used for dialogs that have a single "root" panel, two buttons: an OK button
 * on the right, a Close button to the left.
 * </p>
 * <p>
 * By default, the close button is set such that clicking on it will dispose of the dialog, 
 * and corresponding makes a call to setAccept(false). The OK clicking on the OK button will
 * likewise setAccept(true) and dispose of the dialog.
 * </p>
 */
public abstract class SimpleDialogInteractor<T> extends DialogInteractor<T> {
	
	//Default OK action.
	private AbstractAction m_okAction = new AbstractAction("OK") {

		private static final long serialVersionUID = 2017872719764653168L;
		
		public void actionPerformed(ActionEvent e) {
			DBMTLogger.info(Channel.DEV,"OK Called");
			// The accept flag is set before dispose so code that runs once the dialog closes
			// already sees the result.
			SimpleDialogInteractor.this.setAccept(true);
			SimpleDialogInteractor.this.getDialog().dispose();
		}
	};
	
	private AbstractAction m_closeAction = new AbstractAction("Close") {


		private static final long serialVersionUID = 7340950845616189376L;
		
		public void actionPerformed(ActionEvent e) {
			DBMTLogger.info(Channel.DEV,"Close Called");
			// Close records a rejection the same way before disposing, so the flag is false
			// whenever the dialog was dismissed by this button.
			SimpleDialogInteractor.this.setAccept(false);
			SimpleDialogInteractor.this.getDialog().dispose();
		}
	};
	
	private JButton m_okButton = new JButton(m_okAction);
	
	private JButton m_closeButton = new JButton(m_closeAction);
	
	//Root pane.
	private JPanel m_rootPane = new JPanel();
	
	/**
	 * Construct a new simple Dialog Interactor. The look of this base object is to have the root
	 * pane in the place of the primary content of the dialog. At the south of the dialog will be
	 * set to be a panel with a FlowLayout that has the buttons for this interactor in the panel.
	 */
	public SimpleDialogInteractor() {
		// The buttons go south and the root panel center of the same BorderLayout, so subclasses
		// fill getRootPane and the button row stays at the bottom.
		this.getDialog().getRootPane().setLayout(new BorderLayout());
		JPanel buttonPanel = new JPanel();
		// With right alignment, Close is added before OK so OK sits rightmost.
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(m_closeButton);
		buttonPanel.add(m_okButton);
		this.getDialog().getRootPane().add(buttonPanel,BorderLayout.SOUTH);
		this.getDialog().getRootPane().add(m_rootPane,BorderLayout.CENTER);
	}
	
	/**
	 * This is the content panel, not the JDialog's own root pane, which holds both this panel and
	 * the buttons.
	 */
	public JPanel getRootPane() {
		return m_rootPane;
	}
	
	/**
	 * Returns the JButton for closing the dialog and using setAccept(false).
	 */
	protected final JButton getCloseButton() {
		return m_closeButton;
	}
	
	/**
	 * Returns the JButton for using the OK of a dialog.
	 */
	protected final JButton getOkButton() {
		return m_okButton;
	}
}
