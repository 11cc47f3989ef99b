package com.pelsavia.database.tools.dbmt.xml.util.actions.nodes;

import com.pelsavia.database.tools.dbmt.xml.util.SubNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Represents a single substitution that needs to be applied to the main
 * text.
 *
 */
public class TextSubstitutionNode
    extends SubNode<TextNode>
{
    /**
     * The key associated with this substitution
     */
    private final String m_key;

    /**
     * Constructor
     *
     * @param parent The parent of this node
     * @param attr The attributes of this node
     */
    public TextSubstitutionNode(TextNode parent, Attributes attr)
    {
        super(parent, "subst", attr);

        // May be null if the key attribute is absent; it is still added.
        m_key = attr.getValue("key");
    }

    @Override
    public void onStart()
        throws SAXException
    {
        // Added at the start tag, so the keys keep the order of the subst elements.
        getParent().addKey(m_key);
    }

}
