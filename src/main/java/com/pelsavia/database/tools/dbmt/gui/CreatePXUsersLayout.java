/*
 * Builds a page where the user either reuses an existing PX RPT user or enters a new user name
 * with a password typed twice. The content pane uses SpringLayout to place a toggle checkbox with
 * its label. Beneath the toggle it stacks two GroupLayout panels at the same position: one holds
 * the existing-user list and password field, the other the user, password and confirmation fields.
 * A listener from createToggleListener shows one panel or the other depending on the checkbox, and
 * it is run once at the end so the first display matches the checkbox's current state.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.gui.dialogs.LayoutContext;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

/**
 * Layout logic for the PX users page.
 */
public class CreatePXUsersLayout
  extends PageLayoutLogic {

    /**
     * Fixed width in pixels, given as minimum, preferred and maximum to every field column in both
     * panels, so fields neither shrink nor stretch when the page is resized.
     */
    private static final int MAXIMUM_FIELD_WIDTH = 120;
    /**
     * Extra vertical space added on top of GroupLayout's automatic gaps. In the new-user panel it
     * goes between each pair of rows; in the existing-user panel it goes after the last row.
     */
    private static final int SPACING_VERTICAL = 10;


    /**
     * Creates a new CreatePXUsersLayout instance
     */
    public CreatePXUsersLayout() {
    }


    /**
     * Layout the PX users page.
     *
     * @param context The LayoutContext.
     */
    @Override
    public void layoutPanel(LayoutContext context) {
        final JPanel contentPane = context.getContentPane();
        // The SpringLayout constraints below are registered on this instance, so it must be
        // installed as the pane's layout for them to have any effect.
        final SpringLayout layout = new SpringLayout();
        contentPane.setLayout(layout);

        // Taken as the first component of the "isSqlServer" binding and read only once, below, to
        // decide whether the toggle is shown. Nothing in this method listens for later changes to
        // it.
        final JCheckBox isSqlServer = (JCheckBox)
          context.getBinding("isSqlServer").getComponents()[0];

        // (checkbox) Use existing PX RPT user
        final JLabel lblTogglePub = new
          JLabel(context.getName("useexistingpxrptuser"));
        // The cast assumes the binding's first component is a JCheckBox and throws
        // ClassCastException otherwise.
        final JCheckBox togglePub = (JCheckBox)
          context.getBinding("useexistingpxrptuser").getComponents()[0];
        bindLabelToControl(lblTogglePub, togglePub,
          context.getMnemonic("useexistingpxrptuser"));

        // (panel) PX RPT uses existing user
        final JPanel pnlTogglePubSelected = new JPanel();
        // Holds the existing-user rows. With automatic gaps and container gaps on, GroupLayout
        // inserts default spacing between neighbours and around the panel edge. Components named
        // in its groups further down are added to the panel by GroupLayout itself, so there is no
        // explicit add call.
        final GroupLayout layoutTogglePubSelected =
          new GroupLayout(pnlTogglePubSelected);
        pnlTogglePubSelected.setLayout(layoutTogglePubSelected);
        layoutTogglePubSelected.setAutoCreateGaps(true);
        layoutTogglePubSelected.setAutoCreateContainerGaps(true);

        // (panel) PX RPT has own user
        final JPanel pnlTogglePubDeselected = new JPanel();
        // Holds the new-user rows and is configured the same way as the existing-user panel.
        final GroupLayout layoutTogglePubDeselected =
          new GroupLayout(pnlTogglePubDeselected);
        pnlTogglePubDeselected.setLayout(layoutTogglePubDeselected);
        layoutTogglePubDeselected.setAutoCreateGaps(true);
        layoutTogglePubDeselected.setAutoCreateContainerGaps(true);

        // labels
        final JLabel lblFourthTextField = new JLabel(context.getName("pxrptuser"));
        final JLabel lblFifthTextField = new JLabel(context.getName("pxrptpass"));
        final JLabel lblExistingPxrptPass = new JLabel(context.getName("pxrptpasslist"));
        final JLabel lblSixthTextField = new JLabel(context.getName("pxrptpassconfirm"));
        final JLabel lblSecondListField = new JLabel(context.getName("existingPxrpt"));

        // bind labels to controls
        bindLabelToControl(lblFourthTextField,
          context.getBinding("pxrptuser").getComponents()[0],
          context.getMnemonic("pxrptuser"));
        bindLabelToControl(lblFifthTextField,
          context.getBinding("pxrptpass").getComponents()[0],
          context.getMnemonic("pxrptpass"));
        bindLabelToControl(lblExistingPxrptPass,
          context.getBinding("pxrptpasslist").getComponents()[0],
          context.getMnemonic("pxrptpasslist"));
        bindLabelToControl(lblSixthTextField,
          context.getBinding("pxrptpassconfirm").getComponents()[0],
          context.getMnemonic("pxrptpassconfirm"));

        // calculate the label group's width
        int labelGroupWidth = 0;
        // The label column width is the widest preferred width among the three new-user labels;
        // for example, 80, 95 and 110 give 110. Both panels use it as a fixed column width, so
        // their field columns line up.
        labelGroupWidth = Math.max(labelGroupWidth,
          lblFourthTextField.getPreferredSize().width);
        labelGroupWidth = Math.max(labelGroupWidth,
          lblFifthTextField.getPreferredSize().width);
        labelGroupWidth = Math.max(labelGroupWidth,
          lblSixthTextField.getPreferredSize().width);

        // fetch components
        final JComponent secondListField =
          context.getBinding("existingPxrpt").getComponents()[0];
        final JComponent fourthTextField =
          context.getBinding("pxrptuser").getComponents()[0];
        final JComponent fifthTextField =
          context.getBinding("pxrptpass").getComponents()[0];
        final JComponent existingPxrptPassTextField =
          context.getBinding("pxrptpasslist").getComponents()[0];
        final JComponent sixthTextField =
          context.getBinding("pxrptpassconfirm").getComponents()[0];

        // calculate the group's height
        int componentHeight = fourthTextField.getPreferredSize().height;
        // The row height is the largest preferred height among the three new-user labels and
        // fields; for example, fields at 20 and labels at 16 give 20. Every new-user row is fixed
        // to this height.
        componentHeight = Math.max(componentHeight,
          lblFourthTextField.getPreferredSize().height);
        componentHeight = Math.max(componentHeight,
          lblFifthTextField.getPreferredSize().height);
        componentHeight = Math.max(componentHeight,
          lblSixthTextField.getPreferredSize().height);
        componentHeight = Math.max(componentHeight,
          fourthTextField.getPreferredSize().height);
        componentHeight = Math.max(componentHeight,
          fifthTextField.getPreferredSize().height);
        componentHeight = Math.max(componentHeight,
          sixthTextField.getPreferredSize().height);

        // Both existing-user rows, including the password field and its label, are fixed to the
        // list component's preferred height rather than their own.
        final int componentHeightList = secondListField.getPreferredSize().height;

        /** PX RPT user **/
        layout.putConstraint(SpringLayout.WEST, lblTogglePub, 5,
          SpringLayout.EAST, togglePub);
        // The label sits 5 pixels right of the checkbox, with its bottom edge level with the
        // checkbox's bottom edge.
        layout.putConstraint(SpringLayout.SOUTH, lblTogglePub, 0,
          SpringLayout.SOUTH, togglePub);
        // Both panels get identical anchors, 5 pixels below the checkbox and 5 pixels right of its
        // left edge. They therefore occupy the same spot and depend on only one of them being
        // visible at a time.
        layout.putConstraint(SpringLayout.NORTH, pnlTogglePubSelected, 5,
          SpringLayout.SOUTH, togglePub);
        layout.putConstraint(SpringLayout.WEST, pnlTogglePubSelected, 5,
          SpringLayout.WEST, togglePub);
        layout.putConstraint(SpringLayout.NORTH, pnlTogglePubDeselected, 5,
          SpringLayout.SOUTH, togglePub);
        layout.putConstraint(SpringLayout.WEST, pnlTogglePubDeselected, 5,
          SpringLayout.WEST, togglePub);

        // The toggle and its label are added to the pane only when the isSqlServer checkbox is
        // selected at the moment this method runs. The panels are added in every case and still
        // anchor to the toggle's position.
        if (isSqlServer.isSelected()) {
            contentPane.add(lblTogglePub);
            contentPane.add(togglePub);
        }
        contentPane.add(pnlTogglePubSelected);
        contentPane.add(pnlTogglePubDeselected);

        /** set constraints on first panel **/

        // horizontal group
        layoutTogglePubSelected.setHorizontalGroup(
          layoutTogglePubSelected.createSequentialGroup()
            .addGroup(layoutTogglePubSelected.createParallelGroup(
              GroupLayout.Alignment.LEADING)
                .addComponent(lblSecondListField,
                  labelGroupWidth, labelGroupWidth,
                  labelGroupWidth)
                .addComponent(lblExistingPxrptPass,
                  labelGroupWidth, labelGroupWidth,
                  labelGroupWidth)
            )
            .addGroup(layoutTogglePubSelected.createParallelGroup(
              GroupLayout.Alignment.LEADING)
                .addComponent(secondListField,
                  MAXIMUM_FIELD_WIDTH, MAXIMUM_FIELD_WIDTH,
                  MAXIMUM_FIELD_WIDTH)
                .addComponent(existingPxrptPassTextField,
                  MAXIMUM_FIELD_WIDTH, MAXIMUM_FIELD_WIDTH,
                  MAXIMUM_FIELD_WIDTH)
            )
        );

        // vertical group
        layoutTogglePubSelected.setVerticalGroup(
          layoutTogglePubSelected.createSequentialGroup()
            .addGroup(layoutTogglePubSelected.createParallelGroup(
              GroupLayout.Alignment.BASELINE)
                .addComponent(lblSecondListField,
                  componentHeightList, componentHeightList,
                  componentHeightList)
                .addComponent(secondListField,
                  componentHeightList, componentHeightList,
                  componentHeightList)
            )
            .addGroup(layoutTogglePubSelected.createParallelGroup(
              GroupLayout.Alignment.BASELINE)
                .addComponent(lblExistingPxrptPass,
                  componentHeightList, componentHeightList,
                  componentHeightList)
                .addComponent(existingPxrptPassTextField,
                  componentHeightList, componentHeightList,
                  componentHeightList)
            )
            .addGap(SPACING_VERTICAL)
        );

        /** adjust layout of second panel **/

        // horizontal group
        layoutTogglePubDeselected.setHorizontalGroup(
          layoutTogglePubDeselected.createSequentialGroup()
            .addGroup(layoutTogglePubDeselected.createParallelGroup(
              GroupLayout.Alignment.LEADING)
                .addComponent(lblFourthTextField,
                  labelGroupWidth, labelGroupWidth,
                  labelGroupWidth)
                .addComponent(lblFifthTextField,
                  labelGroupWidth, labelGroupWidth,
                  labelGroupWidth)
                .addComponent(lblSixthTextField,
                  labelGroupWidth, labelGroupWidth,
                  labelGroupWidth)
            )
            .addGroup(layoutTogglePubDeselected.createParallelGroup(
              GroupLayout.Alignment.LEADING)
                .addComponent(fourthTextField,
                  MAXIMUM_FIELD_WIDTH, MAXIMUM_FIELD_WIDTH,
                  MAXIMUM_FIELD_WIDTH)
                .addComponent(fifthTextField,
                  MAXIMUM_FIELD_WIDTH, MAXIMUM_FIELD_WIDTH,
                  MAXIMUM_FIELD_WIDTH)
                .addComponent(sixthTextField,
                  MAXIMUM_FIELD_WIDTH, MAXIMUM_FIELD_WIDTH,
                  MAXIMUM_FIELD_WIDTH)
            )
        );

        // vertical group
        layoutTogglePubDeselected.setVerticalGroup(
          layoutTogglePubDeselected.createSequentialGroup()
            .addGroup(layoutTogglePubDeselected.createParallelGroup(
              GroupLayout.Alignment.BASELINE)
                .addComponent(lblFourthTextField,
                  componentHeight, componentHeight,
                  componentHeight)
                .addComponent(fourthTextField,
                  componentHeight, componentHeight,
                  componentHeight)
            )
            .addGap(SPACING_VERTICAL)
            .addGroup(layoutTogglePubDeselected.createParallelGroup(
              GroupLayout.Alignment.BASELINE)
                .addComponent(lblFifthTextField,
                  componentHeight, componentHeight,
                  componentHeight)
                .addComponent(fifthTextField,
                  componentHeight, componentHeight,
                  componentHeight)
            )
            .addGap(SPACING_VERTICAL)
            .addGroup(layoutTogglePubDeselected.createParallelGroup(
              GroupLayout.Alignment.BASELINE)
                .addComponent(lblSixthTextField,
                  componentHeight, componentHeight,
                  componentHeight)
                .addComponent(sixthTextField,
                  componentHeight, componentHeight,
                  componentHeight)
            )
        );

        /** create ItemListener to switch between the panels **/
        final ItemListener toggleListenerPub = createToggleListener(
          togglePub, pnlTogglePubSelected, pnlTogglePubDeselected);

        // Registering the listener keeps the panels in step with later clicks. The direct call
        // with a null event then applies the current checkbox state once; a null event works
        // because the listener never reads its argument. Until that call, both panels are visible
        // and overlapping.
        togglePub.addItemListener(toggleListenerPub);
        // initially set the panels' visibility
        toggleListenerPub.itemStateChanged(null);
    }

    /* Helper methods */

    // creates listener that evaluates checkbox state and toggles
    // visibility of selected or deselected panel
    private ItemListener createToggleListener(
      final JCheckBox checkbox,
      final JPanel pnlToggleSelected,
      final JPanel pnlToggleDeselected)
    {
        // Each call returns a new listener tied to the given checkbox and panels. It reads the
        // checkbox directly rather than the event, so it gives the same result for selection
        // events, deselection events and a null event.
        return new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent itemEvent) {
                // When the box is selected, the first panel is shown and the second hidden; when
                // it is deselected, the reverse. After every call exactly one of the pair is
                // visible.
                boolean isSelected = checkbox.isSelected();
                pnlToggleSelected.setVisible(isSelected);
                pnlToggleDeselected.setVisible(!isSelected);
            }
        };
    }
}
