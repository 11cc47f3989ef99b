package com.pelsavia.database.tools.dbmt.actions;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * This class is meant to serve as a definition of the interactor data for a wizard that guides
 * the user through a series of steps (pages). It uses InteractorPageDef classes to define the
 * input data fields.
 * <P>
 * This base class starts out with no interactor data defined, and requires
 * definitions to be added via {@link com.pelsavia.database.tools.dbmt.actions.WizardInteractorDataDef#getDataDefMap()}.
 */
public class WizardInteractorDataDef {
    /**
     * Map of page definitions. The key is the id of the page.
     * The value contains the dialog input definitions for the page.
     */
    private final Map<String, InteractorPageDef> m_interactorDataDefMap = new HashMap<String, InteractorPageDef>();

    /**
     * Key under which the wizard's localized name is looked up; it is kept as given and never
     * resolved here.
     */
    private final String m_nameKey;

    /**
     * The id of the page that starts this flow.
     */
    private String m_first;
    /**
     * Key for the wizard's localized description, kept as given just like the name key.
     */
    private final String m_descKey;
    /**
     * Maps a page id to the NextOp that decides which page follows it; callers fill it through
     * getForwardMap().
     */
    private final Map<String, NextOp> m_forwardMap = new HashMap<String, NextOp>();
    private final Map<String, Set<FieldTester>> m_forwardValidators = new HashMap<String, Set<FieldTester>>();
    /**
     * Forward dependencies per page id; entries are created on demand by getForwardDependencies,
     * so a lookup never yields null.
     */
    private final Map<String, Set<String>> m_forwardDepenencies = new HashMap<String, Set<String>>();
    /**
     * Ids of the pages on which Finish is allowed; a page left out of this set cannot finish.
     */
    private final Collection<String> m_finishablePages = new HashSet<String>();
    private final Collection<String> m_previousablePages = new HashSet<String>();
    private final Collection<String> m_commitPages = new HashSet<String>();
    /**
     * Pages without an entry here fall back to NEXT in getPageNext.
     */
    private final Map<String, WizardNavigationAction> m_nextActionMap = new HashMap<String, WizardNavigationAction>();


    public WizardInteractorDataDef(String nameKey, String descKey) {
        m_nameKey = nameKey;
        m_descKey = descKey;
    }


    public final String getNameKey() { return m_nameKey; }


    /**
     * Gets a map that defines the wizard interactor pages available.
     * <p>
     * The key is the id of the page, the value contains the dialog input
     * definitions for that page.
     *
     * @return The map of page definitions.
     * @see InteractorPageDef
     */
    public final Map<String, InteractorPageDef> getDataDefMap() { return m_interactorDataDefMap; }


    public final void addFinishablePage(String s) { m_finishablePages.add(s); }


    public final void addPreviousPage(String s) { m_previousablePages.add(s); }


    public final boolean isCommitPage(String s) { return m_commitPages.contains(s); }


    public final void addCommitPage(String s) { m_commitPages.add(s); }


    public boolean canFinish(String s) { return m_finishablePages.contains(s); }


    public boolean canPrevious(String s) { return m_previousablePages.contains(s); }


    /**
     * A start id set to a page that has no definition does not count as a start, so setStart alone
     * is not enough.
     */
    public boolean hasStart() { return (null != m_first) && m_interactorDataDefMap.containsKey(m_first); }


    public String getStart() { return m_first; }


    public void setStart(String s) { m_first = s; }


    public final String getDescKey() { return m_descKey; }


    public final Map<String, NextOp> getForwardMap() { return m_forwardMap; }


    /**
     * Merges into the existing map; a key already present is replaced by the new set, and keys not
     * named in the argument are kept.
     */
    public void setForwardDependencies(Map<String, Set<String>> map) { m_forwardDepenencies.putAll(map); }


    /**
     * Never returns null: an empty mutable set is stored and returned, so what the caller adds is
     * kept for the next call.
     */
    public Set<String> getForwardDependencies(String key) {
        Set<String> deps = m_forwardDepenencies.get(key);

        if (null == deps) {
            deps = new HashSet<String>();
            m_forwardDepenencies.put(key, deps);
        }

        return deps;
    }


    /**
     * Same lazy creation as getForwardDependencies: the returned set is the stored one, so adding
     * validators to it registers them.
     */
    public Set<FieldTester> getForwardValidators(String key) {
        Set<FieldTester> allValidators = m_forwardValidators.get(key);

        if (null == allValidators) {
            allValidators = new HashSet<FieldTester>();
            m_forwardValidators.put(key, allValidators);
        }

        return allValidators;
    }


    /**
     * Checks on a field existence on a page.
     *
     * @param pageKey page to check the field on.
     * @param fieldKey the field to check for.
     *
     * @return true if this page defines a field with the given
     *         fieldKey.
     */
    public boolean doesFieldExists(String pageKey, String fieldKey) {
        InteractorPageDef page = m_interactorDataDefMap.get(pageKey);

        if (null != page) {
            return page.doesFieldExit(fieldKey);
        }

        return false;
    }


    public void setPageNext(String page, WizardNavigationAction action) {
        m_nextActionMap.put(page, action);
    }


    /**
     * Never returns null; a page with no explicit action gets NEXT.
     */
    public WizardNavigationAction getPageNext(String page) {
        WizardNavigationAction action = m_nextActionMap.get(page);

        if (null == action) {
            action = WizardNavigationAction.NEXT;
        }

        return action;
    }
}
