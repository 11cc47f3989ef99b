/*
 * Handles the pre-migrate, post-migrate and schema-migrate elements with one class, deriving the
 * element name from the action type passed in. Only oracle and sqlserver children are accepted,
 * and a sybase child falls through to the base class handler.
 */
package com.pelsavia.database.tools.dbmt.xml.util.workflow.nodes;

import com.pelsavia.database.tools.dbmt.ActionType;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.DatabaseSchemaOperationNode;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.InstallOracleNode;

import org.xml.sax.Attributes;

public class MigrateNode extends DatabaseSchemaOperationNode<SchemaNode> {

	public MigrateNode(	final SchemaNode parent, final Attributes attr, final ActionType actionType) {
		super(parent, getElemName(actionType), attr, actionType);
	}

	@Override
	public NodeHandler nextNode(final String name, final Attributes attributes) {
		if( "oracle".equals(name) ) {
			return new InstallOracleNode( this, attributes );
		}
		else if( "sqlserver".equals(name) ) {
			return new InstallSqlServerNode( this, attributes );
		}
		
		return super.nextNode(name, attributes);
	}
	
	/**
	 * This method is called inside the super constructor call, so it has to be static. SchemaNode
	 * passes only these three types, and any other type throws a RuntimeException that names it.
	 */
	private static String getElemName(final ActionType actionType) {
		if( actionType == ActionType.PRE_MIGRATE ) {
			return "pre-migrate";
		}
		if( actionType == ActionType.POST_MIGRATE ) {
			return "post-migrate";
		}
		if( actionType == ActionType.SCHEMA_MIGRATE ) {
			return "schema-migrate";
		}
		throw new RuntimeException("Invalid Action Type: " + actionType);
	}
}
