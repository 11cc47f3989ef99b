/*
 * Builds an OracleServerInfo from an oracle element's name, host, instance, port and user
 * attributes for AbstractServerNode to register with the application.
 */
package com.pelsavia.database.tools.dbmt.xml.util.application.nodes;

import com.pelsavia.database.tools.dbmt.BaseServerInfo;
import com.pelsavia.database.tools.dbmt.ServerInfo;
import com.pelsavia.database.tools.dbmt.dbservers.oracle.OracleServerInfo;
import com.pelsavia.database.tools.dbmt.xml.util.application.AbstractServerNode;

import org.xml.sax.Attributes;

public class OracleNode extends AbstractServerNode {

    public OracleNode(final ApplicationNode parent, final Attributes attr) {
        super(parent, "oracle", attr);
    }

    @Override
    protected ServerInfo createServerInfo(final Attributes attr) {
        // Unlike MSSqlNode, this constructor also takes the instance attribute.
        final BaseServerInfo serverImpl = new OracleServerInfo(attr.getValue("name"), attr.getValue("host"), attr.getValue("instance"));
        // A missing or non-numeric port makes Integer.parseInt throw NumberFormatException, so no
        // node is created.
        serverImpl.setPort(Integer.parseInt(attr.getValue("port")));
        serverImpl.setUsername(attr.getValue("user"));
        return serverImpl;
    }
}
