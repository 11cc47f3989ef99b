/*
 * Sub-node that captures its element's id attribute when it is constructed and leaves
 * getPropertyRoot to subclasses. The id is null when the attribute is absent.
 */
package com.pelsavia.database.tools.dbmt.xml.util;

import org.xml.sax.Attributes;

public abstract class IdentifiableSubNode<T extends NodeHandler>
    extends SubNode<T>
    implements PropertyRoot
{
    private final String m_id;

    public IdentifiableSubNode(T parent, String elemName, Attributes attr) {
        super(parent, elemName, attr);

        m_id = attr.getValue("id");
    }

    public final String getId() {
        return m_id;
    }
}
