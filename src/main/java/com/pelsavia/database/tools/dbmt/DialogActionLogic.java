package com.pelsavia.database.tools.dbmt;

import com.pelsavia.database.tools.dbmt.actions.InteractorData;
import com.pelsavia.database.tools.dbmt.actions.InteractorDataError;

/**
 * Mechanism to Define any additional logic specific to predefined dialog
 * handling. Unlike Interactor Logic, DialogLogic provides a means to insert
 * logic or control of the DialogRunner before it is run, by the RunnerFactory.
 *
 */
public interface DialogActionLogic {

    /**
     * Before a gui is run to collect information that may be needed to service
     * an action, the RunnerFactory may pre-populate that data for visual
     * purposes using this method.
     * <p/>
     * It is at this point that default values can be provided, or if the user
     * can not manually enter the values, those values can be baked into the
     * interactor data and the gui never run for interaction with the user.
     *
     * @param data
     *            interactor data associated with user inputs(if any) that may be
     *            needed to service the operation.
     * @throws InteractorDataError
     *             if any missing data makes the required data corrupt.
     */
    public void prepareData(InteractorData data)
            throws InteractorDataError;

    /**
     * Performs any logic required to determine if the given dialog can be
     * accepted by the user.
     *
     * @param dialogData
     *            data (as contained in the dialog gui) to determine if accept
     *            button is enabled.
     *
     * @return the error message or null if no error.
     */
    public String canAccept(InteractorData dialogData)
            throws InteractorDataError;
}
