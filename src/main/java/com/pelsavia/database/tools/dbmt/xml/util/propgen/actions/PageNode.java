package com.pelsavia.database.tools.dbmt.xml.util.propgen.actions;

import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.RecursiveNoOpNode;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.ActionContainer;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.Identification;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.PropSubNode;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.TemplateAccessor;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This class represents a page element in a wizard element.
 * <br>
 * It is responsible for processing the content of the page tag
 * and publishing it using the appropriate properties. 
 * <br>
 */
public class PageNode
    extends PropSubNode<WizardNode> implements TemplateAccessor
{
    /**
     * The <code>id</code> attribute of this page element.
     */
    final private String m_id;
    /**
     * The label associated with the page.
     */
    final private Identification m_ident;
    
    /**
     * A map used to store all the identifiable entities associated
     * with the children fields.
     */
    final private Map<String, Identification> m_fields = 
        new HashMap<String, Identification>();
    
    /**
     * Constructor for this class.
     * <br>
     * Takes as arguments the wizard node parent instance, as well as the
     * xml attributes associated with the current node.
     * <br>
     * @param parent    The enclosing node.
     * @param attr      The attributes of this node.
     */
    public PageNode(WizardNode parent, Attributes attr)
    {
        // The base class receives the tag name "page" along with the attributes.
        super(parent, "page", attr);
        // A missing id attribute leaves this null, and the prefix then ends in ".page.null".
        m_id = attr.getValue("id");
        // The page's own identification data comes from the same attribute set as the id.
        m_ident = new Identification(attr);
    }
    /**
     * The prefix for all property values emitted for this node
     * is obtained by appending to the prefix provided by the parent
     * wizard node, the word ".page." and the content of the
     * <code>m_id</code> member.
     * <br>
     * This method overrides the behavior of the base class.
     * <br>
     * 
     * @see #m_id
     *  
     * @return   The prefix for all emitted property values.
     */
    @Override
    public String getPropertyPrefix()
    {
        // Example: if the wizard prefix is "x.wiz" and the id is "p1", the result is
        // "x.wiz.page.p1". Fields and text nodes build their names on top of this string.
        return getParent().getPropertyPrefix() + ".page." + m_id;
    }

    /**
     * This implementation of the <code>nextNode</code> simply instantiates
     * an appropriate object depending on the content of the
     * <code>elemName</code> parameter.
     * <br>
     * The following tags are expected :
     * <ul>
     * <li>string,
     * <li>password,
     * <li>bool,
     * <li>int,
     * <li>file
     * </ul>
     * can be processed by the <code>SimpleFieldNode</code>.
     * <ul>
     * <li>enum,
     * <li>select
     * </ul>
     * can be processed by the <code>EnumFieldNode</code>.
     * <br>
     * <code>text</code>, 
     * which can be processed by the <code>TextNode</code>.
     * <br>
     * <code>reference</code>, 
     * which can be processed by the <code>ReferenceNode</code>.
     * <br>
     * Anything else will initiate a recursive no op node
     * that does nothing and will just skip the contents of the 
     * unrecognized tag. 
     * <br> 
     * @param elemName      the name of the element.
     * @param attr          the XML attributes associated with the node.
     * @return              the new sub element that is appropriate for 
     *                      processing the current tag.
     */
    @Override
    public NodeHandler nextNode(String elemName, Attributes attr)
    {
        // These five tags share one handler and keep their own tag name. The list must stay in
        // step with the field tags that TemplateNode accepts.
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
            // The "enum" and "select" tags map to the same handler, and that handler is not given
            // the tag name.
            return new EnumFieldNode(this, attr);
        }
        else if("text".equals(elemName))
        {
            return new TextNode(this, attr);
        }
        else if("reference".equals(elemName))
        {
            // Only pages accept references. Templates do not, so a template cannot pull in another
            // template.
            return new ReferenceNode(this, attr);
        }
        else
            return new RecursiveNoOpNode(this, elemName, attr);
    }/*nextNode*/

    /**
     * At this point only the identification data associated with this 
     * page and its identifier are processed.
     * <br>
     */
    @Override
    public void onStart()
    {
        //Add properties for the identification data for the
        //node itself.
        m_ident.addProperties(getPropertyPrefix(), this);
    }/*onStart*/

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
        // A repeated field id replaces the earlier entry, so only the last field with that id is
        // emitted.
        m_fields.put(id, ident);
    }/*addFieldIdent*/
    
    /**
     * At this point all the property
     * associated with this page and all its children
     * are processed. 
     * <br>
     * @throws SAXException   If there is any problem.
     */
    @Override
    public void onEnd() throws SAXException
    {
        // Field properties are emitted only when the page ends, after every child field has
        // registered itself through addFieldIdent.
        String prefix = getPropertyPrefix() + ".fld.";
        
        // The map is a HashMap, so field properties come out in no fixed order.
        for(Map.Entry<String, Identification> entry : m_fields.entrySet())
        {
            // Example: a page prefix of "x.wiz.page.p1" and a field "f" give the root
            // "x.wiz.page.p1.fld.f".
            entry.getValue().addProperties(prefix + entry.getKey(), this);    
        }//for
        
    }//onEnd
    
    /**
     * This implementation just delegates the call to the 
     * <code>ActionContainer</code> (wizard's) parent node.
     * <br>
     * @param id            The template identifier.
     * @return              The map of identification data available
     *                      for the template if it exists.
     */
    @Override
    public Map<String, Identification> getTemplate(String id)
    {
        // This climbs three levels above the wizard and casts the result. The cast throws
        // ClassCastException unless that ancestor is an ActionContainer.
        return getParent().getParent().getParent().getTemplate(id);
    }
}//PageNode
