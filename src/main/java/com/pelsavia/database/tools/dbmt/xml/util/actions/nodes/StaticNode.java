package com.pelsavia.database.tools.dbmt.xml.util.actions.nodes;

import com.pelsavia.database.tools.dbmt.StaticForward;
import com.pelsavia.database.tools.dbmt.xml.util.SubNode;
import com.pelsavia.database.tools.dbmt.xml.util.actions.ForwardLogicNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A node corresponding to the following location in the XML:
 *
 * [location]/static
 *
 * [location] = Any location from where a statement of this form should
 *              produce a static declaration of a "next page"
 *
 */
public class StaticNode
    extends SubNode<ForwardLogicNode>
{
    /**
     * The resulting ID of the page for which this static forwarding logic
     * applies.
     */
    private final String m_page;

    /**
     * Constructor
     *
     * @param parent The parent node
     * @param attr The attributes of this node
     */
    public StaticNode(ForwardLogicNode parent, Attributes attr)
    {
        // The target page id is taken as given; null if the attribute is missing.
        super(parent, "static", attr);
        m_page = attr.getValue("page");
    }

    @Override
    public void onEnd()
        throws SAXException
    {
        // Set at the end tag, replacing any forward logic the parent held before.
        getParent().setForward(new StaticForward(m_page));
    }

}
