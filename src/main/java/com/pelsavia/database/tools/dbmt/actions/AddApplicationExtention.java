package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.common.DynamicClassLoader;
import com.pelsavia.database.tools.dbmt.ActionContext;
import com.pelsavia.database.tools.dbmt.ActionFailed;
import com.pelsavia.database.tools.dbmt.ApplicationContextLogic;
import com.pelsavia.database.tools.dbmt.ExtentionManager;

import java.io.File;
import java.io.IOException;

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
     * Loads the extension file the dialog names. Its folder joins the class path, so the resources
     * the file lists are named relative to that folder.
     */
    @Override
    public void performDialogAction(InteractorData data) throws ActionFailed, InteractorDataError
    {
        File file = new File(data.getString("file")).getAbsoluteFile();
        try
        {
            DynamicClassLoader.addFile(file.getParentFile());
        }
        catch (IOException e)
        {
            throw new ActionFailed(this);
        }
        ExtentionManager.inst().loadExtention(file.getName());
    }
}
