/*
 * Arranges eight labelled input controls on the content pane as a two-column grid with
 * GroupLayout: labels on the left, controls on the right, one row per field. Fields are keyed
 * "first-field" through "eighth-field". For each key the layout context supplies the label text,
 * the mnemonic and a component binding whose first component is the control shown. Each label is
 * tied to its control through the inherited bindLabelToControl. All sixteen components then go
 * into a horizontal group of two columns and a vertical group of baseline-aligned rows spaced by
 * SPACING_VERTICAL.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.gui.dialogs.LayoutContext;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Page layout to display eight input fields. 
 */
public class EightFieldsLayout extends PageLayoutLogic
{
   /**
    * Vertical spacing between components.
    */
   private static final int SPACING_VERTICAL = 10;


   /**
    * Every one of the eight keys needs a binding with at least one component. Each lookup indexes
    * getComponents()[0], so an empty component array throws ArrayIndexOutOfBoundsException before
    * any group is installed.
    */
   @Override
   public void layoutPanel( LayoutContext lc )
   {
      JPanel contentPane = lc.getContentPane();

      // The GroupLayout is built for the same panel it is installed on, because GroupLayout
      // refuses to lay out a container other than its host. Components placed in its groups are
      // added to that panel by GroupLayout itself, so no explicit add call is needed.
      GroupLayout layout = new GroupLayout( contentPane );

      contentPane.setLayout( layout );
      // Automatic gaps insert preferred spacing between neighbouring components and along the
      // panel edges. The space between the label column and the control column therefore needs no
      // explicit gap; only the row gaps below are set by hand.
      layout.setAutoCreateGaps( true );
      layout.setAutoCreateContainerGaps( true );

      // first field

      JLabel lblFirstField = new JLabel( lc.getName( "first-field" ) );
      // Only the first component of each binding is tied to the label and placed in the grid. Any
      // further components in the binding are not positioned by this layout.
      bindLabelToControl( lblFirstField,
                          lc.getBinding( "first-field" ).getComponents()[0],
                          lc.getMnemonic( "first-field" ) );

      // second field

      JLabel lblSecondField = new JLabel( lc.getName( "second-field" ) );
      // Each field's binding is fetched again by key here and again in both groups below. The
      // layout relies on getBinding returning the same control every time, so that both axes refer
      // to one instance.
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

      // sixth field
      
      JLabel lblSixthField = new JLabel( lc.getName( "sixth-field" ) );
      bindLabelToControl( lblSixthField,
                          lc.getBinding( "sixth-field" ).getComponents()[0],
                          lc.getMnemonic( "sixth-field" ) );
  
      // seventh field
      
      JLabel lblSeventhField = new JLabel( lc.getName( "seventh-field" ) );
      bindLabelToControl( lblSeventhField,
                          lc.getBinding( "seventh-field" ).getComponents()[0],
                          lc.getMnemonic( "seventh-field" ) );

      // eighth field
      
      JLabel lblEighthField = new JLabel( lc.getName( "eighth-field" ) );
      bindLabelToControl( lblEighthField,
                          lc.getBinding( "eighth-field" ).getComponents()[0],
                          lc.getMnemonic( "eighth-field" ) );
      
      // configure groups
 
      int labelGroupWidth = lblFirstField.getPreferredSize().width;
      labelGroupWidth = Math.max(labelGroupWidth, lblSecondField.getPreferredSize().width);
   
     
      // Left column: a LEADING parallel group left-aligns the eight labels. Its width follows the
      // widest label, so one long label text widens the whole column.
      GroupLayout.ParallelGroup horizontalLabelGroup = layout.createParallelGroup( GroupLayout.Alignment.LEADING )
            .addComponent( lblFirstField )
            .addComponent( lblSecondField )
            .addComponent( lblThirdField )
            .addComponent( lblFourthField )
            .addComponent( lblFifthField )
            .addComponent( lblSixthField )
            .addComponent( lblSeventhField )
            .addComponent( lblEighthField )
           ;

      // Right column: the eight controls, also left-aligned. This group must hold exactly the
      // components that appear in the vertical rows, because GroupLayout throws
      // IllegalStateException at layout time for a component placed on only one axis.
      GroupLayout.ParallelGroup horizontalFieldGroup = layout.createParallelGroup( GroupLayout.Alignment.LEADING )
            .addComponent( lc.getBinding( "first-field" ).getComponents()[0] )
            .addComponent( lc.getBinding( "second-field" ).getComponents()[0] )
            .addComponent( lc.getBinding( "third-field" ).getComponents()[0] )
            .addComponent( lc.getBinding( "fourth-field" ).getComponents()[0] )
            .addComponent( lc.getBinding( "fifth-field" ).getComponents()[0] )
            .addComponent( lc.getBinding( "sixth-field" ).getComponents()[0] )
            .addComponent( lc.getBinding( "seventh-field" ).getComponents()[0] )
            .addComponent( lc.getBinding( "eighth-field" ).getComponents()[0] )
            ;


      // The sequential group puts the columns side by side, and the order of the addGroup calls
      // places the labels before the controls.
      layout.setHorizontalGroup(
            layout.createSequentialGroup()
                  .addGroup( horizontalLabelGroup )
                  .addGroup( horizontalFieldGroup )
      );

      // Rows stack top to bottom in key order. Each row is a BASELINE group, so a label's text
      // lines up with the text in its control. The seven explicit 10-pixel gaps separate the eight
      // rows. Adding a ninth field means adding it to the label column, the control column and a
      // new row here.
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
                  .addGap( SPACING_VERTICAL )
                  .addGroup(
                         
                        layout.createParallelGroup( GroupLayout.Alignment.BASELINE )
                               .addComponent( lblSixthField )
                               .addComponent( lc.getBinding( "sixth-field" ).getComponents()[0] )
                  )
                  .addGap( SPACING_VERTICAL )
                  .addGroup(
                         
                        layout.createParallelGroup( GroupLayout.Alignment.BASELINE )
                               .addComponent( lblSeventhField )
                               .addComponent( lc.getBinding( "seventh-field" ).getComponents()[0] )
                  )
                  .addGap( SPACING_VERTICAL )
                  .addGroup(
                         
                        layout.createParallelGroup( GroupLayout.Alignment.BASELINE )
                               .addComponent( lblEighthField )
                               .addComponent( lc.getBinding( "eighth-field" ).getComponents()[0] )
                  )
       );        
   }
}
