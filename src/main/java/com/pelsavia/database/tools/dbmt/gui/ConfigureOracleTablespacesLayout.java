/*
 * Arranges two labelled fields in a two-column GroupLayout, with the labels on the left, the first
 * component bound to each field on the right, and one row per field.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.gui.dialogs.LayoutContext;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Layout logic for the ConfigureOracleTablespaces dialog
 *
 */
public class ConfigureOracleTablespacesLayout extends PageLayoutLogic
{
	/**
	 * Explicit gap added between the two rows.
	 */
	private static final int SPACING_VERTICAL = 0;
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void layoutPanel( LayoutContext context )
	{
		JPanel contentPane = context.getContentPane( );
		
	    //create GroupLayout instance
	    GroupLayout layout = new GroupLayout( contentPane );
	    // The layout is built for this same panel, because GroupLayout works only for the
	    // container passed to its constructor.
	    contentPane.setLayout(layout);
	      
	    //tells GroupLayout to automatically create gaps between components as well as at the edges of the container
	    layout.setAutoCreateGaps(true);
	    layout.setAutoCreateContainerGaps(true);
	    
		// Each label takes its text from the field's name and is bound to the field's first
		// component, with that field's mnemonic, through the base class helper.
		JLabel    lblDBname     = new JLabel( context.getName( "first-field" ) );
		bindLabelToControl( lblDBname, context.getBinding("first-field" ).getComponents()[ 0 ], context.getMnemonic("first-field" ));
		JLabel    lblDatafile   = new JLabel( context.getName( "second-field" ) );
		bindLabelToControl( lblDatafile, context.getBinding("second-field" ).getComponents()[ 0 ], context.getMnemonic("second-field" ));
		
		int labelGroupWidth = lblDBname.getPreferredSize( ).width;
		labelGroupWidth = Math.max(labelGroupWidth, lblDatafile.getPreferredSize().width);
		
		//horizontal layout group
	    layout.setHorizontalGroup(layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(lblDBname)
					.addComponent(lblDatafile))
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(context.getBinding("first-field").getComponents()[ 0 ])
					.addComponent(context.getBinding("second-field").getComponents()[ 0])));
		
				//vertical layout group
	    layout.setVerticalGroup(layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(lblDBname)
					.addComponent(context.getBinding("first-field").getComponents()[ 0 ]))
				.addGap( SPACING_VERTICAL ) 
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(lblDatafile)
					.addComponent(context.getBinding("second-field").getComponents()[ 0])));
	}  
}
