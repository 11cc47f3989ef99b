/*
 * Creation node for an oracleatp element under create; it tags the base creation logic with
 * ServerType.ORACLEATP and adds nothing else.
 */
package com.pelsavia.database.tools.dbmt.xml.util.workflow.nodes;

import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.BaseDatabaseCreationNode;

import org.xml.sax.Attributes;

public class OracleATPCreateNode extends BaseDatabaseCreationNode {

	public OracleATPCreateNode(final CreateNode parent, final Attributes attr) {
		super(parent, "oracleatp", attr, ServerType.ORACLEATP);
		
	}
}
