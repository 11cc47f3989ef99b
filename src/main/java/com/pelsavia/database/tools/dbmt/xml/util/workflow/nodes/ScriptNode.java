/*
 * Collects a script element's name from its text and any subst children into one composite value.
 * When the element closes, an SQL script becomes a job factory on the enclosing step. Text chunks
 * and substitutions are appended to the composite in the order the parser reports them, so the
 * parts follow document order. The step's connection type and its container's action class are
 * read only at that closing moment, not when the element opens.
 */
package com.pelsavia.database.tools.dbmt.xml.util.workflow.nodes;

import com.pelsavia.database.tools.dbmt.workflow.CompositeScriptStringValue;
import com.pelsavia.database.tools.dbmt.workflow.ScriptStringValue;
import com.pelsavia.database.tools.dbmt.workflow.ScriptType;
import com.pelsavia.database.tools.dbmt.workflow.SqlScriptJobFactory;
import com.pelsavia.database.tools.dbmt.workflow.StaticStringValue;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.AbstractStepContainerNode;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.StringValueHolderNode;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.WorkflowSchemaSubNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The &lt;script&gt; element, a sub-node of &lt;step&gt;
 */
public class ScriptNode extends WorkflowSchemaSubNode<StepNode>
    implements StringValueHolderNode<StepNode>
{
    private final ScriptType m_type;
    private final String     m_dir;

    /**
     * Ordered parts of the script name; for a script of type SQL with text a_, a subst with key k,
     * then .sql, it holds a static "a_", a dynamic k, then a static ".sql".
     */
    private final CompositeScriptStringValue m_value;


    /**
     * Build a script record
     * 
     * @param parent the <code>StepNode</code> that is this node's parent
     * @param attr The element's attributes
     */
    public ScriptNode(
        StepNode parent,
        Attributes attr)
    {
        super(parent, "script", attr);

        m_value = new CompositeScriptStringValue();

        // Enum.valueOf is exact and case-sensitive: a missing type attribute throws
        // NullPointerException and an unknown one throws IllegalArgumentException, both while the
        // node is being built.
        m_type = ScriptType.valueOf(attr.getValue("type"));
        m_dir  = attr.getValue("dir");
    }

    @Override
    public NodeHandler nextNode(String name, Attributes attr) {
        if("subst".equals(name)) {
            return new SubstNode(this, attr);
        }

        return super.nextNode(name, attr);
    }

    @Override
    public void onEnd()
        throws SAXException
    {
        // Only the SQL type registers a job factory; any other script type leaves the step
        // unchanged here.
        switch(m_type) {
        case SQL:
            StepNode parent = getParent();
            parent.addJobFactory(new SqlScriptJobFactory(
                    parent.getConnectionType(),
                    ((AbstractStepContainerNode) parent.getParent()).getActionClass(),
                    getSchema(),
                    getScriptName(),
                    m_dir));
        }
    }

    @Override
    public void onContent(char[] data, int start, int length) {
        // The parser may split one text run over several calls, and each chunk becomes its own
        // static part, appended in arrival order.
        addStringValue(new StaticStringValue(new String(data, start, length)));
    }

    /**
     * Returns the same composite object the node keeps filling, so parts added later are visible
     * through it.
     */
    public ScriptStringValue getScriptName() {
        return m_value;
    }

    @Override
    public void addStringValue(ScriptStringValue v) {
        m_value.addStringValue(v);
    }
}
