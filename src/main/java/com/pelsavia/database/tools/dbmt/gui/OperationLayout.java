/*
 * Lays out an operation-selection page with GroupLayout in up to three rows: operation, servertype
 * and createRO. Each row appears only when the context reports that its field exists. Labels go in
 * a left column and each field's bound components go in a right column. Vertically, each row pairs
 * its label with that field's components stacked downward, then adds a fixed gap. When both
 * servertype and createRO exist, a change listener on the third servertype component unchecks and
 * disables the first createRO component while that button is selected, and re-enables it
 * otherwise.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.gui.dialogs.LayoutContext;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Holds no per-page state; everything is read from the LayoutContext on each call to layoutPanel,
 * so one instance can lay out any number of panes.
 */
public class OperationLayout extends PageLayoutLogic                                                                                                                                                      
{
    /**
     * Constructor. No-operation.
     */
    public OperationLayout ()
    {
    }
    
    
    /**
     * @see PageLayoutLogic#layoutPanel(LayoutContext)
     */
    @SuppressWarnings("unchecked")
    public void layoutPanel (LayoutContext context)
    {
    	    	
        // The content pane's layout is replaced by a new GroupLayout; components join the pane
        // when they are placed into the layout's groups, not through explicit add calls.
        JPanel contentPane = context.getContentPane();        
                
        
        // Set the layout.
        GroupLayout layout = new GroupLayout(contentPane);
        contentPane.setLayout(layout);
        layout.setAutoCreateGaps(true);
        // Automatic gaps add the look-and-feel spacing between neighbours and at the pane edges,
        // on top of the explicit gaps below.
        layout.setAutoCreateContainerGaps(true);
       
        
        // Create the labels.
        JLabel lblServertype = new JLabel();  
        // All three labels are created even when their field is absent; a label shows only if it
        // is later put into a group, which is done under the same existence checks.
        JLabel lblOperation  = new JLabel();   
        JLabel lblRO         = new JLabel();   
        

        // Each present field's label gets the field's display name and mnemonic and is bound to
        // the first component of the field's binding, so every binding must hold at least one
        // component.
        if (context.doesFieldExist("servertype"))
        {
            lblServertype.setText(context.getName("servertype"));
            bindLabelToControl (lblServertype, 
                                context.getBinding("servertype").getComponents()[0],
                                context.getMnemonic("servertype"));
        }
        
        if (context.doesFieldExist("operation"))
        {
            lblOperation.setText(context.getName("operation"));
            bindLabelToControl (lblOperation, 
                                context.getBinding("operation").getComponents()[0],
                                context.getMnemonic("operation"));
        }
        
        if (context.doesFieldExist("createRO"))
        {
        	lblRO.setText(context.getName("createRO"));
        	bindLabelToControl (lblRO, 
        			context.getBinding("createRO").getComponents()[0],
        			context.getMnemonic("createRO"));
        
        }
                   
        // horizontal
        GroupLayout.Group hGrp1 = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        

        if (context.doesFieldExist("servertype"))
        {
            hGrp1.addComponent(lblServertype);
        }
        
        if (context.doesFieldExist("operation"))
        {
            hGrp1.addComponent(lblOperation);
        }
        
        if (context.doesFieldExist("createRO"))
        {
        	hGrp1.addComponent(lblRO);
         
        }
        
        		
        // The second column takes every component of each present field, in the order operation,
        // servertype, createRO, all left-aligned.
        GroupLayout.Group hGrp2 = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        
        
        if (context.doesFieldExist("operation"))
        {
        	JComponent [] radioButtons = context.getBinding("operation").getComponents();
        	
        	for (JComponent radioButton : radioButtons)
        	{
        		hGrp2.addComponent(radioButton);
        	}
        	
        	// A 40-pixel gap inside a parallel group keeps the column at least 40 wide; the gaps
        	// from the three fields overlap rather than add up.
        	hGrp2.addGap(40);
        }
        
        if (context.doesFieldExist("servertype"))
        {
        	JComponent [] radioButtons = context.getBinding("servertype").getComponents();
        	
        	for (JComponent radioButton : radioButtons)
        	{
        		hGrp2.addComponent(radioButton);
        	}
        	
        	hGrp2.addGap(40);
        }
        
        if (context.doesFieldExist("createRO"))
        {
        	JComponent [] checkBoxs = context.getBinding("createRO").getComponents();
        	
        	for (JComponent checkBox : checkBoxs)
        	{
        		hGrp2.addComponent(checkBox);
        	}
        	
        	hGrp2.addGap(40);
        }
        
        
        // The label column sits to the left of the component column; every component placed here
        // is placed vertically below as well, under the same checks.
        layout.setHorizontalGroup(layout.createSequentialGroup().addGroup(hGrp1).addGroup(hGrp2));
                
        // vertical
        
        GroupLayout.SequentialGroup vSeqGrp1 = layout.createSequentialGroup();        
       
        if (context.doesFieldExist("operation"))
        {      	
        	// The label is baseline-aligned in a parallel group beside a sequential group of the
        	// field's buttons, so the buttons stack downward while the label sits beside them; the
        	// row is as tall as the taller of the two.
        	GroupLayout.Group vParallelGrp = layout.createParallelGroup(GroupLayout.Alignment.BASELINE);
        	JComponent[]     radioButtons  = context.getBinding("operation").getComponents();
        	
        	vParallelGrp.addComponent(lblOperation);
        	
        	GroupLayout.Group vSeqOperations = layout.createSequentialGroup();
        	for (JComponent radioButton : radioButtons) 
        	{        		        	        		        
        		vSeqOperations.addComponent(radioButton);
				
			} 
        	
        	vParallelGrp.addGroup(vSeqOperations);
        	vSeqGrp1.addGroup(vParallelGrp);
        	// SPACING_VERTICAL adds 15 pixels after the row, on top of the automatic gap.
        	vSeqGrp1.addGap(SPACING_VERTICAL);                     
        }
        
        
        // Each row has its own sequential group, so an absent field leaves an empty group that
        // contributes no height.
        GroupLayout.SequentialGroup vSeqGrp2 = layout.createSequentialGroup();        
        
        if (context.doesFieldExist("servertype"))
        {
        	GroupLayout.Group vParallelGrp = layout.createParallelGroup(GroupLayout.Alignment.BASELINE);
        	JComponent[] radioButtons  = context.getBinding("servertype").getComponents();
        	
        	vParallelGrp.addComponent(lblServertype);
        	
        	GroupLayout.Group vSeqServerTypes = layout.createSequentialGroup();
        	for (JComponent radioButton : radioButtons) 
        	{        		        	        		        
        		vSeqServerTypes.addComponent(radioButton);
				
			} 
        	
        	vParallelGrp.addGroup(vSeqServerTypes);
        	vSeqGrp2.addGroup(vParallelGrp);
        	vSeqGrp2.addGap(SPACING_VERTICAL); 
        }        
        
        GroupLayout.SequentialGroup vSeqGrp3 = layout.createSequentialGroup();        
        
        if (context.doesFieldExist("createRO"))
        {
            // The createRO row follows the same pattern, with check boxes in place of radio
            // buttons.
            GroupLayout.Group vParallelGrp = layout.createParallelGroup(GroupLayout.Alignment.BASELINE);
            JComponent[] checkBoxs  = context.getBinding("createRO").getComponents();
            
            vParallelGrp.addComponent(lblRO);
            
            GroupLayout.Group vSeqServerTypes = layout.createSequentialGroup();
            for (JComponent checkBox : checkBoxs) 
            {           
                vSeqServerTypes.addComponent(checkBox);             
            } 
            
            vParallelGrp.addGroup(vSeqServerTypes);
            vSeqGrp3.addGroup(vParallelGrp);
            vSeqGrp3.addGap(SPACING_VERTICAL); 
        }
                               
        
        GroupLayout.SequentialGroup vSeqGrp4 = layout.createSequentialGroup();
        
        // Rows stack top to bottom as operation, servertype, createRO.
        layout.setVerticalGroup(layout.createSequentialGroup().addGroup(vSeqGrp1).
        			addGroup(vSeqGrp2).
        			addGroup(vSeqGrp3).
        			addGroup(vSeqGrp4));
        
        // Adding a listener for ServerType - Shared Services buttons
        // to disable the Create RO if ServerType - Shared Services button is pressed
        // get a reference to the Shared Services button
        if (context.doesFieldExist("servertype") && context.doesFieldExist("createRO"))
        {
        	// Index 2 takes the third servertype component and casts it, so the binding needs at
        	// least three components and that one must be a JRadioButton; otherwise this line
        	// throws.
        	JRadioButton serverSS = (JRadioButton) context.getBinding("servertype").getComponents()[2];
	        JCheckBox    createRO = (JCheckBox) context.getBinding("createRO").getComponents()[0];
	        
	        // Only this one button is watched; selecting another servertype button deselects it,
	        // which fires its change event and re-enables createRO.
	        ChangeListener listener = createROListener(serverSS, createRO);	        
	        // A ChangeListener fires on any change to the button's model, not just selection, so
	        // the handler re-reads isSelected each time; repeated calls give the same result.
	        serverSS.addChangeListener(listener);        
        }
        
        
    }
    
    
    /**
     * The vertical gap between the rows of layoutPanel.
     */
    private static final int SPACING_VERTICAL       = 15;
    
    
    /**
     * Listener class for key presses.
     */
    private static final class ProductKeyLimiterListener extends KeyAdapter
    {
        /** Reference to associated text field. */
        private final JTextField m_textField;
        
