/*
 * Checked exception that keeps the path it was given and puts that path in its message and in its
 * string form, where the simple class name comes first.
 */
package com.pelsavia.database.tools.dbmt.actions;

public class ActionNotFound extends Exception
{
    private static final long serialVersionUID = -2605851755486054458L;

    public ActionNotFound(String actionPath)
    {
        m_actionPath = actionPath;
    }
    @Override
    public String getMessage()
    {
        return "Application not found at " + m_actionPath;
    }
    @Override
    public String toString()
    {
        return getClass().getSimpleName() + ": " + getMessage();
    }
    private String m_actionPath;
}
