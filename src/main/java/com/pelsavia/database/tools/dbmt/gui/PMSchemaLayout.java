/*
 * Lays out a page of two schema choices, with a block of options indented beneath the first one.
 * The "schema" binding must supply at least two components. All components of "schema_options" are
 * stacked vertically in one inner panel. GroupLayout then places the first choice, the indented
 * options panel and the second choice one under the other.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.gui.dialogs.LayoutContext;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class PMSchemaLayout extends PageLayoutLogic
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
      schemaAOptions.setLayout(new BoxLayout(schemaAOptions, BoxLayout.PAGE_AXIS));
      // Adds 40 pixels of padding on the left and right of the options block, on top of the indent
      // gap added below.
      schemaAOptions.setBorder(BorderFactory.createEmptyBorder(0, 40, 0, 40));

      for(JComponent component : context.getBinding("schema_options").getComponents())
      {
         // Replacing each option's border with a 5-pixel empty border spaces the stacked options
         // apart and removes any border they had.
         component.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
         schemaAOptions.add(component);
      }

      JComponent schemaAButton = context.getBinding("schema").getComponents()[0];
      JComponent schemaBButton = context.getBinding("schema").getComponents()[1];

      /* --------------------- Horizontal Layout ---------------------- */

      GroupLayout.Group topLevelHGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      topLevelHGroup.addComponent(schemaAButton);
      GroupLayout.SequentialGroup seqGroup = layout.createSequentialGroup();
      // Indents the options panel by the look-and-feel's indent distance, measured relative to the
      // first schema button.
      seqGroup.addPreferredGap(schemaAButton, schemaAOptions, LayoutStyle.ComponentPlacement.INDENT);
      seqGroup.addComponent(schemaAOptions);
      // The parallel group aligns the first button, the indented options and the second button on
      // their leading edges.
      topLevelHGroup.addGroup(seqGroup).addComponent(schemaBButton);
      layout.setHorizontalGroup(topLevelHGroup);

      /* --------------------- Vertical Layout ---------------------- */

      GroupLayout.Group topLevelVGroup = layout.createSequentialGroup().addComponent(schemaAButton);
      topLevelVGroup.addComponent(schemaAOptions);
      topLevelVGroup.addComponent(schemaBButton);
      layout.setVerticalGroup(topLevelVGroup);
   }
}
