/*
 * Builds a form of three labelled controls bound to roadmuser, roadmpass and roadmpassconfirm,
 * placed on an inner panel that is the only component added to the context's content pane. Every
 * label is forced to the widest label's width, and every control to the widest control's preferred
 * width plus 25, each 20 pixels tall. The inner GroupLayout then arranges them as a label column
 * beside a control column, in baseline-aligned rows. The outer GroupLayout keeps the inner panel
 * at its preferred size in the top-left corner, with container gaps taking up any extra space.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.gui.dialogs.LayoutContext;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class CreateOracleRoUsersLayout extends PageLayoutLogic
{

    @Override
    public void layoutPanel(LayoutContext context)
    {

        final JLabel jLabel_Users = new JLabel();
        final JLabel jLabel_TableSpaces = new JLabel();
        final JPanel jPanel = new JPanel();

        final JPanel contentPane = context.getContentPane();
        // These gap settings apply only to the outer layout; the inner panel's layout keeps
        // GroupLayout's defaults, so its spacing comes only from the explicit gaps added below.
        final GroupLayout layout = new GroupLayout(contentPane);
        contentPane.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);

        // Maximum width of the left components.
        int maxLeftlWidth = 0;
        // Widest preferred width among the three bound controls, measured before any of their
        // sizes are overridden.
        int maxComponentWidth = 0;

        // Each label's width is measured right after creation, before the shared size below
        // replaces its preferred size.
        final JLabel jLabel_ROAdmuser = new JLabel(context.getName("roadmuser"));
        maxLeftlWidth = Math.max(jLabel_ROAdmuser.getPreferredSize().width, maxLeftlWidth);
        bindLabelToControl(jLabel_ROAdmuser, context.getBinding("roadmuser").getComponents()[0], context.getMnemonic("roadmuser"));
        // The same first component of the binding that the label was just paired with.
        final JComponent JComponent_ROAdmuser = context.getBinding("roadmuser").getComponents()[0];
        maxComponentWidth = Math.max(JComponent_ROAdmuser.getPreferredSize().width, maxComponentWidth);

        final JLabel jLabel_ROAdmpass = new JLabel(context.getName("roadmpass"));
        maxLeftlWidth = Math.max(jLabel_ROAdmpass.getPreferredSize().width, maxLeftlWidth);
        bindLabelToControl(jLabel_ROAdmpass, context.getBinding("roadmpass").getComponents()[0], context.getMnemonic("roadmpass"));
        final JComponent JComponent_ROAdmpass = context.getBinding("roadmpass").getComponents()[0];
        maxComponentWidth = Math.max(JComponent_ROAdmpass.getPreferredSize().width, maxComponentWidth);

        final JLabel jLabel_ROAdmpassConfirm = new JLabel(context.getName("roadmpassconfirm"));
        maxLeftlWidth = Math.max(jLabel_ROAdmpassConfirm.getPreferredSize().width, maxLeftlWidth);
        bindLabelToControl(jLabel_ROAdmpassConfirm, context.getBinding("roadmpassconfirm").getComponents()[0], context.getMnemonic("roadmpassconfirm"));
        final JComponent JComponent_ROAdmpassConfirm = context.getBinding("roadmpassconfirm").getComponents()[0];
        maxComponentWidth = Math.max(JComponent_ROAdmpassConfirm.getPreferredSize().width, maxComponentWidth);

        // Set all left components with the same size.
        Dimension preferredLeftLableWidth = new Dimension(maxLeftlWidth, 20);
        // All three sizes are set, so every label reports the same size; for example, a widest
        // label of 120 px gives every label 120 x 20.
        jLabel_ROAdmuser.setPreferredSize(preferredLeftLableWidth);
        jLabel_ROAdmuser.setMinimumSize(preferredLeftLableWidth);
        jLabel_ROAdmuser.setMaximumSize(preferredLeftLableWidth);

        jLabel_ROAdmpass.setPreferredSize(preferredLeftLableWidth);
        jLabel_ROAdmpass.setMinimumSize(preferredLeftLableWidth);
        jLabel_ROAdmpass.setMaximumSize(preferredLeftLableWidth);

        jLabel_ROAdmpassConfirm.setPreferredSize(preferredLeftLableWidth);
        jLabel_ROAdmpassConfirm.setMinimumSize(preferredLeftLableWidth);
        jLabel_ROAdmpassConfirm.setMaximumSize(preferredLeftLableWidth);

        // Set all right components with the same size.
        Dimension preferredComponentWidth = new Dimension(maxComponentWidth + 25, 20);
        JComponent_ROAdmuser.setPreferredSize(preferredComponentWidth);
        JComponent_ROAdmpass.setPreferredSize(preferredComponentWidth);
        JComponent_ROAdmpassConfirm.setPreferredSize(preferredComponentWidth);


        jLabel_Users.setBackground(new java.awt.Color(255, 255, 255));
        jLabel_Users.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel_Users.setText(" Create Users");
        jLabel_TableSpaces.setBackground(new java.awt.Color(255, 255, 255));
        jLabel_TableSpaces.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel_TableSpaces.setText(" Table Spaces");
        
        // Inner panel that actually holds the form; it gets its own GroupLayout, and the outer
        // layout only positions this panel.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel);
        jPanel.setLayout(jPanel1Layout);

        // A non-resizable parallel group is as wide as its widest child's preferred size, so the
        // label column takes the shared label width and the labels, whose maximum is unbounded,
        // fill it. Here the roadmuser control's preferred width is given as 127 instead of its
        // own, and the container gap after the control column absorbs any extra width.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                    jPanel1Layout.createSequentialGroup()
                        .addGroup(
                            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(jLabel_ROAdmuser, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jLabel_ROAdmpassConfirm, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jLabel_ROAdmpass, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            ).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(
                            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(JComponent_ROAdmpassConfirm)
                                .addComponent(JComponent_ROAdmpass)
                                .addComponent(JComponent_ROAdmuser, GroupLayout.DEFAULT_SIZE, 127, Short.MAX_VALUE)
                        ).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
            );
        // Each row aligns label and control on their baselines; the controls use PREFERRED_SIZE as
        // both minimum and maximum, so they stay at the 20 px height set above. The last row is
        // followed by an 18 px gap, a related gap and a container gap of at least 22 px that grows
        // with extra height.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                    jPanel1Layout.createSequentialGroup()
                        .addGroup(
                            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel_ROAdmuser)
                                .addComponent(JComponent_ROAdmuser, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        ).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(
                            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel_ROAdmpass)
                                .addComponent(JComponent_ROAdmpass, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        ).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(
                            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(jLabel_ROAdmpassConfirm)
                                .addComponent(JComponent_ROAdmpassConfirm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        ).addGap(18, 18, 18)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addContainerGap(22, Short.MAX_VALUE)
                )
            );

        // After a fixed 2 px gap the inner panel is held at its preferred width, and the trailing
        // container gap takes any extra width, keeping the form at the left edge.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                    layout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addComponent(jPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
            );
        // The panel is likewise fixed at its preferred height, with the extra height going to the
        // container gap below it, so the form stays at the top.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(
                    layout.createSequentialGroup()
                        .addGroup(
                            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        ).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
            );
    }

}
