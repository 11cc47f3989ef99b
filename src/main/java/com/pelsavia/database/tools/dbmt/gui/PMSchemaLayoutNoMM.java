/*
 * Stacks every component of the "schema_options" binding vertically with 40 pixels of side
 * padding. Each one gets an empty border that leaves 15 pixels above it, replacing any border it
 * had.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.gui.dialogs.LayoutContext;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class PMSchemaLayoutNoMM extends PageLayoutLogic
{
   @Override
   public void layoutPanel(LayoutContext context)
   {
      JPanel contentPane = context.getContentPane();
      contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.PAGE_AXIS));
      contentPane.setBorder(BorderFactory.createEmptyBorder(0, 40, 0, 40));

      for(JComponent component : context.getBinding("schema_options").getComponents())
      {
         component.setBorder(BorderFactory.createEmptyBorder(15, 0, 5, 5));
         contentPane.add(component);
      }
   }
}
