/*
 * Top-level handler whose path is a slash plus its element name, for example "/schema". Its hooks
 * do nothing.
 */
package com.pelsavia.database.tools.dbmt.xml.util;

import org.xml.sax.Attributes;

public class RootNodeAdapter implements NodeHandler {

    private final String m_elemName;
    public RootNodeAdapter(String elemName) {
        m_elemName = elemName;
    }
    @Override
    public final String getElemName() {
        return m_elemName;
    }

    @Override
    public void onEnd() {
    }

    @Override
    public void onStart() {}

    /**
     * Returning null makes SimpleHandler reject every child element unless a subclass overrides
     * this method.
     */
    @Override
    public NodeHandler nextNode(String elemName, Attributes attributes) {
        return null;
    }

    @Override
    public String path() {
        return "/" + this.getElemName();
    }

    @Override
    public void onContent(char[] ch, int start, int length) {

    }

}
