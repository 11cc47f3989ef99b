/*
 * Handles the create element under a schema. Oracle, sqlserver and oracleatp children become
 * DatabaseCreateOperationNode handlers named by their element, and other children go to the base
 * class. The property root adds this element's name to the schema's root.
 */
package com.pelsavia.database.tools.dbmt.xml.util.propgen.workflow;

import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.PropertyRoot;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.PropSubNode;

import org.xml.sax.Attributes;

public class DatabaseCreationNode extends PropSubNode<SchemaNode> implements PropertyRoot {
    
    public DatabaseCreationNode(final SchemaNode parent, final Attributes attr)
    {
        super(parent, "create", attr);
    }

    @Override
    public NodeHandler nextNode(final String elemName, final Attributes attr)
    {
        if ("oracle".equals(elemName) || "sqlserver".equals(elemName) || "oracleatp".equals(elemName))
            return new DatabaseCreateOperationNode(this, elemName, attr);
        else
            return super.nextNode(elemName, attr);
    }    
        
    @Override
    public String getPropertyRoot()
    {
        // With schema root "schema.app.1" this yields "schema.app.1.create".
        return getParent().getPropertyRoot()+"."+getElemName();
    }
}
