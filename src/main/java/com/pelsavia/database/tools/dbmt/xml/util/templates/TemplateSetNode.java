/*
 * Root handler for a templateset document. Each template child gets a TemplateNode, and the field
 * map that node collects is forwarded through addTemplate to the action logic manager given to the
 * constructor. Other children use the RootNodeAdapter handling. As an action node context, it
 * reports ApplicationContextLogic as the context class and an empty property root.
 */
package com.pelsavia.database.tools.dbmt.xml.util.templates;

import com.pelsavia.database.tools.dbmt.ActionLogicManager;
import com.pelsavia.database.tools.dbmt.ApplicationContextLogic;
import com.pelsavia.database.tools.dbmt.actions.ValueDef;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.RootNodeAdapter;
import com.pelsavia.database.tools.dbmt.xml.util.actions.ActionNodeContext;

import java.util.Map;

import org.xml.sax.Attributes;

/**
 * Handler for the &lt;templateset&gt; XML file.
 */
public class TemplateSetNode extends RootNodeAdapter implements ActionNodeContext {

    /**
     * The only state. It is set once, and both getActionMgr and getActionManager return it.
     */
    private final ActionLogicManager m_actionMgr;

    /**
     * Get the action logic manager.
     * @return The action logic manager.
     */
    public ActionLogicManager getActionMgr() {
      return m_actionMgr;
    }


    /**
     * Create a new &lt;templateset&gt; handler.
     * @param actionMgr The action logic manager that receives the templates.
     */
    public TemplateSetNode(ActionLogicManager actionMgr) {
        super("templateset");
        m_actionMgr = actionMgr;
    }

    public NodeHandler nextNode(String elemName, Attributes attr) {

        if ("template".equals(elemName)) {
            return new TemplateNode(this, attr);
        }

        return super.nextNode(elemName, attr);
    }

    public String getContextClass() {
        return ApplicationContextLogic.class.getName();
    }


    public String getPropertyRoot() {
        return "";
    }

    public ActionLogicManager getActionManager() {
      return m_actionMgr;
    }


    /**
     * Called with a template id and its field map, which are handed straight to the manager.
     */
    public void addTemplate(String id, Map<String,ValueDef> fieldMap) {
        getActionMgr().addTemplate(id, fieldMap);
    }


}
