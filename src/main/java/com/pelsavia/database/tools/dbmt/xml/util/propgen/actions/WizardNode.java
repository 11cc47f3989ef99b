package com.pelsavia.database.tools.dbmt.xml.util.propgen.actions;

import com.pelsavia.database.tools.dbmt.xml.util.RecursiveNoOpNode;
import com.pelsavia.database.tools.dbmt.xml.util.SubNodeAdapter;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.Identification;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.PropSubNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This class represents a WIZARD tag in the XML tree within 
 * an action element.
 * <br>
 * A wizard is defined by a number of pages and a commit element.
 * <br>
 */
public class WizardNode extends PropSubNode<ActionNode>
{
    /**
     * The label associated with the wizard.
     */
    final private Identification m_ident;
    
    
    /**
     * Constructor for the class that takes the parent and XML attributes
     * as arguments.
     * <br>
     * @param parent        The parent node.
     * @param attr          The XML attributes of the tag.
     */
    public WizardNode(ActionNode parent, Attributes attr)
    {
        super(parent, "wizard", attr);
        // The wizard's identification data is read from the wizard tag's own attributes.
        m_ident = new Identification(attr);
    }
    
    
    /**
     * This method attempts to address all subtags. 
     * <br>
     * The only subtags recognized however are the page and commit
     * tags. 
     * <br>
     * All other subtags are ignored.
     * <br>
     * @param elemName      the name of the element.
     * @param attr          the XML attributes associated with the node.
     * @return              the new sub element that is appropriate for 
     *                      processing the current tag.
     */
    @Override
    public SubNodeAdapter nextNode(String elemName, Attributes attr)
    {
        // Page and commit children are handled. Anything else is skipped together with all of its
        // content.
        if("page".equals(elemName))
        {
            return new PageNode(this, attr);
        }
        else if("commit".equals(elemName))
        {
            return new CommitNode(this, attr);
        }
        else
            return new RecursiveNoOpNode(this, elemName, attr);
    }/*nextNode*/
    
    /**
     * The prefix for all property values emitted for this node
     * is obtained by appending to the prefix provided by the parent
     * a ".wiz" string.
     * <br>
     *  
     * @return   The prefix for all emitted property values. 
     */
    public String getPropertyPrefix()
    {
        // Example: a parent prefix of "x" gives "x.wiz". Page prefixes are built on top of this
        // string.
        return getParent().getPropertyPrefix() + ".wiz";
    }/*getPropertyPrefix*/

    
    /**
     * At this point only the name and description 
     * of the wizard are processed.
     * <br>
     * @throws SAXException   If there is any problem.
     */
    @Override
    public void onStart() throws SAXException      
    {
        // The wizard's own properties are emitted at the start tag, before those of any page.
        m_ident.addProperties(getPropertyPrefix(), this);
    }

}/*WizardNode*/
