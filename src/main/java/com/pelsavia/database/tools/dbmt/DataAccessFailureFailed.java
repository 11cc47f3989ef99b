package com.pelsavia.database.tools.dbmt;

import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.tools.dbmt.actions.InteractorDataError;

/**
 * Exception thrown as a result of action failure. This exception is
 * thrown as a result of something reacting to the advice of an action.
 *
 */
public class DataAccessFailureFailed extends ActionFailed {

    /**
     * Default Serial version UID.
     */
    private static final long serialVersionUID = -674898125575279266L;

    public static final String MESSAGE_KEY = "dbmt.action.error.actionfailed.invalidfield";
    
    private final InteractorDataError m_error;
    
    /**
     * Create a Failure Exception from the specified action.
     * 
     * @param action
     *            action that failed.
     * @param error
     *            the data error that caused the failure.
     */
    public DataAccessFailureFailed(ActionOperation action, InteractorDataError error) {
        super(action);
        m_error = error;
    }

    /**
     * Indicate that the action failed.
     * 
     * @return string indicating the action failure.
     */
    public String getLocalizedMessage() {
        // Message parameters are, in order, the failed action's path and the localized text of the
        // data error.
        return StringLocalizer.get(MESSAGE_KEY, new String[] { getAction().getActionPath(), m_error.getLocalizedMessage()});
    }
}
