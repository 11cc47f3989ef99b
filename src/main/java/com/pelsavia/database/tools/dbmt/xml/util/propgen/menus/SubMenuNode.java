/*
 * Handles a submenu element. It reads the id attribute and builds an Identification from the same
 * attributes. On start, it asks that Identification to add properties under the submenu's
 * container path, reporting them to this node. Only item children get a dedicated handler.
 */
package com.pelsavia.database.tools.dbmt.xml.util.propgen.menus;

import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.Container;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.Identification;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.PropSubNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SubMenuNode extends PropSubNode<Container> implements Container {
    private final String m_id;
    private final Identification m_ident;

    public SubMenuNode(Container parent, Attributes attr)
    {
        super(parent, "submenu", attr);
        m_id = attr.getValue("id");
        m_ident = new Identification(attr);
    }

    /**
     * Appends the id to the parent's path, for example "menu" and id "file" give "menu.file"; a
     * missing id yields "menu.null".
     */
    public String containerPath()
    {
        return getParent().containerPath() + "." + m_id;
    }

    @Override
    public NodeHandler nextNode(final String elemName, final Attributes attr)
    {
        if ("item".equals(elemName)) {
            return new ItemNode(this, attr);
        } else
            return super.nextNode(elemName, attr);
    }

    @Override
    public void onStart() throws SAXException
    {
        m_ident.addProperties(containerPath(), this);
    }
}
