package com.pelsavia.database.tools.dbmt.xml.util.propgen.actions;

import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.Identification;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.PropSubNode;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.TemplateAccessor;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This class represent a remap node in an action subtree.
 * <br>
 * A remap node represents a "customization" against a particular
 * field that is referenced inside a page by means of a reference
 * element. 
 * <br>
 * It can be used to override certain parts of the properties
 * for simple cases or completely replace the field for others.
 * <br>
 */
public class RemapNode extends PropSubNode<ReferenceNode>
{
    /**
     * The id of the field that this remap node is referencing
     * from the parent page.
     */
    final private String m_id;
    
    /**
     * A map of <code>([attribute id], [attribute value])</code>
     * strings.
     */
    final private Map<String, String> m_valueMap = new HashMap<String, String>();
    
    
    /**
     * Constructor of this class that takes as arguments the parent node 
     * (definitely a reference node since they can only be contained by
     * them) and the actual attributes from the associated XML tag.
     * <br>
     * @param parent    The parent node (a ReferenceNode).
     * @param attr      The attributes of the associated XML tag.
     */
    public RemapNode(ReferenceNode parent, Attributes attr)
    {
        super(parent, "remap", attr);
        // This id must match a field id in the referenced template.
        m_id = attr.getValue("id");
    }/*RemapNode*/
    
    
    /**
     * This method attempts to address all subtags. 
     * <br>
     * The only subtag recognized however, is the 
     * <code>value</code> tag which instantiates 
     * a <code>ValueRemapNode</code> instance.
     * <br>
     * All other subtags are handled by the base class.
     * <br>
     * @param elemName      the name of the element.
     * @param attr          the XML attributes associated with the node.
     * @return              the new sub element that is appropriate for 
     *                      processing the current tag.
     */
    @Override
    public NodeHandler nextNode(String elemName, Attributes attr)
    {
        if("value".equals(elemName))
        {
            // Each value tag stores one override in m_valueMap.
            return new ValueRemapNode(this, attr);
        }
        else
            return super.nextNode(elemName, attr);
    }/*nextNode*/
    
    /**
     * Returns the identifier associated with this node's
     * remapping entry.
     * <br>
     * This id is the same as the id of the field that is 
     * being remapped (the one in the template). 
     * @return the id associated with the remap node.
     */
    public String getId()
    {
        return m_id;
    }/*getId*/
    
    /**
     * Stores the attribute value associated with the given attribute id.
     * <br>
     * @param valueId           The id of the attribute being remapped.
     * @param valueValue        The new value.
     */
    public void setValue(String valueId, String valueValue)
    {
        // A repeated attribute id overwrites the earlier value, so the last one wins.
        m_valueMap.put(valueId, valueValue);
    }/*setValue*/
    
    /**
     * Creates a new identification data object by merging any changes
     * contained within the remap node itself and the input base identification
     * data.
     * <br>
     * This method uses the data contained in the <code>m_valueMap</code>
     * object. 
     * <br>
     * @param base          The base identification data (as obtained from the 
     *                      template.
     * @return              The identification emitted for the field.
     * @see #m_valueMap
     */
    public Identification remapIdentifiable(Identification base)
    {
        // Only "desc", "title" and "mnemonic" are read here. The "id" key is handled in onEnd.
        String desc = m_valueMap.get("desc");
        String title = m_valueMap.get("title");
        String mnemonic = m_valueMap.get("mnemonic");
        
        // Any value that is not overridden falls back to the template's data.
        if(null == desc)
            desc = base.m_descVal;
        
        if(null == title)
            title = base.m_nameVal;
        
        // The mnemonic is derived from the final title, which may be the overridden one.
        return new Identification(title, desc, 
            getMnemonic(title, mnemonic));
    }/*remapIdentifiable*/
    
    
    /**
     * The remapping at this point must be done.
     * <br>
     * The map that is contained within the <code>m_valueMap</code>
     * structure is used to merge the remapping changes with
     * the base identification data for the field.
     * <br>
     * @throws SAXException     If there is any problem.
     */
    @Override
    public void onEnd() throws SAXException
    {
        // This edits the template map itself, not a copy. The change is visible to the parent
        // reference and to every later reference to the same template.
        Map<String, Identification> template = 
            getParent().getParent().
                getTemplate(getParent().getId());
        if(null == template)
        {
            //The enclosing reference node reports the missing template.
            return;
        }//if
        
        String finalId = m_id;
        String newId = m_valueMap.get("id"); 
        if(null != newId)
        {
            finalId = newId;
        }//if
        
        // If m_id is not a field of the template, base is null and remapIdentifiable throws
        // NullPointerException.
        Identification ident = remapIdentifiable(template.get(m_id));
        // The remove must come before the put. When the id is renamed, this drops the old key.
        // When it is not, the put simply replaces the entry.
        template.remove(m_id);
        
        // Example: remapping field "a" with a value id "b" leaves "b" in the map and removes "a".
        template.put(finalId, ident);
    }//onEnd
    
}/*RemapNode*/
