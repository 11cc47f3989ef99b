/*
 * Element handler that SimpleHandler pushes at the start tag, feeds character data, and then pops
 * and ends.
 */
package com.pelsavia.database.tools.dbmt.xml.util;

import org.xml.sax.SAXException;

public interface NodeHandler extends NodeLink {
    public void onEnd() throws SAXException;

    public void onStart() throws SAXException;

    public String getElemName();

    public void onContent(char[] ch, int start, int length);

}
