package com.pelsavia.database.tools.dbmt.xml.util;

/**
 * An object that is translated with a certain prefix when creating string properties
 *
 */
public interface PropertyRoot extends NodeHandler {
    /**
     * Prefix applied to string properties made under this node.
     */
    public String getPropertyRoot();
}
