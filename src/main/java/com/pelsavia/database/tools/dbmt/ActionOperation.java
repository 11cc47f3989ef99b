package com.pelsavia.database.tools.dbmt;

/**
 * An action the user can perform, found by its path (e.g. "/application/addserver").
 */
public interface ActionOperation
{
    String getNameKey();

    String getDescKey();

    String getActionPath();

    /**
     * The logic that decides from the current context whether the action applies.
     */
    ContextLogic contextLogic();

    void perform() throws ActionFailed;

    /**
     * Resets the context logic from the given context.
     *
     * @return true when the action applies to the context.
     */
    default boolean resetFromContext(ActionContext context)
    {
        // Delegates to contextLogic(), so logic that keeps state sees the latest context, as
        // ApplicationContextLogic keeps the application.
        return contextLogic().resetFromContext(context);
    }
}
