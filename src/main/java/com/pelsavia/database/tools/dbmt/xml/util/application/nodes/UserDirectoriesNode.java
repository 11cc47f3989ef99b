/*
 * Groups userdir elements under an application element, creating a UserDirNode for each; that
 * node's constructor restores the saved directory, so this node keeps no state of its own.
 */
package com.pelsavia.database.tools.dbmt.xml.util.application.nodes;

import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.SubNode;

import org.xml.sax.Attributes;

public class UserDirectoriesNode extends SubNode<ApplicationNode> {

    public UserDirectoriesNode(final ApplicationNode parent, final Attributes attr) {
        super(parent, "user-directories", attr);
    }

    @Override
    public NodeHandler nextNode(final String elemName, final Attributes attr) {
        if ("userdir".equals(elemName)) return new UserDirNode(this, attr);
        return super.nextNode(elemName, attr);
    }

}
