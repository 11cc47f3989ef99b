/*
 * Restricts a Swing tree's selection to nodes whose class is, extends or directly implements
 * ServerInfo or DatabaseInfo, and holds each selection to one of those two kinds at a time. Each
 * selecting override finds the node's allowed type and checks it against the kind stored in
 * m_currentSelectionType. Accepted paths go to DefaultTreeSelectionModel, and the shared popup
 * menu is then rebuilt for that kind through ContextMenuUtil. A listener registered in the
 * constructor also passes the selected servers to MenuActionMap on every selection change.
 */
package com.pelsavia.database.tools.dbmt.gui.model;

import com.pelsavia.database.tools.dbmt.ActionContext;
import com.pelsavia.database.tools.dbmt.ApplicationHelper;
import com.pelsavia.database.tools.dbmt.DatabaseInfo;
import com.pelsavia.database.tools.dbmt.ServerInfo;
import com.pelsavia.database.tools.dbmt.xml.MenuActionMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

public class ConnectionTreeSelectionModel extends DefaultTreeSelectionModel
{
    
    //---------------------------------------------
    // Serialization Fields
    // These fields must not be changed without
    // careful consideration.
    private static final long serialVersionUID = 1362244225960880305L;
    
    //---------------------------------------------
    private static final Class<?>[] SELECTION_TYPES_ALLOWED = new Class<?>[] {
            ServerInfo.class,
            DatabaseInfo.class
    };
    /**
     * Allowed type of the last accepted selection. It is null until the first one, and after that,
     * additions must match it.
     */
    private Class<?> m_currentSelectionType = null;
    
    /**
     * A single menu instance that resetPopupMenu empties and refills after changes, so callers of
     * getPopupMenu hold a reference whose contents follow the selection.
     */
    private final JPopupMenu m_menu = new JPopupMenu();
    
    public ConnectionTreeSelectionModel(){
        //---------------------------------------------------------------------
        // This listener fields all changes to the selection. From this 
        // event we create the action context for the selection (the
        // servers currently selected) and pass it to MenuActionMap.
        // See MenuActionMap and ContextMenuUtil for information relating
        // to the generation and invocation of actions.
        //---------------------------------------------------------------------
        addTreeSelectionListener( new TreeSelectionListener() {

            // Fired by the superclass, sometimes before an override has updated
            // m_currentSelectionType, so the menu built here may use the old kind until the
            // override's own reset runs.
            @Override
            public void valueChanged(TreeSelectionEvent e) {
                MenuActionMap.inst().onContextChanged(createContextFromPaths());
                resetPopupMenu();
            }
            
            // Only ServerInfo leaves go into the context, so a selection of DatabaseInfo nodes
            // gives a context with no servers.
            private ActionContext createContextFromPaths(){
                //Create the action context
                final ActionContext context = new ActionContext(ApplicationHelper.app());
                TreePath[] paths = ConnectionTreeSelectionModel.this.getSelectionPaths();
                // getSelectionPaths returns null when nothing is selected, hence the guard. The
                // context is then empty.
                if (paths != null) for (TreePath path : ConnectionTreeSelectionModel.this.getSelectionPaths()){
                    if (path.getLastPathComponent() instanceof ServerInfo){
                        final ServerInfo server = (ServerInfo) path.getLastPathComponent();
                        context.getServers().add(server);
                    }
                }
                return context;
            }
        });
    }
    
    public JPopupMenu getPopupMenu(){
        return m_menu;
    }

    /**
     * A path is valid when its leaf maps to an allowed type and, once a kind is set, to that same
     * kind. For example, with ServerInfo current, a DatabaseInfo leaf is rejected.
     */
    private boolean isValidSelection(TreePath path){
        final Class<?> selectableClass = findSelectableTypeForClass(path.getLastPathComponent().getClass());
        if (selectableClass == null)return false;
        if (m_currentSelectionType == null)return true;
        return m_currentSelectionType == selectableClass;
        
    }

    private boolean isClassSelectable(Class<?> cls){
        for (int i = 0; i < SELECTION_TYPES_ALLOWED.length; i++){
            if (cls == SELECTION_TYPES_ALLOWED[i]){
                return true;
            }
        }
        return false;
    }

    /**
     * Checks the class itself, then the interfaces it declares directly, then repeats on the
     * superclass until the parent is null. Interfaces inherited by other interfaces are not
     * searched. For a subclass of ServerInfo, the first pass fails and the second returns
     * ServerInfo.
     */
    private Class<?> findSelectableTypeForClass(Class<?> cls){
        //Traverse up through superclasses to find out
        //if any of the SELECTION_TYPES_ALLOWED classes/interfaces
        //is found that this cls implements.
        Class<?> nextClass = cls;
        while (nextClass != null){
            if (isClassSelectable(nextClass)){
                return nextClass;
            }
            for (Class<?> inter : nextClass.getInterfaces()){
                if (isClassSelectable(inter)){
                    return inter;
                }
            }
            nextClass = nextClass.getSuperclass();
        }
        return null;
    }
    @Override
    public void addSelectionPath(TreePath path) {
        // Also rejects leaves of the other kind, so one call cannot mix servers and databases.
        if (!isValidSelection(path))return;
        super.addSelectionPath(path);
        final Class<?> selectionTypeClass = findSelectableTypeForClass(path.getLastPathComponent().getClass());
        if (selectionTypeClass != null){
            m_currentSelectionType = selectionTypeClass;
        } 
        // Needed after the type update, because the listener fired inside super.addSelectionPath
        // and built the menu from the previous type.
        resetPopupMenu();
    }

