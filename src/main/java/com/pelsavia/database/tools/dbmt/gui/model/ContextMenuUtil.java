/*
 * Keeps per-type menu definitions and fills popup menus for server and database selections.
 * mergeMenuDef accumulates definitions per class, and createSingleMenuSelectionSVRInfo reads the
 * ServerInfo entry. The other three builders add one labelled item per object, using its toString.
 */
package com.pelsavia.database.tools.dbmt.gui.model;

import com.pelsavia.database.tools.dbmt.ActionLoader;
import com.pelsavia.database.tools.dbmt.ActionLogicManagerImpl;
import com.pelsavia.database.tools.dbmt.DatabaseInfo;
import com.pelsavia.database.tools.dbmt.ServerInfo;
import com.pelsavia.database.tools.dbmt.gui.MenuDefinition;
import com.pelsavia.database.tools.dbmt.xml.MenuActionMap;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class ContextMenuUtil
{
    private static final Map<Class<?>, MenuDefinition> s_contextMap = new HashMap<Class<?>, MenuDefinition>();
    
    /**
     * The first call for a class creates an empty MenuDefinition tied to MenuActionMap. Later
     * calls merge into that same definition, so entries accumulate.
     */
    public static void mergeMenuDef(Class<?> context, MenuDefinition menu){
        MenuDefinition mspec = s_contextMap.get(context);
        if (mspec == null){
            mspec = new MenuDefinition(MenuActionMap.inst());
            s_contextMap.put(context, mspec);
        }
        mspec.merge(menu);
    }
    
    //------------------------------------------
    //Utility methods for context menu generation
    public static void createMultiMenuSelectionDBInfo(JPopupMenu menu, DatabaseInfo[] databases){
        for (final DatabaseInfo db : databases){
            menu.add(new JMenuItem("Multi Database (" + db + ")"));
        }
    }
    public static void createSingleMenuSelectionDBInfo(JPopupMenu menu, DatabaseInfo database){
        menu.add(new JMenuItem("Single Database (" + database + ")"));
    }
    public static void createMultiMenuSelectionSVRInfo(JPopupMenu menu, ServerInfo[] servers){
        for (final ServerInfo svr : servers){
            menu.add(new JMenuItem("Multi Server (" + svr + ")"));
        }
    }
    public static void createSingleMenuSelectionSVRInfo(JPopupMenu menu){
        MenuDefinition mspec = s_contextMap.get(ServerInfo.class);
        // Nothing is added until a definition has been merged under ServerInfo.class.
        if (mspec == null)return;
        mspec.addToPopupMenu(menu);
    }
    //^^---------------------------------------
    public static void addServerActions(final String serverActionsRes) {
        // Loads actions from the named resource and merges them into the shared action manager.
        ActionLogicManagerImpl.inst().merge(ActionLoader.loadFromResource(serverActionsRes));
    }
    
}
