package com.pelsavia.database.tools.dbmt;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One action set of the action tree: its actions and its child action sets, both by id and in
 * the order they were added.
 */
public class ActionLogicTreeNode
{
    private final Map<String, ActionOperation> m_actionMap = new LinkedHashMap<String, ActionOperation>();
    private final Map<String, ActionLogicTreeNode> m_actionSetMap = new LinkedHashMap<String, ActionLogicTreeNode>();

    /**
     * Returns the child action set with the given id, creating it when absent.
     */
    public synchronized ActionLogicTreeNode addNode(String id)
    {
        // Reusing an existing set is what lets merging combine trees instead of replacing them.
        ActionLogicTreeNode node = m_actionSetMap.get(id);
        if (node == null)
        {
            node = new ActionLogicTreeNode();
            m_actionSetMap.put(id, node);
        }
        return node;
    }

    /**
     * Adds or replaces an action. The action may be null when it could not be created.
     */
    public synchronized void addActionLogic(String id, ActionOperation op)
    {
        // Replacing an id keeps its original position in the order.
        m_actionMap.put(id, op);
    }

    /**
     * The live map of actions by id.
     */
    public Map<String, ActionOperation> getActionMap()
    {
        // The map may hold null values for actions that could not be created, so get returning
        // null does not prove the id is absent.
        return m_actionMap;
    }

    /**
     * The live map of child action sets by id.
     */
    public Map<String, ActionLogicTreeNode> getActionSetMap()
    {
        return m_actionSetMap;
    }
}
