package com.pelsavia.database.common;

import java.util.Properties;

/**
 * A named, mutable set of properties; its owner fills it from the resource location.
 */
public class PropSet
{
    private final String m_resourceLocation;
    private final PropertiesFileManager.PropRetriever m_retriever;
    private final Properties m_props = new Properties();

    public PropSet(String resourceLocation, PropertiesFileManager.PropRetriever retriever)
    {
        m_resourceLocation = resourceLocation;
        m_retriever = retriever;
    }

    public Properties getProps()
    {
        return m_props;
    }

    @Override
    public String toString()
    {
        // Only toString reads the location and the retriever in this class.
        return "[PropSet: " + m_resourceLocation + " via " + m_retriever + "]";
    }
}
