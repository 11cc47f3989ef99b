/*
 * Builds a datapump job from the element's content, appending literal text and nested subst values
 * in document order to one CompositeScriptStringValue. When the element closes, a
 * DatapumpJobFactory holding that value and the administrative connection class is added to the
 * parent StepNode.
 */
package com.pelsavia.database.tools.dbmt.xml.util.workflow.nodes;

import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.workflow.CompositeScriptStringValue;
import com.pelsavia.database.tools.dbmt.workflow.DatapumpJobFactory;
import com.pelsavia.database.tools.dbmt.workflow.ScriptStringValue;
import com.pelsavia.database.tools.dbmt.workflow.StaticStringValue;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.StringValueHolderNode;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.WorkflowSchemaSubNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DatapumpNode extends WorkflowSchemaSubNode<StepNode> implements StringValueHolderNode<StepNode> {

	public DatapumpNode(final StepNode parent, final Attributes attr) {
		super(parent, "datapump", attr);
	}

	@Override
	public NodeHandler nextNode(final String name, final Attributes attributes) {
		if( "subst".equals(name) ) {
			return new SubstNode( this, attributes );
		}
		
		return super.nextNode(name, attributes);
	}

	/**
	 * Each text chunk from the parser becomes a separate StaticStringValue, so a body the parser
	 * splits still reassembles in order.
	 */
	public void onContent(final char[] ch, final int start, final int length) {
		m_value.addStringValue( new StaticStringValue( new String( ch, start, length) ));
	}

	public void onEnd() throws SAXException {
		getParent().addJobFactory( new DatapumpJobFactory( m_value, ConnectionClass.ADMINISTRATIVE) );
	}

	/**
	 * Entry point for SubstNode children, which add their value between the literal chunks.
	 */
	public void addStringValue(final ScriptStringValue stringValue) {
		m_value.addStringValue(stringValue);
	}

	private final CompositeScriptStringValue m_value = new CompositeScriptStringValue();
}
