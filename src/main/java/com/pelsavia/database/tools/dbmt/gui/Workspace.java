package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.ApplicationListener;

import javax.swing.JComponent;

/**
 * <p>
 * A workspace of the application. It receives application and UI callbacks
 * through the listener interfaces it extends.
 * </p>
 * 
 */
public interface Workspace extends ApplicationListener, ApplicationUIListener
{
    /**
     * <p>
     * Gets the root UI component of this workspace.
     * </p>
     * 
     * @return The root component of this workspace.
     */
    public JComponent getRoot();

    /**
     * <p>
     * Connects this workspace to the {@link ApplicationUIState} instance
     * provided.
     * </p>
     * 
     * @param uistate
     *            An instance of {@link ApplicationUIState}
     * 
     * @see ApplicationUIState
     */
    public void connect(ApplicationUIState uistate);

    /**
     * <p>
     * Disconnects this workspace from the {@link ApplicationUIState} instance
     * provided.
     * </p>
     * 
     * @param uistate
     *            the {@link ApplicationUIState} instance
     * 
     * @see ApplicationUIState
     */
    public void disconnect(ApplicationUIState uistate);
}
