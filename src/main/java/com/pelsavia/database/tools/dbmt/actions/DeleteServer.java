package com.pelsavia.database.tools.dbmt.actions;

import com.pelsavia.database.tools.dbmt.ActionFailed;
import com.pelsavia.database.tools.dbmt.MultipleServerContextLogic;

/**
 * An operation which deletes the selected servers
 *
 */
public class DeleteServer
extends SimpleActionOperation<MultipleServerContextLogic>
{
    /**
     * Create a new DeleteServer object
     * @param logic The multiple server context logic
     */
    public DeleteServer(MultipleServerContextLogic logic)
    {
        // Deletes every server the context logic currently holds.
        super(logic);
    }
    
    /**
     * performs the delete operation on the servers
     * @throws ActionFailed 
     */
    @Override
    public void perform()
    throws ActionFailed
    {
        contextLogic().getApp().deleteServers(contextLogic().getServers());
    }
}
