/*
 * Builds a page whose checkbox switches between two form panels placed at the same spot, with a
 * third panel below holding one more labelled list field. Every control comes from the context's
 * bindings by key, and labels take their text and mnemonic from the context under the same key.
 * All label columns share the widest label width and all data columns share the widest field
 * width, so the three panels line up as columns. Every row gets one fixed height. An item listener
 * shows one switchable panel and hides the other. It is also run once by hand, so the starting
 * visibility matches the checkbox state.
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

public class OracleThreeTblspTempTblspConfigurationLayout
        extends PageLayoutLogic {

    /**
     * Gap in pixels placed between consecutive rows inside both switchable panels.
     */
    private static final int SPACING_VERTICAL = 10;

    /**
     * Column count forced onto the data size text field, which sets its preferred width and
     * through that the width shared by all three size fields.
     */
    private static final int TABLE_SIZE_COLUMN_COUNT = 6;

    /**
     * Builds and adds all components in one pass. Each GroupLayout component must be added to both
     * the horizontal and the vertical group of its panel, or GroupLayout will throw when the panel
     * is laid out.
     */
    @Override
    public void layoutPanel(LayoutContext context) {
        JPanel contentPane = context.getContentPane();
        // SpringLayout places components only by the constraints added further down. Any edge left
        // without a constraint defaults to the container origin, so the two switchable panels
        // overlap and only visibility tells them apart.
        SpringLayout layout = new SpringLayout();
        contentPane.setLayout(layout);

        // 1. set up the configuration toggle
        JLabel lblToggle = new JLabel(context.getName("toggle-field"));
        // Takes the first component of the binding and casts it. The binding must hold at least
        // one component and it must be a JCheckBox, or this throws.
        JCheckBox toggle = (JCheckBox)context
                .getBinding("toggle-field").getComponents()[0];
        bindLabelToControl(lblToggle, toggle,
                context.getMnemonic("toggle-field"));

        // Group Layout Panel
        JPanel pnlTempSpace = new JPanel();
        // Panel for the single temp field row, laid out below the switchable panels.
        GroupLayout layoutTempSpace = new GroupLayout(pnlTempSpace);
        pnlTempSpace.setLayout(layoutTempSpace);
        layoutTempSpace.setAutoCreateGaps(true);
        layoutTempSpace.setAutoCreateContainerGaps(true);

        // create temp tablespace group controls
        JLabel lblTmpTableSpace = new JLabel(
                context.getName("fourth-list-field"));
        // The same first component is fetched again on the next line for placement, so the label
        // is tied to the very control that gets laid out.
        bindLabelToControl(lblTmpTableSpace, context.getBinding("fourth-list-field").getComponents()[0],
                context.getMnemonic("fourth-list-field"));
        JComponent jcTmpTableSpace = context.getBinding("fourth-list-field").getComponents()[0];
        
        // 2. build the panel containing the data fields that are
        //    visible when the toggle is <selected>
        JPanel pnlToggleSelected = new JPanel();
        // Holds the three list fields, shown while the checkbox is selected.
        GroupLayout layoutToggleSelected = new GroupLayout(pnlToggleSelected);
        pnlToggleSelected.setLayout(layoutToggleSelected);
        layoutToggleSelected.setAutoCreateGaps(true);
        layoutToggleSelected.setAutoCreateContainerGaps(true);
        
        
        // 3. build the panel containing the data fields that are
        //    visible when the toggle is <deselected>
        JPanel pnlToggleDeselected = new JPanel();
        // Holds the three text fields, each with a size field and size label beside it, shown
        // while the checkbox is cleared.
        GroupLayout layoutToggleDeselected = new GroupLayout(pnlToggleDeselected);
        pnlToggleDeselected.setLayout(layoutToggleDeselected);
        layoutToggleDeselected.setAutoCreateGaps(true);
        layoutToggleDeselected.setAutoCreateContainerGaps(true);
        
        JLabel lblFirstTextField = new JLabel(context.getName("first-text-field"));
        JLabel lblSecondTextField = new JLabel(context.getName("second-text-field"));
        JLabel lblThirdTextField = new JLabel(context.getName("third-text-field"));
        
        JLabel lblFirstListField = new JLabel(context.getName("first-list-field"));
        
        JLabel lblSecondListField = new JLabel(context.getName("second-list-field"));

        JLabel lblThirdListField = new JLabel(context.getName("third-list-field"));

        // create size group labels
        JLabel lblDataSize = new JLabel(context.getName("datasize"));
        JLabel lblNdxSize = new JLabel(context.getName("ndxsize"));
        JLabel lblLobSize = new JLabel(context.getName("lobsize"));


        // 4. bind the labels to their data controls
        bindLabelToControl(lblFirstTextField,
                context.getBinding("first-text-field").getComponents()[0],
                context.getMnemonic("first-text-field"));
        bindLabelToControl(lblSecondTextField,
                context.getBinding("second-text-field").getComponents()[0],
                context.getMnemonic("second-text-field"));
        bindLabelToControl(lblThirdTextField,
                context.getBinding("third-text-field").getComponents()[0],
                context.getMnemonic("third-text-field"));
        bindLabelToControl(lblFirstListField,
                context.getBinding("first-list-field").getComponents()[0],
                context.getMnemonic("first-list-field"));
        bindLabelToControl(lblSecondListField,
                context.getBinding("second-list-field").getComponents()[0],
                context.getMnemonic("second-list-field"));
        bindLabelToControl(lblThirdListField,
                context.getBinding("third-list-field").getComponents()[0],
                context.getMnemonic("third-list-field"));
        

        // 4.1. Get the preferred widths for all the labels in the configuration panels.
        int labelGroupWidth = lblFirstTextField.getPreferredSize().width;
        // The temp label is part of the maximum, so the temp panel's label column is exactly as
        // wide as those in the switchable panels. For example, label widths of 80, 95 and 110 give
        // 110 for every label column.
        labelGroupWidth = Math.max(labelGroupWidth,
                lblSecondTextField.getPreferredSize().width);
        labelGroupWidth = Math.max(labelGroupWidth,
                lblThirdTextField.getPreferredSize().width);
        labelGroupWidth = Math.max(labelGroupWidth,
                lblFirstListField.getPreferredSize().width);
        labelGroupWidth = Math.max(labelGroupWidth,
                lblSecondListField.getPreferredSize().width);
        labelGroupWidth = Math.max(labelGroupWidth,
                lblThirdListField.getPreferredSize().width);
        labelGroupWidth = Math.max(labelGroupWidth,
                lblTmpTableSpace.getPreferredSize().width);
        
        
        
        // 4.2. Get the preferred widths for all the data-entry
        //      components in the configuration panels.
        JComponent firstTextField =
            context.getBinding("first-text-field").getComponents()[0];
        JComponent secondTextField =
            context.getBinding("second-text-field").getComponents()[0];
        JComponent thirdTextField =
            context.getBinding("third-text-field").getComponents()[0];
        JComponent firstListField =
            context.getBinding("first-list-field").getComponents()[0];
        JComponent secondListField =
            context.getBinding("second-list-field").getComponents()[0];
        JComponent thirdListField =
            context.getBinding("third-list-field").getComponents()[0];
        
        JComponent dataSize =
            context.getBinding("datasize").getComponents()[0];
        JComponent ndxSize =
            context.getBinding("ndxsize").getComponents()[0];
        JComponent lobSize =
            context.getBinding("lobsize").getComponents()[0];
        
        // The temp field is not part of this maximum, but it is still stretched to this width in
        // the temp panel below.
        int dataGroupWidth = firstTextField.getPreferredSize().width;
        dataGroupWidth = Math.max(dataGroupWidth,
                secondTextField.getPreferredSize().width);
        dataGroupWidth = Math.max(dataGroupWidth,
                thirdTextField.getPreferredSize().width);
        dataGroupWidth = Math.max(dataGroupWidth,
                firstListField.getPreferredSize().width);
        dataGroupWidth = Math.max(dataGroupWidth,
                secondListField.getPreferredSize().width);
        dataGroupWidth = Math.max(dataGroupWidth,
                thirdListField.getPreferredSize().width);
        
        // Here we tease out the widths for the size fields.
        int sizeLblFieldWidth = lblDataSize.getPreferredSize().width;
        // The three size labels get their own column width, separate from the main label column,
        // since they sit to the right of the size fields.
        sizeLblFieldWidth = Math.max(sizeLblFieldWidth,
                lblNdxSize.getPreferredSize().width);
        sizeLblFieldWidth = Math.max(sizeLblFieldWidth,
                lblLobSize.getPreferredSize().width);

        ((JTextField)dataSize).setColumns(TABLE_SIZE_COLUMN_COUNT);
        
        // Measured after the column count was set on the data size field, so its six-column width
        // takes part in the maximum shared by all three size fields.
        int sizeFieldWidth = dataSize.getPreferredSize().width;
        sizeFieldWidth = Math.max(sizeFieldWidth,
                ndxSize.getPreferredSize().width);
        sizeFieldWidth = Math.max(sizeFieldWidth,
                lobSize.getPreferredSize().width);

        
        
        
        // 4.3. Get the height for the row of components
        int componentHeight = lblFirstTextField.getPreferredSize().height;
        // One height for every row: the tallest preferred height among all labels and fields. For
        // example, labels of 16 and fields of 20 make every row 20 pixels high.
        componentHeight = Math.max(componentHeight,
                lblSecondTextField.getPreferredSize().height);
        componentHeight = Math.max(componentHeight,
                lblThirdTextField.getPreferredSize().height);
        componentHeight = Math.max(componentHeight,
                lblTmpTableSpace.getPreferredSize().height);
        componentHeight = Math.max(componentHeight,
                lblFirstListField.getPreferredSize().height);
        componentHeight = Math.max(componentHeight,
                lblSecondListField.getPreferredSize().height);
        componentHeight = Math.max(componentHeight,
                lblThirdListField.getPreferredSize().height);
        componentHeight = Math.max(componentHeight,
                lblTmpTableSpace.getPreferredSize().height);
        componentHeight = Math.max(componentHeight,
                firstTextField.getPreferredSize().height);
        componentHeight = Math.max(componentHeight,
                secondTextField.getPreferredSize().height);
        componentHeight = Math.max(componentHeight,
                thirdTextField.getPreferredSize().height);
        componentHeight = Math.max(componentHeight,
                firstListField.getPreferredSize().height);
        componentHeight = Math.max(componentHeight,
                secondListField.getPreferredSize().height);
        componentHeight = Math.max(componentHeight,
                thirdListField.getPreferredSize().height);
        componentHeight = Math.max(componentHeight,
                lblDataSize.getPreferredSize().height);
        componentHeight = Math.max(componentHeight,
                lblNdxSize.getPreferredSize().height);
        componentHeight = Math.max(componentHeight,
                lblLobSize.getPreferredSize().height);
        
        // The checkbox label sits 5 pixels right of the checkbox, and its bottom edge lines up
        // with the checkbox's bottom edge.
        layout.putConstraint(SpringLayout.WEST, lblToggle, 5,
                             SpringLayout.EAST, toggle);
        layout.putConstraint(SpringLayout.SOUTH, lblToggle, 0,
                             SpringLayout.SOUTH, toggle);
        // Vertical offsets from the top of the content pane: checkbox at 5, both switchable panels
        // at 25, temp panel at a fixed 135. The temp panel's offset does not follow the switchable
        // panels' height, so adding rows to them can make them overlap it.
        layout.putConstraint(SpringLayout.NORTH, toggle, 5,
                             SpringLayout.NORTH, contentPane);
        // Fixed offset for the temp panel, independent of how tall the switchable panels turn out.
        layout.putConstraint(SpringLayout.NORTH, pnlTempSpace, 135,
                             SpringLayout.NORTH, contentPane);
        // Both switchable panels share this offset. The listener below keeps just one of them
        // visible at a time.
        layout.putConstraint(SpringLayout.NORTH, pnlToggleSelected, 25,
                             SpringLayout.NORTH, contentPane);
        layout.putConstraint(SpringLayout.NORTH, pnlToggleDeselected, 25,
                             SpringLayout.NORTH, contentPane);
        
        // Adding to the content pane makes the SpringLayout constraints above take effect for
        // these components.
        contentPane.add(lblToggle);
        contentPane.add(toggle);
        contentPane.add(pnlToggleSelected);
        contentPane.add(pnlToggleDeselected);
        contentPane.add(pnlTempSpace);

        // Populate the first pane of the layout we call "Toggle Selected"
        layoutToggleSelected.setHorizontalGroup(layoutToggleSelected.createSequentialGroup()
                .addGroup(layoutToggleSelected.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(lblFirstListField, labelGroupWidth,
                                labelGroupWidth, labelGroupWidth)
                        .addComponent(lblSecondListField, labelGroupWidth,
                                labelGroupWidth, labelGroupWidth)
                        .addComponent(lblThirdListField, labelGroupWidth,
                                labelGroupWidth, labelGroupWidth))
                .addGroup(layoutToggleSelected.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(firstListField, dataGroupWidth,
                                dataGroupWidth, dataGroupWidth)
                        .addComponent(secondListField, dataGroupWidth,
                                dataGroupWidth, dataGroupWidth)
                        .addComponent(thirdListField, dataGroupWidth,
                                dataGroupWidth, dataGroupWidth)));
        // Passing the same value as minimum, preferred and maximum fixes each component's size, so
        // resizing the page does not stretch the rows.
        layoutToggleSelected.setVerticalGroup(layoutToggleSelected.createSequentialGroup()
                .addGroup(layoutToggleSelected.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(lblFirstListField, componentHeight,
                                componentHeight, componentHeight)
                        .addComponent(firstListField, componentHeight,
                                componentHeight, componentHeight))
                .addGap(SPACING_VERTICAL)
                .addGroup(layoutToggleSelected.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(lblSecondListField, componentHeight,
                                componentHeight, componentHeight)
                        .addComponent(secondListField, componentHeight,
                                componentHeight, componentHeight))
                .addGap(SPACING_VERTICAL)
                .addGroup(layoutToggleSelected.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(lblThirdListField, componentHeight,
                                componentHeight, componentHeight)
                        .addComponent(thirdListField, componentHeight,
                                componentHeight, componentHeight)));
        
        // Populate the second pane of the layout we call "Toggle Deselected"
        // (the text fields together with their size fields)
        layoutToggleDeselected.setHorizontalGroup(layoutToggleDeselected.createSequentialGroup()
                .addGroup(layoutToggleDeselected.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(lblFirstTextField, labelGroupWidth,
                                labelGroupWidth, labelGroupWidth)
                        .addComponent(lblSecondTextField, labelGroupWidth,
                                labelGroupWidth, labelGroupWidth)
                        .addComponent(lblThirdTextField, labelGroupWidth,
                                labelGroupWidth, labelGroupWidth))
                .addGroup(layoutToggleDeselected.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(firstTextField, dataGroupWidth,
                                dataGroupWidth, dataGroupWidth)
                        .addComponent(secondTextField, dataGroupWidth,
                                dataGroupWidth, dataGroupWidth)
                        .addComponent(thirdTextField, dataGroupWidth,
                                dataGroupWidth, dataGroupWidth))
                .addGroup(layoutToggleDeselected.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(dataSize, sizeFieldWidth,
                                sizeFieldWidth, sizeFieldWidth)
                        .addComponent(ndxSize, sizeFieldWidth,
                                sizeFieldWidth, sizeFieldWidth)
                        .addComponent(lobSize, sizeFieldWidth,
                                sizeFieldWidth, sizeFieldWidth))
                .addGroup(layoutToggleDeselected.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(lblDataSize, sizeLblFieldWidth,
                                sizeLblFieldWidth, sizeLblFieldWidth)
                        .addComponent(lblNdxSize, sizeLblFieldWidth,
                                sizeLblFieldWidth, sizeLblFieldWidth)
                        .addComponent(lblLobSize, sizeLblFieldWidth,
                                sizeLblFieldWidth, sizeLblFieldWidth)));
        // Each row puts a text field, its size field and its size label on one baseline: data size
        // goes with the first text field, index size with the second and lob size with the third.
        layoutToggleDeselected.setVerticalGroup(layoutToggleDeselected.createSequentialGroup()
                .addGroup(layoutToggleDeselected.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(lblFirstTextField, componentHeight,
                                componentHeight, componentHeight)
                        .addComponent(firstTextField, componentHeight,
                                componentHeight, componentHeight)
                        .addComponent(dataSize, componentHeight,
                                componentHeight, componentHeight)
                        .addComponent(lblDataSize, componentHeight,
                                componentHeight, componentHeight))
                .addGap(SPACING_VERTICAL)
                .addGroup(layoutToggleDeselected.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(lblSecondTextField, componentHeight,
                                componentHeight, componentHeight)
                        .addComponent(secondTextField, componentHeight,
                                componentHeight, componentHeight)
                        .addComponent(ndxSize, componentHeight,
                                componentHeight, componentHeight)
                        .addComponent(lblNdxSize, componentHeight,
                                componentHeight, componentHeight))
                .addGap(SPACING_VERTICAL)
                .addGroup(layoutToggleDeselected.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(lblThirdTextField, componentHeight,
                                componentHeight, componentHeight)
                        .addComponent(thirdTextField, componentHeight,
                                componentHeight, componentHeight)
                        .addComponent(lobSize, componentHeight,
                                componentHeight, componentHeight)
                        .addComponent(lblLobSize, componentHeight,
                                componentHeight, componentHeight)));

        // The listener reads the checkbox state directly and never uses the event.
        final ItemListener toggleListener = createToggleListener(toggle,
                pnlToggleSelected, pnlToggleDeselected);
        toggle.addItemListener(toggleListener);
        // Calling with a null event is possible because the event is ignored. It sets the starting
        // visibility before the user first clicks.
        toggleListener.itemStateChanged(null);


        // Here we add the temp tablespace configuration
        layoutTempSpace.setHorizontalGroup(layoutTempSpace.createSequentialGroup()
                .addGroup(layoutTempSpace.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(lblTmpTableSpace, labelGroupWidth,
                                labelGroupWidth, labelGroupWidth))
                .addGroup(layoutTempSpace.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(jcTmpTableSpace, dataGroupWidth,
                                dataGroupWidth, dataGroupWidth))
                );
        // The temp row uses the same fixed row height as the other panels, so its baseline matches
        // them.
        layoutTempSpace.setVerticalGroup(layoutTempSpace.createSequentialGroup()
                .addGroup(layoutTempSpace.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(lblTmpTableSpace, componentHeight,
                                componentHeight, componentHeight)
                        .addComponent(jcTmpTableSpace, componentHeight,
                                componentHeight, componentHeight)));
        
    }

    /**
     * Returns a listener that reads the checkbox state and shows exactly one of the two panels,
     * whatever event triggered it.
     */
    private ItemListener createToggleListener(final JCheckBox checkbox,
            final JPanel pnlToggleSelected, final JPanel pnlToggleDeselected) {
        return new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent itemEvent) {
                // Selected shows the list-field panel and hides the text-field panel. Cleared does
                // the opposite.
                boolean isSelected = checkbox.isSelected();
                pnlToggleSelected.setVisible(isSelected);
                pnlToggleDeselected.setVisible(!isSelected);
            }
        };
    }

}
