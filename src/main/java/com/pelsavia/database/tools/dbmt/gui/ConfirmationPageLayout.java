/*
 * Splits the content pane into two equal rows: the information text area on top, and below it a
 * panel holding the proceed label followed by every component bound to proceed, laid out left to
 * right in the panel's default flow.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.gui.dialogs.LayoutContext;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class ConfirmationPageLayout extends PageLayoutLogic
{
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void layoutPanel( LayoutContext context )
	{
		JPanel content = context.getContentPane( );
		// GridLayout(2, 1) gives both rows the same height whatever their content.
		content.setLayout(new GridLayout(2,1));
		content.add( context.getTextArea("information" ));
		JPanel proceedPanel = new JPanel();
		proceedPanel.add(new JLabel(context.getName("proceed")));
		for ( Component component : context.getBinding("proceed").getComponents() )
		{
			proceedPanel.add(component);
			
		}
		content.add( proceedPanel );
	}
}
