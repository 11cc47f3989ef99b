/*
 * Builds a two-column GroupLayout grid of five labelled controls keyed "first-field" through
 * "fifth-field". For each key the context gives the label text, the mnemonic and a binding whose
 * first component becomes the control in that row. Labels and controls are joined via
 * bindLabelToControl and then placed in two LEADING columns horizontally and five baseline rows
 * vertically.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.gui.dialogs.LayoutContext;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Page layout to display five input fields. 
 */
public class FiveFieldsLayout extends PageLayoutLogic
{
   /**
    * Vertical spacing between components.
    */
   private static final int SPACING_VERTICAL = 10;


   /**
    * All five keys must resolve to a binding with a non-empty component array, since every use
    * indexes the first element.
    */
   @Override
   public void layoutPanel( LayoutContext lc )
   {
      JPanel contentPane = lc.getContentPane();

      // The layout's host must be the same panel it is set on. Groups add their components to that
      // panel directly.
      GroupLayout layout = new GroupLayout( contentPane );

      contentPane.setLayout( layout );
      // These settings give preferred spacing between the label and control columns and around the
      // panel border without explicit gap calls.
      layout.setAutoCreateGaps( true );
      layout.setAutoCreateContainerGaps( true );

      // first field

      JLabel lblFirstField = new JLabel( lc.getName( "first-field" ) );
      // Only element 0 of the binding is linked to the label; other components in the binding stay
      // outside this grid.
      bindLabelToControl( lblFirstField,
                          lc.getBinding( "first-field" ).getComponents()[0],
                          lc.getMnemonic( "first-field" ) );

      // second field

      JLabel lblSecondField = new JLabel( lc.getName( "second-field" ) );
      // The same binding is looked up again by key in both axis groups, which works only if each
      // lookup yields the identical control.
      bindLabelToControl( lblSecondField,
                          lc.getBinding( "second-field" ).getComponents()[0],
                          lc.getMnemonic( "second-field" ) );

      // third field

      JLabel lblThirdField = new JLabel( lc.getName( "third-field" ) );
      bindLabelToControl( lblThirdField,
                          lc.getBinding( "third-field" ).getComponents()[0],
                          lc.getMnemonic( "third-field" ) );

      // fourth field

      JLabel lblFourthField = new JLabel( lc.getName( "fourth-field" ) );
      bindLabelToControl( lblFourthField,
                          lc.getBinding( "fourth-field" ).getComponents()[0],
                          lc.getMnemonic( "fourth-field" ) );

      // fifth field

      JLabel lblFifthField = new JLabel( lc.getName( "fifth-field" ) );
      bindLabelToControl( lblFifthField,
                          lc.getBinding( "fifth-field" ).getComponents()[0],
                          lc.getMnemonic( "fifth-field" ) );

      // configure groups

      int labelGroupWidth = lblFirstField.getPreferredSize().width;
      labelGroupWidth = Math.max(labelGroupWidth, lblSecondField.getPreferredSize().width);


      // Labels share one LEADING column whose width is set by the longest label text.
      GroupLayout.ParallelGroup horizontalLabelGroup = layout.createParallelGroup( GroupLayout.Alignment.LEADING )
            .addComponent( lblFirstField )
            .addComponent( lblSecondField )
            .addComponent( lblThirdField )
            .addComponent( lblFourthField )
            .addComponent( lblFifthField )
           ;

      // The controls form the second column. Each must also sit in a vertical row, otherwise
      // GroupLayout throws IllegalStateException when laying out.
      GroupLayout.ParallelGroup horizontalFieldGroup = layout.createParallelGroup( GroupLayout.Alignment.LEADING )
            .addComponent( lc.getBinding( "first-field" ).getComponents()[0] )
            .addComponent( lc.getBinding( "second-field" ).getComponents()[0] )
            .addComponent( lc.getBinding( "third-field" ).getComponents()[0] )
            .addComponent( lc.getBinding( "fourth-field" ).getComponents()[0] )
            .addComponent( lc.getBinding( "fifth-field" ).getComponents()[0] )
            ;


      // The label column is added first, so it sits to the left of the controls.
      layout.setHorizontalGroup(
            layout.createSequentialGroup()
                  .addGroup( horizontalLabelGroup )
                  .addGroup( horizontalFieldGroup )
      );

      // Five BASELINE rows align each label's text with its control. Between neighbouring rows
      // four fixed gaps of SPACING_VERTICAL, which is 10 pixels, are added.
      layout.setVerticalGroup(
            layout.createSequentialGroup()
                  .addGroup(
                        layout.createParallelGroup( GroupLayout.Alignment.BASELINE )
                              .addComponent( lblFirstField )
                              .addComponent( lc.getBinding( "first-field" ).getComponents()[0] )
                  )
                  .addGap( SPACING_VERTICAL )
                  .addGroup(
                        layout.createParallelGroup( GroupLayout.Alignment.BASELINE )
                              .addComponent( lblSecondField )
                              .addComponent( lc.getBinding( "second-field" ).getComponents()[0] )
                  )
                  .addGap( SPACING_VERTICAL )
                  .addGroup(
                        layout.createParallelGroup( GroupLayout.Alignment.BASELINE )
                              .addComponent( lblThirdField )
                              .addComponent( lc.getBinding( "third-field" ).getComponents()[0] )
                  )
                  .addGap( SPACING_VERTICAL )
                  .addGroup(
                        layout.createParallelGroup( GroupLayout.Alignment.BASELINE )
                              .addComponent( lblFourthField )
                              .addComponent( lc.getBinding( "fourth-field" ).getComponents()[0] )
                  )
                  .addGap( SPACING_VERTICAL )
                  .addGroup(
                        layout.createParallelGroup( GroupLayout.Alignment.BASELINE )
                              .addComponent( lblFifthField )
                              .addComponent( lc.getBinding( "fifth-field" ).getComponents()[0] )
                  )
       );
   }
}
