/*
 * Shows a field's text in a wrapped, non-editable text area styled like a label, and updates it
 * whenever the data reports a change to that field. The user cannot edit the text, so
 * addChangeListener attaches nothing.
 */
package com.pelsavia.database.tools.dbmt.gui.util;

import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.actions.DataChangedListener;
import com.pelsavia.database.tools.dbmt.actions.InteractorData;
import com.pelsavia.database.tools.dbmt.actions.InteractorDataError;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * Read only component which takes a String value and displays it.
 */
public class ReadOnlyStringComponentBinding extends ComponentBinding
{
    JTextArea m_textArea = new JTextArea();

    public ReadOnlyStringComponentBinding(InteractorData data, String fieldId)
    {
        super(data, fieldId);

        // Set this text area to uneditable and resemble a label more than
        // a text field
        m_textArea.setBackground(UIManager.getColor("Panel.background"));
        m_textArea.setEditable(false);
        // With the panel background and label font this blends in with nearby labels; one row sets
        // the preferred height, and word wrapping moves long text onto further lines.
        m_textArea.setRows(1);
        m_textArea.setWrapStyleWord(true);
        m_textArea.setLineWrap(true);
        m_textArea.setFont(UIManager.getFont("Label.font"));
        // Ten pixels of padding on every side.
        m_textArea.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        data.addDataChangedListener(new DataChangedListener()
        {
            @Override
            public void onDataChanged(InteractorData data, String field)
            {
                // Reacts only to its own field; changes to other fields of the same data are
                // ignored.
                if (getFieldId().equals(field))
                {
                    try
                    {
                        // Set value when data is changed
                        m_textArea.setText(data.getValue(getFieldId()));
                    }
                    catch (InteractorDataError e)
                    {
                        // A failed read is logged to the user channel and leaves the previous text
                        // on screen.
                        DBMTLogger.error(Channel.USER,
                                e.getLocalizedMessage());
                    }
                }
            }
        });
    }

    @Override
    public void addChangeListener(final ValueChangedListener listener)
    {
        // Read only; the user never changes the value
    }

    @Override
    public String getComponentData()
    {
        // Returns the text as shown, which follows the data after the last change event or
        // setComponentData call.
        return m_textArea.getText();
    }

    @Override
    public JComponent[] getComponents()
    {
        return new JComponent[] { m_textArea };
    }

    @Override
    public void setComponentData(String dataString)
    {
        m_textArea.setText(dataString);
    }
}
