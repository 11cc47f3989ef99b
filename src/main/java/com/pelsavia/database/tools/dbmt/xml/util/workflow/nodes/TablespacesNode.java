/*
 * Marks the tablespaces part of a create section as a DBCREATE action. It always runs over the
 * sysadmin connection class, whatever the inherited default is.
 */
package com.pelsavia.database.tools.dbmt.xml.util.workflow.nodes;

import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.ActionType;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.BaseDatabaseCreationActionNode;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.BaseDatabaseCreationNode;

import org.xml.sax.Attributes;

/**
 * A partial implementation of tablespaces, as seen under &lt;create&gt;
 */
public class TablespacesNode extends BaseDatabaseCreationActionNode {
    public TablespacesNode(
        BaseDatabaseCreationNode parent,
        Attributes attr)
    {
        super(parent, "tablespaces", attr);
    }

    @Override
    public ConnectionClass getConnectionClass() {
        // Forces the sysadmin connection class
        return ConnectionClass.SYSADMIN;
    }

    @Override
    public ActionType getActionType() {
        // This action type separates tablespaces from users, which share the same base class but
        // report DBUSERS.
        return ActionType.DBCREATE;
    }
}
