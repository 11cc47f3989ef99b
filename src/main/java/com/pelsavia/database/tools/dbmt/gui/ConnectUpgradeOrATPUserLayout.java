/*
 * Arranges a username field and a password field with their labels in a two-column GroupLayout.
 * Both labels share one fixed width, and each field is fixed at its preferred width for 30
 * columns. The column count must be set before the preferred sizes are read, because those sizes
 * feed the horizontal group.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.gui.dialogs.LayoutContext;

import javax.swing.GroupLayout;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Layout page logic for the ConnectOracleUpgrade and ConnectOracleATPUser dialogs
 *
 */
public class ConnectUpgradeOrATPUserLayout extends PageLayoutLogic
{
	private static final int SPACING_VERTICAL = 10;
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void layoutPanel( LayoutContext context )
	{
		JPanel contentPane = context.getContentPane( );
		
	    //create GroupLayout instance
	    GroupLayout layout = new GroupLayout( contentPane );
	    contentPane.setLayout(layout);
	      
	    //tells GroupLayout to automatically create gaps between components as well as at the edges of the container
	    layout.setAutoCreateGaps(true);
	    layout.setAutoCreateContainerGaps(true);
	    
		// The casts require the first field's first bound component to be a JFormattedTextField
		// and the second field's to be a JTextField; otherwise a ClassCastException is thrown.
		JFormattedTextField username = (JFormattedTextField)context.getBinding("first-field" ).getComponents()[ 0 ];
		JTextField password = (JTextField)context.getBinding("second-field" ).getComponents()[ 0 ];
		
		// Widens both fields to TEXT_COLUMN_NUMBER columns; this comes before any getPreferredSize
		// call so that the sizes used below include it.
		username.setColumns(TEXT_COLUMN_NUMBER);
		password.setColumns(TEXT_COLUMN_NUMBER);
		
		JLabel    lblFirstField     = new JLabel( context.getName( "first-field" ) );
		bindLabelToControl( lblFirstField, username, context.getMnemonic("first-field" ));
		JLabel    lblSecondField   = new JLabel( context.getName( "second-field" ) );
		bindLabelToControl( lblSecondField, password, context.getMnemonic("second-field" ));
		
		int componentHeight = lblFirstField.getPreferredSize( ).width;
		componentHeight = Math.max(componentHeight, lblSecondField.getPreferredSize().height);
		componentHeight = Math.max(componentHeight, username.getPreferredSize().height);
		componentHeight = Math.max(componentHeight, password.getPreferredSize().height);
		
		// Both labels are pinned to the wider label's preferred width, so the field column starts
		// at the same x in both rows. For example, labels of 80 and 110 pixels both get 110.
		int labelGroupWidth = lblFirstField.getPreferredSize( ).width;
		labelGroupWidth = Math.max(labelGroupWidth, lblSecondField.getPreferredSize().width);
		
		//horizontal layout group
	    layout.setHorizontalGroup(layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(lblFirstField, labelGroupWidth, labelGroupWidth, labelGroupWidth)
					.addComponent(lblSecondField, labelGroupWidth, labelGroupWidth, labelGroupWidth))
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(username, username.getPreferredSize().width, username.getPreferredSize().width, username.getPreferredSize().width)
					.addComponent(password, password.getPreferredSize().width, password.getPreferredSize().width, password.getPreferredSize().width)));
		
				//vertical layout group
	    layout.setVerticalGroup(layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(lblFirstField)
					.addComponent(username))
				.addGap( SPACING_VERTICAL )  
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(lblSecondField)
					.addComponent(password)));
	}
	
   /**
    * Width in character columns given to both text fields.
    */
   private static final int TEXT_COLUMN_NUMBER = 30;
}
