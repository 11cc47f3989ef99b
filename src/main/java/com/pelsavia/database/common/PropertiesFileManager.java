/*
 * Loads a Properties set from a resource location through the PropRetriever interface. The only
 * retriever, an enum constant, reads a classpath resource through the system class loader, and
 * this class cannot be instantiated.
 */
package com.pelsavia.database.common;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Loading of properties resources.
 */
public final class PropertiesFileManager
{
    /** Loads the properties at a resource location. */
    public interface PropRetriever
    {
        Properties loadProperties(String resourceLocation) throws IOException;
    }

    public enum Retriever implements PropRetriever
    {
        /** Loads a classpath resource through the system class loader. */
        DEFAULT_RETRIEVER
        {
            public Properties loadProperties(String resourceLocation) throws IOException
            {
                Properties props = new Properties();
                try (InputStream in = ClassLoader.getSystemResourceAsStream(resourceLocation))
                {
                    // A null stream means the resource was not found, so it fails as an
                    // IOException instead of giving back empty properties.
                    if (in == null)
                    {
                        throw new FileNotFoundException(resourceLocation);
                    }
                    props.load(in);
                }
                return props;
            }
        }
    }

    private PropertiesFileManager()
    {
    }
}
