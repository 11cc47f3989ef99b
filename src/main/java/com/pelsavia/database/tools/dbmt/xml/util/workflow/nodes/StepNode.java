/*
 * Gathers one step element's attributes, connection type and job factories while its children are
 * parsed. When the element closes, it packs them into a StepData and hands that to the enclosing
 * container. Child handlers feed it through addJobFactory and setConnectionType; because children
 * close before their step, every factory is in place by the time onEnd runs. The step name extends
 * the inherited property path, which also keys the step's description.
 */
package com.pelsavia.database.tools.dbmt.xml.util.workflow.nodes;

import com.pelsavia.database.tools.ConnectionClass;
import com.pelsavia.database.tools.dbmt.actions.ParameterizedJobFactory;
import com.pelsavia.database.tools.dbmt.workflow.StepData;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.AbstractStepContainerNode;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.WorkflowSchemaSubNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This class corresponds to the &lt;step&gt; element, and handles its
 * inner elements.
 */
public class StepNode extends WorkflowSchemaSubNode<AbstractStepContainerNode<?>>
{
    private final String m_name;
    private final String m_condition;
    private final String m_maxVersion;

    /**
     * Stored as text and converted on each read; unless setConnectionType is called, steps use the
     * administrative class.
     */
    private String m_connectionType=ConnectionClass.ADMINISTRATIVE.toString();

    /**
     * Factories in the order their child elements closed; StepData receives them in this same
     * order.
     */
    private final List<ParameterizedJobFactory<?>> m_jobs;


    public StepNode(
        AbstractStepContainerNode<?> parent,
        Attributes attr)
    {
        super(parent, "step", attr);

        m_jobs = new ArrayList<ParameterizedJobFactory<?>>();

        m_name       = attr.getValue("name");
        m_condition  = attr.getValue("condition");
        m_maxVersion = attr.getValue("maxversion");
    }

    @Override
    public NodeHandler nextNode(String name, Attributes attr) {
        if("description".equals(name)) {
            return new DescriptionNode(this, attr);
        } else if("connection".equals(name)) {
            return new ConnectionNode(this, attr);
        } else if("parameter".equals(name)) {
            return new ParameterNode(this, attr);
        } else if("script".equals(name)) {
            return new ScriptNode(this, attr);
        } else if("call".equals(name)) {
            return new CallNode(this, attr);
        } else if("datapump".equals(name)) {
            return new DatapumpNode(this, attr);
        } else if("customcolumns".equals(name)) {
            return new CustomColumnsNode(this, attr);
        }

        return super.nextNode(name, attr);
    }

    @Override
    public String getPropertyIdPath() {
        // Appends the name attribute, or the text "null" when it is missing; for example, an
        // inherited path P and name init give P.init.
        return super.getPropertyIdPath() + "." + m_name;
    }

    @Override
    public void onEnd() throws SAXException {
        // The description key is the property path plus ".desc", so the example above yields
        // P.init.desc.
        StepData t = new StepData(m_connectionType,
                getPropertyIdPath() + ".desc");
        t.setConditionKey(m_condition);
        t.setMaxVersion(m_maxVersion);
        for(ParameterizedJobFactory<?> job : m_jobs) {
            t.addJob(job);
        }

        getParent().addStepData(t);
    }

    public final void addJobFactory(final ParameterizedJobFactory<?> factory) {
        m_jobs.add(factory);
    }

    /**
     * A ScriptNode reads the type when it closes, so a call made after that script has ended does
     * not reach its factory.
     */
    public final void setConnectionType(final String loginType) {
        m_connectionType = loginType;
    }

    public final ConnectionClass getConnectionType() {
        return ConnectionClass.fromString(m_connectionType);
    }
}
