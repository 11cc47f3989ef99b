/*
 * Handles a step element inside a vendor element. Description children become DescriptionNode
 * handlers, call children become CallNode handlers, and anything else goes to a RecursiveNoOpNode.
 * Its name attribute extends the property root, so a step's description and calls share one key
 * prefix.
 */
package com.pelsavia.database.tools.dbmt.xml.util.propgen.workflow;

import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.PropertyRoot;
import com.pelsavia.database.tools.dbmt.xml.util.RecursiveNoOpNode;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.PropSubNode;

import org.xml.sax.Attributes;

public class StepNode extends PropSubNode<DatabaseNode> implements PropertyRoot {

    private final String m_name;

    public StepNode(final DatabaseNode parent, final Attributes attr)
    {
        super(parent, "step", attr);
        m_name = attr.getValue("name");
    }
    
    @Override
    public NodeHandler nextNode(final String elemName, final Attributes attr)
    {
        if ("description".equals(elemName)) {
            return new DescriptionNode(this, attr);
        } else if ("call".equals(elemName)) {
            return new CallNode(this, attr);
        }
        else
            return new RecursiveNoOpNode(this, elemName, attr);
    }
    
    @Override
    public String getPropertyRoot()
    {
        // For example, "schema.app.1.install.oracle" and name "init" give
        // "schema.app.1.install.oracle.step.init".
        return getParent().getPropertyRoot()+".step."+m_name;
    }

}
