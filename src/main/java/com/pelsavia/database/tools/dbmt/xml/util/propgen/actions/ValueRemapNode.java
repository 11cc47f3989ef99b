package com.pelsavia.database.tools.dbmt.xml.util.propgen.actions;

import com.pelsavia.database.tools.dbmt.xml.util.propgen.PropSubNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This class represents a value remapping subnode in an action subtree.
 * <br>
 * A value remap is completely identified by its identifier and
 * it stores its value (to be remapped to).
 * <br>
 */
public class ValueRemapNode 
    extends PropSubNode<RemapNode>
{
    /**
     * The id of the attribute that this node is going to remap.
     */
    final private String m_id;
    /**
     * The new value of the attribute.
     */
    final private String m_value;
    
    /**
     * Constructor of this class that takes as arguments the parent node 
     * (definitely a remap node since they can only be contained by
     * them) and the actual attributes from the associated XML tag.
     * <br>
     * @param parent    The parent node (a RemapNode).
     * @param attr      The attributes of the associated XML tag.
     */
    public ValueRemapNode(RemapNode parent, Attributes attr)
    {
        super(parent, "value", attr);
        // Only the id values "id", "desc", "title" and "mnemonic" have any effect in RemapNode.
        m_id = attr.getValue("id");
        m_value = attr.getValue("value");
    }/*ValueRemapNode*/
    
    
    /**
     * This method basically stores its content to the map inside the
     * parent remap node.
     * <br>
     */
    @Override
    public void onStart() throws SAXException
    {
        // The value is stored at the start tag so that the parent remap node has it before its own
        // onEnd runs.
        getParent().setValue(m_id, m_value);
    }/*onStart*/
}/*ValueRemapNode*/
