package com.pelsavia.database.tools.dbmt;

/**
 * Thrown when an action cannot be performed. The message names the path of the action.
 */
public class ActionFailed extends DBMTException
{
    private static final long serialVersionUID = -3391852707283467219L;

    public static final String MESSAGE_KEY = "dbmt.action.error.actionfailed";

    private final ActionOperation m_action;

    /**
     * @param action the action that failed; must not be null.
     */
    public ActionFailed(ActionOperation action)
    {
        // Kept for getAction and both messages; a null action makes the message methods throw
        // NullPointerException.
        m_action = action;
    }

    public ActionOperation getAction()
    {
        return m_action;
    }

    @Override
    protected String getEnglishMessage()
    {
        return "The action " + m_action.getActionPath() + " failed";
    }

    @Override
    protected String getMessageKey()
    {
        return MESSAGE_KEY;
    }

    @Override
    protected String[] getMessageParams()
    {
        // The single parameter is the action path, the same text the English message shows.
        return new String[] { m_action.getActionPath() };
    }
}
