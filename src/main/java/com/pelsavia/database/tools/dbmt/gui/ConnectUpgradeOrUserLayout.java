/*
 * Lays out a page with three labelled text fields and a keystore information message below them,
 * using a GroupLayout installed on the context's content pane. The fields come from the context
 * bindings under fixed keys, and each gets 30 columns. Each label takes its text and mnemonic from
 * the same key as its field. Horizontally the labels form one fixed-width column and the fields a
 * second. Vertically each label and field share a baseline row, followed by a last row holding the
 * message.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.tools.dbmt.gui.dialogs.LayoutContext;

import javax.swing.GroupLayout;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ConnectUpgradeOrUserLayout extends PageLayoutLogic
{

    /**
     * Pixel gap placed between consecutive rows of the vertical group, including the gap before
     * the message row.
     */
    private static final int SPACING_VERTICAL = 10;
    /**
     * Column count given to each field; setColumns turns it into the preferred width that the
     * horizontal group later reads, so it sets the width of the whole field column.
     */
    private static final int TEXT_COLUMN_NUMBER = 30;
    
    @Override
    public void layoutPanel(LayoutContext context)
    {
        JPanel contentPane = context.getContentPane();
        GroupLayout layout = new GroupLayout(contentPane);
        contentPane.setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        
        // The first component of each binding is cast to the expected field type; a binding that
        // holds another component type fails here with a ClassCastException.
        JFormattedTextField firstField = (JFormattedTextField) context.getBinding("first-field").getComponents()[0];
        JTextField secondField = (JTextField) context.getBinding("second-field").getComponents()[0];
        JFormattedTextField thirdField = (JFormattedTextField) context.getBinding("third-field").getComponents()[0];
        
        // Columns must be set before any getPreferredSize call below, because the horizontal group
        // captures those widths as fixed sizes when it is built.
        firstField.setColumns(TEXT_COLUMN_NUMBER);
        secondField.setColumns(TEXT_COLUMN_NUMBER);
        thirdField.setColumns(TEXT_COLUMN_NUMBER);

        
        JLabel lblFirstField = new JLabel(context.getName("first-field"));
        bindLabelToControl(lblFirstField, firstField, context.getMnemonic("first-field"));
        JLabel lblSecondField = new JLabel(context.getName("second-field"));
        bindLabelToControl(lblSecondField, secondField, context.getMnemonic("second-field"));
        JLabel lblThirdField = new JLabel(context.getName("third-field"));
        bindLabelToControl(lblThirdField, thirdField, context.getMnemonic("third-field"));
        JLabel lblKSFolderMessage = new JLabel();
        
        // Informational message about the keystore shown below the fields
        lblKSFolderMessage.setText(StringLocalizer.get("dbmt.layout.keystore.info"));
        
        int componentHeight = lblFirstField.getPreferredSize().width;
        componentHeight = Math.max(componentHeight, lblSecondField.getPreferredSize().height);
        componentHeight = Math.max(componentHeight, lblThirdField.getPreferredSize().height);
        componentHeight = Math.max(componentHeight, firstField.getPreferredSize().height);
        componentHeight = Math.max(componentHeight, secondField.getPreferredSize().height);
        componentHeight = Math.max(componentHeight, thirdField.getPreferredSize().height);

        
        // Label column width, passed below as the minimum, preferred and maximum of every label so
        // the column neither stretches nor shrinks.
        int labelGroupWidth = lblFirstField.getPreferredSize().width;
        labelGroupWidth = Math.max(labelGroupWidth, lblSecondField.getPreferredSize().width);
        
       
        // Two sequential columns, labels then fields, each field pinned to its own preferred
        // width; the message label gets the third field's width, so it occupies the field column
        // and starts under the fields rather than under the labels.
        layout.setHorizontalGroup(
            layout.createSequentialGroup()
                .addGroup(
                    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(lblFirstField, labelGroupWidth, labelGroupWidth, labelGroupWidth)
                        .addComponent(lblSecondField, labelGroupWidth, labelGroupWidth, labelGroupWidth)
                        .addComponent(lblThirdField, labelGroupWidth, labelGroupWidth, labelGroupWidth)
                    )
                .addGroup(
                    layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(firstField, firstField.getPreferredSize().width, firstField.getPreferredSize().width, firstField.getPreferredSize().width)
                        .addComponent(secondField, secondField.getPreferredSize().width, secondField.getPreferredSize().width, secondField.getPreferredSize().width)
                        .addComponent(thirdField, thirdField.getPreferredSize().width, thirdField.getPreferredSize().width, thirdField.getPreferredSize().width)
                        .addComponent(lblKSFolderMessage, thirdField.getPreferredSize().width, thirdField.getPreferredSize().width, thirdField.getPreferredSize().width)
                    )
        );
        
        // Rows stack from top to bottom; BASELINE alignment lines up each label's text with its
        // field's text, and the message sits alone in the last row.
        layout.setVerticalGroup(
            layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblFirstField)
                    .addComponent(firstField))
                .addGap(SPACING_VERTICAL)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblSecondField)
                    .addComponent(secondField))
                .addGap(SPACING_VERTICAL)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblThirdField)
                    .addComponent(thirdField))
                .addGap(SPACING_VERTICAL)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(lblKSFolderMessage))
            );

    }
    	
}
