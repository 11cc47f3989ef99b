/*
 * Handles a vendor element such as oracle inside create. It builds its property root by appending
 * its element name to the parent's root. Tablespaces and users children get
 * DatabaseCreateComponentNode handlers; other children are left to the base class.
 */
package com.pelsavia.database.tools.dbmt.xml.util.propgen.workflow;

import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.PropertyRoot;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.PropSubNode;

import org.xml.sax.Attributes;

public class DatabaseCreateOperationNode extends PropSubNode<DatabaseCreationNode> implements PropertyRoot {

    public DatabaseCreateOperationNode(final DatabaseCreationNode parent, final String elemName, final Attributes attr)
    {
        super(parent, elemName, attr);
    }
    
    @Override
    public NodeHandler nextNode(final String elemName, final Attributes attr)
    {
        if ("tablespaces".equals(elemName) || "users".equals(elemName))
            return new DatabaseCreateComponentNode(this, elemName, attr);
        else
            return super.nextNode(elemName, attr);
    }
    
    @Override
    public String getPropertyRoot()
    {
        // For example, "schema.app.1.create" plus "oracle" gives "schema.app.1.create.oracle".
        return getParent().getPropertyRoot()+"."+getElemName();
    }    
}
