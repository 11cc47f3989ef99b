/*
 * Selects all of a text field's contents whenever it gains focus, so typing replaces the old
 * value; losing focus does nothing.
 */
package com.pelsavia.database.tools.dbmt.gui.util;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

/**
 * Auto-selects text on focus for a given JTextField.
 */
public final class SelectAllTextFocusListener implements FocusListener
{
    private final JTextField m_text;

    public SelectAllTextFocusListener(JTextField text)
    {
        m_text = text;
    }

    public void focusGained(FocusEvent event)
    {
        m_text.selectAll();
    }

    public void focusLost(FocusEvent event)
    {
        // Don't care
    }
}
