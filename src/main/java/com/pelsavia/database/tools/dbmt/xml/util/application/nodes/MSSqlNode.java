/*
 * Builds an MSSqlServerInfo from an mssql element's name, host, port and user attributes;
 * AbstractServerNode then registers it with the application.
 */
package com.pelsavia.database.tools.dbmt.xml.util.application.nodes;

import com.pelsavia.database.tools.dbmt.ServerInfo;
import com.pelsavia.database.tools.dbmt.dbservers.mssql.MSSqlServerInfo;
import com.pelsavia.database.tools.dbmt.xml.util.application.AbstractServerNode;

import org.xml.sax.Attributes;

public class MSSqlNode extends AbstractServerNode {

    public MSSqlNode(final ApplicationNode parent, final Attributes attr) {
        super(parent, "mssql", attr);
    }

    @Override
    protected ServerInfo createServerInfo(final Attributes attr) {

        final MSSqlServerInfo serverImpl = new MSSqlServerInfo(attr.getValue("name"), attr.getValue("host"));
        // Integer.parseInt throws NumberFormatException when the port attribute is missing or not
        // a decimal number, which aborts node construction.
        serverImpl.setPort(Integer.parseInt(attr.getValue("port")));
        serverImpl.setUsername(attr.getValue("user"));
        return serverImpl;
    }

}