        /**
         * Binds listener to given text field.
         * 
         * @param textField Text field to attach listener to.
         */
        public ProductKeyLimiterListener (JTextField textField) 
        { 
            m_textField = textField; 
        }
        
        /**
         * @see KeyAdapter#keyTyped(KeyEvent)
         */
        public void keyTyped (KeyEvent e)
        {
            super.keyTyped(e);
                        
            String s = m_textField.getText();
            // The field's text is changed only while it holds fewer than 6 characters; at 6 or
            // more this handler leaves it untouched.
            if (s.length() < 6)
            {
                // Limit number of characters allowed.
                m_textField.setText(s + e);
            }
        }
    }
    
    /**
     * Builds the listener linking the check box to the given button; both are captured as finals
     * by the anonymous class.
     */
    private ChangeListener createROListener(final JRadioButton serverSS, final JCheckBox createRO)    
    {
    	return new ChangeListener() 
    	{	
    		public void stateChanged(ChangeEvent itemEvent) 
    		 	{
    			 	
    			 	// Selecting the button clears the box before disabling it, so a disabled box
    			 	// is left unchecked; deselecting only re-enables it and does not restore the
    			 	// earlier check.
    			 	if ( serverSS.isSelected() ) 
    			 	{
    			 		createRO.setSelected(false);
    			 		createRO.setEnabled(false);
    			 	}
    			 	else
    			 	{
    			 		createRO.setEnabled(true);
    			 	}
    		 	
    		 	}
    	 };
    }    
    
    
}
