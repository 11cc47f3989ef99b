/*
 * Lays out six labelled user fields in a two-column GroupLayout panel placed in the page's content
 * pane. There are three fields for the priv user and three for the pub user: a name, a password
 * and a confirmation for each. The method first measures the preferred widths of the labels and of
 * the controls taken from the context's bindings. It then fixes label sizes and control preferred
 * sizes from those maxima so the columns line up, and only after that builds the groups. The priv
 * rows come first, separated from the pub rows by a larger fixed gap, and the inner panel is held
 * at its preferred size near the pane's top-left.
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

/**
 * Layout logic for the "CreateSSUsers" page.
 */
public class CreateSSUsersLayout
  extends PageLayoutLogic {
    /**
     * Creates a new CreateSSUsersLayout instance.
     */
    public CreateSSUsersLayout() {
    }

    /**
     * Layout the Userpage panel.
     *
     * @param context The LayoutContext
     */
    @Override
    public void layoutPanel(LayoutContext context) {
        JLabel jLabel_Users = new javax.swing.JLabel();
        JLabel jLabel_TableSpaces = new javax.swing.JLabel();
        // Inner panel holding both columns. It gets its own GroupLayout below and reaches the
        // content pane only by being named in the outer layout's groups.
        JPanel jPanel1 = new javax.swing.JPanel();

        /** Get the ContentPane and set its layout **/
        JPanel contentPane = context.getContentPane();
        // With automatic gaps switched on, the outer GroupLayout adds default spacing around the
        // inner panel, on top of the explicit 2-pixel gap set at the end.
        GroupLayout layout = new GroupLayout(contentPane);
        contentPane.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);

        // Running maxima, each starting at 0: the priv label widths, the pub label widths and the
        // widths of all six controls. They must be collected before any setPreferredSize call
        // below. Once a preferred size is set, getPreferredSize returns that value instead of the
        // measured one.
        int maxLeftlWidth = 0;
        int maxRightWidth = 0;
        int maxComponentWidth = 0;

        // add label and the GUI component
        JLabel jLabel_Privuser = new JLabel(context.getName("privuser"));
        // Each pair repeats the same steps. It creates the label from the context name and folds
        // the label's width into its side's maximum. It then binds the label to the first
        // component of the same binding with its mnemonic, and folds that component's width into
        // the shared control maximum.
        maxLeftlWidth = Math.max(jLabel_Privuser.getPreferredSize().width, maxLeftlWidth);
        bindLabelToControl(jLabel_Privuser, context.getBinding("privuser").getComponents()[0],
          context.getMnemonic("privuser"));
        JComponent JComponent_Privuser = context.getBinding("privuser").getComponents()[0];
        maxComponentWidth = Math.max(JComponent_Privuser.getPreferredSize().width, maxComponentWidth);

        // add label and the GUI component
        JLabel jLabel_Privpass = new JLabel(context.getName("privpass"));
        maxLeftlWidth = Math.max(jLabel_Privpass.getPreferredSize().width, maxLeftlWidth);
        bindLabelToControl(jLabel_Privpass, context.getBinding("privpass").getComponents()[0],
          context.getMnemonic("privpass"));
        JComponent JComponent_Privpass = context.getBinding("privpass").getComponents()[0];
        maxComponentWidth = Math.max(JComponent_Privpass.getPreferredSize().width, maxComponentWidth);

        // add label and the GUI component
        JLabel jLabel_PrivpassConfirm = new JLabel(context.getName("privpassconfirm"));
        maxLeftlWidth = Math.max(jLabel_PrivpassConfirm.getPreferredSize().width, maxLeftlWidth);
        bindLabelToControl(jLabel_PrivpassConfirm, context.getBinding("privpassconfirm").getComponents()[0],
          context.getMnemonic("privpassconfirm"));
        JComponent JComponent_PrivpassConfirm = context.getBinding("privpassconfirm").getComponents()[0];
        maxComponentWidth = Math.max(JComponent_PrivpassConfirm.getPreferredSize().width, maxComponentWidth);

        // add label and the GUI component
        JLabel jLabel_Pubuser = new JLabel(context.getName("pubuser"));
        // From here on, the pub labels feed a separate maximum, so priv and pub label widths are
        // sized independently.
        maxRightWidth = Math.max(jLabel_Pubuser.getPreferredSize().width, maxRightWidth);
        bindLabelToControl(jLabel_Pubuser, context.getBinding("pubuser").getComponents()[0],
          context.getMnemonic("pubuser"));
        JComponent JComponent_Pubuser = context.getBinding("pubuser").getComponents()[0];
        maxComponentWidth = Math.max(JComponent_Pubuser.getPreferredSize().width, maxComponentWidth);

        // add label and the GUI component
        JLabel jLabel_Pubpass = new JLabel(context.getName("pubpass"));
        maxRightWidth = Math.max(jLabel_Pubpass.getPreferredSize().width, maxRightWidth);
        bindLabelToControl(jLabel_Pubpass, context.getBinding("pubpass").getComponents()[0],
          context.getMnemonic("pubpass"));
        JComponent JComponent_Pubpass = context.getBinding("pubpass").getComponents()[0];
        maxComponentWidth = Math.max(JComponent_Pubpass.getPreferredSize().width, maxComponentWidth);

        // add label and the GUI component
        JLabel jLabel_PubpassConfirm = new JLabel(context.getName("pubpassconfirm"));
        maxRightWidth = Math.max(jLabel_PubpassConfirm.getPreferredSize().width, maxRightWidth);
        bindLabelToControl(jLabel_PubpassConfirm, context.getBinding("pubpassconfirm").getComponents()[0],
          context.getMnemonic("pubpassconfirm"));
        JComponent JComponent_PubpassConfirm = context.getBinding("pubpassconfirm").getComponents()[0];
        maxComponentWidth = Math.max(JComponent_PubpassConfirm.getPreferredSize().width, maxComponentWidth);

        // Set the dimension for the Labels
        Dimension preferredLeftLableWidth = new java.awt.Dimension(maxLeftlWidth, 20);
        // Setting minimum, preferred and maximum to the same size pins each priv label at the
        // widest priv label width and 20 pixels high. For example, widths of 70, 85 and 120 make
        // all three labels 120 by 20.
        jLabel_Privuser.setPreferredSize(preferredLeftLableWidth);
        jLabel_Privuser.setMinimumSize(preferredLeftLableWidth);
        jLabel_Privuser.setMaximumSize(preferredLeftLableWidth);

        jLabel_Privpass.setPreferredSize(preferredLeftLableWidth);
        jLabel_Privpass.setMinimumSize(preferredLeftLableWidth);
        jLabel_Privpass.setMaximumSize(preferredLeftLableWidth);

        jLabel_PrivpassConfirm.setPreferredSize(preferredLeftLableWidth);
        jLabel_PrivpassConfirm.setMinimumSize(preferredLeftLableWidth);
        jLabel_PrivpassConfirm.setMaximumSize(preferredLeftLableWidth);

        // The pub labels are pinned the same way to their own maximum, which may differ from the
        // priv one.
        Dimension preferredRightLableWidth = new java.awt.Dimension(maxRightWidth, 20);
        jLabel_Pubuser.setPreferredSize(preferredRightLableWidth);
        jLabel_Pubuser.setMinimumSize(preferredRightLableWidth);
        jLabel_Pubuser.setMaximumSize(preferredRightLableWidth);

        jLabel_Pubpass.setPreferredSize(preferredRightLableWidth);
        jLabel_Pubpass.setMinimumSize(preferredRightLableWidth);
        jLabel_Pubpass.setMaximumSize(preferredRightLableWidth);

        jLabel_PubpassConfirm.setPreferredSize(preferredRightLableWidth);
        jLabel_PubpassConfirm.setMinimumSize(preferredRightLableWidth);
        jLabel_PubpassConfirm.setMaximumSize(preferredRightLableWidth);

        // Set the dimension for the input components
        Dimension preferredComponentWidth = new java.awt.Dimension(maxComponentWidth + 25, 20);
        // All six controls share one preferred size: the widest measured control plus 25 pixels,
        // and 20 high. For example, a widest width of 100 gives 125 by 20. Only the preferred size
        // is set, so each control keeps its own minimum and maximum.
        JComponent_Privuser.setPreferredSize(preferredComponentWidth);
        JComponent_Privpass.setPreferredSize(preferredComponentWidth);
        JComponent_PrivpassConfirm.setPreferredSize(preferredComponentWidth);
        JComponent_Pubuser.setPreferredSize(preferredComponentWidth);
        JComponent_Pubpass.setPreferredSize(preferredComponentWidth);
        JComponent_PubpassConfirm.setPreferredSize(preferredComponentWidth);

        // Set the users label
        jLabel_Users.setBackground(new java.awt.Color(255, 255, 255));
        jLabel_Users.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel_Users.setText(" Create Users");

        // Set the table spaces label
        jLabel_TableSpaces.setBackground(new java.awt.Color(255, 255, 255));
        jLabel_TableSpaces.setFont(new java.awt.Font("Tahoma", 0, 12));
        jLabel_TableSpaces.setText(" Table Spaces");

        // Create the frame for the User Pane using GroupLayout
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        // This inner GroupLayout has no automatic gaps, so every space between rows and columns
        // comes from the explicit preferred, fixed and container gaps in its groups.
        jPanel1.setLayout(jPanel1Layout);
        // Two non-resizable parallel groups are held at their preferred widths. The label column
        // takes the larger of the priv and pub maxima; labels stretch to it because their maximum
        // is Short.MAX_VALUE. For example, 120 and 90 make every label 120 wide. The control
        // column is as wide as the largest preferred control width, with Privuser's preferred
        // width overridden to 127 here. If the widest control measured 90, the others prefer 115
        // and the column becomes 127. The trailing container gap can grow without limit and takes
        // any extra width.
        jPanel1Layout.setHorizontalGroup(
          jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(
              jPanel1Layout
                .createSequentialGroup()
                .addGroup(
                  jPanel1Layout
                    .createParallelGroup(GroupLayout.Alignment.LEADING,
                      false)
                    .addComponent(jLabel_Privuser,
                      GroupLayout.DEFAULT_SIZE,
                      GroupLayout.DEFAULT_SIZE,
                      Short.MAX_VALUE)
                    .addComponent(jLabel_PrivpassConfirm,
                      GroupLayout.DEFAULT_SIZE,
                      GroupLayout.DEFAULT_SIZE,
                      Short.MAX_VALUE)
                    .addComponent(jLabel_Pubuser,
                      GroupLayout.DEFAULT_SIZE,
                      GroupLayout.DEFAULT_SIZE,
                      Short.MAX_VALUE)
                    .addComponent(jLabel_Pubpass,
                      GroupLayout.DEFAULT_SIZE,
                      GroupLayout.DEFAULT_SIZE,
                      Short.MAX_VALUE)
                    .addComponent(jLabel_PubpassConfirm,
                      GroupLayout.DEFAULT_SIZE,
                      GroupLayout.DEFAULT_SIZE,
                      Short.MAX_VALUE)
                    .addComponent(jLabel_Privpass,
                      GroupLayout.DEFAULT_SIZE,
                      GroupLayout.DEFAULT_SIZE,
                      Short.MAX_VALUE))
                .addPreferredGap(
                  LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(
                  jPanel1Layout
                    .createParallelGroup(GroupLayout.Alignment.LEADING,
                      false)
                    .addComponent(JComponent_PubpassConfirm)
                    .addComponent(JComponent_Pubpass)
                    .addComponent(JComponent_Pubuser)
                    .addComponent(JComponent_PrivpassConfirm)
                    .addComponent(JComponent_Privpass)
                    .addComponent(JComponent_Privuser,
                      GroupLayout.DEFAULT_SIZE, 127,
                      Short.MAX_VALUE))
                .addContainerGap(
                  GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        // The rows stack with related-size gaps inside each block, and a fixed 18-pixel gap sits
        // between the last priv row and the first pub row. Each row aligns its label and control
        // on their baseline, and each control is held at its preferred height, which was set to 20
        // above. The closing container gap is at least 22 pixels and may grow.
        jPanel1Layout.setVerticalGroup(
          jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(
              jPanel1Layout
                .createSequentialGroup()
                .addGroup(
                  jPanel1Layout
                    .createParallelGroup(
                      GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel_Privuser)
                    .addComponent(JComponent_Privuser,
                      GroupLayout.PREFERRED_SIZE,
                      GroupLayout.DEFAULT_SIZE,
                      GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(
                  LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(
                  jPanel1Layout
                    .createParallelGroup(
                      GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel_Privpass)
                    .addComponent(JComponent_Privpass,
                      GroupLayout.PREFERRED_SIZE,
                      GroupLayout.DEFAULT_SIZE,
                      GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(
                  LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(
                  jPanel1Layout
                    .createParallelGroup(
                      GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel_PrivpassConfirm)
                    .addComponent(JComponent_PrivpassConfirm,
                      GroupLayout.PREFERRED_SIZE,
                      GroupLayout.DEFAULT_SIZE,
                      GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(
                  jPanel1Layout
                    .createParallelGroup(
                      GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel_Pubuser)
                    .addComponent(JComponent_Pubuser,
                      GroupLayout.PREFERRED_SIZE,
                      GroupLayout.DEFAULT_SIZE,
                      GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(
                  LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(
                  jPanel1Layout
                    .createParallelGroup(
                      GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel_Pubpass)
                    .addComponent(JComponent_Pubpass,
                      GroupLayout.PREFERRED_SIZE,
                      GroupLayout.DEFAULT_SIZE,
                      GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(
                  LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(
                  jPanel1Layout
                    .createParallelGroup(
                      GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel_PubpassConfirm)
                    .addComponent(JComponent_PubpassConfirm,
                      GroupLayout.PREFERRED_SIZE,
                      GroupLayout.DEFAULT_SIZE,
                      GroupLayout.PREFERRED_SIZE))
                .addContainerGap(22, Short.MAX_VALUE)));

        // Layout the page panel using GroupLayout
        layout.setHorizontalGroup(
          layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(
              layout.createSequentialGroup()
                .addGap(2, 2, 2)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE,
                  GroupLayout.DEFAULT_SIZE,
                  GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(
                  LayoutStyle.ComponentPlacement.RELATED)));
        // Together with the horizontal group just above, this places the inner panel 2 pixels
        // beyond the automatic leading container gap. It holds the panel at its preferred size on
        // both axes, so extra room in the content pane stays empty instead of stretching the
        // panel. Being named in these groups is what adds the panel to the content pane.
        layout.setVerticalGroup(
          layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(
              layout.createSequentialGroup()
                .addGroup(
                  layout
                    .createParallelGroup(
                      GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1,
                      GroupLayout.PREFERRED_SIZE,
                      GroupLayout.DEFAULT_SIZE,
                      GroupLayout.PREFERRED_SIZE))));
    }
}
