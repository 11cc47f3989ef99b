/*
 * Lays out a page where a check box switches between two alternative rows of fields that occupy
 * the same spot. SpringLayout puts the check box and its label at the top of the content pane, and
 * both row panels 25 pixels below the pane's top edge. Each panel has its own GroupLayout. An item
 * listener shows the list row while the box is checked and the text row with its datasize field
 * while it is clear, and it is called once directly so the first display matches the box. Widths
 * and one height shared between the rows keep their columns lined up when they swap.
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
 * Logic for custom Oracle one tablespace configuration page.
 */
public class OracleOneTblspConfigurationLayout extends PageLayoutLogic                                                                                                                                                      
{

    public OracleOneTblspConfigurationLayout ()
    {
        super();
    }
    
    
    /**
     * @see PageLayoutLogic#layoutPanel(LayoutContext)
     */
    @SuppressWarnings("unchecked")
    public void layoutPanel (LayoutContext context)
    {
        JPanel contentPane = context.getContentPane();
                        
        // SpringLayout places each component only by the edges constrained below; no WEST edge is
        // set for the toggle or the panels, so their horizontal position is left to SpringLayout's
        // default.
        SpringLayout layout = new SpringLayout();
        contentPane.setLayout(layout);
        
        // The top control, which is the toggle, and its label.
        JLabel lblToggle = new JLabel(context.getName(FIELD_TOGGLE));
        // The toggle binding's first component must be a JCheckBox, or the cast throws.
        JCheckBox toggle = (JCheckBox) context.getBinding(FIELD_TOGGLE).getComponents()[0];
        
        bindLabelToControl(lblToggle, toggle, context.getMnemonic(FIELD_TOGGLE));
        
        // Panel shown while the toggle is selected.
        JPanel pnlToggleSelected = new JPanel();
        // A GroupLayout must be created for the same panel that uses it; each panel gets its own.
        GroupLayout layoutToggleSelected = new GroupLayout(pnlToggleSelected);
        pnlToggleSelected.setLayout(layoutToggleSelected);
        layoutToggleSelected.setAutoCreateGaps(true);
        layoutToggleSelected.setAutoCreateContainerGaps(true);
        
        // Panel shown while the toggle is deselected.
        JPanel pnlToggleDeselected = new JPanel();
        GroupLayout layoutToggleDeselected = new GroupLayout(pnlToggleDeselected);
        pnlToggleDeselected.setLayout(layoutToggleDeselected);
        layoutToggleDeselected.setAutoCreateGaps(true);
        layoutToggleDeselected.setAutoCreateContainerGaps(true);
        
        // Fields.
        JLabel lblFirstTextField = new JLabel(context.getName(FIELD_FIRST_TEXT));
        JLabel lblFirstListField = new JLabel(context.getName(FIELD_FIRST_LIST));
        
        JLabel lblDataSize = new JLabel(context.getName(FIELD_DATASIZE));
                                
        bindLabelToControl(lblFirstTextField,
                           context.getBinding(FIELD_FIRST_TEXT).getComponents()[0],
                           context.getMnemonic(FIELD_FIRST_TEXT));
        bindLabelToControl(lblFirstListField,
                           context.getBinding(FIELD_FIRST_LIST).getComponents()[0],
                           context.getMnemonic(FIELD_FIRST_LIST));
        
        // These will be used in layout calculations.
        int labelGroupWidth = lblFirstTextField.getPreferredSize().width;
        
        // The wider of the two field labels sets one fixed label width for both panels; for labels
        // 80 and 110 pixels wide, both get 110, so each field starts at the same x whichever panel
        // shows.
        labelGroupWidth = Math.max(labelGroupWidth, lblFirstListField.getPreferredSize().width);
        
        JComponent firstTextField = context.getBinding(FIELD_FIRST_TEXT).getComponents()[0];
        JComponent firstListField = context.getBinding(FIELD_FIRST_LIST).getComponents()[0];
        
        JComponent dataSize = context.getBinding(FIELD_DATASIZE).getComponents()[0];
                
        int dataGroupWidth = firstTextField.getPreferredSize().width;
        // Likewise, both panels give their field the wider of the text and list fields' preferred
        // widths.
        dataGroupWidth = Math.max(dataGroupWidth, firstListField.getPreferredSize().width);
              
        // The datasize field's own width is read only after its column count is set to
        // TABLE_SIZE_COLUMN_COUNT, so it reflects 6 columns; the cast there needs a JTextField.
        int sizeLblFieldWidth = lblDataSize.getPreferredSize().width;
                
        // Set columns for datasize field.
        ((JTextField) dataSize).setColumns(TABLE_SIZE_COLUMN_COUNT);
        
        // Get the newly calculated preferred size.
        int sizeFieldWidth = dataSize.getPreferredSize().width;
        
        // Used for layout calculations below.
        int componentHeight = lblFirstTextField.getPreferredSize().height;
        componentHeight = Math.max(componentHeight, lblFirstListField.getPreferredSize().height);
        componentHeight = Math.max(componentHeight, firstTextField.getPreferredSize().height);
        componentHeight = Math.max(componentHeight, firstListField.getPreferredSize().height);
        // One height, the tallest preferred height among both labels, both fields and the datasize
        // label, is forced on every component of both rows so they match when swapped.
        componentHeight = Math.max(componentHeight, lblDataSize.getPreferredSize().height);
        
        // Place the toggle and both panels.
        layout.putConstraint(SpringLayout.WEST, lblToggle,
                             5, SpringLayout.EAST, toggle);
        // The label starts 5 pixels right of the toggle's east edge, with their bottom edges
        // aligned.
        layout.putConstraint(SpringLayout.SOUTH, lblToggle,
                             0, SpringLayout.SOUTH, toggle);
                        
        layout.putConstraint(SpringLayout.NORTH, toggle,
                             5, SpringLayout.NORTH, contentPane);
        
        // Both panels share the same top, 25 pixels down, clearing the toggle row; they overlap,
        // and the listener keeps just one visible.
        layout.putConstraint(SpringLayout.NORTH, pnlToggleSelected,
                             25, SpringLayout.NORTH, contentPane);
        layout.putConstraint(SpringLayout.NORTH, pnlToggleDeselected,
                             25, SpringLayout.NORTH, contentPane);
        
        // The panels' children are not added here; each GroupLayout adds them to its own panel as
        // they are placed in groups.
        contentPane.add(lblToggle);
        contentPane.add(toggle);
        contentPane.add(pnlToggleSelected);
        contentPane.add(pnlToggleDeselected);
        
        // In the selected row, the list label and list field are pinned to the shared label and
        // field widths.
        layoutToggleSelected.setHorizontalGroup(
            layoutToggleSelected.createSequentialGroup()                            
                .addComponent(lblFirstListField,
                              labelGroupWidth, labelGroupWidth, labelGroupWidth)
            .addComponent(firstListField,
                          dataGroupWidth, dataGroupWidth, dataGroupWidth));
        
        layoutToggleSelected.setVerticalGroup(
            layoutToggleSelected.createSequentialGroup()
            .addGroup(layoutToggleSelected.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                          .addComponent(lblFirstListField,
                                                        componentHeight, componentHeight, componentHeight)
                                          .addComponent(firstListField,
                                                        componentHeight, componentHeight, componentHeight)));
        
        // The deselected row holds the text label, the text field, the datasize field and then its
        // label; each is pinned to a fixed width.
        layoutToggleDeselected.setHorizontalGroup(
            layoutToggleDeselected.createSequentialGroup()
            .addComponent(lblFirstTextField,
                          labelGroupWidth, labelGroupWidth, labelGroupWidth)
            .addComponent(firstTextField,
                          dataGroupWidth, dataGroupWidth, dataGroupWidth)
            .addComponent(dataSize,
                          sizeFieldWidth, sizeFieldWidth, sizeFieldWidth)
            .addComponent(lblDataSize,
                          sizeLblFieldWidth, sizeLblFieldWidth, sizeLblFieldWidth));
        
        // Vertical.
        layoutToggleDeselected.setVerticalGroup(
            layoutToggleDeselected.createSequentialGroup()
            .addGroup(layoutToggleDeselected.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                             .addComponent(lblFirstTextField,
                                                           componentHeight, componentHeight, componentHeight)
                                             .addComponent(firstTextField,
                                                           componentHeight, componentHeight, componentHeight)
                                             .addComponent(dataSize,
                                                           componentHeight, componentHeight, componentHeight)
                                             .addComponent(lblDataSize,
                                                           componentHeight, componentHeight, componentHeight)));
                                                       
        ItemListener toggleListener = createToggleListener(toggle, pnlToggleSelected, pnlToggleDeselected);
        // The listener ignores its event and reads the box directly, which lets the following call
        // pass null to set the initial visibility before any user action.
        toggle.addItemListener(toggleListener);
        
        // Set initial display of components.
        toggleListener.itemStateChanged(null);

    }

    
    /**
     * Returns a listener that keeps the two panels in opposite visibility according to one check
     * box; every call sets both panels, so the result depends only on the box's current state.
     */
    private ItemListener createToggleListener (final JCheckBox checkbox,
                                               final JPanel pnlToggleSelected,
                                               final JPanel pnlToggleDeselected)
    {
        return new ItemListener()
        {
            public void itemStateChanged (ItemEvent itemEvent) 
            {
                boolean isSelected = checkbox.isSelected();
                pnlToggleSelected.setVisible(isSelected);
                pnlToggleDeselected.setVisible(!isSelected);
            }            
        };
    }
    
    
    // Field IDs.
    private static final String FIELD_TOGGLE                = "toggle-field";
    /**
     * These keys must match the field IDs the context was built with for the getName, getBinding
     * and getMnemonic lookups.
     */
    private static final String FIELD_FIRST_TEXT            = "first-text-field";
    private static final String FIELD_FIRST_LIST            = "first-list-field";

    private static final String FIELD_DATASIZE              = "datasize";        
    
    
    // Hardcoded field lengths.
    private static final int TABLE_SIZE_COLUMN_COUNT = 6;    
}
