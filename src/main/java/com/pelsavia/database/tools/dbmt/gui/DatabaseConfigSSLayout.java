/*
 * Lays out the four-text-field page through the parent, then keeps the second and third fields in
 * step with the first. Whenever the first field's caret updates, both are rewritten by
 * SqlServerLogic from the first field's text and their own current text.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.dbservers.mssql.SqlServerLogic;
import com.pelsavia.database.tools.dbmt.gui.dialogs.LayoutContext;

import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class DatabaseConfigSSLayout extends FourTextFieldsLayout
{
    @Override
    public void layoutPanel(LayoutContext context)
    {
       super.layoutPanel(context);

       // The casts require the first three bindings to hold JTextField components.
       final JTextField dbNameField = (JTextField)context.getBinding("first-field").getComponents()[0];
       final JTextField dbDatafileField = (JTextField)context.getBinding("second-field").getComponents()[0];
       final JTextField dbLogfileField = (JTextField)context.getBinding("third-field").getComponents()[0];
       
       // Caret events fire on typing, deleting and plain cursor movement, so both path fields are
       // recomputed often, each time from their current contents.
       dbNameField.addCaretListener(getListener(dbNameField,dbDatafileField,dbLogfileField));
    }
    
    private CaretListener getListener(final JTextField dbNameField, final JTextField dbDatafileField, final JTextField dbLogfileField) 
    {
      CaretListener listener = new CaretListener()
      {
        @Override
        public void caretUpdate(CaretEvent event)
        {
          dbDatafileField.setText(SqlServerLogic.setDataFileDirectory(dbNameField.getText(),dbDatafileField.getText()));
          dbLogfileField.setText(SqlServerLogic.setLogFileDirectory(dbNameField.getText(),dbLogfileField.getText()));
        }
      };
      return listener;
    }
}
