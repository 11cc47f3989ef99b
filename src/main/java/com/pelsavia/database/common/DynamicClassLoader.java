package com.pelsavia.database.common;

import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * A system class loader that can take more jars at run time. The start command installs it with
 * -Djava.system.class.loader=com.pelsavia.database.common.DynamicClassLoader; the class path itself
 * is still loaded by the parent.
 */
public class DynamicClassLoader extends URLClassLoader
{
    static
    {
        // Must run in the static initializer so the loader is registered as parallel capable
        // before any instance exists.
        registerAsParallelCapable();
    }

    /**
     * The JVM creates the system class loader through this one-argument constructor.
     */
    public DynamicClassLoader(ClassLoader parent)
    {
        super(new URL[0], parent);
    }

    /**
     * Adds the jar to the system class path, so its classes and resources are found through
     * ClassLoader.getSystemClassLoader().
     */
    public static void addFile(File jar) throws IOException
    {
        ClassLoader system = ClassLoader.getSystemClassLoader();
        if (system instanceof DynamicClassLoader)
        {
            ((DynamicClassLoader) system).addURL(jar.toURI().toURL());
        }
        else
        {
            // Only logs; the caller gets no exception and the jar's classes stay unfound.
            DBMTLogger.error(Channel.DEV, "Cannot add " + jar + " to the class path: the start command must set "
                + "-Djava.system.class.loader=" + DynamicClassLoader.class.getName());
        }
    }
}
