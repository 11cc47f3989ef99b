/*
 * Builds, for one schema, a lookup from schema version string to its upgrade details, read from
 * the schema's spec XML on the classpath. create reads the root element's VERSION attribute as the
 * current version. It then evaluates the HISTORY path under the root against a parsed DOM and
 * turns each matching element into a ProductUpgradeVersionInfo keyed by its VERSION attribute. The
 * entry matching the current version becomes the one getLastest returns.
 */
package com.pelsavia.database.tools.dbmt;

import com.pelsavia.database.common.SchemaInfo;
import com.pelsavia.database.common.SchemaJarUtil;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathException;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ProductUpgradeVersionMap
{
    private final Map<String, ProductUpgradeVersionInfo> m_versionInfoMap = new HashMap<String, ProductUpgradeVersionInfo>();
    private final ProductUpgradeVersionInfo m_lastest;

    /**
     * Copies the given map into its own, so later changes to the caller's map do not reach this
     * object.
     */
    private ProductUpgradeVersionMap(ProductUpgradeVersionInfo latest, Map<String, ProductUpgradeVersionInfo> map)
    {
        m_versionInfoMap.putAll(map);
        m_lastest = latest;
    }

    public ProductUpgradeVersionInfo get(String schemaVersionString)
    {
        // Lookup is by exact string match on the VERSION attribute; an unknown version gives null.
        return m_versionInfoMap.get(schemaVersionString);
    }

    /**
     * Retrieve the schema spec XML file as an InputSource from the classpath.
     * @param schema schema whose spec file is read. 
     * @return InputSource for the schema spec file
     */
    private static InputSource getSchemaXMLInputSource(SchemaInfo schema)
    {
        // The resource path comes from SchemaJarUtil under install and is read through the system
        // class loader, so it must be on the application classpath.
        String resource = SchemaJarUtil.getResource(schema, "install", SchemaJarUtil.getSchemaSpecFilename(schema));

        InputSource in = new InputSource(new InputStreamReader(ClassLoader.getSystemResourceAsStream(resource)));
        return in;
    }

    public static ProductUpgradeVersionMap create(SchemaInfo schema)
    throws XPathException, ParserConfigurationException, SAXException, IOException
    {
        XPathFactory factory = XPathFactory.newInstance();
        XPath currentVersionPath = factory.newXPath();
        XPathExpression currentVersionExpr = currentVersionPath.compile("/PrimaveraDatabaseSchema");
        // XPath is evaluated straight on an InputSource here, which parses the file once just to
        // read the root's VERSION attribute.
        Object currentVersionResult = currentVersionExpr.evaluate(getSchemaXMLInputSource(schema), XPathConstants.NODE);

        Node currentVersion = (Node)currentVersionResult;
        String currentSchemaVersion = currentVersion.getAttributes().getNamedItem("VERSION").getNodeValue();
        
        XPath versionHistoryPath = factory.newXPath();
        String versionHistoryPathString = "/PrimaveraDatabaseSchema/HISTORY";
        XPathExpression verisionHistoryExpression = versionHistoryPath.compile(versionHistoryPathString);
        
        DocumentBuilderFactory domfactory = DocumentBuilderFactory.newInstance();
        domfactory.setNamespaceAware(true);

        DocumentBuilder builder = domfactory.newDocumentBuilder();
        // A second InputSource is opened because the first one's stream was consumed by the
        // evaluation above; this DOM is then used for the history query.
        Document doc = builder.parse(getSchemaXMLInputSource(schema));
        
        Object result = verisionHistoryExpression.evaluate(doc, XPathConstants.NODESET);

        NodeList historyNodes = (NodeList)result;
        int length = historyNodes.getLength();
        
        Map<String, ProductUpgradeVersionInfo> versionMap = new HashMap<String, ProductUpgradeVersionInfo>();
        for(int i=0; i<length; i++)
        {
            // Each HISTORY element is expected to carry all four attributes; if two share a
            // VERSION, the later one replaces the earlier in the map.
            String schemaVersion = historyNodes.item(i).getAttributes().getNamedItem("VERSION").getNodeValue();
            String upgradeFile = historyNodes.item(i).getAttributes().getNamedItem("UPGRADE_FILE").getNodeValue();
            String shortName = historyNodes.item(i).getAttributes().getNamedItem("VERSION_SHORT_NAME").getNodeValue();
            String versionName = historyNodes.item(i).getAttributes().getNamedItem("VERSION_NAME").getNodeValue();
            versionMap.put(schemaVersion, new ProductUpgradeVersionInfo(schemaVersion, upgradeFile, shortName, versionName));
        }
        
        // The latest entry is null when no HISTORY element has the same VERSION as the root.
        return new ProductUpgradeVersionMap(versionMap.get(currentSchemaVersion), versionMap);
    }
    
    public final ProductUpgradeVersionInfo getLastest()
    {
        return m_lastest;
    }
    
}
