package com.pelsavia.database.tools.dbmt.xml.util.propgen.actions;

import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.RecursiveNoOpNode;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.FieldContainer;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.Identification;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.PropSubNode;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This class represents an individual template entity.
 * A template is a collection of pre-defined field entities
 * that can be referenced from different pages and customized
 * per necessary. Templates are defined inside a templateset tag.
 * <br>
 * It simply attaches any fields it sees to the field identifier 
 * map contained inside it and in the end sets that map inside the 
 * template set in which it is contained.
 * <br>
 */
public class TemplateNode extends PropSubNode<TemplateSetNode> 
                            implements FieldContainer
{
    /**
     * A map containing all the available fields on this template
     * and the values of their identifiers.
     */
    final private Map<String, Identification> m_fields = 
        new HashMap<String, Identification>();
    /**
     * The id of the template itself (not the fields).
     */
    final private String m_id;
    
    /**
     * Constructor for the class that takes the parent object
     * and the attributes of the particular XML tag that this object
     * represents.
     * <br>
     * @param parent        The containing object.
     * @param attr          The XML attributes of the current XML tag.
     */
    public TemplateNode(TemplateSetNode parent, Attributes attr)
    {
        // A missing id attribute stores the fields under a null template key.
        super(parent, "template", attr);
        m_id = attr.getValue("id");
    }/*TemplateNode*/
    
    
    /**
     * This implementation supports the simple field tags
     * (handled by <code>SimpleFieldNode</code>), the enum and select
     * tags (handled by <code>EnumFieldNode</code>) and the text tag
     * (handled by <code>TextNode</code>).
     * <br>
     * All other subtags are ignored.
     * <br>
     * @param elemName      the name of the element.
     * @param attr          the XML attributes associated with the node.
     * @return              the new sub element that is appropriate for 
     *                      processing the current tag.
     */
    @Override
    public NodeHandler nextNode(String elemName, Attributes attr)
    {
        // This accepts the same field tags as PageNode, except that "reference" is not allowed
        // here.
        if("string".equals(elemName)                    ||
           "password".equals(elemName)                  ||
           "bool".equals(elemName)                      ||
           "int".equals(elemName)                       ||
           "file".equals(elemName))
        {
            return new SimpleFieldNode(this, elemName, attr);
        }
        else if("enum".equals(elemName) ||  "select".equals(elemName))
        {
            return new EnumFieldNode(this, attr);
        }
        else if("text".equals(elemName))
        {
            // Text nodes write their property straight away, using this template's empty prefix.
            return new TextNode(this, attr);
        }
        else
            return new RecursiveNoOpNode(this, elemName, attr);
    }/*nextNode*/
    
    
    /**
     * This implementation simply registers the data associated
     * with the field on which it is called so that each one of its
     * placeholder properties can be emitted.
     * <br>
     * This method modifies the <code>m_fields</code> member.
     * <br>
     * @param id                The identifier of the field.
     * @param ident             The identification data of the field.
     * @see #m_fields
     */
    @Override
    public void addFieldIdent(String id, Identification ident)
    {
        // The map is handed to the template set unchanged. Later remap nodes then edit it in
        // place.
        m_fields.put(id, ident);
    }/*addFieldIdent*/
    
    
    /**
     * The prefix for templates is the empty string.
     * <br>
     * @return  empty String.
     */
    @Override
    public String getPropertyPrefix()
    {
        // Templates emit no properties of their own. Their fields are named later using the prefix
        // of the page that references them.
        return "";
    }/*getPropertyPrefix*/
    
    
    /**
     * At this point all the template related
     * data are assembled into a map and pushed as a single
     * item to the parent node.
     * <br>
     * @throws SAXException   If there is any problem.
     */
    @Override
    public void onEnd() throws SAXException
    {
        getParent().addTemplateIdents(m_id, m_fields);
    }
}/*TemplateNode*/
