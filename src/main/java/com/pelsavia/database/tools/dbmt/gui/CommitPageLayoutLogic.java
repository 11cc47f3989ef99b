/*
 * Arranges a task commit page: a progress bar and a status message are stacked at the bottom, and
 * the job tree fills the rest of the content pane.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.gui.dialogs.LayoutContext;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

/**
 * Layout's the commit page for an action which has tasks. 
 */
public class CommitPageLayoutLogic extends PageLayoutLogic
{
    //  {@inheritDoc}
    @Override
    public void layoutPanel( LayoutContext context )
    {
        context.getContentPane( ).setLayout( new BorderLayout( ) );
        
        // Assumes the first component bound to job-pct is a JProgressBar; any other type fails the
        // cast with a ClassCastException.
        JProgressBar progressBar = (JProgressBar) context.getBinding( "job-pct" ).getComponents( )[ 0 ];
        progressBar.setOrientation( JProgressBar.HORIZONTAL );
        // Adds 2 pixels of space above a lowered etched frame around the bar.
        Border spaceBorder = BorderFactory.createEmptyBorder( BORDER_PADDING_TOP, BORDER_PADDING_LEFT, BORDER_PADDING_BOTTOM, BORDER_PADDING_RIGHT );
        Border etchedBorder = BorderFactory.createEtchedBorder( EtchedBorder.LOWERED );
        progressBar.setBorder( BorderFactory.createCompoundBorder( spaceBorder, etchedBorder) );
        // Adding the bar to bottomPanel later moves it out of this WEST slot, because a Swing
        // component has only one parent. It ends up above the status message in the south.
        context.getContentPane( ).add( progressBar, BorderLayout.WEST );
        
        JComponent tree = context.getBinding( "job-tree" ).getComponents( )[ 0 ];
        // The tree gets an empty border, so it has neither frame nor padding.
        tree.setBorder( getTreeBorder() );
        context.getContentPane( ).add( tree, BorderLayout.CENTER );
        
        JPanel bottomPanel = new JPanel( );
        // Y_AXIS stacks the bar above the status message.
        bottomPanel.setLayout( new BoxLayout( bottomPanel, BoxLayout.Y_AXIS ) );
        bottomPanel.add( progressBar );
        bottomPanel.add( context.getBinding( "status-msg" ).getComponents( )[ 0 ] );
        
        context.getContentPane( ).add( bottomPanel, BorderLayout.SOUTH );
    }
    
    private Border getTreeBorder()
    {
    	return BorderFactory.createEmptyBorder();
    }
    
    private static final int BORDER_PADDING_TOP    = 2;
    private static final int BORDER_PADDING_LEFT   = 0;
    private static final int BORDER_PADDING_BOTTOM = 0;
    private static final int BORDER_PADDING_RIGHT  = 0;
}