    @Override
    public void addSelectionPaths(TreePath[] paths) {
        // Paths are first filtered against the current kind. For example, with ServerInfo current,
        // adding two servers and one database keeps the two servers.
        final Collection<TreePath> validPaths = new ArrayList<TreePath>();
        final List<Class<?>> pathClasses = new ArrayList<Class<?>>();
        for (TreePath selected : paths){
            if (isValidSelection(selected)){
                validPaths.add(selected);
                pathClasses.add(findSelectableTypeForClass(selected.getLastPathComponent().getClass()));
            }
        }
        
        // All or nothing: if the valid paths are of mixed kinds, the whole call is ignored and the
        // selection stays as it was. Otherwise the selection type becomes the kind added.
        if (pathClasses.size() == 0)return;
        final Class<?> cls = pathClasses.get(0);
        for (int i = 1; i < pathClasses.size(); i++){
            if (cls != pathClasses.get(i))return;
        }
        super.addSelectionPaths(validPaths.toArray(new TreePath[0]));
        m_currentSelectionType = cls;
        resetPopupMenu();
    }

    /**
     * Replaces the whole selection, so unlike the add methods it checks only the leaf's allowed
     * type, not the current kind. The type is set before calling super, so the listener already
     * sees it.
     */
    @Override
    public void setSelectionPath(TreePath path) {
        final Class<?> selectedClass = findSelectableTypeForClass(path.getLastPathComponent().getClass());
        if (selectedClass == null)return;
        m_currentSelectionType = selectedClass;
        super.setSelectionPaths(new TreePath[]{path});
        resetPopupMenu();
    }

    @Override
    public void setSelectionPaths(TreePath[] paths) {
        final Collection<TreePath> validPaths = new ArrayList<TreePath>();
        final List<Class<?>> pathClasses = new ArrayList<Class<?>>();
        for (TreePath selected : paths){
            if (isValidSelection(selected)){
                validPaths.add(selected);
                pathClasses.add(findSelectableTypeForClass(selected.getLastPathComponent().getClass()));
            }
        }
        
        // Input with no valid paths, or with valid paths of both kinds, leaves the selection
        // unchanged.
        if (pathClasses.size() == 0)return;
        final Class<?> cls = pathClasses.get(0);
        for (int i = 1; i < pathClasses.size(); i++){
            if (cls != pathClasses.get(i))return;
        }
        super.setSelectionPaths(validPaths.toArray(new TreePath[0]));
        m_currentSelectionType = cls;
        resetPopupMenu();
    }
    
    /**
     * Adds a header item for the current kind, then either per-item entries for a multi-selection
     * or the single-selection entries. The casts rely on every selected leaf matching
     * m_currentSelectionType, which the overrides above maintain.
     */
    private void resetPopupMenu(){
        m_menu.removeAll();
        // With nothing selected, the menu stays empty.
        if (getSelectionCount() == 0)return;
        if (m_currentSelectionType == ServerInfo.class){
            m_menu.add(new JMenuItem("SVRINFO"));
            if (getSelectionCount() > 1){
                final TreePath[] paths = getSelectionPaths();
                final ServerInfo[] servers = new ServerInfo[paths.length]; 
                for (int i = 0; i < paths.length; i++){
                    servers[i] = (ServerInfo) paths[i].getLastPathComponent();
                }
                ContextMenuUtil.createMultiMenuSelectionSVRInfo(m_menu, servers);
            }else{
                final Object obj = getSelectionPath().getLastPathComponent();
                if (obj instanceof ServerInfo){
                    ServerInfo server = (ServerInfo) obj;
                    ContextMenuUtil.createSingleMenuSelectionSVRInfo(m_menu);
                }
            }
        }else if (m_currentSelectionType == DatabaseInfo.class){
            m_menu.add(new JMenuItem("DBINFO"));
            if (getSelectionCount() > 1){
                final TreePath[] paths = getSelectionPaths();
                final DatabaseInfo[] databases = new DatabaseInfo[paths.length];
                for (int i = 0; i < paths.length; i++){
                    databases[i] = (DatabaseInfo) paths[i].getLastPathComponent();
                }
                ContextMenuUtil.createMultiMenuSelectionDBInfo(m_menu, databases);
            }else{
                final DatabaseInfo database = (DatabaseInfo) getSelectionPath().getLastPathComponent();
                ContextMenuUtil.createSingleMenuSelectionDBInfo(m_menu, database);
            }
        }
    }
    
}
