/*
 * Builds a lookup from each schema type to its product upgrade version map, then answers lookups
 * by type. create walks the given schemas, asks ProductUpgradeVersionMap.create for each one, logs
 * the result to the developer channel and collects it. The private constructor copies that
 * collected map, so an instance can only be made through create. get logs and returns the stored
 * map for a type.
 */
package com.pelsavia.database.tools.dbmt;

import com.pelsavia.database.common.SchemaInfo;
import com.pelsavia.database.common.SchemaType;
import com.pelsavia.database.common.logging.Channel;
import com.pelsavia.database.common.logging.DBMTLogger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathException;

import org.xml.sax.SAXException;

public class SchemaUpgradeVersionInfoMap {

    private final Map<SchemaType, ProductUpgradeVersionMap> m_schemaVersionInfoMap = 
        new HashMap<SchemaType, ProductUpgradeVersionMap>();
    
    
    private SchemaUpgradeVersionInfoMap(Map<SchemaType, ProductUpgradeVersionMap> map) {
        m_schemaVersionInfoMap.putAll(map);
    }
    
    public ProductUpgradeVersionMap get(SchemaType type) {
        // A type that had no schema passed to create gives null, and the null is still logged
        // before it is returned.
        ProductUpgradeVersionMap productUpgradeVersionMap = m_schemaVersionInfoMap.get(type);
        DBMTLogger.info(Channel.DEV, "Retrieving upgrade map for schema " + type + "\n"
            + productUpgradeVersionMap);
        return productUpgradeVersionMap;
    }
    
    
    public static SchemaUpgradeVersionInfoMap create(Iterable<SchemaInfo> schemas) 
    throws XPathException, ParserConfigurationException, SAXException, IOException {
        Map<SchemaType, ProductUpgradeVersionMap> schemaMap = 
            new HashMap<SchemaType, ProductUpgradeVersionMap>();
        
        // If two schemas share a type, the later one in iteration order replaces the earlier
        // entry, because put overwrites. An exception while building any one schema's map aborts
        // the whole creation.
        for (SchemaInfo schema : schemas) {
            SchemaType type = schema.getSchemaType();
            ProductUpgradeVersionMap upgradeMap = ProductUpgradeVersionMap.create(schema);
            DBMTLogger.info(Channel.DEV,
                "Adding upgrade map from schema (" + schema + ") for type " + type + "\n" 
                    + upgradeMap);
            schemaMap.put(type, upgradeMap);
        }
        
        return new SchemaUpgradeVersionInfoMap(schemaMap);
    }
}
