/*
 * Pulls in templates from a separate XML resource when an import element starts. The constructor
 * reads the "location" attribute; onStart loads that resource from the classpath and runs a nested
 * SAX parse over it. TemplateHandlerRoot is the root of that nested parse and hands the parent
 * context's ActionLogicManager to a TemplateSetNode, so the imported templates land in the same
 * manager as the enclosing context.
 */
package com.pelsavia.database.tools.dbmt.xml.util.actions.nodes;

import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.ActionLogicManager;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.NodeLink;
import com.pelsavia.database.tools.dbmt.xml.util.SimpleHandler;
import com.pelsavia.database.tools.dbmt.xml.util.SubNode;
import com.pelsavia.database.tools.dbmt.xml.util.templates.TemplateSetNode;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Represents an importing of a context from an external XML file.
 */
public class ImportNode
    extends SubNode<ContextNode>
{
    /**
     * The location of the XML file to import for a context
     */
    private final String m_location;

    /**
     * Constructor
     *
     * @param parent The parent node
     * @param attr The attributes associated with this node
     */
    public ImportNode(ContextNode parent, Attributes attr)
    {
        super(parent, "context", attr);

        m_location = attr.getValue("location");
    }

    /**
     * Gets the location of the file that should be imported here.
     */
    public final String getLocation()
    {
        return m_location;
    }

    @Override
    public void onStart()
        throws SAXException
    {
        try {
            // The location is looked up by the system class loader, so it names a classpath
            // resource rather than a file system path.
            InputStream input =
                    ClassLoader.getSystemClassLoader().getResourceAsStream(getLocation());

            // A missing resource ends the whole outer parse, because the SAXException leaves
            // onStart.
            if (input == null) {
                DBMTLogger.error(Channel.DEV, "Unable to find the resource " + getLocation());
                throw new SAXException("Unable to find resource " + getLocation());
            }

            // Each import builds its own parser, so the nested parse is separate from the outer
            // one.
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            parser.parse(input, new SimpleHandler(new TemplateHandlerRoot(getParent().getActionManager())));
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        } catch (IOException e) {
            throw new SAXException(e);
        }
    }

    /**
     * Root link of the nested parse; its only job is to map the document's top element to a
     * handler.
     */
    public class TemplateHandlerRoot
        implements NodeLink
    {
        private final ActionLogicManager m_actionMgr;

        public TemplateHandlerRoot(ActionLogicManager actionMgr)
        {
            m_actionMgr = actionMgr;
        }

        @Override
        public NodeHandler nextNode(String elemName, Attributes attr)
        {
            if ("templateset".equals(elemName)) {
                return new TemplateSetNode(m_actionMgr);
            } else {
                // Any top element other than "templateset" gets no handler.
                return null;
            }
        }

        @Override
        public String path()
        {
            return "";
        }

        public final ActionLogicManager getActionMgr()
        {
            return m_actionMgr;
        }
    }
}
