/*
 * Lays out five label/control rows on the context's content pane with GroupLayout, with labels in
 * a left column and controls in a right one, each label linked to its control through the
 * control's mnemonic. Rows are baseline aligned and separated by fixed gaps. After layout, the
 * third control, a JComboBox, is hidden together with its label when it has no items. The bound
 * "ispxuserlistempty" check box records whether the list was empty.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.gui.dialogs.LayoutContext;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ORUpgradeUsersLayOut extends PageLayoutLogic
{
    /**
     * Explicit gap in pixels placed between each pair of rows in the vertical group.
     */
    private static final int SPACING_VERTICAL = 10;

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

        JLabel lblSecondField = new JLabel(context.getName("second-field"));
        bindLabelToControl(lblSecondField, context.getBinding("second-field").getComponents()[0], context.getMnemonic("second-field"));

        JLabel lblThirdField = new JLabel(context.getName("third-field"));
        bindLabelToControl(lblThirdField, context.getBinding("third-field").getComponents()[0], context.getMnemonic("third-field"));

        JLabel lblFourthField = new JLabel(context.getName("fourth-field"));
        bindLabelToControl(lblFourthField, context.getBinding("fourth-field").getComponents()[0], context.getMnemonic("fourth-field"));

        JLabel lblFifthField = new JLabel(context.getName("fifth-field"));
        bindLabelToControl(lblFifthField, context.getBinding("fifth-field").getComponents()[0], context.getMnemonic("fifth-field"));

        // width of the wider of the first two labels
        int labelGroupWidth = lblFirstField.getPreferredSize().width;
        labelGroupWidth = Math.max(labelGroupWidth, lblSecondField.getPreferredSize().width);

        // Both columns use leading alignment, so labels and controls are left-aligned and each
        // column is as wide as its widest member.
        layout.setHorizontalGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lblFirstField)
                .addComponent(lblSecondField)
                .addComponent(lblThirdField)
                .addComponent(lblFourthField)
                .addComponent(lblFifthField)
        ).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(context.getBinding("first-field").getComponents()[0])
                .addComponent(context.getBinding("second-field").getComponents()[0])
                .addComponent(context.getBinding("third-field").getComponents()[0])
                .addComponent(context.getBinding("fourth-field").getComponents()[0])
                .addComponent(context.getBinding("fifth-field").getComponents()[0])

        ));

        // Each row aligns its label and control on the text baseline, and consecutive rows are
        // separated by a SPACING_VERTICAL gap.
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblFirstField).addComponent(context.getBinding("first-field").getComponents()[0]))
                .addGap(SPACING_VERTICAL)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblSecondField).addComponent(context.getBinding("second-field").getComponents()[0]))
                .addGap(SPACING_VERTICAL)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblThirdField).addComponent(context.getBinding("third-field").getComponents()[0]))
                .addGap(SPACING_VERTICAL)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblFourthField).addComponent(context.getBinding("fourth-field").getComponents()[0]))
                .addGap(SPACING_VERTICAL)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblFifthField).addComponent(context.getBinding("fifth-field").getComponents()[0]))
        );

        // Runs after the groups are set, because it only changes visibility. GroupLayout by
        // default ignores invisible components when sizing, so an empty list's row takes no space
        // apart from the fixed gaps around it.
        hideEmptyPxUsersList(context, lblThirdField);
    }


    /**
     * The casts require "third-field" to bind a JComboBox and "ispxuserlistempty" a JCheckBox;
     * other types throw ClassCastException. With zero items, the check box is selected and the
     * label and list are hidden. With, say, 3 items, the check box is cleared and both stay
     * visible.
     */
    private void hideEmptyPxUsersList(LayoutContext context, JLabel lblThirdField)
    {
        JComboBox pxuserList = (JComboBox) context.getBinding("third-field").getComponents()[0];
        JCheckBox pxuserEmptyChk = (JCheckBox) context.getBinding("ispxuserlistempty").getComponents()[0];



        boolean isPxUsersListEmpty = (pxuserList.getItemCount() == 0);
        pxuserEmptyChk.setSelected(isPxUsersListEmpty);

        lblThirdField.setVisible(!isPxUsersListEmpty);
        pxuserList.setVisible(!isPxUsersListEmpty);
    }
}
