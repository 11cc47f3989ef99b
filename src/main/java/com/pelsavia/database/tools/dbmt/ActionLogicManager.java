package com.pelsavia.database.tools.dbmt;

import com.pelsavia.database.tools.dbmt.actions.ValueDef;

import java.util.Map;

/**
 * The tree of action sets and actions, plus the field templates that actions can reference.
 * Paths may be written "/a/b", "a/b" or "a.b".
 */
public interface ActionLogicManager
{
    /**
     * The top action set; every path is resolved from here, and an empty path names it.
     */
    ActionLogicTreeNode getRoot();

    /**
     * @return the action set at the path, the root for an empty path, or null when not found.
     */
    ActionLogicTreeNode findActionNode(String path);

    /**
     * @return the action at the path, or null when not found.
     */
    ActionOperation findAction(String path);

    /**
     * Registers the fields under the id, so actions can refer to them by that id.
     */
    void addTemplate(String id, Map<String, ValueDef> fields);

    /**
     * @return the template with the given id, or null.
     */
    Map<String, ValueDef> getTemplate(String id);
}
