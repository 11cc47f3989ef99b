/*
 * Lays out one row on the context's content pane with GroupLayout: the commit-point label followed
 * by its control, with the label linked to the control through the control's mnemonic.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.gui.dialogs.LayoutContext;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MigrationOptionsLayout extends PageLayoutLogic
{
    private static final String FIELD_COMMIT = "commitpoint";

    @Override
    public void layoutPanel(LayoutContext context)
    {
        JPanel contentPane = context.getContentPane();
        GroupLayout layout = new GroupLayout(contentPane);

        contentPane.setLayout(layout);

        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);

        JLabel lblCommitField = new JLabel(context.getName(FIELD_COMMIT));
        bindLabelToControl(lblCommitField, context.getBinding(FIELD_COMMIT).getComponents()[0], context.getMnemonic(FIELD_COMMIT));
        JComponent commitField = context.getBinding(FIELD_COMMIT).getComponents()[0];

        // This value pins the commit control, not the label, to exactly 100 pixels wide by serving
        // as min, preferred and max; the label keeps its preferred width.
        int labelGroupWidth = 100;
        layout.setHorizontalGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                layout.createSequentialGroup().addComponent(lblCommitField).addComponent(commitField, labelGroupWidth, labelGroupWidth, labelGroupWidth))));

        // Baseline alignment puts the label text on the same line as the control's text.
        layout.setVerticalGroup(
                layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblCommitField).addComponent(commitField)));
    }
}
