/*
 * Saves the application state and then ends the JVM with status 0 when the window is closing.
 */
package com.pelsavia.database.tools.dbmt.gui.util;

import com.pelsavia.database.tools.dbmt.ApplicationHelper;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class ExitOnWindowClose
    extends WindowAdapter
{
    @Override
    public void windowClosing(
        WindowEvent e)
    {
        ApplicationHelper.writeApplicationState();
        System.exit(0);
    }
}
