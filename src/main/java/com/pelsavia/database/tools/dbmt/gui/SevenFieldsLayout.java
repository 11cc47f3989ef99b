/*
 * Arranges seven labelled input controls in a dialog content pane as a two-column form, with
 * labels on the left, controls on the right and one row per field. Each field is read from the
 * LayoutContext under the keys first-field through seventh-field, and each key supplies the label
 * text, the mnemonic and a binding whose first component is the control. Each label is tied to its
 * control first, and the same controls are then placed into the horizontal and vertical groups of
 * one GroupLayout.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.gui.dialogs.LayoutContext;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Simple layout for 7 fields with label
 * Spacing of vertical rows is 10.  Horizontal spacing left to the
 * implementation of GroupLayout.
 */
public class SevenFieldsLayout extends PageLayoutLogic {

    /**
     * Pixel gap placed explicitly between consecutive rows in the vertical group; the horizontal
     * direction has no such constant.
     */
    private static final int SPACING_VERTICAL = 10;

    /**
     * Installs a new GroupLayout on the content pane, replacing whatever layout it had. Every one
     * of the seven bindings must hold at least one component, since index 0 is read for each key
     * and an empty array throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public void layoutPanel( LayoutContext context )
    {
        JPanel contentPane = context.getContentPane();

        // GroupLayout adds a component to its host container when the component is placed in a
        // group, which is why no explicit add call appears for the labels or controls.
        GroupLayout layout = new GroupLayout(contentPane);
        contentPane.setLayout( layout);

        // Automatic gaps put the look and feel's preferred spacing between neighbouring
        // components, and that spacing is what separates the label column from the control column.
        layout.setAutoCreateGaps( true);
        // Container gaps keep the outermost components away from the pane's edges.
        layout.setAutoCreateContainerGaps( true);

        // Components
        JLabel lblFirstField = new JLabel( context.getName( "first-field"));
        // The label is bound to the control fetched here, while the groups below fetch the control
        // again; getBinding must return the same component for a key on each call, or the label is
        // tied to a component other than the one laid out.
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

        JLabel lblSeventhField = new JLabel( context.getName( "seventh-field"));
        bindLabelToControl( lblSeventhField,
                context.getBinding( "seventh-field").getComponents()[ 0],
                            context.getMnemonic( "seventh-field"));

        // Determine max width of field label
        int labelGroupWidth = lblFirstField.getPreferredSize().width;
        labelGroupWidth = Math.max( labelGroupWidth, lblSecondField.getPreferredSize().width);

        // Horizontally the form is a sequence of two leading-aligned parallel groups: all labels
        // share one column and all controls share the next. Each column takes the width of its
        // widest member, so every control starts at the same x whatever the label lengths.
        layout.setHorizontalGroup(
            layout.createSequentialGroup()
                .addGroup(
                    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(lblFirstField)
                        .addComponent(lblSecondField)
                        .addComponent(lblThirdField)
                        .addComponent(lblFourthField)
                        .addComponent(lblFifthField)
                        .addComponent(lblSixthField)
                        .addComponent(lblSeventhField))
                .addGroup(
                    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(context.getBinding( "first-field").getComponents()[ 0])
                        .addComponent(context.getBinding( "second-field").getComponents()[ 0])
                        .addComponent(context.getBinding( "third-field").getComponents()[ 0])
                        .addComponent(context.getBinding( "fourth-field").getComponents()[ 0])
                        .addComponent(context.getBinding( "fifth-field").getComponents()[ 0])
                        .addComponent(context.getBinding( "sixth-field").getComponents()[ 0])
                        .addComponent(context.getBinding( "seventh-field").getComponents()[ 0]))
                );
                         
        // Each row is a baseline-aligned parallel group of one label and its control, so the label
        // text sits on the control's text baseline; the seven rows are stacked with
        // SPACING_VERTICAL between each pair, six gaps in all. GroupLayout needs every component
        // in both dimensions, and each one appears once here and once in a column above.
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
                .addGap( SPACING_VERTICAL)
                .addGroup(
                     layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                         .addComponent(lblSeventhField)
                         .addComponent(context.getBinding( "seventh-field").getComponents()[ 0]))
                );
    }

}
