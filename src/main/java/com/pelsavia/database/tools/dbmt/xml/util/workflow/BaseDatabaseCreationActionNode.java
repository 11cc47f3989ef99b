/*
 * Base for elements that each register one step, which runs a database creation SQL script. The
 * constructor reads the script and dir attributes. It builds an action class from the subclass's
 * action type and the parent's server type. onStart builds a step named after the connection
 * class, adds one SqlScriptJobFactory for the script, and registers the step with the schema
 * actions.
 */
package com.pelsavia.database.tools.dbmt.xml.util.workflow;

import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.ActionClass;
import com.pelsavia.database.tools.dbmt.ActionType;
import com.pelsavia.database.tools.dbmt.workflow.SqlScriptJobFactory;
import com.pelsavia.database.tools.dbmt.workflow.StaticStringValue;
import com.pelsavia.database.tools.dbmt.workflow.StepData;
import com.pelsavia.database.tools.dbmt.workflow.WorkflowStepJobFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Base handler for elements that run a database creation script.
 */
public abstract class BaseDatabaseCreationActionNode extends WorkflowSchemaSubNode<BaseDatabaseCreationNode> {

    private final ActionClass m_actionClass;
    private final String m_scriptName;
    private final String m_dir;

    public BaseDatabaseCreationActionNode(BaseDatabaseCreationNode parent,
            String elemName, Attributes attr) {
        super(parent, elemName, attr);
        // getActionType is abstract and is called from this constructor, before any subclass
        // fields are set, so an override must not depend on them.
        m_actionClass = new ActionClass(getActionType(), getParent().getServerType());
        m_scriptName = attr.getValue("script");
        m_dir = attr.getValue("dir");
    }
    
    /**
     * Get the connection class used by this action.
     * @return The connection class.
     */
    public abstract ConnectionClass getConnectionClass();

    /**
     * Get the action type of this action.
     * @return The action type.
     */
    public abstract ActionType getActionType();

    
    @Override
    public void onStart() throws SAXException {
      // The description key is this node's property id path with '.desc' appended.
      StepData data = new StepData(getConnectionClass().toString(), getPropertyIdPath() + ".desc");
      data.addJob(new SqlScriptJobFactory(data.getConnectionType(), m_actionClass, getSchema(), new StaticStringValue(m_scriptName),
          m_dir));
      getActions().addStep(m_actionClass, new WorkflowStepJobFactory(data));
      
    }

}
