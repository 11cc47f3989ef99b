/*
 * Turns a call element into a job factory that invokes a named method on a named class. Nested
 * param elements are handled by CallParameterNode, which appends each key to this node's list as
 * that child closes. Because a child element closes before its parent, the list is complete when
 * onEnd builds a CallJobFactory and hands it to the enclosing StepNode.
 */
package com.pelsavia.database.tools.dbmt.xml.util.workflow.nodes;

import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.ActionType;
import com.pelsavia.database.tools.dbmt.workflow.CallJobFactory;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.AbstractStepContainerNode;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.DatabaseSchemaOperationNode;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.WorkflowSchemaSubNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CallNode extends WorkflowSchemaSubNode<StepNode> {

	public CallNode(final StepNode parent,  final Attributes attr) {
		super(parent, "call", attr);
		
		m_className = attr.getValue("class");
		m_methodName = attr.getValue("method");
	}

	@Override
	public NodeHandler nextNode(final String name, final Attributes attributes) {
		// Only param children are handled here; any other element name falls through to the base
		// class handler.
		if( "param".equals(name) ) {
			return new CallParameterNode( this, attributes);
		}
		
		return super.nextNode(name, attributes);
	}

	@Override
	public void onEnd() throws SAXException {
		super.onEnd();
		
		// Example: a property path of "P" with class "a.B" and method "run" gives the key
		// "P.a.B.run".
		String descriptionKey = getPropertyIdPath() + "." + m_className + "." + m_methodName;
		// The default is replaced only for the KEYSTORE action type, which is read by walking up
		// from the step to the step container and then to the operation node.
		ConnectionClass connect =  ConnectionClass.ADMINISTRATIVE;
		// keystore actions get no connection class
		if(((DatabaseSchemaOperationNode)((AbstractStepContainerNode)getParent().getParent()).getParent()).getActionType().compareTo(ActionType.KEYSTORE) == 0)
		{
		    connect = null;
		}
		getParent().addJobFactory( 
		            new CallJobFactory(connect, 
				((AbstractStepContainerNode<?>)(getParent().getParent())).getActionClass(), 
				getSchema(), m_className, m_methodName, descriptionKey, 
				m_parameters) );
	}

	/**
	 * Called by each CallParameterNode as it closes, so keys keep their document order.
	 */
	public void addParameterKey(final String key) {
		m_parameters.add(key);
	}
	
	private String m_className;
	private String m_methodName;
	private final List<String> m_parameters = new ArrayList<>();
}
