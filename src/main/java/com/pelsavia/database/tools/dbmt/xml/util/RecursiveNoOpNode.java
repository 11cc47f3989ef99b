/*
 * Accepts any descendant element by returning itself as the handler, so whole subtrees are parsed
 * with no reaction or error.
 */
package com.pelsavia.database.tools.dbmt.xml.util;

import org.xml.sax.Attributes;

public class RecursiveNoOpNode
    extends SubNode<NodeHandler> {
    public RecursiveNoOpNode(NodeHandler parent, String elemName, Attributes attr) {
        super(parent, elemName, attr);
    }

    @Override
    public SubNodeAdapter nextNode(String elemName, Attributes attr) {
        return this;
    }
}
