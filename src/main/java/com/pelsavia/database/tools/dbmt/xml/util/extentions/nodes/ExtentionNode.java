/*
 * Root handler for an extension element that holds the ExtentionManager; each child element,
 * whatever its name, becomes a FileCollectionNode that registers its files with that manager when
 * it ends.
 */
package com.pelsavia.database.tools.dbmt.xml.util.extentions.nodes;

import com.pelsavia.database.tools.dbmt.ExtentionManager;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.RootNodeAdapter;
import com.pelsavia.database.tools.dbmt.xml.util.extentions.FileCollectionNode;

import org.xml.sax.Attributes;

public class ExtentionNode extends RootNodeAdapter {

    public ExtentionNode(final ExtentionManager extentionMgr) {
        super("extention");
        m_extentionMgr = extentionMgr;
    }
    
    public final ExtentionManager getExtentionMgr() {
        return m_extentionMgr;
    }

    // Every child element becomes a file collection named after the element.
    @Override
    public NodeHandler nextNode(final String elemName, final Attributes attr) {
        // Unlike the other handlers, this never falls back to super.nextNode, so an unexpected
        // element name is accepted as a new resource type.
        return new FileCollectionNode(this, elemName, attr);
    }

    private final ExtentionManager m_extentionMgr;
}
