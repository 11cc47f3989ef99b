/*
 * Stacks every component of the "schema_options" binding vertically with 40 pixels of side
 * padding. Each component is cast to AbstractButton and has its text moved to the top of its icon,
 * so every bound component must be a button.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.gui.dialogs.LayoutContext;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class PMSchemaLayoutMigrationType extends PageLayoutLogic
{
   @Override
   public void layoutPanel(LayoutContext context)
   {
      JPanel contentPane = context.getContentPane();
      contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.PAGE_AXIS));
      contentPane.setBorder(BorderFactory.createEmptyBorder(0, 40, 0, 40));

      for(JComponent component : context.getBinding("schema_options").getComponents())
      {
         ((AbstractButton) component).setVerticalTextPosition(SwingConstants.TOP);
         // Leaves 15 pixels above and 5 below and to the right of each option, replacing any
         // border it had.
         component.setBorder(BorderFactory.createEmptyBorder(15, 0, 5, 5));
         contentPane.add(component);
      }
   }
}
