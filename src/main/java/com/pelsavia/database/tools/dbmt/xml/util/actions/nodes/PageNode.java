package com.pelsavia.database.tools.dbmt.xml.util.actions.nodes;

import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.ActionLogicManager;
import com.pelsavia.database.tools.dbmt.actions.FieldTester;
import com.pelsavia.database.tools.dbmt.actions.ForwardLogic;
import com.pelsavia.database.tools.dbmt.actions.InteractorDataDef;
import com.pelsavia.database.tools.dbmt.actions.TextDefinition;
import com.pelsavia.database.tools.dbmt.actions.ValueDef;
import com.pelsavia.database.tools.dbmt.actions.WizardNavigationAction;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.actions.AbstractFieldHolderNode;
import com.pelsavia.database.tools.dbmt.xml.util.actions.ActionNodeContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This class represents what you find in an "action/context/page" section of
 * an Action Tools XML file.
 *
 */
public class PageNode
    extends AbstractFieldHolderNode<WizardNode>
    implements ActionNodeContext
{
    /**
     * The data definition that's encapsulated
     */
    private final InteractorDataDef m_dataDef;

    /**
     * Indicates whether or not it's possible to use this page as the
     * last page of the wizard for a commit operation
     */
    private boolean m_finishable = false;

    /**
     * Indicates whether or not it's possible to use this page as a previous
     * page for another page
     */
    private boolean m_previousable = true;

    /**
     * Contains a list of tests that need to be executed to ensure that the
     * state of this page is valid enough to make a finish operation acceptable
     * for this page.
     */
    private final Collection<FieldTester> m_finishValidators =
                                            new ArrayList<FieldTester>();

    /**
     * Contains a list of tests that need to be executed to ensure that the
     * state of this page is valid enough to move on to another page.
     */
    private final Collection<FieldTester> m_forwardValidators =
                                            new ArrayList<FieldTester>();

    /**
     * Contains a list of field ids that are required by tests in the
     * forwardValidators list
     */
    private final Collection<String> m_forwardDependencies = new HashSet<String>();

    /**
     * The action to be taken when the user presses the next button.
     */
    private final WizardNavigationAction m_nextPageAction;

    /**
     * Constructor.
     *
     * @param parent The page holder for this page
     * @param attr The attributes of this node
     */
    public PageNode(WizardNode parent, Attributes attr)
    {
        super(parent, "page", attr);

        // The data definition is keyed under this page's property root, which needs the id and
        // parent that the super constructor set up.
        m_dataDef = new InteractorDataDef(getPropertyRoot());

        String back = attr.getValue("back");

        if (back != null) {
            // Case-insensitive compare against "TRUE"; any other value, including a typo, makes
            // the page unreachable by back. With no attribute it stays true.
            m_previousable = back.toUpperCase().equals(Boolean.TRUE.toString().toUpperCase());
        }

        // Get the next property.  The default action is NEXT; a "next"
        // attribute names the action to use instead.
        WizardNavigationAction nextPageAction = WizardNavigationAction.NEXT;
        String specifiedAction = attr.getValue("next");

        // Try to evaluate the specified action.  If that fails, log a warning
        // and keep the default.
        if (specifiedAction != null) {
            try {
                // Matched against the enum names after upper-casing, so "next" and "Next" both
                // resolve to NEXT.
                nextPageAction =
                    WizardNavigationAction.valueOf(specifiedAction.toUpperCase());
            } catch (Throwable tryAgain) {
                DBMTLogger.warn(Channel.DEV,
                                "Unable to evaluate the specified next action (" + specifiedAction + ") "
                                + "for page " + getId());
            }
        }

        m_nextPageAction = nextPageAction;

        // Get the "cancel" property.  If it exists, use that as the value;
        // otherwise, use true as the value for cancel.
        String cancel = attr.getValue("cancel");

        // Cancel is enabled when the attribute is absent or equals "true" in any case; every other
        // value disables it.
        m_dataDef.setCancel(cancel == null ||
                            cancel.toUpperCase().equals(Boolean.TRUE.toString().toUpperCase()));
    }

    @Override
    public NodeHandler nextNode(String elemName, Attributes attr)
    {
        if ("forward".equals(elemName)) {
            return new ForwardNode(this, attr);

        } else if ("finish".equals(elemName)) {
            return new FinishNode(this, attr);

        } else {
            return super.nextNode(elemName, attr);
        }
    }

    @Override
    public String getPropertyRoot()
    {
        // For example parent root "a.b" and page id "p1" give "a.b.page.p1"; text and value keys
        // are built under this root.
        return getParent().getPropertyRoot() + ".page." + getId();
    }

    @Override
    public void addTests(String fieldName,
                         Collection<FieldTester> tests)
    {
        // Replaces any tests already stored for the same field name.
        m_dataDef.getValidatorMap().put(fieldName, tests);

        // Add all field dependencies for the set of tests that have been
        // added.
        addFieldDepenencies(m_dataDef, fieldName, tests);
    }

    @Override
    public void addField(String valueId, ValueDef valueDef)
    {
        m_dataDef.addValueDef(valueId, valueDef);
    }

    @Override
    public void addText(String id,
                        String textKey,
                        List<String> substitutionKeys)
    {
        m_dataDef.addText(id, new TextDefinition(textKey, substitutionKeys));
    }

    @Override
    public void onStart()
    {
        // Registered at the start tag so the parent's data definition holds this page before
        // children add forward logic or validators under its id.
        getParent().getDataDef().getDataDefMap().put(getId(), m_dataDef);
        getParent().getDataDef().setPageNext(getId(), m_nextPageAction);
    }

    /**
     * Gets whether this page is finishable
     */
    public final boolean isFinishable()
    {
        return m_finishable;
    }

    /**
     * Gets whether the page can be reached from a back action
     */
    public final boolean isPreviousable()
    {
        return m_previousable;
    }

    /**
     * Set whether the page is the final one
     */
    public final void setFinishable(boolean finishable)
    {
        m_finishable = finishable;
    }

    /**
     * Set whether the user can reach this page with a back action
     */
    public final void setPreviousable(boolean previousable)
    {
        m_previousable = previousable;
    }

    /**
     * Add a set of validators that should be run when an attempt is made to
     * move forward to another page.
     */
    public final void addForwardValidators(Iterable<FieldTester> tests)
    {
        // Each tester's fields are recorded too, so the page knows which fields its next button
        // depends on; the set drops duplicates.
        for (FieldTester ft : tests) {
            m_forwardValidators.add(ft);

            for (String field : ft.getFields()) {
                m_forwardDependencies.add(field);
            }
        }
    }

    /**
     * Setting the forward action for this page
     */
    public final void setForward(ForwardLogic forward)
    {
        // Forward logic is stored on the wizard keyed by page id, not on this node.
        getParent().setForwardForPage(getId(), forward);
    }

    /**
     * Adding a set of tests to execute to determine if the user is allowed
     * to finish the wizard.
     */
    public void addFinishValidators(Iterable<FieldTester> tests)
    {
        for (FieldTester ft : tests) {
            m_finishValidators.add(ft);
        }
    }

    @Override
    public void onEnd()
        throws SAXException
    {
        // Update the page data definition with the collected information
        // from the current node
        getParent().getDataDef().getForwardValidators(getId())
            .addAll(m_forwardValidators);

        for (String dep : m_forwardDependencies) {
            getParent().getDataDef().getForwardDependencies(getId()).add(dep);
        }

        // Finish validators go into the page's own data definition, unlike forward validators,
        // which go to the wizard.
        m_dataDef.addFinishValidators(m_finishValidators);

        // Update the DataDef with final and previous info
        if (isFinishable()) {
            // The finishable flag is only read here, so a child must set it before this end tag.
            getParent().getDataDef().addFinishablePage(getId());
        }

        if (isPreviousable()) {
            getParent().getDataDef().addPreviousPage(getId());
        }
    }

    @Override
    public ActionLogicManager getActionManager()
    {
        return getParent().getActionManager();
    }

    protected final WizardNavigationAction getNextPageAction()
    {
        return m_nextPageAction;
    }
}
