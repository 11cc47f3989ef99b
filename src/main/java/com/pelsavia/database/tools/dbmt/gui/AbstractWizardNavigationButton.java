/*
 * Base Swing action for wizard navigation controls; its label is the WizardNavigationAction's name
 * and its tooltip text is that action's description.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.actions.WizardNavigationAction;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * An Action that represents navigation in a wizard.
 * 
 * 
 */
public abstract class AbstractWizardNavigationButton extends AbstractAction {
    /**
     * Package-private, so only subclasses in this package can call this constructor.
     */
    AbstractWizardNavigationButton(WizardNavigationAction inAction) {
        super(inAction.getName());
        putValue(Action.SHORT_DESCRIPTION, inAction.getDesc());
    }
}
