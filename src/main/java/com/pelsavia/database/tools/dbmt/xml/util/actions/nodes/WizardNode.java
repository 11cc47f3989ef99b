/*
 * Parses a wizard element inside an action definition, building a WizardInteractorDataDef that the
 * page and commit children fill in, and hands a wizard factory to the parent action node when the
 * element closes. Property keys extend the parent's root with ".wiz". Calls for the action manager
 * and context class go straight up to the parent.
 */
package com.pelsavia.database.tools.dbmt.xml.util.actions.nodes;

import com.pelsavia.database.tools.dbmt.ActionLogicManager;
import com.pelsavia.database.tools.dbmt.actions.ForwardLogic;
import com.pelsavia.database.tools.dbmt.actions.WizardFactory;
import com.pelsavia.database.tools.dbmt.actions.WizardInteractorDataDef;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.TranslatedDecoratedSubNode;
import com.pelsavia.database.tools.dbmt.xml.util.actions.ActionNodeContext;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class WizardNode extends TranslatedDecoratedSubNode<ActionNode> implements ActionNodeContext {

    public WizardNode(final ActionNode parent, final Attributes attr) {
        super(parent, "wizard", attr);
        // Per SAX Attributes.getValue, this is null when the start attribute is absent, and it is
        // stored as given.
        m_start = attr.getValue("start");
        // Relies on getParent already being set by the super constructor; with a parent root of
        // "act.copy" the keys become "act.copy.wiz.name" and "act.copy.wiz.desc".
        m_dataDef = new WizardInteractorDataDef(getPropertyRoot() + ".name", getPropertyRoot() + ".desc");
        m_dataDef.setStart(m_start);
        m_factory = new WizardFactory(m_dataDef);
    }

    public final WizardFactory getFactory() {
        return m_factory;
    }

    @Override
    public NodeHandler nextNode(final String elemName, final Attributes attr) {
        if ("page".equals(elemName)) return new PageNode(this, attr);
        if ("commit".equals(elemName)) return new CommitNode(this, attr);
        return super.nextNode(elemName, attr);
    }

    public final String getStart() {
        return m_start;
    }

    @Override
    public String getPropertyRoot() {
        return getParent().getPropertyRoot() + ".wiz";
    }

    public final WizardInteractorDataDef getDataDef() {
        return m_dataDef;
    }

    @Override
    public void onEnd() throws SAXException {
        // Runs after all page and commit children have been parsed, so the factory sees the
        // complete data def.
        getParent().setActionFactory(new WizardFactory(m_dataDef));
    }

    /*****************************************************
     * Registers the next operation to run after the given page.
     *****************************************************/
    public void setForwardForPage(final String pageId, final ForwardLogic forward) {
        // Stores the operation built from the forward logic in the shared data def, keyed by page
        // id.
        m_dataDef.getForwardMap().put(pageId, forward.createNextOp());
    }

    @Override
    public ActionLogicManager getActionManager() {
        return getParent().getActionManager();
    }

    @Override
    public String getContextClass() {
        return getParent().getContextClass();
    }

    private final String           m_start;
    private final WizardFactory    m_factory;
    private final WizardInteractorDataDef m_dataDef;
}
