/*
 * Lays out two labelled controls, read from the first-field and second-field bindings, as a
 * two-row, two-column GroupLayout form inside a padded content pane. Each label is tied to its
 * control through the inherited binding helper before both are placed in the horizontal and
 * vertical groups.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.gui.dialogs.LayoutContext;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Simple layout for 2 text fields with label.
 * Spacing of vertical rows is 10.  Horizontal spacing left to the
 * implementation of GroupLayout.
 */
public class TwoTextFieldsLayout extends PageLayoutLogic {

    /**
     * Pixel gap between the two rows.
     */
    private static final int SPACING_VERTICAL = 10;

    @Override
    public void layoutPanel( LayoutContext context)
    {
        JPanel contentPane = context.getContentPane();
        // The empty border's insets of 10 top, 30 left, 10 bottom and 300 right are reserved
        // around the form, so the fields occupy a narrower band toward the left of the pane.
        contentPane.setBorder(BorderFactory.createEmptyBorder(10, 30, 10, 300));

        GroupLayout layout = new GroupLayout(contentPane);
        contentPane.setLayout( layout);

        layout.setAutoCreateGaps( true);
        layout.setAutoCreateContainerGaps( true);

        // Components
        JLabel lblDBname = new JLabel( context.getName( "first-field"));
        // The second lookup of first-field in the groups below must return this same component;
        // otherwise the label is tied to a control that is not the one laid out.
        bindLabelToControl( lblDBname,
                            context.getBinding( "first-field").getComponents()[ 0],
                            context.getMnemonic( "first-field"));

        JLabel lblDatafile = new JLabel( context.getName( "second-field"));
        bindLabelToControl( lblDatafile,
        		            context.getBinding( "second-field").getComponents()[ 0],
                            context.getMnemonic( "second-field"));

        // Determine max width of field label
        int labelGroupWidth = lblDBname.getPreferredSize().width;
        labelGroupWidth = Math.max( labelGroupWidth, lblDatafile.getPreferredSize().width);

        layout.setHorizontalGroup(
            layout.createSequentialGroup()
                .addGroup(
                    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(lblDBname)
                        .addComponent(lblDatafile))
                .addGroup(
                    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(context.getBinding( "first-field").getComponents()[ 0])
                        .addComponent(context.getBinding( "second-field").getComponents()[ 0]))
                );
                         
        // Each row aligns label and control on their baseline; GroupLayout needs both placed in
        // the vertical group as well as the horizontal one.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
                // Add row spacing in between each controls
                .addGroup(
                     layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                         .addComponent(lblDBname)
                         .addComponent(context.getBinding( "first-field").getComponents()[ 0]))
                .addGap( SPACING_VERTICAL)
                .addGroup(
                     layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                         .addComponent(lblDatafile)
                         .addComponent(context.getBinding( "second-field").getComponents()[ 0]))
                );
    }

}
