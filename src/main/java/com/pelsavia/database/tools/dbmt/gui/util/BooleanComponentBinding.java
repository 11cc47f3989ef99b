/*
 * Binds a boolean field to a single check box: the check box's selection becomes the text "TRUE"
 * or "FALSE" for the shared data, and any state change of the check box reports the field id to
 * the registered listeners.
 */
package com.pelsavia.database.tools.dbmt.gui.util;

import com.pelsavia.database.tools.dbmt.actions.InteractorData;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class BooleanComponentBinding
    extends ComponentBinding
{
    public void addChangeListener(final ValueChangedListener listener)
    {
        // ChangeListener fires on every model change of the check box, such as pressing or
        // rollover, not only on selection, so listeners may hear the same value several times.
        m_checkBox.addChangeListener(new ChangeListener()
            {
                public void stateChanged(
                    ChangeEvent e)
                {
                    listener.onValueChanged(getFieldId());
                }
            });
    }
    
    public BooleanComponentBinding(
        InteractorData data,
        String fieldId)
    {
        super(data, fieldId);
        m_checkBox.setToolTipText(data.getDesc(fieldId));
        m_checkBox.setMnemonic(data.getMnemonic(fieldId));
    }
    
    public JComponent[] getComponents()
    {
        return new JComponent[] { m_checkBox };
    }

    public void setComponentData(
        String dataString)
    {
        m_checkBox.setSelected(Boolean.parseBoolean(dataString));
    }
    
    public String getComponentData()
    {
        // Upper case output still round-trips through setComponentData, because
        // Boolean.parseBoolean ignores case; any other text, including null, parses to false and
        // clears the box.
        return Boolean.toString(m_checkBox.isSelected()).toUpperCase();
    }
    
    private final JCheckBox m_checkBox = new JCheckBox();
}
