package com.pelsavia.database.tools.dbmt.actions;

/**
 * Displays the dialog to the user.
 *
 */
public interface DialogRunner
{
    /**
     * Runs the dialog.
     * @param actionLogic The action operation to perform
     * @return true if the dialog should be accepted, false otherwise
     */
    boolean runDialog(DialogActionOperation actionLogic);

    /**
     * Displays the specified message to the user
     * @param message The message to display
     */
    void displayMessage(String message);
    
    /**
     * Displays the specified localized message to the user
     * @param key The key to get the localized message
     */
    void displayLocalizedMessage(String key);

}
