/*
 * Handles the sqlserver element under create by handing the shared creation base its element name
 * and the SQL Server server type; it adds no behavior of its own.
 */
package com.pelsavia.database.tools.dbmt.xml.util.workflow.nodes;

import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.BaseDatabaseCreationNode;

import org.xml.sax.Attributes;

/**
 * A partial implementation of &lt;sqlserver&gt;, as seen under &lt;create&gt;
 */
public class SqlServerCreateNode extends BaseDatabaseCreationNode {
    public SqlServerCreateNode(CreateNode parent, Attributes attr) {
        super(parent, "sqlserver", attr, ServerType.SQLSERVER);
    }
}
