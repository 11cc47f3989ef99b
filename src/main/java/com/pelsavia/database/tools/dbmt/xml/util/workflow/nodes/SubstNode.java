/*
 * Turns a subst element into a dynamic value named by its key attribute and adds it to the parent
 * holder as soon as the element opens.
 */
package com.pelsavia.database.tools.dbmt.xml.util.workflow.nodes;

import com.pelsavia.database.tools.dbmt.workflow.DynamicStringValue;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.StringValueHolderNode;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.WorkflowSchemaSubNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A sub-node of one of the elements that may contain dynamic values.
 */
public class SubstNode extends WorkflowSchemaSubNode<StringValueHolderNode<StepNode>> {
    private final DynamicStringValue m_value;

    public SubstNode(
        StringValueHolderNode<StepNode> parent,
        Attributes attr)
    {
        super(parent, "subst", attr);

        m_value = new DynamicStringValue(attr.getValue("key"));
    }

    @Override
    public void onStart()
        throws SAXException
    {
        // Adding at start rather than at end places the value after text already reported and
        // before text following the element, keeping document order in the parent's composite.
        getParent().addStringValue(m_value);
    }
}
