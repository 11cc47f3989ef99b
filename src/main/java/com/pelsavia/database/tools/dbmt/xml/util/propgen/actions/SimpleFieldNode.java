package com.pelsavia.database.tools.dbmt.xml.util.propgen.actions;

import com.pelsavia.database.tools.dbmt.xml.util.RecursiveNoOpNode;
import com.pelsavia.database.tools.dbmt.xml.util.SubNodeAdapter;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.FieldContainer;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.Identification;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.PropSubNode;

import org.xml.sax.Attributes;

/**
 * Represents an identifiable field tag.
 * <br>
 * The types of tags that it represents, include the bool tag,
 * the string tag, the password tag, the int tag and the file tag.
 * <br>
 */
public class SimpleFieldNode extends PropSubNode<FieldContainer>
{
    /**
     * The id of the field held by this node.
     */
    private final String m_id;
    /**
     * The Identification data held by this node.
     */
    private final Identification m_ident;

    
    /**
     * Default constructor that creates a new object
     * with the given parent node, node tag and attribute set.
     * <br>
     * The object's id is set from the value of the <code>id</code>
     * attribute and the internal identification data is initialized
     * appropriately.
     * <br>
     * @param parent        The parent node.
     * @param elemName      The name of the subnode.
     * @param attr          The attribute set.
     */
    public SimpleFieldNode(FieldContainer parent, String elemName, 
        Attributes attr)
    {
        // The tag name, such as "bool", is passed through to the base class unchanged.
        super(parent, elemName, attr);
        m_id = attr.getValue("id");
        // The identification data is read from the same attributes as the id.
        m_ident = new Identification(attr);
    }
    
    
    /**
     * Registration happens at the start tag, so the parent's map is filled before the parent's own
     * onEnd runs.
     */
    @Override
    public void onStart()
    {
        // The parent's map is keyed by id, so a duplicate id replaces the earlier field.
        getParent().addFieldIdent(m_id, m_ident);
    }/*onStart*/
    
    
    
    
    /**
     * Field tags have no meaningful children, and any nested content is skipped.
     */
    @Override
    public SubNodeAdapter nextNode(String elemName, Attributes attr)
    {
        return new RecursiveNoOpNode(this, elemName, attr);
    }//nextNode

    /**
     * The prefix of all output property names emitted for this
     * node is obtained by appending to the parent's own prefix
     * the string ".fld." and the string contained within the member
     * variable <code>m_id</code>.
     *<br>
     * @return  the prefix of all output property names.
     * @see #m_id
     */
    public String getPropertyPrefix()
    {
        // Example: a parent prefix of "x.wiz.page.p1" and the id "f" give "x.wiz.page.p1.fld.f".
        return getParent().getPropertyPrefix() + ".fld." + m_id;
    }/*getPropertyPrefix*/
    
    /**
     * Returns the id associated with the particular field.
     * <br>
     * @return the id associated the particular field.
     */
    public String getIdValue()
    {
        return m_id;
    }/*getIdValue*/
}/*SimpleFieldNode*/
