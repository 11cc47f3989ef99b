/*
 * Handler with a typed parent. Its path adds its own element name to the parent's, so "/schema"
 * plus "step" gives "/schema/step".
 */
package com.pelsavia.database.tools.dbmt.xml.util;

import org.xml.sax.Attributes;

public class SubNode<T extends NodeHandler>
    extends SubNodeAdapter {
    private final T m_parent;

    public SubNode(T parent, String elemName, Attributes attr) {
        super(elemName, attr);
        m_parent = parent;
    }

    public final T getParent() {
        return m_parent;
    }

    @Override
    public final String path() {
        return m_parent.path() + "/" + this.getElemName();
    }
}
