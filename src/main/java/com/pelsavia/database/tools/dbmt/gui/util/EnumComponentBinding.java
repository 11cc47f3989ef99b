/*
 * Shows an enumerated field as one radio button per entry of its EnumTypeDef, all in one
 * ButtonGroup so that at most one is selected. Entry ids are kept upper-cased in a list parallel
 * to the buttons, the field's string value is matched against them ignoring case, and the selected
 * button's id is what gets written back. Any button state change reports the field id.
 */
package com.pelsavia.database.tools.dbmt.gui.util;

import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.tools.dbmt.actions.EnumDataEntry;
import com.pelsavia.database.tools.dbmt.actions.EnumTypeDef;
import com.pelsavia.database.tools.dbmt.actions.InteractorData;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class EnumComponentBinding
    extends ComponentBinding
{
    public void addChangeListener(final ValueChangedListener listener)
    {
        for (JRadioButton button : m_buttons)
        {
            // Each button gets its own listener, and ChangeListener fires on every model change,
            // so one click can report the field several times: once from the newly selected button
            // and once from the deselected one.
            button.addChangeListener(new ChangeListener()
                {
                    public void stateChanged(
                        ChangeEvent e)
                    {
                        listener.onValueChanged(getFieldId());
                    }
                });
        }
    }
    
    
    
    public EnumComponentBinding(
        InteractorData data,
        String fieldId)
    {
        super(data, fieldId);
        
        // The cast requires the field's type definition to be an EnumTypeDef.
        EnumTypeDef enumTypeDef = 
            (EnumTypeDef) getData().getDef().get(getFieldId()).getTypeDef();

        EnumDataEntry[] enumValues = enumTypeDef.getValues();
        
        for (EnumDataEntry enumValue : enumValues)
        {
            JRadioButton button = new JRadioButton(
                StringLocalizer.get(enumValue.getNameKey()));
            button.setToolTipText(StringLocalizer.get(enumValue.getDescKey()));
            button.setMnemonic(getMnemonicFromKey(enumValue.getMnemonicKey()));
            // Upper-casing here and in setComponentData makes the match case-insensitive: an id
            // "Fast" is stored as "FAST" and matches the value "fast".
            m_ids.add(enumValue.getId().toUpperCase());
            m_buttons.add(button);
            m_group.add(button);
        }
    }
    
    /**
     * Returns 0, meaning no mnemonic, when the key is null, its localized text is null or empty,
     * or that text does not start with a letter; otherwise it returns the first character, e.g.
     * 'B' from "Backup".
     */
    private char getMnemonicFromKey(
        String mnemonicKey)
    {
        if (mnemonicKey == null)
        {
            return 0;
        }
        String mnemonicString = StringLocalizer.get(mnemonicKey);
        
        if (mnemonicString == null || mnemonicString.length() == 0)
        {
            return 0;
        }
        if (!Character.isLetter(mnemonicString.charAt(0)))
        {
            return 0;
        }
        return mnemonicString.charAt(0);
    }

    public JComponent[] getComponents()
    {
        return m_buttons.toArray(new JRadioButton[] {}); 
    }

    public void setComponentData(String dataString)
    {
        String selectedButton = dataString.toUpperCase();
        // Only a matching button is selected, and the group then deselects the old one; an unknown
        // value leaves the current selection as it was.
        for (int i = 0; i < m_buttons.size(); i++)
        {
            if (selectedButton.equals(m_ids.get(i)))
            {
                m_buttons.get(i).setSelected(true);
            }
        }
    }
    
    public String getComponentData()
    {
        for (int i = 0; i < m_buttons.size(); i++)
        {
            if (m_buttons.get(i).isSelected())
            {
                return m_ids.get(i);
            }
        }
        // Null when no button is selected, which is the state until a value is set or the user
        // picks one.
        return null;
    }
    
    private final ButtonGroup m_group = new ButtonGroup();
    private final List<JRadioButton> m_buttons = new ArrayList<JRadioButton>();
    private final List<String> m_ids = new ArrayList<String>();
}
