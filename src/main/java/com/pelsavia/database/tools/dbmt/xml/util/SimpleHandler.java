/*
 * SAX handler that keeps a stack of NodeHandlers matching the open elements. At each start tag it
 * asks the top of the stack, or the root link when the stack is empty, for a child handler. It
 * then pushes that handler and calls onStart. Character data goes to the top handler, and each end
 * tag pops a handler and calls onEnd.
 */
package com.pelsavia.database.tools.dbmt.xml.util;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SimpleHandler
    extends DefaultHandler {
    private NodeLink m_rootLink;

    /**
     * Stack of open elements, whose last entry belongs to the innermost element. It is empty again
     * after a complete, well-formed document.
     */
    private List<NodeHandler> m_currentPath = new ArrayList<>();

    public SimpleHandler(NodeLink rootLink) {
        m_rootLink = rootLink;
    }

    private NodeLink currentLink() {
        if (m_currentPath.isEmpty()) {
            return m_rootLink;
        }

        return m_currentPath.get(m_currentPath.size() - 1);
    }

    private NodeHandler currentNode() {
        if (m_currentPath.isEmpty()) {
            return null;
        }

        return m_currentPath.get(m_currentPath.size() - 1);
    }

    private final void pushNode(NodeHandler currentNode) {
        m_currentPath.add(currentNode);
    }

    private final NodeHandler popNode() {
        if (m_currentPath.isEmpty()) {
            return null;
        }

        int index = m_currentPath.size() - 1;
        NodeHandler node = m_currentPath.get(index);
        m_currentPath.remove(index);

        return node;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
        throws SAXException {
        super.startElement(uri, localName, qName, attributes);

        NodeHandler node = currentLink().nextNode(qName, attributes);
         

        if (node == null) {
            // An unrecognised element aborts the parse. The message names the parent's path, for
            // example "Node foo not found under /schema".
            throw new SAXException("Node " + qName + " not found under " + currentLink().path());
        }

        pushNode(node);

        currentNode().onStart();
    }

    @Override
    public void endElement(String uri, String localName, String qName)
        throws SAXException {
        NodeHandler node = popNode();

        node.onEnd();
    }

    @Override
    public void characters(char[] ch, int start, int length)
        throws SAXException {
        currentNode().onContent(ch, start, length);
    }
}
