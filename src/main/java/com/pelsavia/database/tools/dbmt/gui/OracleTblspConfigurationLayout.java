/*
 * Builds the Swing layout of a settings page from components that the LayoutContext supplies by
 * key. A check box at the top switches between two overlapping panels: one holds four list rows,
 * the other four text rows, each carrying a size field and its label. A third panel below holds
 * one more list row. layoutPanel looks up labels, mnemonics and the first component of each
 * binding, measures the widest label, the widest field and the tallest item, and hands those
 * numbers to GroupLayout as fixed sizes so the columns of the three panels line up. A SpringLayout
 * places the check box, its label and the three panels in the content pane, and the listener from
 * createToggleListener decides which toggle panel shows, run once by hand so the start state is
 * applied before any click.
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
import javax.swing.JTextField;
import javax.swing.SpringLayout;

/**
 * Lays out the UI resources for the Oracle Tablespace Configuration
 * page.
 */
public class OracleTblspConfigurationLayout extends PageLayoutLogic {

    /**
     * Vertical spacing applied between rows stacked on top
     * of one another.
     */
    private static final int SPACING_VERTICAL = 10;

    /**
     * The number of columns for the size text fields.
     * This determines their preferred size when being displayed,
     * and does not limit the number of characters that can be
     * typed into those text fields.
     */
    private static final int TABLE_SIZE_COLUMN_COUNT = 6;


