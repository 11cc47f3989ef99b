/*
 * Base for server elements under an application element: each subclass builds its own ServerInfo
 * from the element's attributes, and this node adds that server to the parent's application when
 * the element starts.
 */
package com.pelsavia.database.tools.dbmt.xml.util.application;

import com.pelsavia.database.tools.dbmt.ServerInfo;
import com.pelsavia.database.tools.dbmt.xml.util.SubNode;
import com.pelsavia.database.tools.dbmt.xml.util.application.nodes.ApplicationNode;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public abstract class AbstractServerNode extends SubNode<ApplicationNode> {

    public AbstractServerNode(final ApplicationNode parent, final String elemName, final Attributes attr) {
        super(parent, elemName, attr);
        // createServerInfo runs from this constructor, before subclass fields are initialized, so
        // overrides must work from the attributes alone.
        m_server = createServerInfo(attr);
    }

    protected abstract ServerInfo createServerInfo(final Attributes attr);

    public final ServerInfo getServer() {
        return m_server;
    }

    /*****************************************************
     * Adds the parsed server to the application.
     *****************************************************/
    @Override
    public void onStart() throws SAXException {
        // The server is passed on as a one-element list.
        final ArrayList<ServerInfo> tempServer = new ArrayList<ServerInfo>();
        tempServer.add(m_server);
        getParent().getApp().addServers(tempServer);
    }

    private final ServerInfo m_server;

}
