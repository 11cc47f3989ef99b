/*
 * Places four labelled controls, keyed "first-field" to "fourth-field", in a two-column
 * GroupLayout grid, one row per key. All labels are created first, then each is joined to the
 * first component of its binding with the key's mnemonic. Unlike per-call lookups, each control is
 * fetched once into a local and reused in both the horizontal and vertical groups.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.gui.dialogs.LayoutContext;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Page layout to display four lines of input fields.
 */
public class FourTextFieldsLayout extends PageLayoutLogic
{
   /**
    * Vertical spacing between components.
    */
   private static final int SPACING_VERTICAL = 10;


   /**
    * Each of the four keys needs a binding whose component array has at least one element, or the
    * indexing throws ArrayIndexOutOfBoundsException.
    */
   @Override
   public void layoutPanel( LayoutContext lc )
   {
      JPanel contentPane = lc.getContentPane();

      // The layout is tied to this panel as its host, and the groups add the components to it.
      GroupLayout layout = new GroupLayout( contentPane );

      contentPane.setLayout( layout );
      // Container and component gaps are generated automatically, which spaces the two columns and
      // the panel edges. Only the row gaps are explicit.
      layout.setAutoCreateGaps( true );
      layout.setAutoCreateContainerGaps( true );

      // labels

      JLabel lblDBname = new JLabel( lc.getName( "first-field" ) );
      JLabel lblDatafile = new JLabel( lc.getName( "second-field" ) );
      JLabel lblLogfile = new JLabel( lc.getName( "third-field" ) );
      JLabel lblDBcodepage = new JLabel( lc.getName( "fourth-field" ) );

      // The label for each key is linked to element 0 of that key's binding. Any other components
      // in the binding are not placed here.
      bindLabelToControl( lblDBname,
                          lc.getBinding( "first-field" ).getComponents()[0],
                          lc.getMnemonic( "first-field" ) );

      bindLabelToControl( lblDatafile,
                          lc.getBinding( "second-field" ).getComponents()[0],
                          lc.getMnemonic( "second-field" ) );
      
      bindLabelToControl( lblLogfile,
            lc.getBinding( "third-field" ).getComponents()[0],
            lc.getMnemonic( "third-field" ) );
 
      bindLabelToControl( lblDBcodepage,
            lc.getBinding( "fourth-field" ).getComponents()[0],
            lc.getMnemonic( "fourth-field" ) );


      // Configure groups

      int labelGroupWidth = lblDBname.getPreferredSize().width;
      labelGroupWidth = Math.max(labelGroupWidth, lblDatafile.getPreferredSize().width);
      labelGroupWidth = Math.max(labelGroupWidth, lblLogfile.getPreferredSize().width);
      labelGroupWidth = Math.max(labelGroupWidth, lblDBcodepage.getPreferredSize().width);
    
      // Holding each control in a local means both axis groups refer to one instance. GroupLayout
      // needs every component on both axes, or it throws IllegalStateException at layout time.
      JComponent firstfield =  lc.getBinding( "first-field" ).getComponents()[0];
      JComponent secondfield =  lc.getBinding( "second-field" ).getComponents()[0];
      JComponent thirdfield =  lc.getBinding( "third-field" ).getComponents()[0];
      JComponent fourthfield =  lc.getBinding( "fourth-field" ).getComponents()[0];
              
      // Two LEADING columns are placed in sequence, labels left and controls right. The label
      // column's width is that of its widest label.
      layout.setHorizontalGroup(
            layout.createSequentialGroup()
                  .addGroup(
                        layout.createParallelGroup( GroupLayout.Alignment.LEADING )
                              .addComponent( lblDBname )
                              .addComponent( lblDatafile )    
                              .addComponent( lblLogfile )
                              .addComponent( lblDBcodepage )                     
                  )  
                  .addGroup(
                        layout.createParallelGroup( GroupLayout.Alignment.LEADING )
                        .addComponent( firstfield )
                        .addComponent( secondfield )
                        .addComponent( thirdfield )
                        .addComponent( fourthfield )
            )               
      );

      // Rows follow key order top to bottom. Each BASELINE row aligns the label text with its
      // control's text, and three gaps of SPACING_VERTICAL, 10 pixels each, separate the four
      // rows.
      layout.setVerticalGroup(
            layout.createSequentialGroup()
                  .addGroup(
                        layout.createParallelGroup( GroupLayout.Alignment.BASELINE )
                        .addComponent( lblDBname )
                        .addComponent( firstfield )
                  )
                  .addGap( SPACING_VERTICAL )
                  .addGroup(
                        layout.createParallelGroup( GroupLayout.Alignment.BASELINE )
                        .addComponent( lblDatafile )
                        .addComponent( secondfield )
                  )
                  .addGap( SPACING_VERTICAL )
                  .addGroup(
                        layout.createParallelGroup( GroupLayout.Alignment.BASELINE )
                        .addComponent( lblLogfile )
                        .addComponent( thirdfield )
                  ) 
                  .addGap( SPACING_VERTICAL )
                  .addGroup(
                        layout.createParallelGroup( GroupLayout.Alignment.BASELINE )
                        .addComponent( lblDBcodepage )
                        .addComponent( fourthfield )
                  )
      );
   }
}
