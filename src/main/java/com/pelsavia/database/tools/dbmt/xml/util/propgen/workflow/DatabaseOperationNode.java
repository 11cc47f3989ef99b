/*
 * Handles an operation element under a schema, such as install or upgrade, named by its element.
 * Oracle, sqlserver and sybase children become DatabaseNode handlers, and other children go to the
 * base class. The property root appends the element name to the schema's root.
 */
package com.pelsavia.database.tools.dbmt.xml.util.propgen.workflow;

import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.PropertyRoot;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.PropSubNode;

import org.xml.sax.Attributes;

public class DatabaseOperationNode extends PropSubNode<SchemaNode> implements PropertyRoot {

    public DatabaseOperationNode(SchemaNode parent, String elemName, Attributes attr)
    {
        super(parent, elemName, attr);
    }    
    
    @Override
    public NodeHandler nextNode(final String elemName, final Attributes attr)
    {
        if ("oracle".equals(elemName) || "sqlserver".equals(elemName) || "sybase".equals(elemName))
            return new DatabaseNode(this, elemName, attr);
        else
            return super.nextNode(elemName, attr);
    }    
    
    @Override
    public String getPropertyRoot()
    {
        // For example, "schema.app.1" plus "upgrade" gives "schema.app.1.upgrade".
        return getParent().getPropertyRoot()+"."+getElemName();
    }
}
