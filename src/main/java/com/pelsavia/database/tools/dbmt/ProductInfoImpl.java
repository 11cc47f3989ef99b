/*
 * Describes one product suite: its identity, delegated to a ProductId, and two schema sets split
 * by whether each schema is required. Instances are built from a jar: extractFromJarFile derives
 * the Suite.xml entry path from the jar's file name, opens that entry and hands the stream to
 * parseSchemaWorkflowFile. That method runs a SAX parse through SimpleHandler, with a
 * ProductSuiteRootHandler as the starting link. The link creates a SuiteNode for the suite
 * element, and after the parse that node supplies the resulting ProductInfo.
 */
package com.pelsavia.database.tools.dbmt;

import com.pelsavia.database.common.ProductSuiteType;
import com.pelsavia.database.common.ProductVersion;
import com.pelsavia.database.common.SchemaInfo;
import com.pelsavia.database.common.SchemaInfoImpl;
import com.pelsavia.database.common.locale.StringLocalizer;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;
import com.pelsavia.database.tools.dbmt.xml.util.NodeHandler;
import com.pelsavia.database.tools.dbmt.xml.util.NodeLink;
import com.pelsavia.database.tools.dbmt.xml.util.SimpleHandler;
import com.pelsavia.database.tools.dbmt.xml.util.suite.nodes.SuiteNode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ProductInfoImpl extends BaseProductInfo
{
    private final ProductId m_productId;
    /**
     * Required and optional schemas are kept apart; a HashSet drops a schema equal to one already
     * in the same set.
     */
    private final Set<SchemaInfo> m_reqSchemas = new HashSet<SchemaInfo>();
    private final Set<SchemaInfo> m_optSchemas = new HashSet<SchemaInfo>();
    
    public ProductInfoImpl(ProductId productId)
    {
        m_productId = productId;
    }
    
    public void addSchema(SchemaInfo schema, boolean required)
    {
        // Each call files the schema into exactly one of the two sets, chosen by the flag; adding
        // it once with each flag puts it in both.
        if(required)
        {
            m_reqSchemas.add(schema);
        }
        else
        {
            m_optSchemas.add(schema);
        }
    }
    
    /**
     * Return the set of optional SchemaInfo objects
     * @return set of schemas
     */
    @Override
    public Set<SchemaInfo> getOptionalSchemas()
    {
        // The live set is returned, so changes a caller makes to it change this product's schemas;
        // the required set below is returned the same way.
        return m_optSchemas;
    }
    
    /**
     * Returns the set of required SchemaInfo objects
     * @return set of schemas
     */
    @Override
    public Set<SchemaInfo> getRequiredSchemas()
    {
        return m_reqSchemas;
    }

    /**
     * Return the suite type.
     * @return SuiteType suite type
     */
    @Override
    public ProductSuiteType getSuite()
    {
        return m_productId.getType();
    }
    
    /**
     * Return ProductVersion information.
     * @return the version
     */
    @Override
    public ProductVersion getVersion()
    {
        return m_productId.getVersion();
    }

    @Override
    public String toString()
    {
        return "[ProductInfo: " + m_productId + "]";
    }

    public static String getSuiteFileLocationFromJarFile(File file)
    {
        // extract the product type - P6x, P6eaopt, etc.
        // next extract the version info.
        SchemaInfo info = SchemaInfoImpl.createFromFileName(file.getName());

        // Each version part goes through ProductVersion.format, giving
        // install/<type>_<maj>_<min>_<rel>/Suite.xml, all read from the jar's file name alone, not
        // its directory.
        String maj = ProductVersion.format(info.getMajVersion());
        String min = ProductVersion.format(info.getMinVersion());
        String rel = ProductVersion.format(info.getRelVersion());
        String path = "install/" + info.getSchemaType() + "_" + maj + "_" + min + "_" +
            rel + "/Suite.xml";
        return path;
    }

    
    /**
     * Returns null when the jar has no Suite.xml, when parsing fails, or on an I/O error. Only a
     * parse failure is logged to the user; I/O errors are just printed. The JarFile, and with it
     * the stream, is closed before returning.
     */
    public static ProductInfo extractFromJarFile(File file)
    {
        // The path is computed outside the try, so an exception from reading the file name reaches
        // the caller instead of being caught here.
        String resourceLoc = getSuiteFileLocationFromJarFile(file);
        JarFile jarFile = null;
        try
        {
            jarFile = new JarFile(file);
            ZipEntry zipEntry = jarFile.getEntry(resourceLoc);
            if(zipEntry == null)
            {
                // this jar file does not have a Suite.xml file in it.
                return null;
            }
            InputStream instream = jarFile.getInputStream(zipEntry);
            if(instream == null)
            {
                return null;
            }
            
            // parse the xml file.
            try
            {
                // The return value is computed before the finally block closes the jar, so the
                // stream is fully read first.
                return parseSchemaWorkflowFile(instream);
            }
            catch(Exception e)
            {
                DBMTLogger.error(Channel.USER, StringLocalizer.get("dbmt.schemaloader.unabletoloadsuitefromjar", 
                    new String[] {resourceLoc, file.getAbsolutePath(), e.toString()}));
                return null;
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if(jarFile != null)
            {
                try
                {
                    jarFile.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        // Reached only after an IOException from opening the jar or its entry; every other exit
        // returns inside the try.
        return null;
    }
    
    private static ProductInfo parseSchemaWorkflowFile(InputStream in)
    throws ParserConfigurationException, SAXException, IOException
    {
        // The root handler is kept in a local so its SuiteNode can be read once parse returns.
        ProductSuiteRootHandler start = new ProductSuiteRootHandler();
        SimpleHandler handler = new SimpleHandler(start);
        SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
        parser.parse(in, handler);
        return start.getInfo();
    }

    /**
     * First link of the SAX handler chain: it recognizes only an element named suite and returns
     * null for anything else, so other elements get no handler from it.
     */
    private static class ProductSuiteRootHandler implements NodeLink
    {
        private SuiteNode m_rootNode;

        @Override
        public NodeHandler nextNode(String elemName, Attributes attr)
        {
            if("suite".equals(elemName))
            {
                // If the document holds more than one suite element, the last one replaces the
                // earlier node.
                m_rootNode = new SuiteNode(attr);
                return m_rootNode;
            }
            return null;
        }

        @Override
        public String path()
        {
            return "";
        }
        
        public ProductInfo getInfo()
        {
            // Null when no suite element was met during the parse.
            if(m_rootNode == null)
            {
                return null;
            }
            
            return m_rootNode.getInfo();
        }
    }
}
