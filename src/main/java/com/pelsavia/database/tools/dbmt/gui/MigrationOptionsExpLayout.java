/*
 * Lays out a two-row form on the context's content pane with GroupLayout: the commit-point label
 * and control on the first row, the unicode label and control below. Labels form the left column
 * and controls the right, and each label is linked to its control with that control's mnemonic.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.gui.dialogs.LayoutContext;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class MigrationOptionsExpLayout extends PageLayoutLogic
{
    private static final String FIELD_COMMIT = "commitpoint";
    private static final String FIELD_UNICODE = "unicode";

    @Override
    public void layoutPanel(LayoutContext context)
    {
        JPanel contentPane = context.getContentPane();
        GroupLayout layout = new GroupLayout(contentPane);

        contentPane.setLayout(layout);

        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);

        JLabel lblCommitField = new JLabel(context.getName(FIELD_COMMIT));
        JLabel lblUnicodeField = new JLabel(context.getName(FIELD_UNICODE));

        bindLabelToControl(lblCommitField, context.getBinding(FIELD_COMMIT).getComponents()[0], context.getMnemonic(FIELD_COMMIT));
        bindLabelToControl(lblUnicodeField, context.getBinding(FIELD_UNICODE).getComponents()[0], context.getMnemonic(FIELD_UNICODE));

        JComponent commitField = context.getBinding(FIELD_COMMIT).getComponents()[0];
        JComponent unicodeField = context.getBinding(FIELD_UNICODE).getComponents()[0];

        // Sizes in pixels. The commit label is pinned to exactly 140 wide, which sets the label
        // column's minimum width. The commit control is pinned to exactly 20 high. The unicode
        // label and control keep their preferred sizes.
        int labelGroupWidth = 140;
        int labelGroupHeight = 20;

        // horizontal group
        GroupLayout.SequentialGroup hGroups = layout.createSequentialGroup();
        hGroups.addGroup(layout.createParallelGroup()
                .addComponent(lblCommitField, labelGroupWidth, labelGroupWidth, labelGroupWidth)
                .addComponent(lblUnicodeField)
        );

        hGroups.addGroup(layout.createParallelGroup()
                .addComponent(commitField)
                .addComponent(unicodeField)

        );
        layout.setHorizontalGroup(hGroups);

        // vertical group
        GroupLayout.SequentialGroup vGroups = layout.createSequentialGroup();

        // These parallel groups use the default leading alignment, so each label and its control
        // line up at their top edges rather than on the text baseline.
        vGroups.addGroup(layout.createParallelGroup()
                .addComponent(lblCommitField)
                .addComponent(commitField, labelGroupHeight, labelGroupHeight, labelGroupHeight)

        );
        vGroups.addGroup(layout.createParallelGroup()
                .addComponent(lblUnicodeField)
                .addComponent(unicodeField)

        );
        layout.setVerticalGroup(vGroups);
    }

}
