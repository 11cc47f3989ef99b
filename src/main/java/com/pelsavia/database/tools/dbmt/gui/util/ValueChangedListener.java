package com.pelsavia.database.tools.dbmt.gui.util;

/**
 * Defines a listener that is notified when a field's value changes.
 */
public interface ValueChangedListener {

    /**Notify the listener that the specified field's value has changed */
    void onValueChanged(String fieldId);
}
