/*
 * Shows one labelled group of toggle components: the toggle binding's components are stacked in a
 * one-column grid beside the label text, and the whole block is pinned to the top of the content
 * pane.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.gui.dialogs.LayoutContext;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This is a simple layout with only a check box selection.
 */
public class SingleCheckboxLayout extends PageLayoutLogic {
    
    @Override
    public void layoutPanel( LayoutContext context)
    {
    	JPanel rootPane = context.getContentPane();
    	rootPane.setLayout( new BorderLayout());
    	
    	JPanel contentPane = new JPanel();
    	contentPane.setLayout( new GridLayout( 2, 2, 30, 10));
    	JPanel buttonPane = new JPanel();
    	contentPane.add( buttonPane, BorderLayout.CENTER);
    	JComponent[] radioButtons = context.getBinding( "toggle").getComponents();
    	// One row per component with 10-pixel gaps, so the row count follows the binding's
    	// component count.
    	buttonPane.setLayout( new GridLayout( radioButtons.length, 1, 10, 10));
    	for ( JComponent radioButton : radioButtons) {
    	    buttonPane.add( radioButton);
    	}

        contentPane.add( new JLabel( context.getName( "toggle")));
        contentPane.add( buttonPane);

        // BorderLayout.NORTH keeps the block at its preferred height at the top of the pane.
        rootPane.add( contentPane, BorderLayout.NORTH);
    }


}
