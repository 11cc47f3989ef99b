/*
 * Picks a tree-node icon for an object by its type. The object's class is looked up in a static
 * map from type to resolver, walking up the superclasses and their directly declared interfaces
 * until a registered type is found. A ServerInfo gets a connected or unconnected server image
 * depending on its state, a DatabaseInfo always gets the database image, and an object of neither
 * type gets the default application icon.
 */
package com.pelsavia.database.tools.dbmt.gui;

import com.pelsavia.database.tools.dbmt.DatabaseInfo;
import com.pelsavia.database.tools.dbmt.ServerInfo;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class TypeToImageMap
{
    
    /**
     * Built during class initialisation with only ServerInfo and DatabaseInfo registered, so each
     * resolver's images are loaded once, when the class is first used.
     */
    private static Map<Class<?>, IconResolver> s_iconMap = createIconMap();

    private static Icon s_defaultIcon = getDefaultIcon();

    private static Map<Class<?>, IconResolver> createIconMap()
    {
        Map<Class<?>, IconResolver> iconMap = new HashMap<Class<?>, IconResolver>();
        iconMap.put( ServerInfo.class, new ServerIconResolver());
        iconMap.put( DatabaseInfo.class, new DatabaseIconResolver());
        return iconMap;
    }

    public static Class<?> getClassForObject( Object obj)
    {
        Class<?> next = obj.getClass();
        return getClassForClass( next);
    }

    /**
     * Checks each class from cls upward, testing the class itself before the interfaces it
     * directly declares, and returns the first registered type; interfaces inherited by those
     * interfaces are not examined. When nothing matches it returns Object.class, which has no
     * entry, so getIconForObject falls back to the default icon.
     */
    public static Class<?> getClassForClass( Class<?> cls)
    {
        Class<?> next = cls;
        while ( next != null) {
            if ( s_iconMap.containsKey( next)) {
                return next;
            }
            
            // Haven't found it yet, check interfaces
            for ( Class<?> intf : next.getInterfaces()) {
                if ( s_iconMap.containsKey( intf)) {
                    return intf;
                }
            }
            
            next = next.getSuperclass();
        }
        
        return Object.class;
    }

    public static Icon getIconForObject( Object obj)
    {
        IconResolver iconResolver = s_iconMap.get( getClassForClass( obj.getClass()));
        if ( iconResolver == null) {
            return s_defaultIcon;
        }
        
        return iconResolver.getIconForObject( obj);
    }

    private static abstract class IconResolver<T>
    {
        
        public final Icon getIconForObject( Object obj)
        {
            // The cast is unchecked at run time; getIconForObject only hands a resolver objects
            // whose class matched that resolver's key.
            return getIconForTypedObject( ( T) obj);
        }
        
        protected abstract Icon getIconForTypedObject( T obj);
        
    }

    private static class ServerIconResolver
        extends IconResolver<ServerInfo>
    {

        private final Icon m_unconnectedIcon =  
                new ImageIcon( 
                        ClassLoader.getSystemResource( "com/pelsavia/database/tools/dbmt/gui/TreeNodeDBServer.png"));
        
        private final Icon m_connectedIcon =  
                new ImageIcon( 
                        ClassLoader.getSystemResource( "com/pelsavia/database/tools/dbmt/gui/TreeNodeDBServerConnected.png"));

        public ServerIconResolver()
        {
            super();
        }
        
        @Override
        protected Icon getIconForTypedObject( ServerInfo obj)
        {
            if ( obj.isConnected()) {
                return m_connectedIcon;
            }
            return m_unconnectedIcon;
        }
    }
    private static class DatabaseIconResolver
    extends IconResolver<DatabaseInfo>
{

	Icon m_databaseIcon =  
            new ImageIcon( 
                    ClassLoader.getSystemResource( "com/pelsavia/database/tools/dbmt/gui/TreeNodeServer.png"));

    @Override
    protected Icon getIconForTypedObject( DatabaseInfo obj)
    {
            return m_databaseIcon;
    }
}

    private static synchronized Icon getDefaultIcon()
    {
        
            return new ImageIcon( 
                    ClassLoader.getSystemResource( "com/pelsavia/database/tools/dbmt/gui/DBMTApplicationIcon16x16.png"));
        
    }
}