    /**
     * The context must hold a binding with at least one component for every key used here, since
     * getComponents()[0] on an empty array throws ArrayIndexOutOfBoundsException. The method
     * builds every label and inner panel afresh and replaces the content pane's layout manager.
     * Adding a bound component to a new panel moves it out of any container it was in before. All
     * sizes are measured before any group is set, because GroupLayout receives them as fixed
     * minimum, preferred and maximum values.
     */
    @Override
    public void layoutPanel(LayoutContext context) {

        // The content pane for the page.
        JPanel contentPane = context.getContentPane();

        // The outermost layout arranges the toggle and the panels
        // in the main content pane.
        SpringLayout layout = new SpringLayout();
        // SpringLayout places children only through the putConstraint calls further down, which
        // tie edges of the toggle, its label and the three panels to the pane or to each other.
        contentPane.setLayout(layout);

        // Lay out the top-level items.
        JLabel lblToggle = new JLabel(context.getName("toggle-field"));
        // The cast requires the toggle binding's first component to be a JCheckBox; any other type
        // throws ClassCastException here. The label is a separate component, placed later to the
        // right of the box.
        JCheckBox toggle = (JCheckBox) context.getBinding("toggle-field").getComponents()[0];
        // bindLabelToControl is inherited from PageLayoutLogic and receives the label, the control
        // and the mnemonic stored under the same key; the same pattern repeats for each text and
        // list label below.
        bindLabelToControl(lblToggle, toggle, context.getMnemonic("toggle-field"));

        // Panel holding the temporary table space field, placed
        // below the deselected toggle panel.
        JPanel pnlTempSpace = new JPanel();
        // Each inner panel gets its own GroupLayout, which is built with the panel it manages and
        // then set on that same panel. The two auto gap flags add default spacing between
        // neighbouring components and along the panel border.
        GroupLayout layoutTempSpace = new GroupLayout(pnlTempSpace);
        pnlTempSpace.setLayout(layoutTempSpace);
        layoutTempSpace.setAutoCreateGaps(true);
        layoutTempSpace.setAutoCreateContainerGaps(true);

        // Also need to add the temporary table space panel separately.
        JLabel lblTmpTableSpace = new JLabel(context.getName("fifth-list-field"));
        // The temporary space row sits in its own panel rather than in a toggle panel. Its label
        // still counts toward labelGroupWidth, so its label column matches the columns above it.
        bindLabelToControl(lblTmpTableSpace,
                           context.getBinding("fifth-list-field").getComponents()[0],
                           context.getMnemonic("fifth-list-field"));
        // Looked up again with the same key as the bind call above; this is the control placed
        // beside lblTmpTableSpace in pnlTempSpace.
        JComponent jcTmpTableSpace = context.getBinding("fifth-list-field").getComponents()[0];

        // The panel that is shown when the toggle is selected.
        JPanel pnlToggleSelected = new JPanel();
        // The selected and deselected panels are both pinned to the same spot in the content pane,
        // so they overlap; the toggle listener keeps only one of them visible at a time.
        GroupLayout layoutToggleSelected = new GroupLayout(pnlToggleSelected);
        pnlToggleSelected.setLayout(layoutToggleSelected);
        layoutToggleSelected.setAutoCreateGaps(true);
        layoutToggleSelected.setAutoCreateContainerGaps(true);

        // The panel that is shown when the toggle is not selected.
        JPanel pnlToggleDeselected = new JPanel();
        GroupLayout layoutToggleDeselected = new GroupLayout(pnlToggleDeselected);
        pnlToggleDeselected.setLayout(layoutToggleDeselected);
        layoutToggleDeselected.setAutoCreateGaps(true);
        layoutToggleDeselected.setAutoCreateContainerGaps(true);

        // Create all of the labels.  Once all the labels are created,
        // determine what the longest width will be for all labels in
        // the panel.
        JLabel lblFirstTextField = new JLabel(context.getName("first-text-field"));
        JLabel lblSecondTextField = new JLabel(context.getName("second-text-field"));
        JLabel lblThirdTextField = new JLabel(context.getName("third-text-field"));
        JLabel lblFourthTextField = new JLabel(context.getName("fourth-text-field"));
        JLabel lblFirstListField = new JLabel(context.getName("first-list-field"));
        JLabel lblSecondListField = new JLabel(context.getName("second-list-field"));
        JLabel lblThirdListField = new JLabel(context.getName("third-list-field"));
        JLabel lblFourthListField = new JLabel(context.getName("fourth-list-field"));
        // The four size labels are placed only in the deselected panel, each in the last column of
        // the row whose size field it follows.
        JLabel lblDataSize = new JLabel(context.getName("datasize"));
        JLabel lblNdxSize = new JLabel(context.getName("ndxsize"));
        JLabel lblLobSize = new JLabel(context.getName("lobsize"));
        JLabel lblPxSize = new JLabel(context.getName("pxsize"));

        // Each text and list label is linked to the first component of the binding under its own
        // key, so a mismatched key here would pair a label with the wrong control.
        bindLabelToControl(lblFirstTextField,
                           context.getBinding("first-text-field").getComponents()[0],
                           context.getMnemonic("first-text-field"));
        bindLabelToControl(lblSecondTextField,
                           context.getBinding("second-text-field").getComponents()[0],
                           context.getMnemonic("second-text-field"));
        bindLabelToControl(lblThirdTextField,
                           context.getBinding("third-text-field").getComponents()[0],
                           context.getMnemonic("third-text-field"));
        bindLabelToControl(lblFourthTextField,
                           context.getBinding("fourth-text-field").getComponents()[0],
                           context.getMnemonic("fourth-text-field"));
        bindLabelToControl(lblFirstListField,
                           context.getBinding("first-list-field").getComponents()[0],
                           context.getMnemonic("first-list-field"));
        bindLabelToControl(lblSecondListField,
                           context.getBinding("second-list-field").getComponents()[0],
                           context.getMnemonic("second-list-field"));
        bindLabelToControl(lblThirdListField,
                           context.getBinding("third-list-field").getComponents()[0],
                           context.getMnemonic("third-list-field"));
        bindLabelToControl(lblFourthListField,
                           context.getBinding("fourth-list-field").getComponents()[0],
                           context.getMnemonic("fourth-list-field"));

        // labelGroupWidth is the widest preferred width among the eight text and list labels plus
        // lblTmpTableSpace; the size labels are measured separately. For example, widths of 80,
        // 132 and 95 give 132. All three panels use it as a fixed width, so the label column stays
        // put when the toggle flips.
        int labelGroupWidth = lblFirstTextField.getPreferredSize().width;
        labelGroupWidth = Math.max(labelGroupWidth, lblSecondTextField.getPreferredSize().width);
        labelGroupWidth = Math.max(labelGroupWidth, lblThirdTextField.getPreferredSize().width);
        labelGroupWidth = Math.max(labelGroupWidth, lblFourthTextField.getPreferredSize().width);
        labelGroupWidth = Math.max(labelGroupWidth, lblFirstListField.getPreferredSize().width);
        labelGroupWidth = Math.max(labelGroupWidth, lblSecondListField.getPreferredSize().width);
        labelGroupWidth = Math.max(labelGroupWidth, lblThirdListField.getPreferredSize().width);
        labelGroupWidth = Math.max(labelGroupWidth, lblFourthListField.getPreferredSize().width);
        labelGroupWidth = Math.max(labelGroupWidth, lblTmpTableSpace.getPreferredSize().width);

        // The text and list components will be added to the toggled
        // layout panels -- determine the preferred size width for
        // the components.
        JComponent firstTextField = context.getBinding("first-text-field").getComponents()[0];
        JComponent secondTextField = context.getBinding("second-text-field").getComponents()[0];
        JComponent thirdTextField = context.getBinding("third-text-field").getComponents()[0];
        JComponent fourthTextField = context.getBinding("fourth-text-field").getComponents()[0];
        JComponent firstListField = context.getBinding("first-list-field").getComponents()[0];
        JComponent secondListField = context.getBinding("second-list-field").getComponents()[0];
        JComponent thirdListField = context.getBinding("third-list-field").getComponents()[0];
        JComponent fourthListField = context.getBinding("fourth-list-field").getComponents()[0];
        // The four size fields are kept apart from the text and list fields because they fill
        // their own column, measured below into sizeFieldWidth.
        JComponent dataSize = context.getBinding("datasize").getComponents()[0];
        JComponent ndxSize = context.getBinding("ndxsize").getComponents()[0];
        JComponent lobSize = context.getBinding("lobsize").getComponents()[0];
        JComponent pxSize = context.getBinding("pxsize").getComponents()[0];

        // dataGroupWidth covers only the four text fields and the four list fields.
        // jcTmpTableSpace is not measured but is still given this width, so it lines up with the
        // fields above and is stretched or narrowed to it.
        int dataGroupWidth = firstTextField.getPreferredSize().width;
        dataGroupWidth = Math.max(dataGroupWidth, secondTextField.getPreferredSize().width);
        dataGroupWidth = Math.max(dataGroupWidth, thirdTextField.getPreferredSize().width);
        dataGroupWidth = Math.max(dataGroupWidth, fourthTextField.getPreferredSize().width);
        dataGroupWidth = Math.max(dataGroupWidth, firstListField.getPreferredSize().width);
        dataGroupWidth = Math.max(dataGroupWidth, secondListField.getPreferredSize().width);
        dataGroupWidth = Math.max(dataGroupWidth, thirdListField.getPreferredSize().width);
        dataGroupWidth = Math.max(dataGroupWidth, fourthListField.getPreferredSize().width);

        //determine the preferred sizes for the table sizes and their labels
        int sizeLblFieldWidth = lblDataSize.getPreferredSize().width;
        sizeLblFieldWidth = Math.max(sizeLblFieldWidth, lblNdxSize.getPreferredSize().width);
        sizeLblFieldWidth = Math.max(sizeLblFieldWidth, lblLobSize.getPreferredSize().width);
        sizeLblFieldWidth = Math.max(sizeLblFieldWidth, lblPxSize.getPreferredSize().width);

        //the column count of the size text field determines its preferred width
        ((JTextField)dataSize).setColumns(TABLE_SIZE_COLUMN_COUNT);

        // The cast above requires the datasize binding's first component to be a JTextField. With
        // six columns its preferred width is six times the column width of its font plus insets.
        // The max then takes the widest of the four size fields, so 66, 50, 50 and 50 give 66.
        int sizeFieldWidth = dataSize.getPreferredSize().width;
        sizeFieldWidth = Math.max(sizeFieldWidth, ndxSize.getPreferredSize().width);
        sizeFieldWidth = Math.max(sizeFieldWidth, lobSize.getPreferredSize().width);
        sizeFieldWidth = Math.max(sizeFieldWidth, pxSize.getPreferredSize().width);

        // componentHeight is the tallest preferred height among the labels, the text and list
        // fields and the size labels; the size fields and jcTmpTableSpace do not enter it. Every
        // row in all three panels uses it as a fixed height, so rows are equal. For example, label
        // heights of 16 and list heights of 24 give 24 for every row.
        int componentHeight = lblFirstTextField.getPreferredSize().height;
        componentHeight = Math.max(componentHeight, lblSecondTextField.getPreferredSize().height);
        componentHeight = Math.max(componentHeight, lblThirdTextField.getPreferredSize().height);
        componentHeight = Math.max(componentHeight, lblFourthTextField.getPreferredSize().height);
        componentHeight = Math.max(componentHeight, lblTmpTableSpace.getPreferredSize().height);
        componentHeight = Math.max(componentHeight, lblFirstListField.getPreferredSize().height);
        componentHeight = Math.max(componentHeight, lblSecondListField.getPreferredSize().height);
        componentHeight = Math.max(componentHeight, lblThirdListField.getPreferredSize().height);
        componentHeight = Math.max(componentHeight, lblFourthListField.getPreferredSize().height);
        componentHeight = Math.max(componentHeight, lblTmpTableSpace.getPreferredSize().height);

        componentHeight = Math.max(componentHeight, firstTextField.getPreferredSize().height);
        componentHeight = Math.max(componentHeight, secondTextField.getPreferredSize().height);
        componentHeight = Math.max(componentHeight, thirdTextField.getPreferredSize().height);
        componentHeight = Math.max(componentHeight, fourthTextField.getPreferredSize().height);
        componentHeight = Math.max(componentHeight, firstListField.getPreferredSize().height);
        componentHeight = Math.max(componentHeight, secondListField.getPreferredSize().height);
        componentHeight = Math.max(componentHeight, thirdListField.getPreferredSize().height);
        componentHeight = Math.max(componentHeight, fourthListField.getPreferredSize().height);

        componentHeight = Math.max(componentHeight, lblDataSize.getPreferredSize().height);
        componentHeight = Math.max(componentHeight, lblNdxSize.getPreferredSize().height);
        componentHeight = Math.max(componentHeight, lblLobSize.getPreferredSize().height);
        componentHeight = Math.max(componentHeight, lblPxSize.getPreferredSize().height);

        // Put in all the components directly in the main content
        // pane -- the toggle panels will be arranged via group
        // layout.
        layout.putConstraint(SpringLayout.WEST, lblToggle, 5, SpringLayout.EAST, toggle);
        // Together with the WEST constraint above, the toggle label starts 5 pixels right of the
        // check box and its bottom edge matches the box's bottom, so the text sits level with the
        // box.
        layout.putConstraint(SpringLayout.SOUTH, lblToggle, 0, SpringLayout.SOUTH, toggle);
        // The check box is placed 5 pixels below the top of the pane, and its label follows it
        // through the two constraints above.
        layout.putConstraint(SpringLayout.NORTH, toggle, 5, SpringLayout.NORTH, contentPane);
        // Both toggle panels start 25 pixels below the top, 20 below the check box's top edge,
        // leaving room for the toggle row. They share this position because only one is visible at
        // a time.
        layout.putConstraint(SpringLayout.NORTH, pnlToggleSelected, 25, SpringLayout.NORTH, contentPane);
        layout.putConstraint(SpringLayout.NORTH, pnlToggleDeselected, 25, SpringLayout.NORTH, contentPane);
        // The temp panel's left edge follows the deselected panel's left edge, so the two keep one
        // left margin.
        layout.putConstraint(SpringLayout.WEST, pnlTempSpace, 0, SpringLayout.WEST, pnlToggleDeselected);
        // The temp panel's top is one pixel below the deselected panel's bottom, so it moves down
        // or up with that panel's height.
        layout.putConstraint(SpringLayout.NORTH, pnlTempSpace, 1, SpringLayout.SOUTH, pnlToggleDeselected);

        // Each child is added to the pane here; SpringLayout keeps constraints per component, so
        // the putConstraint calls above, made before these adds, still apply once the pane is laid
        // out.
        contentPane.add(lblToggle);
        contentPane.add(toggle);
        contentPane.add(pnlToggleSelected);
        contentPane.add(pnlToggleDeselected);
        contentPane.add(pnlTempSpace);


        // Horizontally the selected panel has two columns, labels then list fields. Each column
        // has minimum, preferred and maximum set to one value, so GroupLayout never stretches or
        // shrinks it; a labelGroupWidth of 132 keeps every label exactly 132 pixels wide.
        layoutToggleSelected.setHorizontalGroup(
            layoutToggleSelected.createSequentialGroup().
                addGroup(
                    layoutToggleSelected.createParallelGroup(GroupLayout.Alignment.LEADING).
                        addComponent(lblFirstListField, labelGroupWidth, labelGroupWidth, labelGroupWidth).
                        addComponent(lblSecondListField, labelGroupWidth, labelGroupWidth, labelGroupWidth).
                        addComponent(lblThirdListField, labelGroupWidth, labelGroupWidth, labelGroupWidth).
                        addComponent(lblFourthListField, labelGroupWidth, labelGroupWidth, labelGroupWidth)).
                addGroup(
                    layoutToggleSelected.createParallelGroup(GroupLayout.Alignment.LEADING).
                        addComponent(firstListField, dataGroupWidth, dataGroupWidth, dataGroupWidth).
                        addComponent(secondListField, dataGroupWidth, dataGroupWidth, dataGroupWidth).
                        addComponent(thirdListField, dataGroupWidth, dataGroupWidth, dataGroupWidth).
                        addComponent(fourthListField, dataGroupWidth, dataGroupWidth, dataGroupWidth)));

        // Vertically the four rows stack top to bottom, with label and list field aligned on their
        // baseline at componentHeight and SPACING_VERTICAL added between rows. Four rows of 24
        // take 4 × 24 + 3 × 10 = 126 pixels, plus the gaps the layout adds itself.
        layoutToggleSelected.setVerticalGroup(
            layoutToggleSelected.createSequentialGroup().
                addGroup(
                    layoutToggleSelected.createParallelGroup(GroupLayout.Alignment.BASELINE).
                        addComponent(lblFirstListField, componentHeight, componentHeight, componentHeight).
                        addComponent(firstListField, componentHeight, componentHeight, componentHeight)).
                addGap(SPACING_VERTICAL).
                addGroup(
                    layoutToggleSelected.createParallelGroup(GroupLayout.Alignment.BASELINE).
                        addComponent(lblSecondListField, componentHeight, componentHeight, componentHeight).
                        addComponent(secondListField, componentHeight, componentHeight, componentHeight)).
                addGap(SPACING_VERTICAL).
                addGroup(
                    layoutToggleSelected.createParallelGroup(GroupLayout.Alignment.BASELINE).
                        addComponent(lblThirdListField, componentHeight, componentHeight, componentHeight).
                        addComponent(thirdListField, componentHeight, componentHeight, componentHeight)).
                addGap(SPACING_VERTICAL).
                addGroup(
                    layoutToggleSelected.createParallelGroup(GroupLayout.Alignment.BASELINE).
                        addComponent(lblFourthListField, componentHeight, componentHeight, componentHeight).
                        addComponent(fourthListField, componentHeight, componentHeight, componentHeight)));

        // Each row of the deselected panel holds a label, a text field,
        // a size field and the size field's label.
        layoutToggleDeselected.setHorizontalGroup(
            layoutToggleDeselected.createSequentialGroup().
                addGroup(
                    layoutToggleDeselected.createParallelGroup(GroupLayout.Alignment.LEADING).
                        addComponent(lblFirstTextField, labelGroupWidth, labelGroupWidth, labelGroupWidth).
                        addComponent(lblSecondTextField, labelGroupWidth, labelGroupWidth, labelGroupWidth).
                        addComponent(lblThirdTextField, labelGroupWidth, labelGroupWidth, labelGroupWidth).
                        addComponent(lblFourthTextField, labelGroupWidth, labelGroupWidth, labelGroupWidth)).
                addGroup(
                    layoutToggleDeselected.createParallelGroup(GroupLayout.Alignment.LEADING).
                        addComponent(firstTextField, dataGroupWidth, dataGroupWidth, dataGroupWidth).
                        addComponent(secondTextField, dataGroupWidth, dataGroupWidth, dataGroupWidth).
                        addComponent(thirdTextField, dataGroupWidth, dataGroupWidth, dataGroupWidth).
                        addComponent(fourthTextField, dataGroupWidth, dataGroupWidth, dataGroupWidth)).
                addGroup(
                    layoutToggleDeselected.createParallelGroup(GroupLayout.Alignment.LEADING).
                        addComponent(dataSize, sizeFieldWidth, sizeFieldWidth , sizeFieldWidth).
                        addComponent(ndxSize, sizeFieldWidth, sizeFieldWidth , sizeFieldWidth).
                        addComponent(lobSize, sizeFieldWidth, sizeFieldWidth , sizeFieldWidth).
                        addComponent(pxSize, sizeFieldWidth, sizeFieldWidth , sizeFieldWidth)).
                addGroup(
                    layoutToggleDeselected.createParallelGroup(GroupLayout.Alignment.LEADING).
                        addComponent(lblDataSize, sizeLblFieldWidth, sizeLblFieldWidth , sizeLblFieldWidth).
                        addComponent(lblNdxSize, sizeLblFieldWidth, sizeLblFieldWidth , sizeLblFieldWidth).
                        addComponent(lblLobSize, sizeLblFieldWidth, sizeLblFieldWidth , sizeLblFieldWidth).
                        addComponent(lblPxSize, sizeLblFieldWidth, sizeLblFieldWidth , sizeLblFieldWidth)));

        // Each deselected row pairs one text field with one size field: first text with datasize,
        // second with ndxsize, third with lobsize and fourth with pxsize. All four components in a
        // row share one baseline and the fixed componentHeight.
        layoutToggleDeselected.setVerticalGroup(
            layoutToggleDeselected.createSequentialGroup().
                addGroup(
                    layoutToggleDeselected.createParallelGroup(GroupLayout.Alignment.BASELINE).
                        addComponent(lblFirstTextField, componentHeight, componentHeight, componentHeight).
                        addComponent(firstTextField, componentHeight, componentHeight, componentHeight).
                        addComponent(dataSize, componentHeight, componentHeight, componentHeight).
                        addComponent(lblDataSize, componentHeight, componentHeight, componentHeight)).
                addGap(SPACING_VERTICAL).
                addGroup(
                    layoutToggleDeselected.createParallelGroup(GroupLayout.Alignment.BASELINE).
                        addComponent(lblSecondTextField, componentHeight, componentHeight, componentHeight).
                        addComponent(secondTextField, componentHeight, componentHeight, componentHeight).
                        addComponent(ndxSize, componentHeight, componentHeight, componentHeight).
                        addComponent(lblNdxSize, componentHeight, componentHeight, componentHeight)).
                addGap(SPACING_VERTICAL).
                addGroup(
                    layoutToggleDeselected.createParallelGroup(GroupLayout.Alignment.BASELINE).
                        addComponent(lblThirdTextField, componentHeight, componentHeight, componentHeight).
                        addComponent(thirdTextField, componentHeight, componentHeight, componentHeight).
                        addComponent(lobSize, componentHeight, componentHeight , componentHeight).
                        addComponent(lblLobSize, componentHeight, componentHeight , componentHeight )).
                addGap(SPACING_VERTICAL).
                addGroup(
                    layoutToggleDeselected.createParallelGroup(GroupLayout.Alignment.BASELINE).
                        addComponent(lblFourthTextField, componentHeight, componentHeight, componentHeight).
                        addComponent(fourthTextField, componentHeight, componentHeight, componentHeight).
                        addComponent(pxSize, componentHeight, componentHeight , componentHeight).
                        addComponent(lblPxSize, componentHeight, componentHeight , componentHeight )));

        // The listener is attached first so later clicks are handled. Calling it once with null
        // then applies the start state; this works because the listener ignores its event and
        // reads the check box. Without that call both panels would stay visible, as a new JPanel
        // is visible, and overlap at the same spot.
        ItemListener toggleListener = createToggleListener(toggle, pnlToggleSelected, pnlToggleDeselected);
        toggle.addItemListener(toggleListener);
        toggleListener.itemStateChanged(null);

        // The temp panel uses the same fixed label and field widths as the toggle panels, so its
        // label and control fall under the label and field columns above, given equal container
        // gaps.
        layoutTempSpace.setHorizontalGroup(
            layoutTempSpace.createSequentialGroup().
                addGroup(
                    layoutTempSpace.createParallelGroup(GroupLayout.Alignment.LEADING).
                        addComponent(lblTmpTableSpace, labelGroupWidth, labelGroupWidth, labelGroupWidth)).
                addGroup(
                    layoutTempSpace.createParallelGroup(GroupLayout.Alignment.LEADING).
                        addComponent(jcTmpTableSpace, dataGroupWidth, dataGroupWidth, dataGroupWidth)));

        // Its single row uses componentHeight like every other row, with the label and the control
        // aligned on their baseline.
        layoutTempSpace.setVerticalGroup(
            layoutTempSpace.createSequentialGroup().
                addGroup(
                    layoutTempSpace.createParallelGroup(GroupLayout.Alignment.BASELINE).
                        addComponent(lblTmpTableSpace, componentHeight, componentHeight, componentHeight).
                        addComponent(jcTmpTableSpace, componentHeight, componentHeight, componentHeight)));

    }

    /**
     * Creates an item listener that causes sub panels to be visible or not, depending on the 
     * state of the checkbox.  If the checkbox is deselected then only the deselected panel 
     * is to be seen.  If the checkbox is selected then only the selected panel is to be 
     * seen.
     */
    private ItemListener createToggleListener(final JCheckBox checkbox,
                                              final JPanel pnlToggleSelected,
                                              final JPanel pnlToggleDeselected) {
        // The anonymous listener captures the three final parameters; each call shows or hides the
        // two panels from the check box's current state.
        return new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent itemEvent) {
                // The event argument is never read, so a null call, a select event and a deselect
                // event all give a result based on the check box alone.
                boolean isSelected = checkbox.isSelected();

                // The two setVisible calls always take opposite values, so exactly one toggle
                // panel is showing after each call.
                pnlToggleSelected.setVisible(isSelected);
                pnlToggleDeselected.setVisible(!isSelected);
            }
        };
    }    
}
