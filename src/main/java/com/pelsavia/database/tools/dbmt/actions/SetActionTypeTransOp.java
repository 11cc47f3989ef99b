package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.job.ValueNotFound;
import com.pelsavia.database.tools.dbmt.ActionType;

/**
 * Set's the action type in the job properties
 * 
 * 
 */
public class SetActionTypeTransOp implements TransitionMap.TransitionOperation {
    /**
     * Unique key for retrieving the action type.
     */
    public static final Object ACTION_TYPE_KEY = new Object() {
        public String toString() {
            // Identity is the object itself; this name only appears when the key is logged or
            // printed.
            return "ACTION.TYPE.KEY";
        }
    };

    private final ActionType m_type;

    /**
     * Creates the class with the action type it sets.
     * 
     * @param type
     */
    public SetActionTypeTransOp(ActionType type) {
        this.m_type = type;
    }

    /**
     * Sets the action type.
     * 
     * @param runner
     *            The <code>WizardRunner</code> driving the transitions.
     * @param data
     *            The <code>WizardInteractorData</code> for the Action.
     * @param page
     *            the current page.
     * @param jobProps
     *            the properties of the job being performed.
     */
    public String process(WizardRunner runner, WizardInteractorData data, String page, JobProperties jobProps)
            throws InteractorDataError, ValueNotFound, ConnectionNotFoundException {
        // Replaces any action type already stored under this key.
        jobProps.setJobProperty(ACTION_TYPE_KEY, m_type);
        return null;
    }

    /**
     * Clears the action type.
     * 
     * @param runner
     *            The <code>WizardRunner</code> driving the transitions.
     * @param jobProps
     *            the properties of the job being performed.
     */
    public void unProcess(WizardRunner runner, JobProperties jobProps) throws InteractorDataError {
        // Clears the key on undo even if an earlier operation had set it.
        jobProps.clearJobProperty(ACTION_TYPE_KEY);
    }

}
