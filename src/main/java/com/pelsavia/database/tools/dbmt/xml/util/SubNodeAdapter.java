/*
 * Base handler that keeps only the element name and ignores the attributes. All its hooks do
 * nothing, and nextNode returns null, so child elements are rejected unless a subclass overrides
 * it.
 */
package com.pelsavia.database.tools.dbmt.xml.util;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public abstract class SubNodeAdapter implements NodeHandler {

    private final String m_elemName;
    
    public SubNodeAdapter(String elemeName, Attributes attr) {
        m_elemName = elemeName;
    }
    
    @Override
    public void onEnd() throws SAXException {}

    @Override
    public void onStart() throws SAXException {}

    @Override
    public NodeHandler nextNode(String qName, Attributes attributes) {
        return null;
    }

    @Override
    public final String getElemName() {
        return m_elemName;
    }

    @Override
    public void onContent(char[] ch, int start, int length) {

    }

}
