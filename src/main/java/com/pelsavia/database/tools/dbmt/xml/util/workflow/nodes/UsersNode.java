/*
 * Marks the users part of a create section as a DBUSERS action that always connects with the
 * sysuser connection class, overriding whatever class the base would supply.
 */
package com.pelsavia.database.tools.dbmt.xml.util.workflow.nodes;

import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.ActionType;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.BaseDatabaseCreationActionNode;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.BaseDatabaseCreationNode;

import org.xml.sax.Attributes;

/**
 * A partial implementation of users, as seen under &lt;create&gt;
 */
public class UsersNode extends BaseDatabaseCreationActionNode {
    public UsersNode(
        BaseDatabaseCreationNode parent,
        Attributes attr)
    {
        super(parent, "users", attr);
    }

    @Override
    public ConnectionClass getConnectionClass() {
        // Forces the sysuser connection class
        return ConnectionClass.SYSUSER;
    }

    @Override
    public ActionType getActionType() {
        return ActionType.DBUSERS;
    }
}
