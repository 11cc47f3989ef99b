package com.pelsavia.database.tools.dbmt.xml.util.propgen.actions;

import com.pelsavia.database.tools.dbmt.xml.util.propgen.PropSubNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This class represents the link between the text tag
 * and the subst tag. 
 * <br>
 * The existing TextNode is used
 * in order to generate the placeholder.
 * <br>
 * The only thing it does is just tell that a substitution exists.
 * <br>
 *
 */
public class TextSubstitutionNode 
    extends PropSubNode<TextNode>
{
    /**
     * Constructor for this class.
     * <br>
     * @param parent        The parent node.
     * @param attr          The attributes of the subst tag.
     */
    public TextSubstitutionNode(TextNode parent, Attributes attr)
    {
        // The subst tag carries no data, and its attributes are not read.
        super(parent, "subst", attr);
    }/*TextSubstitutionNode*/
    
    /**
     * This method simply tells the parent text node
     * that at this point a substitution exists.
     * <br>
     * @see TextNode#addPlaceholder()
     */
    @Override
    public void onStart() throws SAXException
    {
        // This is called on the start tag, so the placeholder comes before any text that follows
        // the subst element.
        getParent().addPlaceholder();
    }/*onStart*/
}/*TextSubstitutionNode*/
