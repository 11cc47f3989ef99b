package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.tools.dbmt.ActionContext;
import com.pelsavia.database.tools.dbmt.ApplicationContextLogic;

/**
 * This {@link DialogActionOperation} allows users to add a new DBMT Extension
 * to the system.
 * 
 */
public class AddApplicationExtention extends
    DialogActionOperation<ApplicationContextLogic>
{
    
    /**
     * Create a new action for adding a Extension.
     * 
     * @param logic
     */
    public AddApplicationExtention(ApplicationContextLogic logic)
    {
        super(logic);
    }
    
    /**
     * Always returns false, so this action is never reset from the context.
     */
    public boolean resetFromContext(ActionContext context)
    {
        return false;
    }
    
    /**
     * Intentionally empty; the dialog performs no work here.
     */
    @Override
    public void performDialogAction(InteractorData data)
    {
    }
}
