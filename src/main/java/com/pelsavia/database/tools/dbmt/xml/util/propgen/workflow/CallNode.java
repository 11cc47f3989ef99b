/*
 * Handles a call element within a step. On construction it records the call's desc attribute under
 * a key built from the step's root, the class and the method. Nested elements go to a
 * RecursiveNoOpNode.
 */
package com.pelsavia.database.tools.dbmt.xml.util.propgen.workflow;

import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.PropertyRoot;
import com.pelsavia.database.tools.dbmt.xml.util.RecursiveNoOpNode;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.PropSubNode;

import org.xml.sax.Attributes;

public class CallNode extends PropSubNode<StepNode> implements PropertyRoot {

    public CallNode(final StepNode parent, final Attributes attr)
    {
        super(parent, "call", attr);
        // Example: step root "schema.app.1.install.oracle.step.init" with class "A" and method
        // "run" gives the key "schema.app.1.install.oracle.step.init.call.A.run".
        this.addProperty(getPropertyRoot()+"."+attr.getValue("class")+"."+attr.getValue("method"), attr.getValue("desc"));
    }
    
    @Override
    public NodeHandler nextNode(final String elemName, final Attributes attr)
    {
        return new RecursiveNoOpNode(this, elemName, attr);
    }
    
    @Override
    public String getPropertyRoot()
    {
        return getParent().getPropertyRoot()+".call";
    }
}
