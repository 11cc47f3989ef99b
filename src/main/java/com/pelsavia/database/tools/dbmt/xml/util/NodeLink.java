/*
 * Resolves the handler for a child element, or returns null to reject it.
 */
package com.pelsavia.database.tools.dbmt.xml.util;

import org.xml.sax.Attributes;

public interface NodeLink {
    public NodeHandler nextNode(String qName, Attributes attributes);
    
    public String path();
}
