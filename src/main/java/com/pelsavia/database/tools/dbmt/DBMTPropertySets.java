/*
 * Holds two property sets, each filled from a classpath properties resource when the enum
 * constants are first initialized, and gives read, read-with-default and in-memory write access to
 * them. Main hands every constant's PropSet to ApplicationInitParams at startup.
 */
package com.pelsavia.database.tools.dbmt;

import com.pelsavia.database.common.PropSet;
import com.pelsavia.database.common.PropertiesFileManager;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;

import java.io.IOException;
import java.util.Map;

public enum DBMTPropertySets {

    APPLICATION("com/pelsavia/database/tools/dbmt/Application.properties", PropertiesFileManager.Retriever.DEFAULT_RETRIEVER),
    UI("com/pelsavia/database/tools/dbmt/gui/UI.properties", PropertiesFileManager.Retriever.DEFAULT_RETRIEVER);
    
    private final PropSet m_props;
    
    private DBMTPropertySets(String resourceLocation, PropertiesFileManager.PropRetriever retriever) {
        m_props = new PropSet(resourceLocation, retriever);
        try {
            // Entries are copied one by one into the PropSet's own Properties. A load failure only
            // logs, leaving the set as the PropSet constructor built it.
            for (final Map.Entry<Object, Object> entry : retriever.loadProperties(resourceLocation).entrySet()) {
                m_props.getProps().put(entry.getKey(), entry.getValue());
            }
        } catch (IOException e) {
            DBMTLogger.info(Channel.DEV, "Unable to load properties file: " + resourceLocation);
        }
    }

    public PropSet getProps() {
        return m_props;
    }

    public String get(String propName) {
        return m_props.getProps().getProperty(propName);
    }
    
    /**
     * Changes only the in-memory set; nothing here writes it back to the resource.
     */
    public void set(String propName, String propValue) {
        m_props.getProps().setProperty(propName, propValue);
    }
    
    public String get(String propName, String defaultValue) {
        return m_props.getProps().getProperty(propName, defaultValue);
    }

}
