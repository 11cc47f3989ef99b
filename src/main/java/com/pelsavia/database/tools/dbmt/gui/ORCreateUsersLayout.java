/*
 * Builds the user-account page: a grid with one row per account, made of a label and one column
 * per bound control under a bold header row, plus a panel with a single shared password and its
 * confirmation. initComponents must run before either layout method. It creates both panels and
 * two exclusive radio buttons, whose listener enables one panel, disables the other and mirrors
 * the choice into the bound "usediffpasswd" and "usesamepasswd" check boxes. layoutPanel places
 * only the per-account grid; layoutPanel2 stacks both choices and restores the radio choice from
 * the stored check box.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.gui.dialogs.LayoutContext;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class ORCreateUsersLayout extends PageLayoutLogic
{
    /**
     * Card names under which UserNamePanel stores the text component and the list component;
     * showCard looks them up by the same strings.
     */
    protected final String USER_NAME_TEXTPANEL = "textpanel";
    protected final String USER_NAME_LISTPANEL = "listpanel";

    /**
     * Forced preferred width of every row label and of the header's blank label, so the columns to
     * their right start at the same x in every row.
     */
    private static final int LABEL_WIDTH = 200;

    JPanel m_diffPasswdPanel;
    JPanel m_samePasswdPanel;
    JRadioButton m_samepasswdradioButton;
    JRadioButton m_diffPasswdRadioButton;

    /**
     * Each inner array is one grid row of binding ids: user name, password and confirmation, with
     * the first id also naming the row label. Columns line up under the headers only while each
     * row has as many ids as getHeaderIds returns.
     */
    protected String[][] getComponentsIDs()
    {
        String[][] comps = { { "admuser", "admpass", "admpassconfirm" }, { "privuser", "privpass", "privpassconfirm" },
                { "pubuser", "pubpass", "pubpassconfirm" }, { "bgjobuser", "bgjobpass", "bgjobpassconfirm" }, { "pxrptuser", "pxrptpass", "pxrptpassconfirm" } };
        return comps;
    }

    protected String[] getHeaderIds()
    {
        return new String[] { "username", "password", "confirmPassword" };
    }

    @Override
    public void layoutPanel(LayoutContext context)
    {
        initComponents(context);

        JPanel contentPane = context.getContentPane();

        // In NORTH the grid keeps its preferred height and stretches only in width; removing the
        // border drops the frame line drawn in initDiffPasswdPanel.
        contentPane.setLayout(new BorderLayout());
        m_diffPasswdPanel.setBorder(null);
        contentPane.add(m_diffPasswdPanel, BorderLayout.NORTH);
    }

    public void layoutPanel2(LayoutContext context)
    {
        initComponents(context);

        JPanel contentPane = context.getContentPane();

        contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));

        contentPane.add(createLeftJustifiedPanel(m_diffPasswdRadioButton));
        contentPane.add(m_diffPasswdPanel);

        contentPane.add(Box.createVerticalStrut(15));

        contentPane.add(createLeftJustifiedPanel(m_samepasswdradioButton));

        contentPane.add(m_samePasswdPanel);
        // doClick fires the listener registered in initComponents, so the enabled panel and both
        // bound check boxes match the stored choice before display. A selected check box means
        // separate passwords.
        JCheckBox jcbUsediffpasswd = (JCheckBox) context.getBinding("usediffpasswd").getComponents()[0];
        if (jcbUsediffpasswd.isSelected())
            m_diffPasswdRadioButton.doClick();
        else
            m_samepasswdradioButton.doClick();

    }

    protected void initComponents(LayoutContext context)
    {
        String samePasswdLbl = context.getName("usesamepasswd");
        String diffPasswdLbl = context.getName("usediffpasswd");

        m_samepasswdradioButton = new JRadioButton(samePasswdLbl);
        m_diffPasswdRadioButton = new JRadioButton(diffPasswdLbl);

        // The group makes the two buttons mutually exclusive.
        ButtonGroup group = new ButtonGroup();
        group.add(m_diffPasswdRadioButton);
        group.add(m_samepasswdradioButton);

        m_diffPasswdPanel = initDiffPasswdPanel(context);
        m_samePasswdPanel = initSamePasswdPanel(context);

        // Serves both buttons, since only the different-password button's state is read. Choosing
        // same passwords, for example, disables the per-account grid, enables the shared panel,
        // clears "usediffpasswd" and sets "usesamepasswd".
        ActionListener radioButtonListener = new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                boolean useDiffPasswd = m_diffPasswdRadioButton.isSelected();

                enableComponents(m_diffPasswdPanel, useDiffPasswd);

                enableComponents(m_samePasswdPanel, !useDiffPasswd);

                JCheckBox jcbUsediffpasswd = (JCheckBox) context.getBinding("usediffpasswd").getComponents()[0];
                jcbUsediffpasswd.setSelected(useDiffPasswd);

                JCheckBox jcbUsesamepasswd = (JCheckBox) context.getBinding("usesamepasswd").getComponents()[0];
                jcbUsesamepasswd.setSelected(!useDiffPasswd);
            }

        };
        m_diffPasswdRadioButton.addActionListener(radioButtonListener);
        m_samepasswdradioButton.addActionListener(radioButtonListener);

    }

    /**
     * Applies the state to the component and then depth first to every descendant, because
     * setEnabled on a Swing container leaves its children unchanged.
     */
    private void enableComponents(Component container, boolean isSelected)
    {
        container.setEnabled(isSelected);
        if (container instanceof Container)
        {
            Component[] subComps = ((Container) container).getComponents();
            for (Component subComp : subComps)
            {
                enableComponents(subComp, isSelected);
            }
        }
    }

    private JPanel initSamePasswdPanel(LayoutContext context)
    {

        String[][] comps = { { "password" }, { "confirmPassword" } };

        return (initPanelComponents(context, comps));
    }

    private JPanel initPanelComponents(LayoutContext context, String[][] comps)
    {
        JPanel center = new JPanel();
        int rowCnt = comps.length;
        center.setLayout(new GridLayout(rowCnt, 1, 3, 3));

        for (String[] element : comps)
        {
            center.add(getPanel(context, element));
        }

        center.setBorder(BorderFactory.createTitledBorder(""));
        return center;
    }

    private void setPreferredLableSize(JComponent lbl)
    {
        Dimension d = lbl.getPreferredSize();
        lbl.setPreferredSize(new Dimension(LABEL_WIDTH, d.height));
    }

    private JPanel initDiffPasswdPanel(LayoutContext context)
    {
        String[][] comps = getComponentsIDs();

        JPanel center = new JPanel();

        // give space for Header panel(ADD 1 below)
        int rowCnts = comps.length + 1;
        center.setLayout(new GridLayout(rowCnts, 1, 3, 3));
        center.add(getColumnHeaderPanel(context, getHeaderIds()));

        for (String[] element : comps)
        {
            center.add(getPanel(context, element));
        }

        center.setBorder(BorderFactory.createTitledBorder(""));
        return center;
    }

    /**
     * Places the component at the left with glue to its right, and caps its maximum height at its
     * preferred height so the box cannot stretch it vertically.
     */
    private JPanel createLeftJustifiedPanel(JComponent c)
    {
        JPanel p = new JPanel();
        p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
        p.add(c);
        Dimension dPref = c.getPreferredSize();
        Dimension dMax = c.getMaximumSize();
        dMax.height = dPref.height;
        c.setMaximumSize(dMax);
        p.add(Box.createHorizontalGlue());
        p.setPreferredSize(c.getPreferredSize());
        return p;
    }

    /**
     * Builds one row: a right-aligned label from the first id in WEST and one equal-width column
     * per control in the center. For ids {name, check, list, pass}, where check binds a JCheckBox
     * and list a JComboBox: name becomes the text card, check is wrapped in a bevelled panel, list
     * becomes the list card with no column of its own, and pass is a plain column, giving three
     * columns.
     */
    private Component getPanel(LayoutContext context, String... comp)
    {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout(4, 4));

        JLabel lbl = new JLabel(context.getName(comp[0]), SwingConstants.RIGHT);
        setPreferredLableSize(lbl);

        panel.add(lbl, BorderLayout.WEST);

        JPanel center = new JPanel();
        List<JComponent> allComps = new ArrayList<JComponent>();
        JCheckBox useExisting = null;
        JComponent existingList = null;
        JComponent passwd = null;
        UserNamePanel userNamePanel = null;

        for (int i = 0; i < comp.length; i++)
        {
            JComponent component = context.getBinding(comp[i]).getComponents()[0];

            if (component instanceof JCheckBox)
            {
                useExisting = (JCheckBox) component;
                useExisting.setHorizontalAlignment(SwingConstants.CENTER);
                // A check box must be followed by the list id and then the password id; fewer
                // remaining ids index past the array.
                existingList = context.getBinding(comp[i + 1]).getComponents()[0];
                passwd = context.getBinding(comp[i + 2]).getComponents()[0];
                JPanel p = new JPanel();
                p.setBorder(BorderFactory.createLoweredBevelBorder());
                p.add(useExisting);
                component = p;
            }
            else if (component instanceof JTextField)
            {
                ((JTextField) component).setHorizontalAlignment(SwingConstants.LEADING);
            }
            else if (component instanceof JComboBox)
            {
                // The card panel is created at index 0, so a combo box is only valid after that
                // index; it joins the name cell as the list card instead of taking a column.
                userNamePanel.add(USER_NAME_LISTPANEL, component);
                continue;
            }
            if (i == 0)
            {// create name panel to add in 2 cards
                userNamePanel = new UserNamePanel();
                userNamePanel.add(USER_NAME_TEXTPANEL, component);
                component = userNamePanel;
            }

            Dimension compDim = component.getPreferredSize();
            Dimension d = lbl.getPreferredSize();
            // Every column is twice the label's preferred height while keeping its own width, so a
            // 16-pixel label gives 32-pixel cells.
            component.setPreferredSize(new Dimension(compDim.width, d.height * 2));

            allComps.add(component);
        }

        // Calling the listener once with a null event applies the current check-box state at once;
        // the listener never reads the event.
        if (useExisting != null)
        {
            ActionListener lns = createCheckBoxListener(useExisting, allComps, existingList, passwd, userNamePanel);
            useExisting.addActionListener(lns);
            lns.actionPerformed(null);
        }

        // One GridLayout row gives every column the same width, which matches the header grid when
        // the column counts agree.
        center.setLayout(new GridLayout(1, allComps.size()));
        for (JComponent component : allComps)
        {
            center.add(component);
        }

        panel.add(center, "Center");

        return panel;
    }

    // setting card layout for username panel
    private class UserNamePanel extends JPanel
    {
        private static final long serialVersionUID = 3484024187424598994L;

        public UserNamePanel()
        {
            setLayout(new CardLayout());
        }

        protected void showCard(boolean showList)
        {
            CardLayout cl = (CardLayout) getLayout();
            if (showList)
            {
                cl.show(this, USER_NAME_LISTPANEL);
            }
            else
            {
                cl.show(this, USER_NAME_TEXTPANEL);
            }
        }
    }

    private ActionListener createCheckBoxListener(final JCheckBox src, final List<JComponent> allComps, final JComponent existingList, final JComponent passwd,
            final UserNamePanel userNamePanel)
    {
        return new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                // The loop disables every column, including the password when it is a column
                // itself, so the password is re-enabled afterwards. When checked, the list is
                // enabled and its card shown. When cleared, the columns are enabled, the list is
                // disabled and the text card is shown.
                boolean useExisting = src.isSelected();
                for (JComponent aComp : allComps)
                {
                    aComp.setEnabled(!useExisting);
                }
                existingList.setEnabled(useExisting);
                passwd.setEnabled(true);
                // showing the appropriate panel based on checkbox selection
                userNamePanel.showCard(useExisting);
            }

        };
    }

    /**
     * Mirrors the shape of getPanel's rows: a blank label of the same forced width in WEST, then
     * bold HTML labels in a one-row grid, so each header sits above its column.
     */
    private JPanel getColumnHeaderPanel(LayoutContext context, String... comp)
    {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout(4, 4));

        JLabel lbl = new JLabel();
        setPreferredLableSize(lbl);

        panel.add(lbl, BorderLayout.WEST);

        JPanel center = new JPanel();
        List<JComponent> allComps = new ArrayList<JComponent>();

        for (int i = 0; i < comp.length; i++)
        {
            String dispVal = "<HTML><BODY><B>" + context.getName(comp[i]) + "</B></BODY></HTML>";
            JLabel headerLbl = new JLabel(dispVal);
            headerLbl.setHorizontalAlignment(SwingConstants.CENTER);
            allComps.add(headerLbl);
        }

        center.setLayout(new GridLayout(1, allComps.size()));
        for (JComponent component : allComps)
        {
            center.add(component);
        }

        panel.add(center, BorderLayout.CENTER);

        return panel;
    }

}
