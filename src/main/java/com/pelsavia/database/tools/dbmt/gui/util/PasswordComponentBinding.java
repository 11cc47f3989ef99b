/*
 * Binds a field to a masked password input that selects its contents on focus and reports every
 * caret movement as a value change.
 */
package com.pelsavia.database.tools.dbmt.gui.util;

import com.pelsavia.database.tools.dbmt.actions.InteractorData;

import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class PasswordComponentBinding extends ComponentBinding
{
    private final JPasswordField m_text = new JPasswordField();

    public PasswordComponentBinding(InteractorData data, String fieldId)
    {
        super(data, fieldId);
        m_text.addFocusListener(new SelectAllTextFocusListener(m_text));
    }

    @Override
    public void addChangeListener(final ValueChangedListener listener)
    {
        m_text.addCaretListener(new CaretListener()
        {
            @Override
            public void caretUpdate(CaretEvent e)
            {
                // Fires on every caret move, including typing, deleting and clicking, so listeners
                // can be told of a change when the text is the same.
                listener.onValueChanged(getFieldId());
            }
        });
    }

    @Override
    public String getComponentData()
    {
        // Copies the field's char array into a String for the binding.
        return new String(m_text.getPassword());
    }

    @Override
    public JComponent[] getComponents()
    {
        return new JComponent[] { m_text };
    }

    @Override
    public void setComponentData(String dataString)
    {
        m_text.setText(dataString);
    }
}
