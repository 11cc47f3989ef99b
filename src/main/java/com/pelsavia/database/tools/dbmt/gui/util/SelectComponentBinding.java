package com.pelsavia.database.tools.dbmt.gui.util;

import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.tools.dbmt.actions.EnumDataEntry;
import com.pelsavia.database.tools.dbmt.actions.InteractorData;
import com.pelsavia.database.tools.dbmt.actions.SelectTypeDef;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 * Component which uses a list of options to select from in the data.
 */
public class SelectComponentBinding extends ComponentBinding
{
    /**
     * Holds the internal ids, at the same indexes as the localized labels shown in the combo.
     */
    private final List<String>   m_ids = new ArrayList<String>();
    private final JComboBox m_combo = new JComboBox();

    public SelectComponentBinding(InteractorData data, String fieldId)
    {
        super(data, fieldId);

        // Use SelectTypeDef for data types
        SelectTypeDef selectTypeDef = (SelectTypeDef) getData().getDef().get(getFieldId()).getTypeDef();
        List<EnumDataEntry> enumValues = selectTypeDef.getValues();

        // Add SelectTypeDef options to the combo box
        for (EnumDataEntry enumValue : enumValues)
        {
            // The combo shows localized names, while m_ids holds the data values. The two lists
            // must stay the same length and order.
            m_combo.addItem(StringLocalizer.get(enumValue.getNameKey()));
            m_ids.add(enumValue.getId());
        }

        m_combo.setToolTipText(data.getDesc(fieldId));
    }

    @Override
    public void addChangeListener(final ValueChangedListener listener)
    {
        // Fires on any selection change, including those made by setComponentData.
        m_combo.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // When the combo box changes index, the internal data value
                // should also be updated
                listener.onValueChanged(getFieldId());
            }
        });
    }

    /**
     * Returns the internal data string, as opposed to display value, of the
     * option which is currently selected.
     */
    @Override
    public String getComponentData()
    {
        // With no selection the index is -1, and this get throws.
        return m_ids.get(m_combo.getSelectedIndex());
    }

    @Override
    public JComponent[] getComponents()
    {
        return new JComboBox[] { m_combo };
    }

    @Override
    public void setComponentData(String dataString)
    {
        // Starts at the item count as a "not found" marker, so an unknown id leaves the selection
        // unchanged.
        int selectedIndex = m_combo.getItemCount();
        String selectedButton = dataString;
        for (int i = 0; i < m_combo.getItemCount(); i++)
        {
            // Throws on a null dataString.
            if (selectedButton.equals(m_ids.get(i)))
            {
                selectedIndex = i;
                break;
            }
        }
        if (selectedIndex < m_combo.getItemCount())
        {
            m_combo.setSelectedIndex(selectedIndex);
        }
    }
}
