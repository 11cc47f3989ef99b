/*
 * Stacks a selection page from top to bottom: a left-aligned title label for the schema binding,
 * then each of that binding's components on its own indented row, then an empty spacer panel.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.gui.dialogs.LayoutContext;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Layout logic that supports a basic gui with single selection.
 */
public class SimpleSelectLayout extends PageLayoutLogic {

    @Override
    public void layoutPanel( LayoutContext context)
    {
        // A Y_AXIS BoxLayout puts the panels added below one under another, in the order they are
        // added.
        BoxLayout boxLayout = new BoxLayout( context.getContentPane(), BoxLayout.Y_AXIS);
        context.getContentPane().setLayout( boxLayout);
        
        // Set up title
        JPanel labelPanel = new JPanel();
        labelPanel.setLayout(
                new FlowLayout( FlowLayout.LEFT));
        // Empty border insets are top, left, bottom, right: this leaves 10 pixels above the title.
        labelPanel.setBorder( BorderFactory.createEmptyBorder( 10, 0, 0, 0));
        JLabel label = new JLabel( context.getName( "schema"));
        bindLabelToControl( label, 
        		context.getBinding( "schema").getComponents()[ 0],
        		context.getMnemonic( "schema"));
        
        labelPanel.add( label);

        context.getContentPane().add( labelPanel);

        // And fill up the rest of the panel with the components
		for ( Component component : context.getBinding( "schema").getComponents()) {
			JPanel panel = new JPanel();
			panel.setLayout(
				new FlowLayout( FlowLayout.LEFT));

			panel.add( component);
			// The 80-pixel left inset indents each option beneath the title.
			panel.setBorder( BorderFactory.createEmptyBorder( 0, 80, 0, 0));
			context.getContentPane().add( panel);
		}

		// Trailing panel whose 30-pixel top inset leaves space below the last option.
		JPanel emptyPanel = new JPanel();
		emptyPanel.setBorder( BorderFactory.createEmptyBorder( 30, 0, 0, 0));
		context.getContentPane().add( emptyPanel);
    }

}
