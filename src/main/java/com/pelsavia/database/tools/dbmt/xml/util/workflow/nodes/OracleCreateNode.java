/*
 * Creation node for an oracle element under create; it tags the base creation logic with
 * ServerType.ORACLE and adds nothing else.
 */
package com.pelsavia.database.tools.dbmt.xml.util.workflow.nodes;

import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.BaseDatabaseCreationNode;

import org.xml.sax.Attributes;

public class OracleCreateNode extends BaseDatabaseCreationNode {

	public OracleCreateNode(final CreateNode parent, final Attributes attr) {
		super(parent, "oracle", attr, ServerType.ORACLE);
		
	}
}
