package com.pelsavia.database.tools.dbmt.xml;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseActionMap<T>
    extends ActionMap<T>
{
    /**
     * Maps an identifying ID of an action to the ActionOperation
     */
    protected final Map<String, T> m_actionMap = new HashMap<>();

    /**
     * Returns null for an unknown name instead of throwing ActionNotFound.
     */
    @Override
    public T findAction(String name) {
        final T act = m_actionMap.get(name);

        return act;
    }

    @Override
    public void addAction(String aId, T act) {
        // A second action with the same ID replaces the first.
        m_actionMap.put(aId, act);
    }
}
