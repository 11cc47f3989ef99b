/*
 * Lays out three labelled controls as a two-column form with GroupLayout, giving every row the
 * same fixed height. The controls are read once from the first-field, second-field and third-field
 * bindings, and labels are built from the context's names and mnemonics and tied to them. The
 * tallest preferred height among all six components is then pinned as the size of each row.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.gui.dialogs.LayoutContext;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Simple layout for 3 fields with label
 * Spacing of vertical rows is 10.  Horizontal spacing left to the
 * implementation of GroupLayout.
 */
public class ThreeFieldsLayout extends PageLayoutLogic {

    /**
     * Pixel gap between adjacent rows, used twice for the three rows.
     */
    private static final int SPACING_VERTICAL = 10;

    @Override
    public void layoutPanel( LayoutContext context)
    {
        JPanel contentPane = context.getContentPane();

        GroupLayout layout = new GroupLayout(contentPane);
        contentPane.setLayout( layout);

        layout.setAutoCreateGaps( true);
        layout.setAutoCreateContainerGaps( true);

        // Components
        JComponent first = context.getBinding( "first-field").getComponents()[0];
        JComponent second = context.getBinding( "second-field").getComponents()[0];
        JComponent third = context.getBinding( "third-field").getComponents()[0];

        JLabel lblFirstField = new JLabel( context.getName( "first-field"));
        bindLabelToControl( lblFirstField,
                            first,
                            context.getMnemonic( "first-field"));

        JLabel lblSecondField = new JLabel( context.getName( "second-field"));
        bindLabelToControl( lblSecondField,
        		            second,
                            context.getMnemonic( "second-field"));

        JLabel lblThirdField = new JLabel( context.getName( "third-field"));
        bindLabelToControl( lblThirdField,
                            third,
                            context.getMnemonic( "third-field"));

        // Takes the largest preferred height across the three labels and three controls; labels of
        // 16 and controls of 20 and 24 give 24, so every row is 24 pixels high.
        int componentHeight = lblFirstField.getPreferredSize().height;
        componentHeight = Math.max( componentHeight, lblSecondField.getPreferredSize().height);
        componentHeight = Math.max( componentHeight, lblThirdField.getPreferredSize().height);
        componentHeight = Math.max( componentHeight, first.getPreferredSize().height);
        componentHeight = Math.max( componentHeight, second.getPreferredSize().height);
        componentHeight = Math.max( componentHeight, third.getPreferredSize().height);
        

        // Determine max width of field label
        int labelGroupWidth = lblFirstField.getPreferredSize().width;
        labelGroupWidth = Math.max( labelGroupWidth, lblSecondField.getPreferredSize().width);

        // Labels form one leading-aligned column and controls another, each as wide as its widest
        // member.
        layout.setHorizontalGroup(
            layout.createSequentialGroup()
                .addGroup(
                    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(lblFirstField)
                        .addComponent(lblSecondField)
                        .addComponent(lblThirdField))
                .addGroup(
                    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(first)
                        .addComponent(second)
                        .addComponent(third))
                );
                         
        // Passing componentHeight as the minimum, preferred and maximum size fixes each label and
        // control at that height, so rows neither grow nor shrink when the pane is resized. The
        // baseline alignment lines up the label text with the control text.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
                // Add row spacing in between each controls
                .addGroup(
                     layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                         .addComponent(lblFirstField, componentHeight, componentHeight, componentHeight)
                         .addComponent(first, componentHeight, componentHeight, componentHeight))
                .addGap( SPACING_VERTICAL)
                .addGroup(
                     layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                         .addComponent(lblSecondField, componentHeight, componentHeight, componentHeight)
                         .addComponent(second, componentHeight, componentHeight, componentHeight))
                .addGap( SPACING_VERTICAL)
                .addGroup(
                     layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                         .addComponent(lblThirdField, componentHeight, componentHeight, componentHeight)
                         .addComponent(third, componentHeight, componentHeight, componentHeight))
                );
    }

}
