package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.actions.DialogRunner;
import com.pelsavia.database.tools.dbmt.actions.DialogRunnerFactory;
import com.pelsavia.database.tools.dbmt.actions.InteractorData;

/**
 * Provides the default Swing UI factory for creating <code>DialogRunner</code>
 * objects.  This factory should be used to encapsulate the creation of the
 * default dialog GUI interactor objects.
 *
 */

public class DefaultGuiDialogRunnerFactory
    implements DialogRunnerFactory {


    /**
     * Create a <code>DialogRunner</code> based on the input parameters.
     *
     * @param data <code>InteractorData</code> object that is passed to the
     *       DialogRunner
     * @param actionPath The action path to this dialog
     * @return a new <code>DefaultGuiDialogRunner</code>
     */
    public DialogRunner createDialogRunner(InteractorData data,
                                String actionPath) {
        // A new runner, and so a new dialog, is built for every request.
        return new DefaultGuiDialogRunner(data, actionPath);
    }
}
