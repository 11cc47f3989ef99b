package com.pelsavia.database.tools.dbmt.xml.util.actions.nodes;

import com.pelsavia.database.tools.dbmt.SwitchForward;
import com.pelsavia.database.tools.dbmt.actions.ForwardLogic;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.SubNode;
import com.pelsavia.database.tools.dbmt.xml.util.actions.ForwardLogicNode;
import com.pelsavia.database.tools.dbmt.xml.util.actions.PageContext;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A node corresponding to the following location in the XML:
 *
 * [location]/switch
 *
 * [location] = Any location from where a switch statement should produce
 *              a switch forwarding output.
 *
 * A switch node may have any number of "case" subnodes, each of which
 * corresponds to a specific value to translate.
 *
 */
public class SwitchNode
    extends SubNode<ForwardLogicNode>
    implements PageContext
{
    /**
     * The switch structure that corresponds to our conditionals
     */
    private final SwitchForward m_switch;

    /**
     * Constructor
     *
     * @param parent The parent node
     * @param attr The attributes of this node
     */
    public SwitchNode(ForwardLogicNode parent, Attributes attr)
    {
        super(parent, "switch", attr);

        // The parent must already know its current page id here, since this runs while the switch
        // element opens; the field attribute names the value the cases are matched against.
        m_switch = new SwitchForward(getParent().getCurrentPageId(),
                                     attr.getValue("field"));
    }

    @Override
    public NodeHandler nextNode(String elemName, Attributes attr)
    {
        if ("case".equals(elemName)) {
            // Only case children add branches; other elements fall to the base handling.
            return new CaseNode(this, attr);
        } else {
            return super.nextNode(elemName, attr);
        }
    }

    @Override
    public void onEnd()
        throws SAXException
    {
        // Passes the switch with every case added, since the case children have all ended before
        // this runs.
        getParent().setForward(m_switch);
    }

    /**
     * Adds a new case to the switch statement.  This method is called by the
     * CaseNode.
     */
    public void addCase(String value, ForwardLogic forward)
    {
        m_switch.addCase(value, forward);
    }

    @Override
    public String getCurrentPageId()
    {
        // Passes the page id up to case children, which may nest further forward logic.
        return getParent().getCurrentPageId();
    }
}
