/*
 * Reads the name attribute of a database element whose parent is an MSSqlNode and exposes it
 * unchanged; the name is null when the attribute is absent.
 */
package com.pelsavia.database.tools.dbmt.xml.util.application.nodes;

import com.pelsavia.database.tools.dbmt.xml.util.SubNode;

import org.xml.sax.Attributes;

public class DatabaseNode extends SubNode<MSSqlNode> {
	
	public DatabaseNode(final MSSqlNode parent, final Attributes attr) {
        super(parent, "database", attr);
        m_name = attr.getValue("name");
    }
	
	public final String getName() {
		return m_name;
	}
	
	private final String m_name;
}
