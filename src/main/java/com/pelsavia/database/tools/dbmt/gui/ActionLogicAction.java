/*
 * Wraps an ActionOperation as a Swing action. The operation's localized name and description
 * become the label and tooltip, firing the action performs the operation, and each context change
 * enables or disables it according to the operation's context logic.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.ActionContext;
import com.pelsavia.database.tools.dbmt.ActionFailed;
import com.pelsavia.database.tools.dbmt.ActionOperation;
import com.pelsavia.database.tools.dbmt.ContextChangedListener;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Bridges an ActionOperation to an Action so it can be rendered on UI elements
 * like MenuItem, JButton etc.
 * 
 */
public class ActionLogicAction extends AbstractAction implements
        ContextChangedListener {
    private static final long serialVersionUID = 3967852281940368834L;
    private final ActionOperation m_logic;

    public ActionLogicAction(ActionOperation logic) {
        super(StringLocalizer.get(logic.getNameKey()));
        putValue(SHORT_DESCRIPTION, StringLocalizer.get(logic.getDescKey()));
        m_logic = logic;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            // A failure is reported on the user channel with the exception message and is not
            // rethrown to the Swing caller.
            m_logic.perform();
        } catch (ActionFailed ex) {
            DBMTLogger.error(Channel.USER, "The action failed: " + ex.getMessage());
        }
    }

    @Override
    public void onContextChanged(ActionContext context) {
        // The enabled state follows whatever resetFromContext returns for the new context.
        setEnabled(m_logic.contextLogic().resetFromContext(context));
    }
}
