/*
 * Places the two "database" binding components one above the other, left-aligned, in a GroupLayout
 * with automatic gaps. The binding must supply at least two components, because indexes 0 and 1
 * are read directly.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.gui.dialogs.LayoutContext;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class EXPSchemaLayoutWithoutRepository extends PageLayoutLogic
{

    @Override
    public void layoutPanel(LayoutContext context)
    {
        JPanel contentPane = context.getContentPane();
        GroupLayout layout = new GroupLayout(contentPane);
        contentPane.setLayout(layout);
        
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        
        JComponent schemaAButton = context.getBinding("database").getComponents()[0];
        JComponent schemaBButton = context.getBinding("database").getComponents()[1];
        
        // The horizontal parallel group left-aligns both components, and the vertical sequential
        // group stacks them with schemaAButton first, so each component sits in both axes as
        // GroupLayout requires.
        GroupLayout.Group topLevelHGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
        topLevelHGroup.addComponent(schemaAButton);
         
        GroupLayout.SequentialGroup seqGroup = layout.createSequentialGroup();
        topLevelHGroup.addGroup(seqGroup)
                      .addComponent(schemaBButton);
         
        layout.setHorizontalGroup(topLevelHGroup);
        
        GroupLayout.Group topLevelVGroup = layout.createSequentialGroup()
                .addComponent(schemaAButton);
        topLevelVGroup.addComponent(schemaBButton);
         
        layout.setVerticalGroup(topLevelVGroup);
    }
}
