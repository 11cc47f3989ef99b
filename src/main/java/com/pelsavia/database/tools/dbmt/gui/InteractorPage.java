package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.gui.util.ComponentBinding;

import java.awt.Dimension;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * A panel that a PageLayoutLogic fills: it holds the components bound to the fields and texts of
 * one dialog or wizard page.
 */
public interface InteractorPage
{
    ComponentBinding getBinding(String fieldId);

    /**
     * Field bindings keyed by field id; getBinding reads single entries of it.
     */
    Map<String, ComponentBinding> getBindingMap();

    /**
     * Text areas keyed by id, kept apart from the field bindings.
     */
    Map<String, JTextArea> getTextBindingMap();

    /**
     * @return the action that moves on from this page (OK for a dialog, the proceed button for a
     *         wizard page)
     */
    Action getNextAction();

    /**
     * @return the outermost panel, the one placed in the window
     */
    JPanel getContainerPanel();

    /**
     * @return the panel the layout adds its components to
     */
    JPanel getContentPanel();

    void setPageSize(Dimension size);
}
