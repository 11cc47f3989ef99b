package com.pelsavia.database.tools.dbmt.xml.util.actions.nodes;

import com.pelsavia.database.tools.dbmt.actions.ForwardLogic;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.PropertyRoot;
import com.pelsavia.database.tools.dbmt.xml.util.SubNode;
import com.pelsavia.database.tools.dbmt.xml.util.actions.ForwardLogicNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A node in the Action Xml file on the path:
 *
 * action/context/commit/forward
 *
 * The content of this node represents the forwarding logic required to
 * decide which page to display after the commit has been successful.
 *
 */
public class ForwardCommitNode extends SubNode<CommitNode>
    implements PropertyRoot, ForwardLogicNode
{
    /**
     * Holds whatever the last static or switch child passed to setForward; stays null if the
     * forward element has neither.
     */
    private ForwardLogic m_forward;

    /**
     * Constructor
     *
     * @param parent The parent of this node.  Should always be a
     *               CommitNode.
     */
    public ForwardCommitNode(CommitNode parent, Attributes attr)
    {
        super(parent, "forward", attr);
    }

    @Override
    public String getPropertyRoot()
    {
        // Delegates so that keys under this node share the commit node's property root.
        return getParent().getPropertyRoot();
    }

    @Override
    public NodeHandler nextNode(String elemName, Attributes attr)
    {
        if ("switch".equals(elemName)) {
            return new SwitchNode(this, attr);

        } else if ("static".equals(elemName)) {
            return new StaticNode(this, attr);

        } else {
            // Any other element name falls through to the base SubNode handling.
            return super.nextNode(elemName, attr);

        }
    }

    @Override
    public void onEnd() throws SAXException
    {
        // Runs at the closing tag, after every child's onEnd, so the last forward logic set by a
        // child is the one handed to the commit node.
        getParent().setForward(m_forward);
    }

    @Override
    public ForwardLogic getForward()
    {
        return m_forward;
    }

    @Override
    public void setForward(ForwardLogic forward)
    {
        m_forward = forward;
    }

    @Override
    public String getCurrentPageId()
    {
        // Switch children use this id to know which page their cases belong to.
        return getParent().getId();
    }
}
