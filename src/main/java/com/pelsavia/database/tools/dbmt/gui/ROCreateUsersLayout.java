/*
 * Builds a Swing form that asks for a user name, password and password confirmation, or only a
 * user name when the "existingRO" check box bound in the LayoutContext is selected. initComponents
 * must run first: it creates the radio button and a grid panel with a bold header row above one
 * row per ID group, each row a fixed-width label beside components fetched through
 * context.getBinding. layoutPanel places that grid at the top of the content pane. layoutPanel2
 * stacks the radio button above it and ties the radio button to the bound "usediffpasswd" check
 * box, which enables or disables the whole grid.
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
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class ROCreateUsersLayout extends PageLayoutLogic
{	
	protected final String USER_NAME_TEXTPANEL = "textpanel";
	protected final String USER_NAME_LISTPANEL = "listpanel";
    private static final int LABEL_WIDTH = 200;
    JPanel m_diffPasswdPanel;
    JRadioButton m_diffPasswdRadioButton;
    
    
	/**
	 * Each inner array is one grid row; the first ID gives the row label and the user-name field.
	 * getPanel skips check boxes such as "existingRO", so this row shows three fields.
	 */
	protected String[][] getComponentsIDs()
	{
		String comps[][] = {{"roadmuser" ,"roadmpass" , "roadmpassconfirm", "existingRO"}};
		return comps;
	}

	protected String[][] getUserNameComponentID()
	{
		String comps[][] = {{"roadmuser"}};
		return comps;
	}

	/**
	 * Header IDs must match, column by column, the non-check-box components of getComponentsIDs,
	 * because the header and data grids are each sized to their own count.
	 */
	protected String[] getHeaderIds()
    {			
    	return new String[]{"username", "password", "confirmPassword"};
    }

	protected String[] getUsernameHeaderId()
    {			
    	return new String[]{"username"};
    }
    
	@Override
	public void layoutPanel(LayoutContext context)
	{		
	    initComponents(context);
	    JPanel contentPane = context.getContentPane();
	    contentPane.setLayout(new BorderLayout());
	    m_diffPasswdPanel.setBorder(null);
		contentPane.add(m_diffPasswdPanel, BorderLayout.NORTH);
		// The chain walks the grid's component 1 (the first data row, after the header), then its
		// center panel (after the WEST label), then the UserNamePanel and the bound field inside
		// it. It relies on the nesting built by initDiffPasswdPanel and getPanel; any change there
		// breaks these casts.
		if(((JCheckBox)context.getBinding("existingRO").getComponents()[0]).isSelected()){
			((JFormattedTextField)((UserNamePanel)((JPanel)((JPanel) m_diffPasswdPanel.getComponent(1)).getComponent(1)).getComponent(0)).getComponent(0)).setEditable(false);
			
		}
	}

	
	public void layoutPanel2(LayoutContext context)
	{		
	    initComponents(context);
	    
	    JPanel contentPane = context.getContentPane();

		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
        contentPane.add(createLeftJustifiedPanel(m_diffPasswdRadioButton));
		contentPane.add(m_diffPasswdPanel);		
		contentPane.add(Box.createVerticalStrut(15));
	

		// doClick selects the radio button and fires its listener, which enables the grid and
		// writes the selection back into the same check box.
		JCheckBox jcbUsediffpasswd = (JCheckBox) context.getBinding("usediffpasswd").getComponents()[0];
		if(jcbUsediffpasswd.isSelected()){
			m_diffPasswdRadioButton.doClick();
		}		
	}
	
	
    /**
     * Each call replaces both fields with new components, so the layout methods must call it
     * before reading them.
     */
    protected void initComponents(final LayoutContext context)
    {
        String s = context.getName("usediffpasswd");
        m_diffPasswdRadioButton = new JRadioButton(s);
        m_diffPasswdPanel = initDiffPasswdPanel(context);
        
        ActionListener radioButtonListener = new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {                
                // Read after the click, so this is the button's new state.
                boolean useDiffPasswd = m_diffPasswdRadioButton.isSelected();
                enableComponents(m_diffPasswdPanel, useDiffPasswd);
                JCheckBox jcbUsediffpasswd = (JCheckBox) context.getBinding("usediffpasswd").getComponents()[0];
                jcbUsediffpasswd.setSelected(useDiffPasswd);
            }};
       
        m_diffPasswdRadioButton.addActionListener(radioButtonListener);
	}
    
    /**
     * Every JComponent is a Container, so the recursion reaches all descendants, including labels
     * and header text.
     */
    private void enableComponents(Component container, boolean isSelected)
    {
    	container.setEnabled(isSelected);
        if (container instanceof Container) 
        {
            Component[] subComps =((Container)container).getComponents();
            for (Component subComp : subComps) {
                enableComponents(subComp, isSelected);
            }
        }
    }

    /**
     * The height is kept and the width forced to LABEL_WIDTH, so the empty header label and the
     * row labels line up in one column.
     */
    private void setPreferredLableSize(JComponent lbl)
    {
    	Dimension d = lbl.getPreferredSize();
    	lbl.setPreferredSize(new Dimension(LABEL_WIDTH, d.height));
    }

    private JPanel initDiffPasswdPanel(final LayoutContext context)
    {
		String comps[][] = null;
		
		if(((JCheckBox)context.getBinding("existingRO").getComponents()[0]).isSelected())
		{
			comps = getUserNameComponentID();
		}
		else 
		{
			comps = getComponentsIDs();					
		}
		
        JPanel center = new JPanel();
        // One header row plus one row per group; a single group gives two equal-height rows with 3
        // px gaps.
        int rowCnts = comps.length + 1; 
        center.setLayout(new GridLayout(rowCnts, 1, 3, 3));
		
		if(((JCheckBox)context.getBinding("existingRO").getComponents()[0]).isSelected())
		{
			center.add(getColumnHeaderPanel(context, getUsernameHeaderId()));
		}
		else 
		{
			center.add(getColumnHeaderPanel(context, getHeaderIds()));					
		}		
        
        for (final String[] comp : comps)
        {
            center.add(getPanel(context, comp));
        }
        center.setBorder(BorderFactory.createTitledBorder(""));
        return center;
    }
    
    /**
     * Capping the maximum height at the preferred height stops the vertical BoxLayout from
     * stretching the component, and the glue keeps it pushed to the left.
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
    

    private Component getPanel(final LayoutContext context, String... comp)
    {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout(4, 4));        
        JLabel lbl = new JLabel(context.getName(comp[0]), JLabel.RIGHT);
        setPreferredLableSize(lbl);
        panel.add(lbl, BorderLayout.WEST);
        JPanel center = new JPanel();
        // Collect the components first so the grid can be sized to their count.
        List<JComponent> allComps = new ArrayList<JComponent>();

        JPanel userNamePanel = null;
        
        for(int i = 0; i < comp.length; i++)
        {
            // Only the first component of each binding is used.
            JComponent s = context.getBinding(comp[i]).getComponents()[0];
            if (!(s instanceof JCheckBox))
            {
                if (s instanceof JTextField)
                {
                    ((JTextField)s).setHorizontalAlignment(JTextField.LEADING);
                }
                // The first field is wrapped in a CardLayout panel under USER_NAME_TEXTPANEL; as
                // the only card, it is the one shown.
                if (i == 0)
                {
                	userNamePanel = new UserNamePanel();
                	userNamePanel.add(USER_NAME_TEXTPANEL, s);
	                s = userNamePanel;        	
                }
                Dimension compDim = s.getPreferredSize();
                Dimension d = lbl.getPreferredSize();
                // The height is twice the label's, so a 16 px label gives 32 px fields.
                s.setPreferredSize(new Dimension(compDim.width, d.height * 2));
                allComps.add(s);
            }            
        }
        // One row with a column for each kept component, so three fields give a 1x3 grid.
        center.setLayout(new GridLayout(1, allComps.size()));
        for (JComponent component : allComps)
        {
            center.add(component);
        }
        panel.add(center, BorderLayout.CENTER);
        return panel;
    }
    
	private class UserNamePanel extends JPanel
	{
    	private static final long serialVersionUID = 3484024187424598994L;

    	public UserNamePanel()
    	{
    		setLayout(new CardLayout());
    	}
	};

    private JPanel getColumnHeaderPanel(final LayoutContext context, String... comp)
    {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout(4, 4));        
        JLabel lbl = new JLabel();
        setPreferredLableSize(lbl);        
        panel.add(lbl, BorderLayout.WEST);
        JPanel center = new JPanel();
        // Collect the components first so the grid can be sized to their count.
        List<JComponent> allComps = new ArrayList<JComponent>();
        for(int i = 0; i < comp.length; i++)
        {
            // The HTML wrapper makes the JLabel render the header text in bold.
            String dispVal = "<HTML><BODY><B>" + context.getName(comp[i]) + "</B></BODY></HTML>";
        	JLabel headerLbl = new JLabel(dispVal);
        	headerLbl.setHorizontalAlignment(JLabel.CENTER);            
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
