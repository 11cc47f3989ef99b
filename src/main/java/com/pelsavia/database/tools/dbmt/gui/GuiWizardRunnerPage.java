package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.actions.WizardNavigationAction;
import com.pelsavia.database.tools.dbmt.gui.util.ComponentBinding;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * One page of a GUI wizard: the content panel the layout fills sits inside a container panel,
 * which the runner puts into its window.
 */
public class GuiWizardRunnerPage implements InteractorPage
{
    private final GuiWizardRunner m_runner;
    private final JPanel m_containerPanel = new JPanel(new BorderLayout());
    private final JPanel m_contentPanel = new JPanel();
    /**
     * Field id to binding. Returned live by getBindingMap, so whatever fills the page writes into
     * this map directly.
     */
    private final Map<String, ComponentBinding> m_bindingMap = new HashMap<String, ComponentBinding>();
    private final Map<String, JTextArea> m_textBindings = new HashMap<String, JTextArea>();

    public GuiWizardRunnerPage(GuiWizardRunner runner)
    {
        m_runner = runner;
        // 10 pixels above and below, 20 left and right, between the window edge and the content.
        m_containerPanel.setBorder(BorderFactory.createEmptyBorder(10, 20, 10, 20));
        m_containerPanel.add(m_contentPanel, BorderLayout.CENTER);
    }

    @Override
    public ComponentBinding getBinding(String fieldId)
    {
        // Null for a field id that has no binding.
        return m_bindingMap.get(fieldId);
    }

    @Override
    public Map<String, ComponentBinding> getBindingMap()
    {
        return m_bindingMap;
    }

    @Override
    public Map<String, JTextArea> getTextBindingMap()
    {
        return m_textBindings;
    }

    /**
     * The runner's default button (the visible proceed or finish button) at the time of the call,
     * else the NEXT button.
     */
    @Override
    public Action getNextAction()
    {
        JButton button = m_runner.getDefaultButton();
        if (button == null)
            button = m_runner.getButton(WizardNavigationAction.NEXT);
        // Null when the runner has neither button. JButton.getAction is also null for a button
        // made without an Action.
        return (button == null) ? null : button.getAction();
    }

    @Override
    public JPanel getContainerPanel()
    {
        return m_containerPanel;
    }

    @Override
    public JPanel getContentPanel()
    {
        return m_contentPanel;
    }

    /**
     * A null size lets the layout decide.
     */
    @Override
    public void setPageSize(Dimension size)
    {
        // Set on the container, so the size includes the 20 + 20 by 10 + 10 pixel border.
        m_containerPanel.setPreferredSize(size);
    }
}
