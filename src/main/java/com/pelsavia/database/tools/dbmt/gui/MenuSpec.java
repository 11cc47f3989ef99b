package com.pelsavia.database.tools.dbmt.gui;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu tree of localization keys and action names, as built by MenuSpecXMLParserHandler.
 */
public class MenuSpec
{
    /**
     * An entry with its name and description keys.
     */
    public static class DecoratedObject
    {
        /**
         * Localization keys, not display text.
         */
        private final String m_nameKey;
        private final String m_descKey;

        public DecoratedObject(String nameKey, String descKey)
        {
            m_nameKey = nameKey;
            m_descKey = descKey;
        }
    }

    /**
     * A submenu.
     */
    public static class DecoratedActionSet extends DecoratedObject
    {
        private final List<DecoratedObject> m_subObjects;

        public DecoratedActionSet(String nameKey, String descKey, List<DecoratedObject> subObjects)
        {
            super(nameKey, descKey);
            // Stored as given, not copied, so later edits to the caller's list show through.
            m_subObjects = subObjects;
        }

        /**
         * @return the live list of entries
         */
        public List<DecoratedObject> getSubObjects()
        {
            return m_subObjects;
        }
    }

    /**
     * An item that names an action.
     */
    public static class DecoratedActionObject extends DecoratedObject
    {
        private final String m_action;

        public DecoratedActionObject(String nameKey, String descKey, String action)
        {
            super(nameKey, descKey);
            m_action = action;
        }
    }

    /**
     * Filled by callers through getTopLevelEntries; there is no add method.
     */
    private final List<DecoratedObject> m_topLevelEntries = new ArrayList<DecoratedObject>();

    /**
     * @return the live list of top-level entries
     */
    public List<DecoratedObject> getTopLevelEntries()
    {
        return m_topLevelEntries;
    }

    /**
     * The subObjects list stays shared with the caller; see DecoratedActionSet.
     */
    public DecoratedActionSet createDecoratedActionSet(String nameKey, String descKey, List<DecoratedObject> subObjects)
    {
        return new DecoratedActionSet(nameKey, descKey, subObjects);
    }

    public DecoratedActionObject createDecoratedActionObject(String nameKey, String descKey, String action)
    {
        return new DecoratedActionObject(nameKey, descKey, action);
    }
}
