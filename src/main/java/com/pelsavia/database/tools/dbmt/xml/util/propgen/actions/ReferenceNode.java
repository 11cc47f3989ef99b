package com.pelsavia.database.tools.dbmt.xml.util.propgen.actions;

import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.Identification;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.PropSubNode;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.TemplateAccessor;

import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Represents a page element's reference subtag, which simply provides
 * an id that is used to retrieve a template for a particular page.
 * <br>
 */
public class ReferenceNode extends PropSubNode<TemplateAccessor>
{
    /**
     * The unique id associated with the reference. This is used to retrieve
     * a particular template.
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
    public ReferenceNode(TemplateAccessor parent, Attributes attr)
    {
        // The id names the template to look up, not this element.
        super(parent, "reference", attr);
        m_id = attr.getValue("id");
    }/*ReferenceNode*/
    
    /**
     * This implementation simply uses the id of
     * the element to retrieve a template and outputs for each
     * field inside it the required properties.
     * <br>
     */
    @Override
    public void onEnd() throws SAXException
    {
        // Child remap nodes end before this node does, so the map returned here already has their
        // edits applied.
        Map<String, Identification> identMap = getParent().
            getTemplate(m_id);
        if(null == identMap)
        {
            // A missing template only logs a warning. No field properties are emitted and parsing
            // continues.
            DBMTLogger.warn(Channel.DEV, "No template found for id " + m_id);
        }
        else
        {
            // Names are rooted at the enclosing page's prefix, so template fields appear as if
            // they were declared on that page.
            String propertyRoot = getParent().getPropertyPrefix();
            for(Map.Entry<String, Identification> entry : identMap.entrySet())
            {
                // Example: a page prefix of "x.wiz.page.p1" and a field "f" give
                // "x.wiz.page.p1.fld.f".
                entry.getValue().
                    addProperties(propertyRoot + ".fld." + entry.getKey(), this);    
            }//for
        }//else
    }//onEnd
    
    
    /**
     * This implementation supports any remap subtag (of which there
     * can be any number). 
     * <br>
     * All other subtags are handled by the base class.
     */
    @Override
    public NodeHandler nextNode(String elemName, Attributes attr) 
    {
        if("remap".equals(elemName))
        {
            // Any number of remap tags are allowed, and each one edits the shared template map on
            // its own.
            return new RemapNode(this, attr);
        }
        else
            return super.nextNode(elemName, attr);
    }/*nextNode*/
    
    /**
     * Returns the id of this node.
     * <br>
     * @return the id of this node.
     */
    public String getId()
    {
        return m_id;
    }
}/*ReferenceNode*/
