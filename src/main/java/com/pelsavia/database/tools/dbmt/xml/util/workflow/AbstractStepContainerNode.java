/*
 * Collects the step elements inside a server-specific element and registers them when that element
 * closes. Each step child gets a StepNode, and addStepData buffers step data in the order it is
 * added. onEnd wraps each buffered step in a WorkflowStepJobFactory and adds it to the
 * grandparent's schema actions under one action class. That class pairs the parent operation's
 * action type with the server type given to the constructor.
 */
package com.pelsavia.database.tools.dbmt.xml.util.workflow;

import com.pelsavia.database.common.ServerType;
import com.pelsavia.database.tools.dbmt.ActionClass;
import com.pelsavia.database.tools.dbmt.workflow.StepData;
import com.pelsavia.database.tools.dbmt.workflow.WorkflowStepJobFactory;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.nodes.StepNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handler for server-specific XML nodes such as &lt;oracle&gt; and &lt;sybase&gt;.
 */
public class AbstractStepContainerNode<T extends WorkflowSchemaNode> extends
        WorkflowSchemaSubNode<DatabaseSchemaOperationNode<T>> {

    private final List<StepData> m_steps = new ArrayList<StepData>();
    private final ActionClass m_actionClass;
    
    public AbstractStepContainerNode(DatabaseSchemaOperationNode<T> parent, String elemName, Attributes attr, ServerType serverType) {
        super(parent, elemName, attr);
        m_actionClass = new ActionClass(parent.getActionType(), serverType);
    }
    
    
    @Override
    public void onEnd() throws SAXException {
      // Nothing reaches the actions until the closing tag, and an element with no steps registers
      // nothing.
      for (StepData step : m_steps) {
        getParent().getParent().getActions().addStep(getActionClass(), new WorkflowStepJobFactory(step));
      }
    }
    
    
    public NodeHandler nextNode(String elemName, Attributes attr) {
        if ("step".equals(elemName)) {
            return new StepNode(this, attr);
        }
        else {
          return super.nextNode(elemName, attr);
        }
    }
    
    
    public final void addStepData(StepData step) {
        m_steps.add(step);
    }

    
    public ActionClass getActionClass() {
      return m_actionClass;
    }
    
}
