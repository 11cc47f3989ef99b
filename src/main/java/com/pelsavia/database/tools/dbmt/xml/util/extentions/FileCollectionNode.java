/*
 * Collects the src values of file children under one extension element and, when the element ends,
 * registers each with the extension manager using the element's name as the resource type. Files
 * arrive through FileNode.onStart calling addFile, so the list is complete by the time onEnd runs.
 */
package com.pelsavia.database.tools.dbmt.xml.util.extentions;

import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.SubNode;
import com.pelsavia.database.tools.dbmt.xml.util.extentions.nodes.ExtentionNode;
import com.pelsavia.database.tools.dbmt.xml.util.extentions.nodes.FileNode;

import java.util.ArrayList;
import java.util.Collection;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FileCollectionNode extends SubNode<ExtentionNode> {

    public FileCollectionNode(final ExtentionNode parent, final String elemName, final Attributes attr) {
        super(parent, elemName, attr);
    }

    /**
     * Returns the live list itself, in first-seen order, not a copy.
     */
    public final Iterable<String> files() {
        return m_files;
    }
    
    public final void addFile(final String fileName) {
        // Duplicates are dropped by a linear contains check: adding a.sql, b.sql, a.sql keeps
        // [a.sql, b.sql].
        if (!m_files.contains(fileName)) m_files.add(fileName);
    }
    
    /*****************************************************
     * Registers every collected file as an extension
     * resource of this element's type.
     *****************************************************/
    @Override
    public void onEnd() throws SAXException {
        for (String fileName : files())
            getParent().getExtentionMgr().addExtentionResource(getElemName(), fileName);
    }

    @Override
    public NodeHandler nextNode(final String elemName, final Attributes attr) {
        // Only file children are handled here; other names go to the default handling.
        if ("file".equals(elemName)) return new FileNode(this, attr);
        return super.nextNode(elemName, attr);
    }
    
    private final Collection<String> m_files = new ArrayList<String>();
}
