/*
 * Places the two "database" binding components one above the other, left-aligned, in a
 * GroupLayout. The "schema_options" components are stacked in a padded vertical panel that is
 * indented relative to the first component and placed below the second. The "database" binding
 * must supply at least two components.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.gui.dialogs.LayoutContext;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class EXPSchemaLayout extends PageLayoutLogic
{

    @Override
    public void layoutPanel(LayoutContext context)
    {
        JPanel contentPane = context.getContentPane();
        GroupLayout layout = new GroupLayout(contentPane);
        contentPane.setLayout(layout);
        
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        
        JPanel schemaAOptions = new JPanel();
        schemaAOptions.setLayout(new BoxLayout(schemaAOptions,
                BoxLayout.PAGE_AXIS));
        // 40 pixels of padding on each side of the options column, in addition to the GroupLayout
        // indent.
        schemaAOptions.setBorder(BorderFactory.createEmptyBorder(0, 40, 0, 40));

        for (JComponent component : context.getBinding("schema_options").getComponents())
        {
            // 5 pixels of empty space around each option spaces them apart within the vertical
            // box.
            component.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            schemaAOptions.add(component);
        }
        
        JComponent schemaAButton = context.getBinding("database").getComponents()[0];
        JComponent schemaBButton = context.getBinding("database").getComponents()[1];
        
        GroupLayout.Group topLevelHGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        topLevelHGroup.addComponent(schemaAButton);
         
        GroupLayout.SequentialGroup seqGroup = layout.createSequentialGroup();
        // The INDENT gap is measured from schemaAButton, so the options line up under the first
        // component's content rather than its left edge.
        seqGroup.addPreferredGap(schemaAButton, schemaAOptions, LayoutStyle.ComponentPlacement.INDENT);
        seqGroup.addComponent(schemaAOptions);
        topLevelHGroup.addGroup(seqGroup)
                      .addComponent(schemaBButton);
         
        layout.setHorizontalGroup(topLevelHGroup);
        
        // GroupLayout needs every component in both axes. All three components appear here and in
        // the horizontal group, with the options placed after schemaBButton vertically.
        GroupLayout.Group topLevelVGroup = layout.createSequentialGroup()
                .addComponent(schemaAButton);
        topLevelVGroup.addComponent(schemaBButton);
        topLevelVGroup.addComponent(schemaAOptions);
         
        layout.setVerticalGroup(topLevelVGroup);
    }
}
