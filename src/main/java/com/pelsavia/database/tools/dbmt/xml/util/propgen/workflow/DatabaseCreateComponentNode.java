/*
 * Handles a tablespaces or users element under a vendor-specific create element. It keeps the
 * description attribute and, on start, passes it to the parent as the property root plus ".desc".
 * Its root extends the parent's root by this element's name, for example
 * "schema.app.1.create.oracle.users.desc".
 */
package com.pelsavia.database.tools.dbmt.xml.util.propgen.workflow;

import com.pelsavia.database.tools.dbmt.xml.util.PropertyRoot;
import com.pelsavia.database.tools.dbmt.xml.util.propgen.PropSubNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DatabaseCreateComponentNode extends PropSubNode<DatabaseCreateOperationNode> implements PropertyRoot {
    private final String m_description;

    public DatabaseCreateComponentNode(final DatabaseCreateOperationNode parent, final String elemName, final Attributes attr)
    {
        super(parent, elemName, attr);
        m_description = attr.getValue("description");
    }
    
    @Override
    public String getPropertyRoot()
    {
        return getParent().getPropertyRoot()+"."+getElemName();
    }
    
    @Override
    public void onStart() throws SAXException
    {
        getParent().addProperty(getPropertyRoot()+".desc", m_description);
    }
}
