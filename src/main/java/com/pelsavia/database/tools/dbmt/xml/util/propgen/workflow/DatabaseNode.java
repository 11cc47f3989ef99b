/*
 * Handles a vendor element (oracle, sqlserver or sybase) inside an operation such as install. Step
 * children get StepNode handlers. Its property root appends the vendor name to the operation's
 * root, so steps beneath it are keyed per vendor.
 */
package com.pelsavia.database.tools.dbmt.xml.util.propgen.workflow;

import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.PropertyRoot;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.PropSubNode;

import org.xml.sax.Attributes;

public class DatabaseNode extends PropSubNode<DatabaseOperationNode> implements PropertyRoot {

    public DatabaseNode(final DatabaseOperationNode parent, final String elemName, final Attributes attr)
    {
        super(parent, elemName, attr);
    }     
    
    @Override
    public NodeHandler nextNode(final String elemName, final Attributes attr)
    {
        if ("step".equals(elemName)) {
            return new StepNode(this, attr);
        } else
            return super.nextNode(elemName, attr);
    }    
    
    @Override
    public String getPropertyRoot()
    {
        // For example, "schema.app.1.install" becomes "schema.app.1.install.oracle".
        return getParent().getPropertyRoot()+"."+getElemName();
    }
}
