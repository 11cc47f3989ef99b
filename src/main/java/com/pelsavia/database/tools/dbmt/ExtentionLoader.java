/*
 * Creates a NodeHandler for an extention element from its ExtentionNode and the element's SAX
 * attributes.
 */
package com.pelsavia.database.tools.dbmt;

import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.extentions.nodes.ExtentionNode;

import org.xml.sax.Attributes;

public interface ExtentionLoader {

    public NodeHandler createHandler(ExtentionNode node, Attributes elemAttributes);
}
