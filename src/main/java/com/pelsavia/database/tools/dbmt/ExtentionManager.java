/*
 * Collects extention resource names per extention type from XML extention files and keeps them in
 * one shared instance returned by inst(). loadExtention parses a file into a fresh, separate
 * manager through an ExtentionNode. It hands that manager to the registered listeners, and only
 * then merges its resource sets into the shared instance. So listeners see just the new file's
 * resources, while the shared sets do not hold them yet. Loaders are registered by element name
 * and looked up by findLoader.
 */
package com.pelsavia.database.tools.dbmt;

import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.NodeLink;
import com.pelsavia.database.tools.dbmt.xml.util.SimpleHandler;
import com.pelsavia.database.tools.dbmt.xml.util.extentions.nodes.ExtentionNode;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;

/**
 * This deals with parsing and loading Extentions
 * 
 *
 */
public class ExtentionManager {

    private final static ExtentionManager s_inst = new ExtentionManager();

    /**
     * Maps element name to loader. addLoader rejects a repeated name, so the first registration
     * wins.
     */
    private final Map<String, ExtentionLoader> s_loaders = new HashMap<String, ExtentionLoader>();
    /**
     * Notified in the order they registered: the application (it merges the actions) before the UI.
     */
    private final Set<ExtentionLoadedListener> s_listeners = new LinkedHashSet<ExtentionLoadedListener>();
    /**
     * Maps extention type to its resource names. Each value is a HashSet, so adding the same
     * resource twice keeps one copy.
     */
    private final Map<String, Collection<String>> m_extentionFiles = new HashMap<String, Collection<String>>();
    
    private ExtentionManager() {
        for (String extention : s_loaders.keySet()) {
            m_extentionFiles.put(extention, new HashSet<String>());
        }
    }

    public static ExtentionManager inst() {
        return s_inst;
    }

    public void loadExtention(final String extentionFilePath) {

        // A new manager per call collects this file's entries apart from the shared instance; its
        // own loader and listener collections start empty.
        final ExtentionManager extentionMgr = new ExtentionManager();
        try {
            InputStream input = ClassLoader.getSystemClassLoader().getResourceAsStream(extentionFilePath);
            // A missing resource returns before any listener is fired or anything is merged.
            if (input == null) {
                DBMTLogger.error(Channel.DEV, "Unable to find the resource (" + extentionFilePath + ") for extention"
                );
                return;
            } else {
                final SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
                parser.parse(input, new SimpleHandler(new NodeLink() {

                    // Only an element named extention gets a handler, bound to the per-call
                    // manager; any other element gets null.
                    public NodeHandler nextNode(String elemName, Attributes attr) {
                        if ("extention".equals(elemName)) {
                            return new ExtentionNode(extentionMgr);
                        }
                        return null;
                    }

                    public String path() {
                        return "";
                    }
                }));
            }
        } catch (Throwable e) {
            DBMTLogger.error(Channel.USER, "Unable to load extention from " + extentionFilePath + ": " + e);
            e.printStackTrace();
        }
        
        // Also reached after a parse failure, so listeners and the merge get whatever the per-call
        // manager gathered before the error.
        inst().fireExtentionLoaded(extentionMgr);
        ExtentionManager.inst().merge(extentionMgr);
    }

    /**
     * Takes the union per type. Types new to this manager get a new HashSet, and existing sets
     * gain the other's names, e.g. {a} merged with {a,b} gives {a,b}.
     */
    private void merge(ExtentionManager extentionMgr) {
        for (Map.Entry<String, Collection<String>> entry : extentionMgr.m_extentionFiles.entrySet()) {
            
            Collection<String> resources = m_extentionFiles.get(entry.getKey());
            
            if (resources == null) {
                resources = new HashSet<String>();
                m_extentionFiles.put(entry.getKey(), resources);
            }
            
            resources.addAll(entry.getValue());
        }
    }

    public void addExtentionResource(String extentionType, String resource) {
        Collection<String> files = m_extentionFiles.get(extentionType);
        if (files == null) {
            files = new HashSet<String>();
            m_extentionFiles.put(extentionType, files);
        }
        files.add(resource);
    }

    /**
     * Returns the stored set itself, so later additions show through it. An unknown type gives a
     * new empty list rather than null.
     */
    public Iterable<String> getExtentionResources(String extentionType) {
        Collection<String> resources = m_extentionFiles.get(extentionType);
        if (resources != null) {
            return resources;
        } else {
            return new ArrayList<String>();
        }
    }

    public ExtentionLoader findLoader(String elemName) {
        return s_loaders.get(elemName);
    }

    public void addLoader(String elemName, ExtentionLoader loader) {
        if (s_loaders.keySet().contains(elemName)) {
            DBMTLogger.error(Channel.DEV, "Extention " + elemName + " already exists");
        } else {
            s_loaders.put(elemName, loader);
        }
    }

    /**
     * Calls listeners in registration order on the calling thread. Being synchronized with
     * addListener keeps that method from changing the set mid-iteration.
     */
    public synchronized void fireExtentionLoaded(ExtentionManager extentions) {
        for (ExtentionLoadedListener listener : s_listeners) {
            listener.onExtentionLoaded(extentions);
        }
    }

    public synchronized void addListener(ExtentionLoadedListener listener) {
        if (!s_listeners.contains(listener)) {
            s_listeners.add(listener);
        }
    }
}
