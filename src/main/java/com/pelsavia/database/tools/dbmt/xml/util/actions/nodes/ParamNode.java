package com.pelsavia.database.tools.dbmt.xml.util.actions.nodes;

import com.pelsavia.database.tools.dbmt.xml.util.SubNode;

import org.xml.sax.Attributes;

/**
 * Specifies a parameter for a test.  These are required for tests that
 * have string specifiers that help them generate information to users (for
 * instance, if a particular value is less than some specific amount, then
 * we need to be able to use a parameter in a generic error that will
 * display the lower bound).
 *
 */
public class ParamNode
    extends SubNode<TestNode>
{
    /**
     * The value for the parameter
     */
    private final String m_value;

    /**
     * Constructor
     *
     * @param parent The parent node
     * @param attr The attributes of this node
     */
    public ParamNode(TestNode parent, Attributes attr)
    {
        // Element name "param"; the value attribute may be absent, giving null.
        super(parent, "param", attr);

        m_value = attr.getValue("value");
    }

    @Override
    public void onStart()
    {
        // Added at the start tag, so params keep their document order in the test's list.
        getParent().addParam(m_value);
    }


}
