/*
 * Lays out the "cb1" and "cb2" bindings as label-and-checkbox cells in a grid anchored to the top
 * of the page.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.gui.dialogs.LayoutContext;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DoubleCheckboxLayout extends PageLayoutLogic
{
  
  @Override
  public void layoutPanel(LayoutContext context)
  {
    JPanel rootPane = context.getContentPane();
    
    rootPane.setLayout(new BorderLayout());
    
    JPanel contentPane = new JPanel();
    // With the row count fixed at 4, GridLayout ignores the column count and derives it from the
    // children: four children give (4 + 4 - 1) / 4 = 1 column.
    contentPane.setLayout(new GridLayout(4, 2, 30, 10));

    for (String name : new String[] {"cb1", "cb2"})
    {
      JPanel buttonPane = new JPanel();
      
      contentPane.add(buttonPane, BorderLayout.CENTER);

      JComponent[] checkbox = context.getBinding(name).getComponents();

      buttonPane.setLayout(new GridLayout(checkbox.length, 1, 10, 10));
      buttonPane.add(checkbox[0]);

      contentPane.add(new JLabel(context.getName(name)));
      // Adding buttonPane again moves it after the label, so each binding contributes a label
      // followed by its panel.
      contentPane.add(buttonPane);
    }

    rootPane.add(contentPane, BorderLayout.NORTH);
  }
}
