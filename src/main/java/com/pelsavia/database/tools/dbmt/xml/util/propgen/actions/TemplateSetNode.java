package com.pelsavia.database.tools.dbmt.xml.util.propgen.actions;

import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.ActionContainer;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.Identification;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.PropSubNode;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This class represents a TEMPLATESET XML tag in 
 * the XML tree.
 * <br>
 * It collects the templates defined inside it and publishes
 * them to its parent action container.
 * <br>
 */
public class TemplateSetNode 
    extends PropSubNode<ActionContainer>
{
    /**
     * A mapping of template ids to a map of field ids to identification
     * data.
     */
    private final Map<String, Map<String, Identification>> m_templateIdents = 
        new HashMap<String, Map<String, Identification>>();
    

    /**
     * Constructor for the TEMPLATESET tag handler.
     * <br>
     * @param parent        The parent XML tag handler.
     * @param attr          The attributes of the XML templates tag.
     */
    public TemplateSetNode(ActionContainer parent, Attributes attr)
    {
        // The templates are collected here and passed to the parent only when this element ends.
        super(parent, "templateset", attr);
    }
    
    
    /**
     * This implementation recognizes template subnodes.
     * <br>
     * All other subnodes are handled by the base class.
     * <br>
     * @param elemName      the name of the element.
     * @param attr          the XML attributes associated with the node.
     * @return              the new sub element that is appropriate for 
     *                      processing the current tag.
     */
    @Override
    public NodeHandler nextNode(String elemName, Attributes attr)
    {
        // Other child tags fall through to the base class handling.
        if("template".equals(elemName))
        {
            return new TemplateNode(this, attr);
        }//if
        else
            return super.nextNode(elemName, attr);
    }/*nextNode*/
    
    
    /**
     * This method is used by every child template node to store
     * the identification information derived from it. The items
     * are organized in a map of template id to field identification
     * map. 
     * <br>
     * If a particular template has not unique id then its fields
     * will overwrite the fields of an existing template.
     * <br>
     * The id for each template is obtained from the value of the 
     * id attribute.
     * <br>
     * @param id                The id of the template.
     * @param fields            The fields that the template recognizes.
     */
    public void addTemplateIdents(String id, 
        Map<String, Identification> fields)
    {    
        // The field map is stored directly, not copied, so remaps made later on through a
        // reference change this stored map.
        m_templateIdents.put(id, fields);
    }/*addTemplateIdents*/


    /**
     * At this point all the properties associated with 
     * this template and its children are processed. 
     * <br>
     * @throws SAXException   If there is any problem.
     */
    @Override
    public void onEnd() throws SAXException
    {
        //Publish all the templates defined in this set

        getParent().
            addTemplateIds(m_templateIdents);
    }
}/*TemplateSetNode*/
