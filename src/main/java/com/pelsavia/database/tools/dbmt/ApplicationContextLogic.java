package com.pelsavia.database.tools.dbmt;

/**
 * Context logic of the actions that need only the application, whatever is selected.
 */
public class ApplicationContextLogic implements ContextLogic
{
    private Application m_app;

    public ApplicationContextLogic()
    {
    }

    /**
     * Keeps the application of the context; the action applies whenever there is one.
     */
    @Override
    public boolean resetFromContext(ActionContext context)
    {
        // The context must not be null. A null application means the action does not apply and
        // drops the one kept before.
        m_app = context.getApp();
        return m_app != null;
    }

    /**
     * The application of the last context, or null before the first reset.
     */
    public Application getApp()
    {
        return m_app;
    }
}
