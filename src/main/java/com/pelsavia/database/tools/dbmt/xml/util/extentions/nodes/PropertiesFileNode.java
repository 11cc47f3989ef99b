/*
 * A file collection bound to the element name properties, which becomes the resource type when its
 * files register.
 */
package com.pelsavia.database.tools.dbmt.xml.util.extentions.nodes;

import com.pelsavia.database.tools.dbmt.xml.util.extentions.FileCollectionNode;

import org.xml.sax.Attributes;

public class PropertiesFileNode extends FileCollectionNode {
    public PropertiesFileNode(final ExtentionNode parent, final Attributes attr) {
        super(parent, "properties", attr);
    }
}
