/*
 * Lays out every field in the LayoutContext as a label followed by its binding's components, in a
 * grid two columns wide with one row per field.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.gui.dialogs.LayoutContext;
import com.pelsavia.database.tools.dbmt.gui.util.ComponentBinding;

import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Standard layout logic.  Implement as many
 * labels and input components as necessary.
 */
public class StandardWizardLayoutLogic extends PageLayoutLogic {

    @Override
    public void layoutPanel( LayoutContext context)
    {
        /* Just layout as many label/controls as necessary. */
        context.getContentPane().setLayout( new GridLayout( context.getFieldCount(), 2));
        // GridLayout fills cells row by row, so a field whose binding has one component fills
        // exactly one row, with the label on the left and the control on the right. Each binding
        // needs at least one component, since its first one is bound to the label.
        for ( String id : context.getAllFieldIds()) {
            ComponentBinding binding = context.getBinding( id);
            JLabel label = new JLabel( context.getName( id));
            bindLabelToControl( label,
            		context.getBinding( id).getComponents()[ 0],
            		context.getMnemonic( id));
            context.getContentPane().add( label);
            for ( JComponent component : binding.getComponents()) {
                context.getContentPane().add( component);
            }
        }

    }

}
