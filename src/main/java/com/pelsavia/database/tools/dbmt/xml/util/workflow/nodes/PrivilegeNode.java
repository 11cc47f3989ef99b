/*
 * Captures the text of a privilege element under user as the privilege name, which stays null
 * until character data arrives.
 */
package com.pelsavia.database.tools.dbmt.xml.util.workflow.nodes;

import com.pelsavia.database.tools.dbmt.xml.util.workflow.WorkflowSchemaSubNode;

import org.xml.sax.Attributes;

public class PrivilegeNode extends WorkflowSchemaSubNode<UserNode> {

	public PrivilegeNode(final UserNode parent, final Attributes attr) {
		super(parent, "privilege", attr );
		
	}
	
	public final String getPrivilegeName() {
		return m_privilegeName;
	}

	/**
	 * Each call replaces the stored name with just the chunk passed in.
	 */
	public void onContent( final char[] chars_, final int start_, final int length_) {
		m_privilegeName = new String(chars_, start_, length_);
	}

	private String m_privilegeName = null;

}
