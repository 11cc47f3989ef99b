package com.pelsavia.database.tools.dbmt;

/**
 * Thrown when no user can be found with the superuser flag.
 *
 */
public class SuperuserNotFound extends DBMTException {
    private static final long serialVersionUID = 7042518523297566939L;

    /**
     * Message text used when no user with the superuser flag exists.
     */
    protected String getEnglishMessage() {
        return "No superuser found (i.e. a user with a profile where the superuser_flag = 'Y')";
    }

    protected String getMessageKey() {
        return "dbmt.action.error.nosuperuserfound";
    }

    protected String[] getMessageParams() {
        return new String[]{};
    }
    
    

    
}
