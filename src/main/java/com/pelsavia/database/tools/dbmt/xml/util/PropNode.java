package com.pelsavia.database.tools.dbmt.xml.util;

/**
 * Properties of the object implementing PropNode are stored as key/value pairs
 *
 */
public interface PropNode extends NodeHandler {

    /**
     * Stores one key/value pair of the node's properties.
     */
    public void addProperty(String key, String value);
}
