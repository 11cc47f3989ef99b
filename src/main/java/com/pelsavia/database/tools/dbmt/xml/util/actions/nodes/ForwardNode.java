package com.pelsavia.database.tools.dbmt.xml.util.actions.nodes;

import com.pelsavia.database.tools.dbmt.actions.ForwardLogic;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.actions.ForwardLogicNode;
import com.pelsavia.database.tools.dbmt.xml.util.actions.TestContainer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A node corresponding to
 *
 * action/context/page/forward
 *
 * Captures the forwarding logic that's to be applied to this page and
 * captures all validation that's required to ensure that the next button
 * for the current page is enabled.
 */
public class ForwardNode
    extends TestContainer<PageNode>
    implements ForwardLogicNode
{
    /**
     * Stores the forewarding logic to apply
     */
    private ForwardLogic m_forward = null;

    /**
     * Constructor
     *
     * @param parent The parent of this node
     * @param attr The attributes describing this node
     */
    public ForwardNode(PageNode parent, Attributes attr)
    {
        // Extending TestContainer lets test children collect validators for this page's next
        // button.
        super(parent, "forward", attr);
    }

    @Override
    public NodeHandler nextNode(String elemName, Attributes attr)
    {
        if ("switch".equals(elemName)) {
            return new SwitchNode(this, attr);

        } else if ("static".equals(elemName)) {
            return new StaticNode(this, attr);

        } else {
            // Names other than switch or static go to TestContainer, which handles the test
            // children.
            return super.nextNode(elemName, attr);

        }
    }

    @Override
    public void onEnd() throws SAXException
    {
        // Called at the closing tag, so both the forward logic and the tests gathered from all
        // children are complete before the page sees them.
        getParent().setForward(m_forward);
        // The page also records the fields these tests read as forward dependencies.
        getParent().addForwardValidators(getTests());
    }

    @Override
    public final ForwardLogic getForward()
    {
        return m_forward;
    }

    @Override
    public final void setForward(ForwardLogic forward)
    {
        m_forward = forward;
    }

    @Override
    public String getCurrentPageId()
    {
        // Gives nested switch nodes the id of the enclosing page.
        return getParent().getId();
    }
}
