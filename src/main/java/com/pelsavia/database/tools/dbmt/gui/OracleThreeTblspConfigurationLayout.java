/*
 * Lays out a settings page with a checkbox toggle at the top and two subpanels stacked in the same
 * spot below it, only one of which is visible at a time. layoutPanel looks up each label text,
 * mnemonic and control in the LayoutContext by key. It measures preferred sizes to get shared
 * column widths and one common row height. It then builds a GroupLayout for each subpanel: three
 * label/list rows for the selected state, and three rows of label, text field, size field and size
 * label for the deselected state. An item listener on the checkbox switches which subpanel is
 * shown, and it is also called once directly so the first display matches the checkbox.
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
 * layoutPanel does all the work in one pass and keeps no state in fields, so each call builds
 * fresh labels, panels and a fresh listener for the context it is given.
 */
public class OracleThreeTblspConfigurationLayout extends PageLayoutLogic
{
        /**
         * Size of table size textfields (in columns).
         */
        private static final int TABLE_SIZE_COLUMN_COUNT = 6;
        
        /**
         * Margin between field rows (in pixels).
         */
        private static final int SPACING_VERTICAL = 10;

        /**
         * Default constructor.
         */
        public OracleThreeTblspConfigurationLayout()
        {
        }

        /**
         * @see PageLayoutLogic#layoutPanel(LayoutContext)
         */
        @Override
        public void layoutPanel(LayoutContext context)
        {
                // The pane's existing layout manager is replaced below, so any layout set on it
                // beforehand is lost.
                JPanel pnlContentPane = context.getContentPane();

                // Add a spring layout to the panel.
                SpringLayout pnlLayout = new SpringLayout();
                pnlContentPane.setLayout(pnlLayout);

                JLabel lblToggle = new JLabel(context.getName("toggle-field"));
                // The first component of the "toggle-field" binding must be a JCheckBox or this
                // cast throws ClassCastException. Here and in every getComponents()[0] below, a
                // binding with no components throws ArrayIndexOutOfBoundsException.
                JCheckBox chkToggle = (JCheckBox)context.getBinding("toggle-field").getComponents()[0];
                // bindLabelToControl is inherited from the superclass chain and receives the
                // label, its control and the mnemonic stored under the same key.
                bindLabelToControl(lblToggle, chkToggle, context.getMnemonic("toggle-field"));

                // The selected-state subpanel holds the three list rows; automatic gaps add the
                // default spacing between components and around the subpanel's edges.
                JPanel pnlToggleSelected = new JPanel();
                GroupLayout lytToggleSelected = new GroupLayout(pnlToggleSelected);
                pnlToggleSelected.setLayout(lytToggleSelected);
                lytToggleSelected.setAutoCreateGaps(true);
                lytToggleSelected.setAutoCreateContainerGaps(true);

                // The deselected-state subpanel holds the three text-field rows with their size
                // fields, using the same automatic gap settings so both subpanels get matching
                // spacing.
                JPanel pnlToggleDeselected = new JPanel();
                GroupLayout lytToggleDeselected = new GroupLayout(pnlToggleDeselected);
                pnlToggleDeselected.setLayout(lytToggleDeselected);
                lytToggleDeselected.setAutoCreateGaps(true);
                lytToggleDeselected.setAutoCreateContainerGaps(true);
                
                JLabel lblFirstTextField = new JLabel(context.getName("first-text-field"));
                JLabel lblSecondTextField = new JLabel(context.getName("second-text-field"));
                JLabel lblThirdTextField = new JLabel(context.getName("third-text-field"));
                JLabel lblFirstListField = new JLabel(context.getName("first-list-field"));
                JLabel lblSecondListField = new JLabel(context.getName("second-list-field"));
                JLabel lblThirdListField = new JLabel(context.getName("third-list-field"));
                // The three size labels are never passed to bindLabelToControl, unlike the six
                // field labels above, so they get no mnemonic link to a control.
                JLabel lblDataSize = new JLabel(context.getName("datasize"));
                JLabel lblNdxSize = new JLabel(context.getName("ndxsize"));
                JLabel lblLobSize = new JLabel(context.getName("lobsize"));

                bindLabelToControl(lblFirstTextField, context.getBinding("first-text-field").getComponents()[0], context.getMnemonic("first-text-field"));
                bindLabelToControl(lblSecondTextField, context.getBinding("second-text-field").getComponents()[0], context.getMnemonic("second-text-field"));
                bindLabelToControl(lblThirdTextField, context.getBinding("third-text-field").getComponents()[0], context.getMnemonic("third-text-field"));
                bindLabelToControl(lblFirstListField, context.getBinding("first-list-field").getComponents()[0], context.getMnemonic("first-list-field"));
                bindLabelToControl(lblSecondListField, context.getBinding("second-list-field").getComponents()[0], context.getMnemonic("second-list-field"));
                bindLabelToControl(lblThirdListField, context.getBinding("third-list-field").getComponents()[0], context.getMnemonic("third-list-field"));

                // Calculate size of label column (which is the max of all text and list field labels).
                int nLblFieldWidth = lblFirstTextField.getPreferredSize().width;
                // The label column width is the widest of the six field labels, for example 60, 95
                // and 80 px give 95. Both subpanels use this width, so their label columns line up
                // when one replaces the other.
                nLblFieldWidth = Math.max(nLblFieldWidth, lblSecondTextField.getPreferredSize().width);
                nLblFieldWidth = Math.max(nLblFieldWidth, lblThirdTextField.getPreferredSize().width);
                nLblFieldWidth = Math.max(nLblFieldWidth, lblFirstListField.getPreferredSize().width);
                nLblFieldWidth = Math.max(nLblFieldWidth, lblSecondListField.getPreferredSize().width);
                nLblFieldWidth = Math.max(nLblFieldWidth, lblThirdListField.getPreferredSize().width);

                // These lookups repeat the getBinding calls made for the labels above. The
                // datasize control is later cast to JTextField, so it must be one.
                JComponent txtFirstField = context.getBinding("first-text-field").getComponents()[0];
                JComponent txtSecondField = context.getBinding("second-text-field").getComponents()[0];
                JComponent txtThirdField = context.getBinding("third-text-field").getComponents()[0];
                JComponent cmbFirstField = context.getBinding("first-list-field").getComponents()[0];
                JComponent cmbSecondField = context.getBinding("second-list-field").getComponents()[0];
                JComponent cmbThirdField = context.getBinding("third-list-field").getComponents()[0];
                JComponent cmbDataSize = context.getBinding("datasize").getComponents()[0];
                JComponent cmbNdxSize = context.getBinding("ndxsize").getComponents()[0];
                JComponent cmbLobSize = context.getBinding("lobsize").getComponents()[0];

                // Calculate size of field column (which is the max of all text and list fields).
                int nFieldWidth = txtFirstField.getPreferredSize().width;
                // Text fields and list fields share one width, so the field column keeps the same
                // position and size when the toggle swaps subpanels.
                nFieldWidth = Math.max(nFieldWidth, txtSecondField.getPreferredSize().width);
                nFieldWidth = Math.max(nFieldWidth, txtThirdField.getPreferredSize().width);
                nFieldWidth = Math.max(nFieldWidth, cmbFirstField.getPreferredSize().width);
                nFieldWidth = Math.max(nFieldWidth, cmbSecondField.getPreferredSize().width);
                nFieldWidth = Math.max(nFieldWidth, cmbThirdField.getPreferredSize().width);

				// Calculate size of size label column (which is the max of all labels in that column).
				int nSizeLblFieldWidth = lblDataSize.getPreferredSize().width;
				// The size label column is sized only from the three size labels; it appears only
				// in the deselected subpanel.
				nSizeLblFieldWidth = Math.max(nSizeLblFieldWidth, lblNdxSize.getPreferredSize().width);
				nSizeLblFieldWidth = Math.max(nSizeLblFieldWidth, lblLobSize.getPreferredSize().width);

				// Constrain the data size field to a certain number of columns.
				((JTextField) cmbDataSize).setColumns(TABLE_SIZE_COLUMN_COUNT);

				// Calculate size of size fields column (which is the max of all fields in that column).
				int nSizeFieldWidth = cmbDataSize.getPreferredSize().width;
				nSizeFieldWidth = Math.max(nSizeFieldWidth, cmbNdxSize.getPreferredSize().width);
				nSizeFieldWidth = Math.max(nSizeFieldWidth, cmbLobSize.getPreferredSize().width);

                // Calculate height of largest component.
                int nComponentHeight = lblFirstTextField.getPreferredSize().height;
                nComponentHeight = Math.max(nComponentHeight, lblSecondTextField.getPreferredSize().height);
                nComponentHeight = Math.max(nComponentHeight, lblThirdTextField.getPreferredSize().height);
                nComponentHeight = Math.max(nComponentHeight, lblFirstListField.getPreferredSize().height);
                nComponentHeight = Math.max(nComponentHeight, lblSecondListField.getPreferredSize().height);
                nComponentHeight = Math.max(nComponentHeight, lblThirdListField.getPreferredSize().height);
                nComponentHeight = Math.max(nComponentHeight, txtFirstField.getPreferredSize().height);
                nComponentHeight = Math.max(nComponentHeight, txtSecondField.getPreferredSize().height);
                nComponentHeight = Math.max(nComponentHeight, txtThirdField.getPreferredSize().height);
                nComponentHeight = Math.max(nComponentHeight, cmbFirstField.getPreferredSize().height);
                nComponentHeight = Math.max(nComponentHeight, cmbSecondField.getPreferredSize().height);
                nComponentHeight = Math.max(nComponentHeight, cmbThirdField.getPreferredSize().height);
                nComponentHeight = Math.max(nComponentHeight, lblDataSize.getPreferredSize().height);
                nComponentHeight = Math.max(nComponentHeight, lblNdxSize.getPreferredSize().height);
                nComponentHeight = Math.max(nComponentHeight, lblLobSize.getPreferredSize().height);

                // Add and position the selector toggle.
                pnlLayout.putConstraint(SpringLayout.WEST, lblToggle, 5, SpringLayout.EAST, chkToggle);
                pnlLayout.putConstraint(SpringLayout.SOUTH, lblToggle, 0, SpringLayout.SOUTH, chkToggle);
                pnlLayout.putConstraint(SpringLayout.NORTH, chkToggle, 5, SpringLayout.NORTH, pnlContentPane);
                // Both subpanels are anchored at the same 25 px offset, so they share one place
                // below the toggle and only visibility decides which one is seen.
                pnlLayout.putConstraint(SpringLayout.NORTH, pnlToggleSelected, 25, SpringLayout.NORTH, pnlContentPane);
                pnlLayout.putConstraint(SpringLayout.NORTH, pnlToggleDeselected, 25, SpringLayout.NORTH, pnlContentPane);

                // All four components are added to the pane; the subpanels start visible, and the
                // call to the listener at the end of layoutPanel hides one of them.
                pnlContentPane.add(lblToggle);
                pnlContentPane.add(chkToggle);
                pnlContentPane.add(pnlToggleSelected);
                pnlContentPane.add(pnlToggleDeselected);

                // layout selected state
                {
                        // Two fixed-width columns, labels then list fields. Passing the same value
                        // as minimum, preferred and maximum stops GroupLayout from stretching or
                        // shrinking them.
                        lytToggleSelected.setHorizontalGroup(lytToggleSelected.createSequentialGroup()
                                .addGroup(lytToggleSelected.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(lblFirstListField, nLblFieldWidth, nLblFieldWidth, nLblFieldWidth)
                                    .addComponent(lblSecondListField, nLblFieldWidth, nLblFieldWidth, nLblFieldWidth)
                                    .addComponent(lblThirdListField, nLblFieldWidth, nLblFieldWidth, nLblFieldWidth)
                                )
                                .addGroup(lytToggleSelected.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(cmbFirstField, nFieldWidth, nFieldWidth, nFieldWidth)
                                        .addComponent(cmbSecondField, nFieldWidth, nFieldWidth, nFieldWidth)
                                        .addComponent(cmbThirdField, nFieldWidth, nFieldWidth, nFieldWidth)
                                )
                        );

                        // The rows are aligned on their baselines and separated by
                        // SPACING_VERTICAL, and each component is fixed to the common height.
                        lytToggleSelected.setVerticalGroup(lytToggleSelected.createSequentialGroup()
                            .addGroup(lytToggleSelected.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(lblFirstListField, nComponentHeight, nComponentHeight, nComponentHeight)
                                .addComponent(cmbFirstField, nComponentHeight, nComponentHeight, nComponentHeight)
                            )
                            .addGap(SPACING_VERTICAL)
                            .addGroup(lytToggleSelected.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(lblSecondListField, nComponentHeight, nComponentHeight, nComponentHeight)
                                .addComponent(cmbSecondField, nComponentHeight, nComponentHeight, nComponentHeight)
                            )
                            .addGap(SPACING_VERTICAL)
                            .addGroup(lytToggleSelected.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(lblThirdListField, nComponentHeight, nComponentHeight, nComponentHeight)
                                .addComponent(cmbThirdField, nComponentHeight, nComponentHeight, nComponentHeight)
                            )
                        );
                }

                // layout deselected state
                {
                        // Four fixed-width columns: label, text field, size field, then size
                        // label. The size label comes after its field in this layout.
                        lytToggleDeselected.setHorizontalGroup(lytToggleDeselected.createSequentialGroup()
                                .addGroup(lytToggleDeselected.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(lblFirstTextField, nLblFieldWidth, nLblFieldWidth, nLblFieldWidth)
                                    .addComponent(lblSecondTextField, nLblFieldWidth, nLblFieldWidth, nLblFieldWidth)
                                    .addComponent(lblThirdTextField, nLblFieldWidth, nLblFieldWidth, nLblFieldWidth)
                                )
                                .addGroup(lytToggleDeselected.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(txtFirstField, nFieldWidth, nFieldWidth, nFieldWidth)
                                    .addComponent(txtSecondField, nFieldWidth, nFieldWidth, nFieldWidth)
                                    .addComponent(txtThirdField, nFieldWidth, nFieldWidth, nFieldWidth)
                                )
                                .addGroup(lytToggleDeselected.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(cmbDataSize, nSizeFieldWidth, nSizeFieldWidth, nSizeFieldWidth)
                                    .addComponent(cmbNdxSize, nSizeFieldWidth, nSizeFieldWidth, nSizeFieldWidth)
                                    .addComponent(cmbLobSize, nSizeFieldWidth, nSizeFieldWidth, nSizeFieldWidth)
                                )
                                .addGroup(lytToggleDeselected.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(lblDataSize, nSizeLblFieldWidth, nSizeLblFieldWidth, nSizeLblFieldWidth)
                                    .addComponent(lblNdxSize, nSizeLblFieldWidth, nSizeLblFieldWidth, nSizeLblFieldWidth)
                                    .addComponent(lblLobSize, nSizeLblFieldWidth, nSizeLblFieldWidth, nSizeLblFieldWidth)
                                )
                        );

                        // Each row pairs one text field with one size control: the first with
                        // datasize, the second with ndxsize, the third with lobsize.
                        lytToggleDeselected.setVerticalGroup(lytToggleDeselected.createSequentialGroup()
                            .addGroup(lytToggleDeselected.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(lblFirstTextField, nComponentHeight, nComponentHeight, nComponentHeight)
                                .addComponent(txtFirstField, nComponentHeight, nComponentHeight, nComponentHeight)
                                .addComponent(cmbDataSize, nComponentHeight, nComponentHeight, nComponentHeight)
                                .addComponent(lblDataSize, nComponentHeight, nComponentHeight, nComponentHeight)
                            )
                            .addGap(SPACING_VERTICAL)
                            .addGroup(lytToggleDeselected.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(lblSecondTextField, nComponentHeight, nComponentHeight, nComponentHeight)
                                .addComponent(txtSecondField, nComponentHeight, nComponentHeight, nComponentHeight)
                                .addComponent(cmbNdxSize, nComponentHeight, nComponentHeight, nComponentHeight)
                                .addComponent(lblNdxSize, nComponentHeight, nComponentHeight, nComponentHeight)
                            )
                            .addGap(SPACING_VERTICAL)
                            .addGroup(lytToggleDeselected.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(lblThirdTextField, nComponentHeight, nComponentHeight, nComponentHeight)
                                .addComponent(txtThirdField, nComponentHeight, nComponentHeight, nComponentHeight)
                                .addComponent(cmbLobSize, nComponentHeight, nComponentHeight, nComponentHeight)
                                .addComponent(lblLobSize, nComponentHeight, nComponentHeight, nComponentHeight)
                            )
                        );
                }

				// Show the subpanel matching whether the toggle is selected or deselected,
                // and apply it once for the initial state
                ItemListener l = createToggleListener(chkToggle, pnlToggleSelected, pnlToggleDeselected);
                // Registering the listener makes each later change of the checkbox's item state
                // swap the visible subpanel.
                chkToggle.addItemListener(l);
                // The null event does no harm because the listener never reads its argument.
                // Without this call both subpanels would stay visible and overlap until the
                // checkbox first changes.
                l.itemStateChanged(null);
        }

        /**
         * Returns a listener that reads the checkbox's current state on every call instead of the
         * event's state, which is why it also works when called with a null event.
         */
        private ItemListener createToggleListener(final JCheckBox checkbox,
			final JPanel pnlToggleSelected, final JPanel pnlToggleDeselected)
		{
			return new ItemListener()
			{
				@Override
				public void itemStateChanged(ItemEvent itemEvent)
				{
                    // depending on selected-state visibility to respective subpanel is toggled
					boolean fSelected = checkbox.isSelected();
                    // Exactly one subpanel is visible after each call: the selected panel when the
                    // box is checked and the deselected panel otherwise.
                    pnlToggleSelected.setVisible(fSelected);
                    pnlToggleDeselected.setVisible(!fSelected);
				}
			};
		}
}
