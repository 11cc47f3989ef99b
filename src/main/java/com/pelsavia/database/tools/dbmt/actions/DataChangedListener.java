package com.pelsavia.database.tools.dbmt.actions;

/**
 * A listener for interactor data modification.
 *
 */
public interface DataChangedListener
{
    /**
     * Called when the data has changed
     * @param data the data that was changed
     * @param triggerKey the key that triggered the change
     */
    void onDataChanged(InteractorData data, String triggerKey);
}
