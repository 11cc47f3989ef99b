/*
 * Shows the private database logins held in the shared table model as an editable table with group
 * id and user name columns, plus a password field and add, delete and set-password buttons. On
 * entering the page it registers as a table model listener, loads every row of the PUBUSER table
 * into the model, selects the first row, then writes each loaded password back to the database
 * re-encrypted through EntryPoint. Selecting a row decrypts that row's stored password into the
 * password field and records it as the baseline; edits that differ from it enable the set button,
 * which encrypts the typed text into the selected row. Add, delete and set each close any open
 * cell edit first and end by asking the frame to refresh its save and undo buttons, and leaving or
 * undoing removes the listener again.
 */
package com.pelsavia.database.tools.dbmt.updatelogins.ui;

import com.pelsavia.PhoenixException;
import com.pelsavia.common.util.EntryPoint;
import com.pelsavia.database.common.connection.DatabaseConnection;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.DBMTException;
import com.pelsavia.database.tools.dbmt.updatelogins.PrivateDatabaseLoginsTableModel;
import com.pelsavia.database.tools.dbmt.updatelogins.UpdatePrivateDabaseLoginsModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.FocusManager;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

@PanelIdentifier(value="page.logins")
public class LoginTablePanel extends ComponentPanel 
		implements PrivateDatabaseLoginsTableModel.PrivateDatabaseLoginsTableModelListener {

	/**
	 * Parameters are the new encrypted password, then the group id that picks the row to update.
	 */
	private static final String UPDATE_REENCRYPTED_PASSWORD_SQL =
		"UPDATE pubuser SET private_db_passwd = ? where public_group_id = ?";
	/**
	 * Colors are read from the look and feel once, when the class loads, and setCellFormatting
	 * uses them to tell selected body cells from the rest.
	 */
	private static Color	COLOR_BG_SELECTED	= UIManager.getColor("EditorPane.selectionBackground");
	private static Color	COLOR_FG_SELECTED	= UIManager.getColor("EditorPane.selectionForeground");
	private static Color 	COLOR_BG_UNSELECTED	= UIManager.getColor("Table.background");
	private static Color 	COLOR_FG_UNSELECTED	= UIManager.getColor("Table.foreground");
	private static final String FIELD_PASS = "PASS";
	private static final String FIELD_NAME = "NAME";
	private static final String FIELD_ID = "ID";
	/**
	 * The column aliases ID, NAME and PASS match the FIELD_ constants used to read each result
	 * row.
	 */
	private static final String SQL_STMT_SELECT_FROM_PUBUSER =
		"SELECT public_group_id ID, private_db_user_name NAME, private_db_passwd PASS FROM PUBUSER";

	private final JViewport								 		m_viewport	= new JViewport();
	private final JTable								   		m_table		= new JTable();
	private final JButton 										m_btnAdd 	= new JButton(new AddButtonAction());
	private final JButton 										m_btnDel 	= new JButton(new DeleteButtonAction());
	private final JButton 										m_btnSet 	= new JButton(new SetPasswordButtonAction());
	/**
	 * Shows the decrypted password of the selected row; its text is compared with
	 * m_originalPassword to detect edits.
	 */
	private final JPasswordField					   	   		m_pwdPassword = new JPasswordField();
	/**
	 * Decrypted password of the selected row as last loaded or set, used as the baseline for
	 * m_passwordAltered.
	 */
	private String	m_originalPassword = null;
	/**
	 * Becomes true once the field text differs from m_originalPassword and stays true until the
	 * selection changes or a password is set; it drives whether the set button is enabled.
	 */
	private boolean	m_passwordAltered	= false;

	public LoginTablePanel(final UpdatePrivateDabaseLoginsModel m, final UpdatePrivateDatabaseLoginsUI ui) {
		super(m, ui);
	}

	/**
	 * Gives each body cell a 10 pixel empty margin on every side; the label must be opaque,
	 * because a JLabel does not paint its background otherwise.
	 */
	private static final void setCellFormatting(final JLabel label, final boolean isSelected) {
		label.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		label.setOpaque(true);
		label.setBackground(isSelected ? COLOR_BG_SELECTED : COLOR_BG_UNSELECTED);
		label.setForeground((isSelected ? COLOR_FG_SELECTED : COLOR_FG_UNSELECTED));
	}

	@Override
	public void initialize() {		
		this.m_table.setModel(this.model.getTableModel());
		this.m_table.setRowHeight(20);
		this.m_table.setPreferredScrollableViewportSize(new Dimension(600, 400));
		// The table sits in a plain JViewport rather than a scroll pane, so its header is not
		// placed automatically and is added to the north of tablePanel below.
		this.m_viewport.add(this.m_table);

		// Column 0 holds group ids and column 1 user names; each gets its own renderer and an
		// editor that keeps the cell open until the entered value is accepted.
		this.m_table.getColumnModel().getColumn(0).setCellRenderer(new GroupIdRenderer ());
		this.m_table.getColumnModel().getColumn(0).setCellEditor(new GroupIdTableCellEditor (new JTextField()));
		this.m_table.getColumnModel().getColumn(0).setMaxWidth(100);
		this.m_table.getColumnModel().getColumn(0).setPreferredWidth(80);

		this.m_table.getColumnModel().getColumn(1).setCellRenderer(new UserNameRenderer());
		this.m_table.getColumnModel().getColumn(1).setCellEditor(new UsernameTableCellEditor (new JTextField()));
		this.m_table.getTableHeader().setReorderingAllowed(false);
		this.m_table.getTableHeader().setDefaultRenderer(new TableHeaderRenderer());
		this.m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// One listener loads the selected row's password into the field; the other decides whether
		// the set button is enabled.
		this.m_table.getSelectionModel().addListSelectionListener(new LoginTableSelectionListener());
		this.m_table.getSelectionModel().addListSelectionListener(new PasswordFieldEnablerListner());
		// This later size replaces the 600 by 400 preferred size set above.
		this.m_table.setPreferredScrollableViewportSize(new Dimension(640, 280));

		final JPanel tablePanel = new JPanel();
		tablePanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		tablePanel.setLayout(new BorderLayout());
		tablePanel.add(this.m_table.getTableHeader(), BorderLayout.NORTH);
		tablePanel.add(this.m_viewport, BorderLayout.CENTER);

		final JPanel lowerPanel = new JPanel();
		lowerPanel.setLayout(new BorderLayout());

		final JPanel leftButtonPanel = new JPanel();
		leftButtonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		leftButtonPanel.add(this.m_btnAdd);
		// Each mnemonic is the first character of its localized string, so those strings must not
		// be empty.
		this.m_btnAdd.setMnemonic(StringLocalizer.get("dbmt.update.private.database.logins.button.add.mnemonic").charAt(0));
		leftButtonPanel.add(this.m_btnDel);
		this.m_btnDel.setMnemonic(StringLocalizer.get("dbmt.update.private.database.logins.button.delete.mnemonic").charAt(0));

		final JPanel rightButtonPanel = new JPanel();
		rightButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		final JLabel lblPassword = new JLabel(StringLocalizer.get("dbmt.update.private.database.logins.field.password.label"));
		lblPassword.setLabelFor(this.m_pwdPassword);
		rightButtonPanel.add(lblPassword);
		rightButtonPanel.add(this.m_pwdPassword);
		rightButtonPanel.add(this.m_btnSet);
		this.m_pwdPassword.setColumns(20);
		// Sharing the set button's action means pressing Enter in the password field also sets the
		// password.
		this.m_pwdPassword.setAction(this.m_btnSet.getAction());
		// Key and mouse activity in the field re-checks whether the password was altered and
		// commits any open cell edit.
		this.m_pwdPassword.addKeyListener(new PasswordCaretListener());
		this.m_pwdPassword.addMouseListener(new PasswordCaretListener());

		tablePanel.add(rightButtonPanel, BorderLayout.SOUTH);

		lowerPanel.add(leftButtonPanel, BorderLayout.WEST);

		final JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(tablePanel, BorderLayout.CENTER);
		mainPanel.add(lowerPanel, BorderLayout.SOUTH);
		
		this.m_btnAdd.setBorder((Border) UIManager.getDefaults().get("WizardButton.border"));
		this.m_btnDel.setBorder((Border) UIManager.getDefaults().get("WizardButton.border"));
		this.m_btnSet.setBorder((Border) UIManager.getDefaults().get("WizardButton.border"));
		// Stays disabled until a row is selected or the password is altered.
		this.m_btnSet.setEnabled(false);
		
		this.root.add(mainPanel);
	}

	@Override
	public void dataUpdated() {
		// Not interested.
	}
	
	/**
	 * Removes the listener added in onEnter, balancing that call when the page is left.
	 */
	@Override
	public void onExit(final UpdatePrivateDabaseLoginsModel model) throws DBMTException {
		super.onExit(model);
		model.getTableModel().removeListener(this);
	}
	
	/**
	 * Undo also removes the listener added in onEnter.
	 */
	@Override
	public void onUndo(final UpdatePrivateDabaseLoginsModel model) {
		super.onUndo(model);
		model.getTableModel().removeListener(this);
	}
	
	@Override
	public void onEnter(final UpdatePrivateDabaseLoginsModel m_model) throws DBMTException {
		m_model.getTableModel().addListener(this);
		
		// Load the logins from the database and keep their stored passwords
		// so they can be re-encrypted afterwards.
		final Map<Integer, String> origEncryptedPasswords = new HashMap<Integer, String>();
		Statement stmt = null;
		ResultSet result = null;
		final DatabaseConnection connection = m_model.m_connection;
		m_model.getTableModel().reset();
		if (m_model.getTableModel().getRowCount() > 0) {
			this.selectRow(0);
		}
		try {
			stmt = connection.getConnection().createStatement();
			result = stmt.executeQuery(SQL_STMT_SELECT_FROM_PUBUSER);
			// Each row goes into the table model with its stored password as read; the map keeps
			// the same password per group id, and a repeated id keeps only the last row's value.
			while (result.next()) {
				m_model.getTableModel().addRecord(
						result.getInt(FIELD_ID), result.getString(FIELD_NAME), result.getString(FIELD_PASS));
				origEncryptedPasswords.put(result.getInt(FIELD_ID), result.getString(FIELD_PASS));
			}
		} catch (final Throwable e) {
			// Any failure, unchecked errors included, is wrapped together with the connection
			// string so the caller sees a single DBMTException type.
			throw new UnableToPopulatePrivateLoginsTable(connection.getConnectionString(), e);
		} finally {
			// Close failures are swallowed so they cannot replace the outcome of the load.
			if (stmt != null) {
				try { stmt.close(); } catch (final SQLException e) { }
			}
			if (result != null) {
				try { result.close(); } catch (final SQLException e) { }
			}
		}
		// Selecting the first row fires the selection listeners, which fill the password field.
		if (m_model.getTableModel().getRowCount() > 0) {
			this.selectRow(0);
		}
		
		// Runs after loading, so the table model holds the passwords as read, not their
		// re-encrypted form.
		this.reEncryptExistingPasswords(connection, origEncryptedPasswords);
	}

	/**
	 * Rewrites every loaded password with the value EntryPoint.reEncrypt returns for it. A failure on one
	 * row is printed and skipped, so the other rows still get updated.
	 */
	private final void reEncryptExistingPasswords(final DatabaseConnection connection,
			final Map<Integer, String> origEncryptedPasswords) throws DBMTException {
		PreparedStatement stmt = null;
		try {
			// One prepared statement is reused for every row; only its two parameters change.
			stmt = connection.getConnection().prepareStatement(UPDATE_REENCRYPTED_PASSWORD_SQL);
			for (final Map.Entry<Integer, String> e : origEncryptedPasswords.entrySet()) {

				// A failing row is printed and the loop moves on to the next one.
				try {
					// Re-encrypt
					final String origEncryptedPassword = e.getValue();
					final String reEncryptedPassword = EntryPoint.reEncrypt(origEncryptedPassword);

					stmt.setString(1, reEncryptedPassword);
					stmt.setInt(2, e.getKey());
					stmt.execute();

				} catch (final Exception ex) {
					ex.printStackTrace();
				} finally {
					// When auto-commit is off, commits after every row, failed or not; a commit
					// that throws leaves this finally and reaches the outer catch, which ends the
					// loop.
					final Connection conn = connection.getConnection();
					if (!conn.getAutoCommit()) {
						conn.commit();
					}
				}
			}
		} catch (final Exception ex) {
			// Reached when preparing the statement or a commit fails; any rows not yet processed
			// are skipped.
			ex.printStackTrace();
		} finally {
			try {
				if (stmt != null) {
					stmt.close();
				}
			} catch (final SQLException e) { }
		}
	}
	
	@Override
	public boolean showButton(final NavigationOperation op) {
		// Every operation except NEXT shows a button on this page.
		return (op == NavigationOperation.PREV
				|| op == NavigationOperation.CANCEL
				|| op == NavigationOperation.SAVE
				|| op == NavigationOperation.UNDO
				|| op == NavigationOperation.OK);
	}
	
	private void selectRow(final int row) {
		// Keeps the current column and replaces the selection with just this row, since toggle and
		// extend are both false.
		this.m_table.changeSelection(row, this.m_table.getSelectedColumn(), false, false);
	}

	private void finishEditingCell() {
		FocusManager.getCurrentManager().getFocusOwner();
		// Committing goes through the active editor's stopCellEditing, which may refuse and leave
		// the cell open.
		if (this.m_table.isEditing())
			this.m_table.getCellEditor().stopCellEditing();
	}

	private final class TableHeaderRenderer implements TableCellRenderer {

		@Override
		public Component getTableCellRendererComponent(
				final JTable table, 
				final Object value, 
				final boolean isSelected, 
				final boolean hasFocus, 
				final int row, final int column) {
			// Builds a new centered label for each header cell, in the active title bar colors at
			// 10 point.
			final JLabel label = new JLabel(value.toString(), SwingConstants.CENTER);
			label.setOpaque(true);
			label.setBackground(UIManager.getColor("InternalFrame.activeTitleBackground"));
			label.setForeground(UIManager.getColor("InternalFrame.activeTitleForeground"));
			label.setFont(UIManager.getFont("Label.font").deriveFont(10f));
			return label;
		}
	}

	private final class GroupIdRenderer implements TableCellRenderer {

		@Override
		public Component getTableCellRendererComponent(
				final JTable table, 
				final Object value, 
				final boolean isSelected, 
				final boolean hasFocus, 
				final int row, final int column) {

			// Group ids are right aligned, while the user name renderer aligns left.
			final JLabel label = new JLabel(value.toString(), SwingConstants.RIGHT);
			final boolean selected = isSelected;
			setCellFormatting(label, selected);
			return label;
		}
	}

	private final class UserNameRenderer implements TableCellRenderer {

		@Override
		public Component getTableCellRendererComponent(
				final JTable table, 
				final Object value, 
				final boolean isSelected, 
				final boolean hasFocus, 
				final int row, final int column) {

			final JLabel label = new JLabel(value.toString(), SwingConstants.LEFT);
			final boolean selected = isSelected;
			setCellFormatting(label, selected);
			return label;
		}

	}

	private final class GroupIdTableCellEditor extends DefaultCellEditor {
		private static final long serialVersionUID = -2129359303306344135L;
		private final JTextField m_textField;

		private GroupIdTableCellEditor(final JTextField textField) {
			super(textField);
			this.m_textField = textField;
		}

		@Override
		public Component getTableCellEditorComponent(
				final JTable table, 
				final Object value, 
				final boolean isSelected, 
				final int row, 
				final int column) {

			final Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
			// Selecting all text lets typing replace the old value at once.
			this.m_textField.selectAll();
			return c;
		}

		@Override
		public boolean stopCellEditing() {
			// Non-numeric text is not a group id, so editing can't stop until a number is entered.
			final int value;
			try {
				// Text such as 12a throws here, so false is returned and the editor stays open.
				value = Integer.parseInt(m_textField.getText());
			} catch (final NumberFormatException e) {
				return false;
			}
			if (LoginTablePanel.this.model.getTableModel().isUniqueGroupId(value)) {
				return super.stopCellEditing();
			} else {
				// Group IDs must be unique, so editing can't stop
				// until the entered group ID is unique.
				return false;
			}
		}

	}

	private final class UsernameTableCellEditor extends DefaultCellEditor {

		private static final long serialVersionUID = -4991804315383481096L;
		private final JTextField m_textField;
		/**
		 * Row being edited, kept so the selection can be restored when the edit ends; -1 once no
		 * edit is open.
		 */
		private int currentRow;

		private UsernameTableCellEditor(final JTextField textField) {
			super(textField);
			this.m_textField = textField;
		}

		@Override
		public Component getTableCellEditorComponent(
				final JTable table, 
				final Object value, 
				final boolean isSelected, 
				final int row, 
				final int column) {
			this.currentRow = row;
			// Selecting the edited row first makes the password field show that row's password.
			LoginTablePanel.this.selectRow(currentRow);
			final Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
			this.m_textField.selectAll();
			return c;
		}

		@Override
		public boolean stopCellEditing() {
			boolean result = false;
			// A duplicate name leaves result false, so the editor stays open.
			if(LoginTablePanel.this.model.getTableModel().isUniqueUsername(this.m_textField.getText()) == true) {
				result = super.stopCellEditing();
			} 
			// The row is reselected whether or not the edit was committed.
			LoginTablePanel.this.selectRow(this.currentRow);
			this.currentRow = -1;
			return result;
		}
	}

	private final class LoginTableSelectionListener implements ListSelectionListener {
		@Override
		public void valueChanged(final ListSelectionEvent e) {
			final int selectedRow = LoginTablePanel.this.m_table.getSelectedRow();

			// An index out of range, or -1 for no selection, clears both the field and the
			// baseline.
			if ((selectedRow >= 0) && (selectedRow < m_table.getRowCount())) {
				String password = LoginTablePanel.this.model.getTableModel().getPassword(selectedRow);

				// A password that can't be decrypted is shown as empty
				try {
					password = EntryPoint.decrypt(password);
				} catch (final PhoenixException e1) {
					password = "";
				}

				// The decrypted text becomes the baseline for m_passwordAltered, which restarts at
				// false for the new row.
				LoginTablePanel.this.m_originalPassword = password;						
				LoginTablePanel.this.m_passwordAltered = false;

				LoginTablePanel.this.m_pwdPassword.setText(password);
			} else {
				LoginTablePanel.this.m_originalPassword = "";
				LoginTablePanel.this.m_pwdPassword.setText("");
				LoginTablePanel.this.m_passwordAltered = false;
			}
		}
	}

	/**
	 * Registered in initialize as both key and mouse listener on the password field.
	 */
	private final class PasswordCaretListener extends MouseAdapter 
			implements CaretListener, KeyListener {

		@Override
		public void caretUpdate(final CaretEvent e) {
			this.onUpdate();
		}

		@Override
		public void keyPressed(final KeyEvent e) {
			this.onUpdate();
		}

		@Override
		public void keyReleased(final KeyEvent e) {
			this.onUpdate();
		}

		@Override
		public void keyTyped(final KeyEvent e) {
			this.onUpdate();
		}

		@Override
		public void mouseClicked(final MouseEvent e) {
			this.onUpdate();
		}

		@Override
		public void mouseDragged(final MouseEvent e) {
			this.onUpdate();
		}

		@Override
		public void mousePressed(final MouseEvent e) {
			this.onUpdate();
		}

		@Override
		public void mouseReleased(final MouseEvent e) {
			this.onUpdate();
		}
		
		private void onUpdate() {
			// Once true, the flag is not cleared here: typing abcd over abc sets it, and deleting
			// back to abc leaves it true, so the set button stays enabled.
			if (!LoginTablePanel.this.m_passwordAltered) {
				final String newPasswordValue = new String(LoginTablePanel.this.m_pwdPassword.getPassword());
				LoginTablePanel.this.m_passwordAltered = 
						!newPasswordValue
						.equals(LoginTablePanel.this.m_originalPassword);
			}
			LoginTablePanel.this.finishEditingCell();
			// The set button follows the flag after every key or mouse event in the field.
			LoginTablePanel.this.m_btnSet.setEnabled(LoginTablePanel.this.m_passwordAltered);
		}
	}

	private final class AddButtonAction extends AbstractAction {
		private static final long serialVersionUID = 2046157270031923462L;

		private AddButtonAction() {
			super(StringLocalizer.get("dbmt.update.private.database.logins.button.add.label"));
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			LoginTablePanel.this.finishEditingCell();
			// rowCount is read before the record is added, so it equals the new row's index; with
			// 3 rows the new row is index 3.
			final int groupId = LoginTablePanel.this.model.getTableModel().generateUniqueGroupId();
			final int rowCount = LoginTablePanel.this.model.getTableModel().getRowCount();
			LoginTablePanel.this.model.getTableModel().addNewRecord(groupId, "", "");
			LoginTablePanel.this.selectRow(rowCount);
			LoginTablePanel.this.m_table.grabFocus();
			// Opens the user name cell of the new row for editing.
			LoginTablePanel.this.m_table.editCellAt(rowCount, 1);
			// The model changed, so the frame updates its save and undo buttons.
			LoginTablePanel.this.ui.setSaveUndoButtonState();
		}
	}

	private final class DeleteButtonAction extends AbstractAction {
		private static final long serialVersionUID = -905126449738815862L;

		public DeleteButtonAction() {
			super(StringLocalizer.get("dbmt.update.private.database.logins.button.delete.label"));
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			LoginTablePanel.this.finishEditingCell();
			final int selectedRow = LoginTablePanel.this.m_table.getSelectedRow();
			LoginTablePanel.this.model.getTableModel().deleteRecord(selectedRow);
			// Keeps the same index or falls back to the new last row: deleting index 4 of 5 leaves
			// 4 rows and selects min(4, 3) = 3, while deleting the only row gives min(0, -1) = -1
			// and nothing is selected.
			final int newlySelectedRow = Math.min(selectedRow,
					LoginTablePanel.this.model.getTableModel().getRowCount() - 1);

			if (newlySelectedRow >= 0) {
				LoginTablePanel.this.selectRow(newlySelectedRow);
			}
			LoginTablePanel.this.ui.setSaveUndoButtonState();
		}
	}

	private final class SetPasswordButtonAction extends AbstractAction {
		private static final long serialVersionUID = -905126449738815862L;

		public SetPasswordButtonAction() {
			super(StringLocalizer.get("dbmt.update.private.database.logins.button.setpasswd.label"));
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			LoginTablePanel.this.finishEditingCell();
			final String password = new String(LoginTablePanel.this.m_pwdPassword.getPassword());
			String encryptedPassword = "";

			try {
				encryptedPassword = EntryPoint.encrypt(password);
				// Stores the encrypted form at the lead selection index; the plain text then
				// becomes the new baseline, so the set button is disabled again.
				LoginTablePanel.this.model.getTableModel().setNewPassword(m_table.getSelectionModel().getLeadSelectionIndex(),
						encryptedPassword);

				LoginTablePanel.this.m_originalPassword = password;
				LoginTablePanel.this.m_passwordAltered = false;
				LoginTablePanel.this.m_btnSet.setEnabled(false);
				LoginTablePanel.this.ui.setSaveUndoButtonState();

			} catch (final Exception err) {
				// On failure the model is left unchanged; details go to the developer channel and
				// a localized message to the user channel.
				DBMTLogger.error(Channel.DEV, "Problem Encrypting Password", err);
				DBMTLogger.error(Channel.USER, StringLocalizer.get("dbmt.update.private.database.error.encrypting.password"));
				encryptedPassword = "";
			}
		}
	}

	/**
	 * Enables the set button only when the selection moves to a row different from the last one
	 * seen: going from 2 to 3 enables it, from 2 to 2 disables it, and no selection (-1) disables
	 * it.
	 */
	private final class PasswordFieldEnablerListner implements ListSelectionListener {
		/**
		 * Last selected row index, or null before the first selection event.
		 */
		private Integer lastSelected = null;

		@Override
		public void valueChanged(final ListSelectionEvent e) {
			final int currentSelected = LoginTablePanel.this.m_table.getSelectedRow();
			LoginTablePanel.this.m_btnSet.setEnabled(
					(currentSelected >= 0) && ((lastSelected == null) || (lastSelected.intValue() != currentSelected)));
			lastSelected = currentSelected;
		}
	}
}
