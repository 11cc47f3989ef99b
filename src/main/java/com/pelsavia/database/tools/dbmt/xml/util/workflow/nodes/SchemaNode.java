/*
 * Root handler for a schema element, which builds the SchemaInfo from the name and version
 * attributes and dispatches each top-level child to its node. Descendants reach back here for the
 * property path prefix, the SchemaActions and the SchemaInfo. QueryNode writes version queries
 * into it through setVersionQuery. The three migrate element names share MigrateNode and differ
 * only in the ActionType passed.
 */
package com.pelsavia.database.tools.dbmt.xml.util.workflow.nodes;

import com.pelsavia.database.common.SchemaInfo;
import com.pelsavia.database.common.SchemaInfoImpl;
import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.tools.dbmt.ActionType;
import com.pelsavia.database.tools.dbmt.SchemaActions;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.RootNodeAdapter;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.WorkflowSchemaNode;

import org.xml.sax.Attributes;

public class SchemaNode extends RootNodeAdapter implements WorkflowSchemaNode {

	public SchemaNode(final Attributes attr, final SchemaActions actions) {
		super( "schema" );
		
		m_actions = actions;
		
		m_name = attr.getValue("name");
		m_version = attr.getValue("version");
		
		m_schema = SchemaInfoImpl.create( m_name, m_version);
	}

	@Override
	public NodeHandler nextNode( final String name, final Attributes attr) {
		// Ten element names are recognised here, and anything else goes to RootNodeAdapter's
		// handler.
		if( "database".equals(name) ) {
			return new DatabaseNode( this, attr );
		}
		else if( "keystore".equals(name) ) {
			return new KeyStoreNode( this, attr);
		}
		else if( "create".equals(name) ) {
			return new CreateNode( this, attr);
		}
		else if( "version".equals(name) ) {
			return new VersionNode( this, attr );
		}
		else if( "install".equals(name) ) {
			return new InstallNodeNode( this, attr);
		}
		else if( "upgrade".equals(name) ) {
			return new UpgradeNode( this, attr);
		}
		else if( "pre-migrate".equals(name) ) {
			return new MigrateNode( this, attr, ActionType.PRE_MIGRATE);
		}
		else if( "post-migrate".equals(name) ) {
			return new MigrateNode( this, attr, ActionType.POST_MIGRATE);
		}
		else if( "features".equals(name) ) {
			return new FeaturesNode( this, attr );
		}
		else if( "schema-migrate".equals(name) ) {
			return new MigrateNode( this, attr, ActionType.SCHEMA_MIGRATE);
		}
		
				
		return super.nextNode(name, attr);
	}
	
	public String getPropertyIdPath() {
		// Example: name "core" and version "3.2" give "schema.core.3.2"; a missing attribute shows
		// up as "null" in the path.
		return "schema." + m_name + '.' + m_version;
	}

	public final SchemaActions getActions() {
		return m_actions;
	}

	public final SchemaInfo getSchema() {
		return m_schema;
	}
	
	public void setVersionQuery(final String versionQuery, final ServerType type) {
		// Delegates to the schema info built in the constructor, so later callers of getSchema see
		// the query.
		m_schema.setVersionQuery( versionQuery, type );
	}
	
	
	private final String m_name;
	private final String m_version;
	private final SchemaActions m_actions;
	private final SchemaInfoImpl m_schema;
}
