package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.xml.MenuActionMap;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * A menu read from a menu XML resource: a list of item factories, and the class of the tree nodes
 * it is the context menu for (none for the main menu bar). The Swing items are made each time the
 * menu is added to a bar or popup.
 */
public class MenuDefinition
{
    /**
     * Makes one menu entry.
     */
    public interface MenuItemFactory
    {
        /**
         * @return the entry, or null when it cannot be made
         */
        JMenuItem create(MenuActionMap actionMap);
    }

    /**
     * An item for the action registered under an action path, e.g. "/application/installsuite".
     */
    public static class ActionMenuItemFactory implements MenuItemFactory
    {
        private final String m_actionPath;

        public ActionMenuItemFactory(String actionPath)
        {
            m_actionPath = actionPath;
        }

        @Override
        public JMenuItem create(MenuActionMap actionMap)
        {
            Action action = actionMap.findAction(m_actionPath);
            if (action == null)
            {
                // Only this entry is dropped, so one unknown path never stops the rest of the menu
                // from being built.
                DBMTLogger.warn(Channel.DEV, "No action found for menu item " + m_actionPath);
                return null;
            }
            return new JMenuItem(action);
        }
    }

    /**
     * A submenu titled by a name key, with a description key for its tooltip.
     */
    public static class SubMenuItemFactory implements MenuItemFactory
    {
        private final String m_nameKey;
        private final String m_descKey;
        private final List<MenuItemFactory> m_children = new ArrayList<MenuItemFactory>();

        public SubMenuItemFactory(String nameKey, String descKey)
        {
            m_nameKey = nameKey;
            m_descKey = descKey;
        }

        public void addChild(MenuItemFactory child)
        {
            m_children.add(child);
        }

        @Override
        public JMenuItem create(MenuActionMap actionMap)
        {
            // Built even when every child is dropped, which leaves an empty submenu.
            JMenu menu = new JMenu(StringLocalizer.get(m_nameKey));
            menu.setToolTipText(StringLocalizer.get(m_descKey));
            for (MenuItemFactory child : m_children)
            {
                // Children are made in the order they were added, each on every create call.
                JMenuItem item = child.create(actionMap);
                if (item != null)
                    menu.add(item);
            }
            return menu;
        }
    }

    private final MenuActionMap m_actionMap;
    private final List<MenuItemFactory> m_items = new ArrayList<MenuItemFactory>();
    /**
     * Kept apart from m_context so that isMain depends on whether setContext was called, not on
     * whether the class loaded.
     */
    private String m_contextName;
    private Class<?> m_context;

    public MenuDefinition(MenuActionMap actionMap)
    {
        m_actionMap = actionMap;
    }

    public void add(MenuItemFactory item)
    {
        m_items.add(item);
    }

    /**
     * An unknown class name is logged; the menu then stays a context menu with a null context.
     */
    public void setContext(String className)
    {
        m_contextName = className;
        try
        {
            // The one-argument Class.forName uses this class's loader and runs the class's static
            // initializers.
            m_context = Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            m_context = null;
            DBMTLogger.error(Channel.DEV, "Unknown menu context class " + className);
        }
    }

    public Class<?> getContext()
    {
        return m_context;
    }

    /**
     * @return true if no context was set, so the menu belongs on the main menu bar
     */
    public boolean isMain()
    {
        return m_contextName == null;
    }

    /**
     * Every call makes new Swing items. A Swing component has one parent, so a bar and a popup
     * must never share items.
     */
    public void addToMenuBar(JMenuBar menuBar)
    {
        for (MenuItemFactory factory : m_items)
        {
            JMenuItem item = factory.create(m_actionMap);
            if (item != null)
                menuBar.add(item);
        }
    }

    public void addToPopupMenu(JPopupMenu menu)
    {
        // Each call adds new items, so calling it twice on one popup lists every entry twice.
        for (MenuItemFactory factory : m_items)
        {
            JMenuItem item = factory.create(m_actionMap);
            if (item != null)
                menu.add(item);
        }
    }

    /**
     * Appends the other menu's items to this one's.
     */
    public void merge(MenuDefinition other)
    {
        // Copies the factories present now; items later added to other do not show up here.
        // Without the self check the list would double.
        if (other != this)
            m_items.addAll(other.m_items);
    }
}
