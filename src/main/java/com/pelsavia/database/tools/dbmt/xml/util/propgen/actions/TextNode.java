package com.pelsavia.database.tools.dbmt.xml.util.propgen.actions;

import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.FieldContainer;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.PropSubNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Represents a text element inside a page or a template.
 * <br>
 * A text element holds some text that can contain substitutions
 * in between. In order to specify substitutions
 * the <code>subst</code> tag is used.
 * <br>
 * The result of the parsing is composed of a property containing all the
 * text elements concatenated together and their placeholders in place.
 * <br>
 * For each substitution there exists a corresponding subnode in the XML
 * file. The content of the <code>m_textPieces</code> member variable is
 * composed of pieces, some of which will contain placeholders that correspond
 * to the substitution subtags.
 * <br>
 */
public class TextNode
    extends PropSubNode<FieldContainer>
{
    /**
     * Storage for the pieces of the text that have been
     * processed up to this point. 
     * <br>
     * The text pieces are appended to this list as individual
     * strings. 
     * <br>
     * At the onEnd method the actual text output can be built.
     * <br>
     */
    final private List<String> m_textPieces = new ArrayList<String>();

    /**
     * The next placeholder index. 
     * <br>
     * This index is used in order to associate an integer
     * incremented each time the <code>addPlaceholder</code>
     * method is called. 
     * <br>
     * This value is used when the temporary output is constructed.
     * <br>
     * @see #addPlaceholder() 
     * @see #onEnd()
     */
    private int m_nextPlaceholderIndex = 0;
    
    /**
     * The id of the TEXT element.
     * <br>
     */
    final private String m_id;
    
    /**
     * Constructor for this class. 
     * <br>
     * @param parent        The parent node.
     * @param attr          The attributes of the current tag.
     */
    public TextNode(FieldContainer parent, Attributes attr)
    {
        // The placeholder counter starts at zero for each text element.
        super(parent, "text", attr);
        m_id = attr.getValue("id");
    }/*TextNode*/
    

    /**
     * Instantiates a <code>TextSubstitutionNode</code> if
     * the input tag is a <code>subst</code> tag.
     * <br>
     * @param elemName      the name of the element.
     * @param attr          the XML attributes associated with the node.
     * @return              the new sub element that is appropriate for 
     *                      processing the current tag.
     */
    @Override
    public NodeHandler nextNode(String elemName, Attributes attr)
    {
        if("subst".equals(elemName))
        {
            // A subst tag adds its placeholder at its start tag, which places it between the
            // surrounding character data in the order it appears in the document.
            return new TextSubstitutionNode(this, attr);
        }
        else
            return super.nextNode(elemName, attr);
    }/*nextNode*/

    /**
     * Adds a text placeholder to the list to be
     * processed and generated.
     * <br>
     * Each text placeholder appears in the generated
     * content within braces and its index is the index
     * placed within the placeholder itself.
     * <br>
     * This method modifies the <code>m_textPieces</code> member
     * variable.
     *
     * @see #onEnd() for more details on the generated result.
     * @see #m_textPieces
     */
    public void addPlaceholder()
    {
        // Example: two subst tags around some text give "a{0}b{1}". Indexes increase from zero in
        // document order.
        m_textPieces.add("{" + m_nextPlaceholderIndex + "}");
        m_nextPlaceholderIndex++;
    }/*addPlaceholder*/

    
    
    /**
     * This implementation simply stores the content of the underlying
     * String as is.
     * <br>
     * @see #createCompositedString(List)
     * @param ch the characters from the XML document
     * @param start the start position in the array
     * @param length the number of characters to read from the array
     */
    @Override
    public void onContent(char[] ch, int start, int length)
    {
        // This builds a String from the entire buffer before taking the substring. SAX may split a
        // single text run across several calls, and each piece is appended separately.
        String contentString = new String(ch).substring(start, start+length);
        m_textPieces.add(contentString);
    }//onContent


    /**
     * Generates and sets the property that represents
     * the result of the text tag and its placeholders.
     * <br>
     * @throws SAXException     If there is any problem.
     */
    @Override
    public void onEnd() throws SAXException
    {
        // Empty content produces an empty property value.
        String compositedString = createCompositedString(m_textPieces);
        // Example: a page prefix of "x.wiz.page.p1" and the id "t" give the key
        // "x.wiz.page.p1.txt.t".
        addProperty(getParent().getPropertyPrefix() + ".txt." + m_id, compositedString);
    }/*onEnd*/

    
    
    /**
     * Builds the property value by concatenating the input text pieces.
     * <br>
     * @param textPieces        The array of text items, some of which contain placeholders
     * @return                  The property value.
     */
    private static String createCompositedString(List<String> textPieces)
    {
        // The pieces are joined in the order they were added, with nothing placed between them.
        StringBuffer sbuf = new StringBuffer();
        
        for(String part : textPieces)
        {
            sbuf.append(part);
        }//for
        
        return sbuf.toString();
    }/*createCompositedString*/
    
}/*TextNode*/
