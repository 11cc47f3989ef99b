/*
 * Builds a two-column form of six labelled controls in a dialog content pane using one
 * GroupLayout, with labels on the left, controls on the right and one row per field. Label text,
 * mnemonic and control come from the LayoutContext under first-field through sixth-field, and the
 * control is the first component of each binding. Labels are tied to their controls before the
 * same controls are placed in the horizontal and vertical groups.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.gui.dialogs.LayoutContext;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Simple layout for 6 fields with label
 * Spacing of vertical rows is 10.  Horizontal spacing left to the
 * implementation of GroupLayout.
 */
public class SixFieldsLayout extends PageLayoutLogic {

    /**
     * Pixel gap inserted between each pair of adjacent rows; with six rows it appears five times.
     */
    private static final int SPACING_VERTICAL = 10;

    /**
     * Each of the six bindings must hold at least one component, because index 0 is read for every
     * key and an empty array throws ArrayIndexOutOfBoundsException. The content pane's previous
     * layout is replaced.
     */
    @Override
    public void layoutPanel( LayoutContext context )
    {
        JPanel contentPane = context.getContentPane();

        // Components placed in a GroupLayout group are added to the host pane by the layout
        // itself, so the method never calls add on the pane.
        GroupLayout layout = new GroupLayout(contentPane);
        contentPane.setLayout( layout);

        // Automatic gaps separate neighbouring components, including the label column from the
        // control column; container gaps pad the outer components from the pane's edges.
        layout.setAutoCreateGaps( true);
        layout.setAutoCreateContainerGaps( true);

        // Components
        JLabel lblFirstField = new JLabel( context.getName( "first-field"));
        // getBinding is called again for the same key when the groups are built, so both calls
        // must yield the same component for the label to be tied to the control actually shown.
        bindLabelToControl( lblFirstField,
                            context.getBinding( "first-field").getComponents()[ 0],
                            context.getMnemonic( "first-field"));

        JLabel lblSecondField = new JLabel( context.getName( "second-field"));
        bindLabelToControl( lblSecondField,
                            context.getBinding( "second-field").getComponents()[ 0],
                            context.getMnemonic( "second-field"));

        JLabel lblThirdField = new JLabel( context.getName( "third-field"));
        bindLabelToControl( lblThirdField,
                context.getBinding( "third-field").getComponents()[ 0],
                            context.getMnemonic( "third-field"));

        JLabel lblFourthField = new JLabel( context.getName( "fourth-field"));
        bindLabelToControl( lblFourthField,
                context.getBinding( "fourth-field").getComponents()[ 0],
                            context.getMnemonic( "fourth-field"));

        JLabel lblFifthField = new JLabel( context.getName( "fifth-field"));
        bindLabelToControl( lblFifthField,
                context.getBinding( "fifth-field").getComponents()[ 0],
                            context.getMnemonic( "fifth-field"));

        JLabel lblSixthField = new JLabel( context.getName( "sixth-field"));
        bindLabelToControl( lblSixthField,
                context.getBinding( "sixth-field").getComponents()[ 0],
                            context.getMnemonic( "sixth-field"));

        // Determine max width of field label
        int labelGroupWidth = lblFirstField.getPreferredSize().width;
        labelGroupWidth = Math.max( labelGroupWidth, lblSecondField.getPreferredSize().width);

        // Two leading-aligned columns in sequence, with every label in the first and every control
        // in the second; a column is as wide as its widest member, so all controls share one left
        // edge.
        layout.setHorizontalGroup(
            layout.createSequentialGroup()
                .addGroup(
                    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(lblFirstField)
                        .addComponent(lblSecondField)
                        .addComponent(lblThirdField)
                        .addComponent(lblFourthField)
                        .addComponent(lblFifthField)
                        .addComponent(lblSixthField))
                .addGroup(
                    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(context.getBinding( "first-field").getComponents()[ 0])
                        .addComponent(context.getBinding( "second-field").getComponents()[ 0])
                        .addComponent(context.getBinding( "third-field").getComponents()[ 0])
                        .addComponent(context.getBinding( "fourth-field").getComponents()[ 0])
                        .addComponent(context.getBinding( "fifth-field").getComponents()[ 0])
                        .addComponent(context.getBinding( "sixth-field").getComponents()[ 0]))
                );
                         
        // Each row aligns a label and its control on their text baseline. GroupLayout needs every
        // component placed in both dimensions, and each one appears once here and once in a column
        // above.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
                // Add row spacing in between each controls
                .addGroup(
                     layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                         .addComponent(lblFirstField)
                         .addComponent(context.getBinding( "first-field").getComponents()[ 0]))
                .addGap( SPACING_VERTICAL)
                .addGroup(
                     layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                         .addComponent(lblSecondField)
                         .addComponent(context.getBinding( "second-field").getComponents()[ 0]))
                .addGap( SPACING_VERTICAL)
                .addGroup(
                     layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                         .addComponent(lblThirdField)
                         .addComponent(context.getBinding( "third-field").getComponents()[ 0]))
                .addGap( SPACING_VERTICAL)
                .addGroup(
                     layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                         .addComponent(lblFourthField)
                         .addComponent(context.getBinding( "fourth-field").getComponents()[ 0]))
                .addGap( SPACING_VERTICAL)
                .addGroup(
                     layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                         .addComponent(lblFifthField)
                         .addComponent(context.getBinding( "fifth-field").getComponents()[ 0]))
                .addGap( SPACING_VERTICAL)
                .addGroup(
                     layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                         .addComponent(lblSixthField)
                         .addComponent(context.getBinding( "sixth-field").getComponents()[ 0]))
                );
    }

}
