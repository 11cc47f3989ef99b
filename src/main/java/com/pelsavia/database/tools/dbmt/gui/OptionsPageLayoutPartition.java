/*
 * Builds an options page with partitioning from two panels in a BorderLayout. The upper panel
 * holds the application user's name and password fields in a two-by-two grid inside a titled
 * border. The lower panel uses GroupLayout for three rows: sample, partitioning and currency. Each
 * label takes its name and mnemonic from the LayoutContext and is bound to the first component of
 * its field's binding, so all five bindings must hold at least one component.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.gui.dialogs.LayoutContext;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class OptionsPageLayoutPartition
    extends PageLayoutLogic
{
    public OptionsPageLayoutPartition ()
    {
    }
    
    
    public void layoutPanel (LayoutContext context)
    {
        JPanel contentPane = context.getContentPane();
        // NORTH keeps the upper panel at its preferred height; CENTER hands the lower panel
        // whatever height is left.
        contentPane.setLayout(new BorderLayout());
        
        JPanel pnlLower = createLowerPanel(context);
        JPanel pnlUpper = createUpperPanel(context);
        
        contentPane.add(pnlLower, BorderLayout.CENTER);
        contentPane.add(pnlUpper, BorderLayout.NORTH);
    }
    
    private JPanel createUpperPanel (LayoutContext context)
    {
        JPanel pnlUpper = new JPanel();
        
        pnlUpper.setLayout(new BorderLayout());
        
        JPanel grid = new JPanel();
        
        // Cells fill row by row in add order: user label, user field, password label, password
        // field; columns are 40 pixels apart and rows 10.
        grid.setLayout(new GridLayout(2, 2, 40, 10));
        
        JLabel lblUserField = new JLabel(context.getName(FIELD_USER));
        JLabel lblPassField = new JLabel(context.getName(FIELD_PASS));
        
        bindLabelToControl(lblUserField,
                           context.getBinding(FIELD_USER).getComponents()[0],
                           context.getMnemonic(FIELD_USER));
        
        bindLabelToControl(lblPassField,
                           context.getBinding(FIELD_PASS).getComponents()[0],
                           context.getMnemonic(FIELD_PASS));
        
        // These are the components the labels above were bound to; they are placed directly into
        // the grid.
        JComponent userField = context.getBinding(FIELD_USER).getComponents()[0];
        JComponent passField = context.getBinding(FIELD_PASS).getComponents()[0];
        
        grid.add(lblUserField);
        grid.add(userField);
        grid.add(lblPassField);
        grid.add(passField);
        
        // At WEST the grid keeps its preferred width rather than spanning the panel.
        pnlUpper.add(grid, BorderLayout.WEST);
        // The titled border wraps a 10-pixel empty margin on all sides.
        pnlUpper.setBorder(BorderFactory.createCompoundBorder(
                               BorderFactory.createTitledBorder("Application User"),
                               BorderFactory.createEmptyBorder(10, 10, 10, 10)));
        
        return pnlUpper;
    }
    
    
    private JPanel createLowerPanel (LayoutContext context)
    {
        JPanel pnlLower = new JPanel();
        GroupLayout layout = new GroupLayout(pnlLower);
        pnlLower.setLayout(layout);
        
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        
        JLabel lblSampleField = new JLabel(context.getName(FIELD_SAMPLE));
        // The partitioning label is bound like the others, so its binding must also have at least
        // one component.
        JLabel lblPartitioningField = new JLabel(context.getName(FIELD_PARTITIONING));
        JLabel lblCurrencyField = new JLabel(context.getName(FIELD_CURRENCY));
        
        bindLabelToControl(lblSampleField,
                           context.getBinding(FIELD_SAMPLE).getComponents()[0],
                           context.getMnemonic(FIELD_SAMPLE));
        
        bindLabelToControl(lblPartitioningField,
                           context.getBinding(FIELD_PARTITIONING).getComponents()[0],
                           context.getMnemonic(FIELD_PARTITIONING));
        
        bindLabelToControl(lblCurrencyField,
                           context.getBinding(FIELD_CURRENCY).getComponents()[0],
                           context.getMnemonic(FIELD_CURRENCY));
        
        // Only the currency label's preferred width is read; it fixes that label's column width
        // below.
        int labelGroupWidth = lblCurrencyField.getPreferredSize().width;
        
        JComponent sampleField = context.getBinding(FIELD_SAMPLE).getComponents()[0];
        JComponent partitiongField =
            context.getBinding(FIELD_PARTITIONING).getComponents()[0];
        
        JComponent currencyField =
            context.getBinding(FIELD_CURRENCY).getComponents()[0];
        
        // Rows are sequences in a left-aligned parallel group. The sample and partitioning rows
        // put the field before its label, while the currency row puts the label first. Equal min,
        // preferred and max values pin the currency label to its preferred width and the currency
        // field to its minimum width, so neither stretches when the panel widens.
        layout.setHorizontalGroup(layout.createSequentialGroup()
                                  .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addGroup(layout.createSequentialGroup()
                                                      .addComponent(sampleField)
                                                      .addComponent(lblSampleField))
                                            .addGroup(layout.createSequentialGroup()
                                                      .addComponent(partitiongField)
                                                      .addComponent(lblPartitioningField))
                                            .addGroup(layout.createSequentialGroup()
                                                      .addComponent(lblCurrencyField,
                                                                    labelGroupWidth, labelGroupWidth,
                                                                    labelGroupWidth)
                                                      .addComponent(currencyField,
                                                                    currencyField.getMinimumSize().width,
                                                                    currencyField.getMinimumSize().width,
                                                                    currencyField.getMinimumSize().width))));
        
        // The three rows are each baseline-aligned and stacked with 10 pixels between them; two
        // trailing 10-pixel gaps leave 20 below the currency row, besides the automatic container
        // gap.
        layout.setVerticalGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)                         
                                          .addComponent(sampleField)
                                          .addComponent(lblSampleField))
                                .addGap(SPACING_VERTICAL)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                          .addComponent(partitiongField)
                                          .addComponent(lblPartitioningField))
                                .addGap(SPACING_VERTICAL)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                          .addComponent(lblCurrencyField)
                                          .addComponent(currencyField))
                                .addGap(SPACING_VERTICAL)
                                .addGap(SPACING_VERTICAL));
        
        return pnlLower;
    }
    
    /* Spacing between containers. */
    private static final int SPACING_VERTICAL       = 10;
    
    /* Field IDs. */
    private static final String FIELD_SAMPLE         = "sample";
    private static final String FIELD_CURRENCY       = "currency";
    private static final String FIELD_USER          = "admin_user";
    private static final String FIELD_PASS          = "admin_pass";
    
    /**
     * This key must match the partitioning field ID in the context, like the other keys.
     */
    private static final String FIELD_PARTITIONING  = "partitioning";
}
