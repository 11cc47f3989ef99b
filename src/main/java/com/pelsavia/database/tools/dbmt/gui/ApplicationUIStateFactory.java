/*
 * Gives each caller a new ApplicationUIStateImpl, so callers depend only on the ApplicationUIState
 * interface.
 */
package com.pelsavia.database.tools.dbmt.gui;

/**
 * A factory for ApplicationUIState.
 * 
 */
public class ApplicationUIStateFactory {

    public static ApplicationUIState createUIState() {
        return new ApplicationUIStateImpl();
    }
}
