/*
 * A file collection bound to the element name actions, which onEnd then uses as the resource type
 * for its files.
 */
package com.pelsavia.database.tools.dbmt.xml.util.extentions.nodes;

import com.pelsavia.database.tools.dbmt.xml.util.extentions.FileCollectionNode;

import org.xml.sax.Attributes;

public class ActionFileNode extends FileCollectionNode {
    public ActionFileNode(final ExtentionNode parent, final Attributes attr) {
        super(parent, "actions", attr);
    }
}
