package com.pelsavia.database.tools.dbmt;

import com.pelsavia.database.tools.dbmt.actions.ValueDef;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The action tree. inst() is the one the application uses; the loaders fill it and the menus and
 * command lines look actions up in it.
 */
public class ActionLogicManagerImpl implements ActionLogicManager
{
    /**
     * Created with the class, so inst() needs no lock and always returns the same tree.
     */
    private static final ActionLogicManagerImpl s_inst = new ActionLogicManagerImpl();

    private final ActionLogicTreeNode m_root = new ActionLogicTreeNode();
    /**
     * Insertion order is kept; replacing a template keeps its original position.
     */
    private final Map<String, Map<String, ValueDef>> m_templates = new LinkedHashMap<String, Map<String, ValueDef>>();

    /**
     * Creates an empty manager, separate from inst().
     */
    public ActionLogicManagerImpl()
    {
    }

    public static ActionLogicManagerImpl inst()
    {
        return s_inst;
    }

    @Override
    public ActionLogicTreeNode getRoot()
    {
        return m_root;
    }

    @Override
    public synchronized ActionLogicTreeNode findActionNode(String path)
    {
        // Only null gives null here; an empty or separator-only path such as "/" yields no
        // segments and so the root.
        if (path == null)
            return null;

        return findNode(split(path), 0);
    }

    @Override
    public synchronized ActionOperation findAction(String path)
    {
        // A null path splits to no segments, so it also gives null.
        final List<String> segments = split(path);
        if (segments.isEmpty())
            return null;

        // All segments but the last name action sets, and the last is the action id: "a/b/c" looks
        // up action "c" in set "a/b", and "c" alone looks in the root.
        final ActionLogicTreeNode parent = findNode(segments, 1);
        if (parent == null)
            return null;

        // A null result means either no such action or one stored as null.
        return parent.getActionMap().get(segments.get(segments.size() - 1));
    }

    @Override
    public synchronized void addTemplate(String id, Map<String, ValueDef> fields)
    {
        m_templates.put(id, fields);
    }

    @Override
    public synchronized Map<String, ValueDef> getTemplate(String id)
    {
        return m_templates.get(id);
    }

    /**
     * Adds the action sets, actions and templates of the other manager to this one; an entry of
     * the other manager replaces one with the same id here. Merging a manager into itself does
     * nothing (the loader fills inst() and hands it back).
     */
    public synchronized void merge(ActionLogicManager other)
    {
        if (other == null || other == this)
            return;

        // Action sets are merged recursively rather than replaced, so sets present only here
        // survive.
        mergeNode(m_root, other.getRoot());

        if (other instanceof ActionLogicManagerImpl)
        {
            final ActionLogicManagerImpl otherImpl = (ActionLogicManagerImpl) other;
            // The other manager's templates are copied under its own lock as well as this one's.
            synchronized (otherImpl)
            {
                // The field maps are shared with the other manager, not copied.
                m_templates.putAll(otherImpl.m_templates);
            }
        }
    }

    private static void mergeNode(ActionLogicTreeNode target, ActionLogicTreeNode source)
    {
        for (Map.Entry<String, ActionOperation> entry : source.getActionMap().entrySet())
            target.addActionLogic(entry.getKey(), entry.getValue());

        for (Map.Entry<String, ActionLogicTreeNode> entry : source.getActionSetMap().entrySet())
            mergeNode(target.addNode(entry.getKey()), entry.getValue());
    }

    /**
     * Walks the action sets named by the segments, leaving out the last skipLast ones.
     */
    private ActionLogicTreeNode findNode(List<String> segments, int skipLast)
    {
        ActionLogicTreeNode node = m_root;
        // Stops early once a segment is missing, leaving null.
        for (int i = 0; i < segments.size() - skipLast && node != null; i++)
            node = node.getActionSetMap().get(segments.get(i));

        return node;
    }

    /**
     * Splits "/a/b", "a/b" or "a.b" into its ids; empty ids are dropped.
     */
    private static List<String> split(String path)
    {
        final List<String> segments = new ArrayList<String>();
        if (path == null)
            return segments;

        // Example: "/a/b" splits into "", "a" and "b"; the leading empty id is dropped, as are
        // those from doubled separators.
        for (String segment : path.split("[/.]"))
        {
            if (!segment.isEmpty())
                segments.add(segment);
        }
        return segments;
    }
}
