/*
 * Collects the text of a customcolumns element into one composite string value, mixing literal
 * character data with values from nested subst elements. When the element closes, that value and
 * the administrative connection class go into an ExpedtionCustomColumnJobFactory, which is added
 * to the enclosing StepNode.
 */
package com.pelsavia.database.tools.dbmt.xml.util.workflow.nodes;

import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.workflow.CompositeScriptStringValue;
import com.pelsavia.database.tools.dbmt.workflow.ExpedtionCustomColumnJobFactory;
import com.pelsavia.database.tools.dbmt.workflow.ScriptStringValue;
import com.pelsavia.database.tools.dbmt.workflow.StaticStringValue;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.StringValueHolderNode;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.WorkflowSchemaSubNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CustomColumnsNode extends WorkflowSchemaSubNode<StepNode> implements StringValueHolderNode<StepNode> {

	public CustomColumnsNode(final StepNode parent_, final Attributes attr_) {
		super(parent_, "customcolumns", attr_);
	}

	@Override
	public NodeHandler nextNode(String name, Attributes attr) {
		if( "subst".equals(name) ) {
			return new SubstNode( this, attr );
		}
		
		return super.nextNode(name, attr);
	}

	@Override
	public void onContent(final char[] ch, final int start, final int length) {
		m_value.addStringValue( new StaticStringValue( new String( ch, start, length)) );
	}

	@Override
	public void addStringValue(final ScriptStringValue stringValue) {
		m_value.addStringValue( stringValue );
	}

	@Override
	public void onEnd() throws SAXException {
		getParent().addJobFactory( new ExpedtionCustomColumnJobFactory( m_value, m_connectionClass) );
	}

	private final CompositeScriptStringValue m_value = new CompositeScriptStringValue();
	private final ConnectionClass m_connectionClass = ConnectionClass.ADMINISTRATIVE;
}
