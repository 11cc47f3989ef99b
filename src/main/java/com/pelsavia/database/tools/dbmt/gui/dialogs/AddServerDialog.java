/*
 * A modal dialog that edits an AddServerData record through text fields for name, host name and
 * port. initializeDialogData copies values into the fields, query shows the dialog and returns the
 * accept flag, and apply writes the fields back. The OK button's enabled state follows validators:
 * name and host name must be non-blank, and port must parse as an integer.
 */
package com.pelsavia.database.tools.dbmt.gui.dialogs;

import com.pelsavia.database.tools.dbmt.actions.AddServerData;

import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

@Deprecated
public class AddServerDialog extends SimpleDialogInteractor<AddServerData>
{
	private final JTextField m_hostName = new JTextField();
	private final JTextField m_name = new JTextField();
	private final JTextField m_port = new JTextField();

	public AddServerDialog()
	{
		getRootPane().setLayout(new GridLayout(3,1));
		getRootPane().add(m_name);
		addComponentDependency(getOkButton() , new JComponent[] {m_hostName , m_name , m_port});
		addValidationForComponent(getOkButton(), new NotEmptyValidator(
				new JTextComponent[] {m_hostName , m_name}
		));
		addValidationForComponent(getOkButton() , new IntegerRequiredValidator(
				new JTextComponent[] {m_port}
		));

        // The name field was added before the validators were set up, so the three grid rows read
        // name, host name, port.
        getRootPane().add(m_hostName);
        getRootPane().add(m_port);
	}

	@Override
	public void apply(AddServerData data)
	{
		data.m_name = m_name.getText();
		data.m_hostname = m_hostName.getText();
		// Expects the text to pass the integer validator; text that is not an integer makes
		// parseInt throw NumberFormatException.
		data.m_port = Integer.parseInt(m_port.getText());
	}

	@Override
	public void initializeDialogData(AddServerData data)
	{
		m_hostName.setText(data.m_hostname);
		m_port.setText(Integer.toString(data.m_port));
	}

    @Override
	public boolean query()
	{
		getDialog().setModal(true);
		getDialog().setVisible(true);
        // setVisible on a modal dialog blocks until it is hidden, so the flag read here is
        // whatever was set while it was open.
        return isAccept();
	}
}
