/*
 * Lays out one row on the context's content pane with GroupLayout: the "first-field" label, linked
 * to its control through the control's mnemonic, followed by that control and aligned with it on
 * the text baseline.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.gui.dialogs.LayoutContext;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class OneFieldLayout extends PageLayoutLogic
{
    @Override
    public void layoutPanel(LayoutContext context)
    {
        JPanel contentPane = context.getContentPane();
        GroupLayout layout = new GroupLayout(contentPane);
        contentPane.setLayout(layout);

        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);

        // create labels
        JLabel lblFirstField = new JLabel(context.getName("first-field"));
        bindLabelToControl(lblFirstField, context.getBinding("first-field").getComponents()[0], context.getMnemonic("first-field"));

        // The label and control sit side by side, with automatic gaps between them and at the
        // container edges.
        layout.setHorizontalGroup(layout.createSequentialGroup().addComponent(lblFirstField).addComponent(context.getBinding("first-field").getComponents()[0]));

        layout.setVerticalGroup(
                layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblFirstField).addComponent(context.getBinding("first-field").getComponents()[0])));
    }

}
