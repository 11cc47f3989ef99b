/*
 * Indexes schema jar files by the SchemaInfo derived from each jar's file name, together with the
 * SchemaActions built from the jar's SchemaWorkflow.xml. Adding a jar wraps it in a
 * SchemaMapEntry, whose constructor immediately finds the workflow entry inside the jar and
 * SAX-parses it. The parse uses a start link that hands each schema element to a SchemaNode
 * sharing the entry's SchemaActions. get then returns the job factories for one schema and action
 * class, and getProductSchemas returns the known schemas of one type in sorted order.
 */
package com.pelsavia.database.tools.dbmt;

import com.pelsavia.database.common.ProductVersion;
import com.pelsavia.database.common.SchemaInfo;
import com.pelsavia.database.common.SchemaInfoImpl;
import com.pelsavia.database.common.SchemaType;
import com.pelsavia.database.tools.dbmt.actions.ParameterizedJobFactory;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.NodeLink;
import com.pelsavia.database.tools.dbmt.xml.util.SimpleHandler;
import com.pelsavia.database.tools.dbmt.xml.util.workflow.nodes.SchemaNode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SchemaMap
{
    private final Map<SchemaInfo, SchemaMapEntry> m_schemaMap = new HashMap<SchemaInfo, SchemaMapEntry>();
    
    public SchemaMap()
    {
    }
    
    public void add(JarFile jarFile)
    {
        File file = new File(jarFile.getName());
        SchemaInfo info = SchemaInfoImpl.createFromFile(file);
        // The workflow is parsed here, during the put; a jar whose file name yields an equal
        // SchemaInfo replaces the earlier entry.
        m_schemaMap.put(info, new SchemaMapEntry(jarFile));
    }
    
    public List<ParameterizedJobFactory<?>> get(SchemaInfo info, ActionClass action)
    {
        SchemaMapEntry entry = m_schemaMap.get(info);
        if(entry == null)
        {
            // A missing schema is reported on standard output and yields an empty list rather than
            // null.
            System.out.println("No Schemas Found for " + info);
        }
        
        return entry == null ? new ArrayList<ParameterizedJobFactory<?>>() : entry.getActions().getSteps(action);
    }
    
    public SchemaInfo[] getProductSchemas(SchemaType product)
    {
        List<SchemaInfo> infos = new ArrayList<SchemaInfo>();
        for(SchemaInfo info : m_schemaMap.keySet())
        {
            if(info.getSchemaType() == product)
            {
                infos.add(info);
            }
        }
        
        SchemaInfo[] infoArray = new SchemaInfo[infos.size()];
        for(int i=0; i<infos.size(); i++)
        {
            infoArray[i] = infos.get(i);
        }
        
        // Arrays.sort uses natural ordering, so the SchemaInfo objects must be mutually
        // Comparable; the result is in ascending order of that ordering.
        Arrays.sort(infoArray);
        return infoArray;
    }
    
    private SchemaActions createSchemaActions(JarFile file)
    {
        SchemaActions actions = new SchemaActions();
        String resourceLoc = getSchemaFileLocationFromJarFile(file);
        ZipEntry zipEntry = file.getEntry(resourceLoc);
        // A missing workflow entry leaves the actions empty, which is not treated as an error.
        if(zipEntry == null)
        {
            // this jar file does not have a SchemaWorkflow.xml file in it.
            return actions;
        }
        try
        {
            InputStream instream = file.getInputStream(zipEntry);
            if(instream != null)
            {
                // parse the xml file.
                try
                {
                    parseSchemaWorkflowFile(instream, actions);
                }
                catch (SAXException e)
                {
                    // A parse error is printed and yields empty actions; steps added before the
                    // failure are discarded.
                    e.printStackTrace();
                    return new SchemaActions();
                }
            }
        }
        catch (IOException e)
        {
            // Only opening the entry can throw here, since parsing handles its own I/O errors; the
            // actions then stay empty.
            e.printStackTrace();
        }

        return actions;
    }
    
    /**
     * Only a SAXException reaches the caller; configuration and read errors are printed and
     * swallowed, leaving whatever steps the handler had already added.
     */
    private void parseSchemaWorkflowFile(InputStream fileStream, SchemaActions actions)
    throws SAXException
    {
        NodeLink start = createStartNode(actions);
        SimpleHandler handler = new SimpleHandler(start);
        try
        {
            SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
            parser.parse(fileStream, handler);
        }
        catch (ParserConfigurationException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public String getSchemaFileLocationFromJarFile(JarFile file)
    {
        // extract the product type - P6x, P6eaopt, etc.
        // next extract the version info.
        File f = new File(file.getName());
        // Only the last part of the jar's path is used, giving
        // install/<type>_<maj>_<min>_<rel>/SchemaWorkflow.xml with each part from
        // ProductVersion.format.
        SchemaInfo info = SchemaInfoImpl.createFromFileName(f.getName());

        String maj = ProductVersion.format(info.getMajVersion());
        String min = ProductVersion.format(info.getMinVersion());
        String rel = ProductVersion.format(info.getRelVersion());
        String path = "install/" + info.getSchemaType() + "_" + maj + "_" + min + "_" +
            rel + "/SchemaWorkflow.xml";
        return path;
    }
    
    /**
     * Returns the first link of the handler chain; each element named schema gets a new SchemaNode
     * bound to the same actions object, which is how parsed steps reach it, and other elements get
     * no handler.
     */
    private static final NodeLink createStartNode(final SchemaActions actions)
    {
        return new NodeLink()
        {
            @Override
            public NodeHandler nextNode(String elemName, Attributes attr)
            {
                if("schema".equals(elemName))
                {
                    // return the schema node.
                    return new SchemaNode(attr, actions);
                }
                return null;
            }

            @Override
            public String path()
            {
                return "/";
            }
        };
    }
    
    /**
     * Inner class rather than static because its constructor calls the enclosing map's
     * createSchemaActions; it keeps the JarFile alongside the actions built from it.
     */
    private class SchemaMapEntry
    {
        private final JarFile m_jarFile;
        private final SchemaActions m_actions;
        
        public SchemaMapEntry(JarFile jarFile)
        {
            m_jarFile = jarFile;
            m_actions = createSchemaActions(jarFile);
        }
        
        @Override
        public String toString()
        {
            return m_actions.toString();
        }
        
        public final JarFile getJarFile()
        {
            return m_jarFile;
        }
        
        public final SchemaActions getActions()
        {
            return m_actions;
        }
    }
}
