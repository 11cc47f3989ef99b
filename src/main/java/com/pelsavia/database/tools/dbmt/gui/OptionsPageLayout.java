/*
 * Builds an options page from two panels in a BorderLayout. The upper panel holds the application
 * user's name and password fields in a grid. The lower panel uses GroupLayout for the sample and
 * currency fields. Each label takes its text and mnemonic from the LayoutContext and is bound to
 * the first component of its field's binding, so each of the four bindings must hold at least one
 * component. The field IDs at the end are the keys for every context lookup.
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

public class OptionsPageLayout
    extends PageLayoutLogic
{
    public OptionsPageLayout ()
    {
    }
    
    
    public void layoutPanel (LayoutContext context)
    {
        // The pane's layout is replaced by a BorderLayout; NORTH gives the upper panel only its
        // preferred height, and CENTER gives the lower panel all remaining space.
        JPanel contentPane = context.getContentPane();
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
        
        // The grid has two rows and two columns, filled row by row in the add order below, with 40
        // pixels between columns and 10 between rows; GridLayout sizes every cell alike.
        grid.setLayout(new GridLayout(2, 2, 40, 10));
        
        JLabel lblUserField = new JLabel(context.getName(FIELD_USER));
        JLabel lblPassField = new JLabel(context.getName(FIELD_PASS));
        
        bindLabelToControl(lblUserField,
                           context.getBinding(FIELD_USER).getComponents()[0],
                           context.getMnemonic(FIELD_USER));
        
        bindLabelToControl(lblPassField,
                           context.getBinding(FIELD_PASS).getComponents()[0],
                           context.getMnemonic(FIELD_PASS));
        
        // These are the same first components the labels were just bound to.
        JComponent userField = context.getBinding(FIELD_USER).getComponents()[0];
        JComponent passField = context.getBinding(FIELD_PASS).getComponents()[0];
        
        grid.add(lblUserField);
        grid.add(userField);
        grid.add(lblPassField);
        grid.add(passField);
        
        // At WEST the grid keeps its preferred width instead of stretching across the panel.
        pnlUpper.add(grid, BorderLayout.WEST);
        // The titled border surrounds a 10-pixel empty inner margin on every side.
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
        JLabel lblCurrencyField = new JLabel(context.getName(FIELD_CURRENCY));
        
        bindLabelToControl(lblSampleField,
                           context.getBinding(FIELD_SAMPLE).getComponents()[0],
                           context.getMnemonic(FIELD_SAMPLE));
        
        bindLabelToControl(lblCurrencyField,
                           context.getBinding(FIELD_CURRENCY).getComponents()[0],
                           context.getMnemonic(FIELD_CURRENCY));
        
        // Only the currency label is measured; its preferred width pins its own column width
        // below.
        int labelGroupWidth = lblCurrencyField.getPreferredSize().width;
        
        JComponent sampleField = context.getBinding(FIELD_SAMPLE).getComponents()[0];
        
        JComponent currencyField =
            context.getBinding(FIELD_CURRENCY).getComponents()[0];
        
        // Each row is its own sequence inside a left-aligned parallel group; the sample row puts
        // its field before its label, and the currency row puts its label first. Passing one value
        // as min, preferred and max pins the size, so the currency label stays at its preferred
        // width and the currency field at its minimum width even when the panel grows.
        layout.setHorizontalGroup(layout.createSequentialGroup()
                                  .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addGroup(layout.createSequentialGroup()
                                                      .addComponent(sampleField)
                                                      .addComponent(lblSampleField))
                                            .addGroup(layout.createSequentialGroup()
                                                      .addComponent(lblCurrencyField,
                                                                    labelGroupWidth, labelGroupWidth,
                                                                    labelGroupWidth)
                                                      .addComponent(currencyField,
                                                                    currencyField.getMinimumSize().width,
                                                                    currencyField.getMinimumSize().width,
                                                                    currencyField.getMinimumSize().width))));
        
        // Both rows are baseline-aligned, with 10 pixels between them; the two trailing 10-pixel
        // gaps add 20 below the currency row, on top of the automatic gaps.
        layout.setVerticalGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)                         
                                          .addComponent(sampleField)
                                          .addComponent(lblSampleField))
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
    private static final String FIELD_SAMPLE        = "sample";
    /**
     * These keys feed getName, getBinding and getMnemonic and must match the field IDs the context
     * was built with.
     */
    private static final String FIELD_CURRENCY      = "currency";
    
    private static final String FIELD_USER          = "admin_user";
    private static final String FIELD_PASS          = "admin_pass";
}
