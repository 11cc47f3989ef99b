package com.pelsavia.database.tools.dbmt.xml.util.actions.nodes;

import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.SubNode;
import com.pelsavia.database.tools.dbmt.xml.util.actions.AbstractFieldHolderNode;
import com.pelsavia.database.tools.dbmt.xml.util.actions.ActionNodeContext;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Represents a node that's used in a context definition to
 * specify a String value used as part of UI text.
 *
 */
public class TextNode
    extends SubNode<AbstractFieldHolderNode<? extends ActionNodeContext>>
{
    /**
     * Contains the resource key for this text element
     */
    private final String m_textKey;

    /**
     * The ID for this text.  This will be the element of the key
     */
    private final String m_id;

    /**
     * Contains a sublist of keys corresponding to 0 or more substitutions
     * to apply to the main key.
     */
    private final List<String> m_substitutionKeys = new ArrayList<String>();

    /**
     * Constructor
     *
     * @param parent The parent of this node
     * @param attr The attributes for this node
     */
    public TextNode(AbstractFieldHolderNode<? extends ActionNodeContext> parent, Attributes attr)
    {
        super(parent, "text", attr);

        m_id = attr.getValue("id");

        // For example root "a.b.page.p1" and id "title" give "a.b.page.p1.txt.title"; a missing id
        // gives a key ending in "null".
        m_textKey = ((AbstractFieldHolderNode<? extends ActionNodeContext>) getParent()).getPropertyRoot() + ".txt." + m_id;
    }

    @Override
    public NodeHandler nextNode(String elemName, Attributes attr)
    {
        if ("subst".equals(elemName)) {
            return new TextSubstitutionNode(this, attr);

        } else {
            return super.nextNode(elemName, attr);
        }
    }

    @Override
    public void onEnd()
        throws SAXException
    {
        // Called at the end tag so every subst child's key is already in the list.
        getParent().addText(m_id, m_textKey, m_substitutionKeys);
    }

    /**
     * Add a substitution to the list of strings to find and replace in the
     * given text.
     */
    public void addKey(String key)
    {
        // Order matters: keys are kept in document order for substitution.
        m_substitutionKeys.add(key);
    }

    /**
     * Get the text key, which is the core string to look up in the resource
     * bundle.
     */
    protected final String getTextKey()
    {
        return m_textKey;
    }
}
