/*
 * Lays out a two-row form on the content pane with a GroupLayout. The src and dest controls are
 * each bound to a label through bindLabelToControl and placed in a label column and a field
 * column, with both rows forced to one shared height.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.gui.dialogs.LayoutContext;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Tool page layout supporting selection of character sets.
 *
 */
public class SelectCharsetLayout 
    extends PageLayoutLogic
{
    /** 
     * {@inheritDoc}
     */
    @Override
    public void layoutPanel(LayoutContext context)
    {
        JPanel contentPane =context.getContentPane();

        // The GroupLayout is bound to this content pane; auto gaps add default spacing between the
        // columns and around the pane's edges.
        GroupLayout layout = new GroupLayout(contentPane);
        contentPane.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);

        // Only the first component of each binding is labelled and laid out.
        JComponent src = context.getBinding("src").getComponents()[0];
        JComponent dest = context.getBinding("dest").getComponents()[0];

        JLabel lblFirstField = new JLabel(context.getName("src"));
        bindLabelToControl(
                lblFirstField, src, context.getMnemonic("src"));
        JLabel lblSecondField = new JLabel(context.getName("dest"));
        bindLabelToControl(
                lblSecondField, dest, context.getMnemonic("dest"));

        // The row height is the largest preferred height among the two labels and two controls.
        // For example, labels at 16 and controls at 22 give 22, so both rows are 22 pixels tall
        // and each label lines up with its control.
        int componentHeight = lblFirstField.getPreferredSize().height;
        componentHeight =
                Math.max(
                    componentHeight, lblSecondField.getPreferredSize().height);
        componentHeight =
                Math.max(componentHeight, src.getPreferredSize().height);
        componentHeight =
                Math.max(componentHeight, dest.getPreferredSize().height);

        // No sizes are passed here, so each column's preferred width is the preferred width of its
        // wider component, and labels and fields keep their own column.
        layout.setHorizontalGroup(
          layout
            .createSequentialGroup()
            .addGroup(
              layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(lblFirstField)
                .addComponent(lblSecondField))
            .addGroup(
              layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(src)
                .addComponent(dest)));

       // Each component's minimum, preferred and maximum heights are all componentHeight; the rows
       // are SPACING_VERTICAL (10 pixels) apart, with BASELINE alignment inside each row.
       layout.setVerticalGroup(
         layout
           .createSequentialGroup()
           .addGroup(
             layout
               .createParallelGroup(GroupLayout.Alignment.BASELINE)
               .addComponent(
                 lblFirstField,
                 componentHeight,
                 componentHeight,
                 componentHeight)
                .addComponent(
                  src,
                  componentHeight,
                  componentHeight,
                  componentHeight))
           .addGap(SPACING_VERTICAL)
           .addGroup(
             layout
               .createParallelGroup(GroupLayout.Alignment.BASELINE)
               .addComponent(
                 lblSecondField,
                 componentHeight,
                 componentHeight,
                 componentHeight)
                .addComponent(
                  dest,
                  componentHeight,
                  componentHeight,
                  componentHeight)));
    }

    /**
     * The vertical spacing to use between components.
     */
    private static final int SPACING_VERTICAL = 10;
}
