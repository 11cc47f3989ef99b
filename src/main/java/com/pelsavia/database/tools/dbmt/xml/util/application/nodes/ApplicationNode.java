/*
 * Root handler for an application element that holds the Application being filled and hands mssql,
 * oracle and user-directories children to their node types, which reach the Application through
 * getApp.
 */
package com.pelsavia.database.tools.dbmt.xml.util.application.nodes;

import com.pelsavia.database.tools.dbmt.Application;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.RootNodeAdapter;

import org.xml.sax.Attributes;

public class ApplicationNode extends RootNodeAdapter {

    public ApplicationNode(final Application app, final Attributes attr) {
        super("application");
        m_app = app;
    }

    public final Application getApp() {
        return m_app;
    }

    @Override
    public NodeHandler nextNode(final String elemName, final Attributes attr) {
        if ("mssql".equals(elemName)) return new MSSqlNode(this, attr);
        if ("oracle".equals(elemName)) return new OracleNode(this, attr);
        if ("user-directories".equals(elemName)) return new UserDirectoriesNode(this, attr);
        // Any other element name falls back to the adapter's default handling.
        return super.nextNode(elemName, attr);
    }

    private final Application m_app;
}
