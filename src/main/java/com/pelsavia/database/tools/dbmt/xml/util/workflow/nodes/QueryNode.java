/*
 * Collects the SQL text of a query element under version and, on close, registers it as the
 * version query on the SchemaNode two levels up. The rdbms attribute decides which server type
 * receives the query.
 */
package com.pelsavia.database.tools.dbmt.xml.util.workflow.nodes;

import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.WorkflowSchemaSubNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class QueryNode extends WorkflowSchemaSubNode<VersionNode> {

	public QueryNode(final VersionNode parent, final Attributes attr) {
		super(parent, "query", attr);
		m_dbType = attr.getValue("rdbms");
	}

	public void onContent(final char[] ch, final int start, final int length) {
		// Appending keeps any text that the parser splits into chunks.
		m_queryString.append( new String(ch, start, length));
	}

	@Override
	public void onEnd() throws SAXException {
		// without an rdbms attribute the query applies to every server type
		if (m_dbType == null){
		    for (ServerType server : ServerType.values()){
			getParent().getParent().setVersionQuery(m_queryString.toString(), server );
		    }
		    return;
		}
		ServerType server = null;
		// Compares rdbms with each server's short name exactly. If none matches, the error is
		// logged and the query is still passed on with a null server type.
		for (ServerType type : ServerType.values()){
		    if (type.getShortName().equals(m_dbType)){
			server = type;
			break;
		    }
		}
		if (server == null)
		    DBMTLogger.error(Channel.DEV, "Unknown server type " + m_dbType);
		getParent().getParent().setVersionQuery(m_queryString.toString(), server );
	}

	private final StringBuffer m_queryString = new StringBuffer();
	private final String m_dbType;
}
