/*
 * Reads the src attribute of a file element and adds it to the enclosing FileCollectionNode at
 * element start, before the collection's onEnd registers its files.
 */
package com.pelsavia.database.tools.dbmt.xml.util.extentions.nodes;

import com.pelsavia.database.tools.dbmt.xml.util.SubNode;
import com.pelsavia.database.tools.dbmt.xml.util.extentions.FileCollectionNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FileNode extends SubNode<FileCollectionNode> {

    public FileNode(final FileCollectionNode parent, final Attributes attr) {
        super(parent, "file", attr);
        // Null when the src attribute is absent.
        m_file = attr.getValue("src");
    }

    @Override
    public void onStart() throws SAXException {
        getParent().addFile(m_file);
    }

    private final String m_file;
}
